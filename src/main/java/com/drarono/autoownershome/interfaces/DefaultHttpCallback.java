package com.drarono.autoownershome.interfaces;

/**
 * @param <Result>
 */
public abstract class DefaultHttpCallback<Result> implements HttpCallBack<Result> {

    /**
     * Subclasses implement only onReceive; exceptions are dropped unless onException is
     * overridden.
     */
    public DefaultHttpCallback() {
    }

    /**
     * Exceptions are ignored by default.
     * 
     * @param e
     *            http异常
     */
    @Override
    public void onException(Exception e) {
    }

}
