/*
 * Keeps one process-wide GoogleApiClient in a static field that updateClient overwrites and other
 * code reads directly.
 */
package mathgame;

import com.google.android.gms.common.api.GoogleApiClient;

public class MyClient {
    public static GoogleApiClient apiClient;

    public static void updateClient(GoogleApiClient client) {
        apiClient=client;
    }
}
