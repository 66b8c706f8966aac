/*
 * Declares a single callback that applies a seek status to a VideoEditActivity.
 */
package com.drarono.autoownershome.video.widget;

import com.drarono.autoownershome.video.activity.VideoEditActivity;

interface statusSeek {

    public void setSeekStatus(VideoEditActivity activity);

}
