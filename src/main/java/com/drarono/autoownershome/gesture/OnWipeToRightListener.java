/*
 * Callback for horizontal wipe gestures, one method per direction.
 */
package com.drarono.autoownershome.gesture;

public interface OnWipeToRightListener {
    public void onWipeToRight();
    public void onWipeToLeft();
}
