package com.drarono.autoownershome.widget;

/**
 * 滚轮滚动事件接口
 */
public interface OnWheelScrollListener {
    /**
     * 滚轮滚动开始
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚轮滚动完毕
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
