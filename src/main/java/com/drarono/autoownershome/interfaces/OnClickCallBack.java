/*
 * Callback pair for a click action and a cancel action.
 */
package com.drarono.autoownershome.interfaces;

public interface OnClickCallBack {
    public void onClick();

    public void onCancel();
}
