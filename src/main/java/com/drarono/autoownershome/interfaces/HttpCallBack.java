package com.drarono.autoownershome.interfaces;

/**
 * Http异步回调接口
 * 
 * @param <Result>
 *            回调数据类型
 */
public interface HttpCallBack<Result> {

    /**
     * 回调处理结果
     * 
     * @param result
     *            Http数据类型
     */
    void onReceive(Result result, int state);

    /**
     * 异常回调
     * 
     * @param e
     *            http异常
     */
    void onException(Exception e);

    public static final int STATE_LOCAL = 0;

    public static final int STATE_ENOUGH_DATA = 1;

    public static final int STATE_NO_MORE = 2;

    public static final int STATE_FROM_NET = 3;
    
    /**
     * Same value as STATE_NO_DATA in the http package's HttpCallBack, under another name.
     */
    public static final int NET_NO_DATA = 4;

}
