/*
 * Base class that each parameter model shown extends, holding a Context, a Handler, an int api
 * code, an int errorDeal setting and a boolean self flag, each with a plain getter and setter.
 */
package com.drarono.autoownershome.baseapi.parammodel.common;

import android.content.Context;
import android.os.Handler;

/**
 * 网络请求参数基类
 */
public class BaseParamModel {
    private Context mContext;
    private Handler mHandler;
    /**
     * Unset ints read as 0 and self reads as false until their setters are called.
     */
    private int mApi;
    private int errorDeal;
    private boolean self;
    
    public Context getmContext() {
        return mContext;
    }
    
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
    
    public Handler getmHandler() {
        return mHandler;
    }
    
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
    
    public int getmApi() {
        return mApi;
    }
    
    public void setmApi(int mApi) {
        this.mApi = mApi;
    }

    public int getErrorDeal() {
        return errorDeal;
    }

    public void setErrorDeal(int errorDeal) {
        this.errorDeal = errorDeal;
    }

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}
    
}
