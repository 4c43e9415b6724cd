// Stand-in for the ArcSeekBar library (served by no registry): a plain SeekBar that tells one
// listener of each progress change and another when the user lets go.
package com.marcinmoskala.arcseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ArcSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private ProgressListener progressListener;
    private ProgressListener stopListener;

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setOnStopTrackingTouch(ProgressListener listener) {
        stopListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progressListener != null) {
            progressListener.invoke(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (stopListener != null) {
            stopListener.invoke(getProgress());
        }
    }
}
