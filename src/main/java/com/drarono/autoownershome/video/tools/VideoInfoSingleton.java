/*
 * Holds one process-wide VideoInfo and two flags that callers share through getInstance; clean
 * resets all three to the values of a new instance.
 */
package com.drarono.autoownershome.video.tools;

import com.drarono.autoownershome.video.data.VideoInfo;

public class VideoInfoSingleton {
    public VideoInfo vi;
    public int imgOrVideo = 0;
    public boolean isGetVideoInfo;
    private static VideoInfoSingleton single = null;

    public static VideoInfoSingleton getInstance() {
        if (single == null) {
            single = new VideoInfoSingleton();
        }
        return single;
    }

    public void clean() {
        vi = null;
        imgOrVideo = 0;
        isGetVideoInfo = false;
    }
}
