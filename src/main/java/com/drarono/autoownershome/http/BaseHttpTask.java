/*
 * Base for background HTTP work run as an AsyncTask, whose result reaches an HttpCallBack on the
 * UI thread. Subclasses register each HttpUriRequest with addRequest so that cancel can abort them
 * all. A TaskManager given to the constructor is told of the task through addTask and of its end
 * through removeTask in onPostExecute.
 */
package com.drarono.autoownershome.http;

import com.drarono.autoownershome.TaskManager;
import android.os.AsyncTask;
import com.drarono.autoownershome.interfaces.CancelableHttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 基本的任务
 */
public abstract class BaseHttpTask<Result> extends AsyncTask<Void, Void, Result> implements CancelableHttpTask {

    private TaskManager mTaskManager;

    protected Exception mNetWorkException;

    private List<HttpUriRequest> requests = new ArrayList<HttpUriRequest>();

    protected HttpCallBack<Result> mCallBack;

    /**
     * Passed to onReceive; stays STATE_LOCAL unless a subclass changes it.
     */
    protected int mState = HttpCallBack.STATE_LOCAL;

    public BaseHttpTask(TaskManager taskManager, HttpCallBack<Result> callback) {
        this.mCallBack = callback;
        this.mTaskManager = taskManager;
        if (null != mTaskManager) {
            mTaskManager.addTask(this);
        }
    }

    public BaseHttpTask(HttpCallBack<Result> callback) {
        this.mCallBack = callback;
    }

    @Override
    public void cancel() {
        super.cancel(true);
        releaseRequests();
    }

    public void releaseRequests() {
        if (null != requests) {
            for (HttpUriRequest httpUriRequest : requests) {
                httpUriRequest.abort();
            }
            // Nulling the list makes a second release do nothing and lets addRequest start a fresh
            // list.
            requests = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.drarono.autoownershome.http.CancelableHttpTask#addRequest(org.apache
     * .http.client.methods.HttpUriRequest)
     */
    @Override
    public void addRequest(HttpUriRequest httpUriRequest) {
        if (null == requests) {
            requests = new ArrayList<HttpUriRequest>();
        }
        requests.add(httpUriRequest);
    }

    @Override
    protected void onPostExecute(Result result) {
        if (null != mCallBack) {

            // onReceive runs even when an exception was stored, and always before onException.
            mCallBack.onReceive(result, mState);

            if (null != mNetWorkException) {
                mCallBack.onException(mNetWorkException);
            }
        }

        if (null != mTaskManager) {
            mTaskManager.removeTask(this);
        }
    }
}
