package com.drarono.autoownershome.interfaces;

/**
 * UI接口类，动态界面需要实现这些方法
 *
 */
public interface InitViewInterface {
    
    /**
     * 初始化控件
     */
    void initView();
    
    /**
     * 初始化监听器
     */
    void initEvent();

    /**
     * 初始化数据
     */
    void initData();
}
