/*
 * Receives an HTTP task's result with one of the state codes below, and separately any exception
 * raised.
 */
package com.drarono.autoownershome.http;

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

    public static final int STATE_NO_DATA = 4;

    /**
     * Has the same value, 3, as STATE_FROM_NET, so a state value cannot tell the two apart.
     */
    public static final int STATE_FROM_NET_REFRESH_DATA = 3;
}
