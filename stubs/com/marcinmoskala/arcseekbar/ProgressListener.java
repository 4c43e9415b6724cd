// Stand-in for the ArcSeekBar library (served by no registry): told the bar's progress.
package com.marcinmoskala.arcseekbar;

public interface ProgressListener {
    void invoke(int progress);
}
