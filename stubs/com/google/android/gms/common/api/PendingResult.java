// Stand-in for Google Play services: a call's result, handed to its callback as soon as one is set,
// since the local stand-in answers at once.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
