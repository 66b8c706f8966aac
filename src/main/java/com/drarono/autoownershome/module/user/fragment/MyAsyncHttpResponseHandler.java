/*
 * Response handler for the async HTTP library that also carries an int count through a getter and
 * a setter.
 */
package com.drarono.autoownershome.module.user.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
