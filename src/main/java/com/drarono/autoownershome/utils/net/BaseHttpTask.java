/*
 * Base for one-shot HTTP background work whose result goes to an HttpCallBack. A subclass
 * registers each HttpUriRequest it opens through addRequest, so cancel can stop the AsyncTask and
 * also abort those requests. On completion, onPostExecute hands the result and mState to the
 * callback, then any stored exception, and then drops the task from its TaskManager.
 */
package com.drarono.autoownershome.utils.net;

import android.os.AsyncTask;

import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.interfaces.HttpCallBack;
import com.drarono.autoownershome.interfaces.TaskManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public abstract class BaseHttpTask<Result> extends AsyncTask<Void, Void, Result> implements CancelableHttpTask {
	
	protected HttpCallBack<Result> mCallBack;

	private TaskManager mTaskManager;
	private List<HttpUriRequest> requests = new ArrayList<HttpUriRequest>();
	
	public BaseHttpTask(HttpCallBack<Result> callBack){
		mCallBack = callBack;
	}

	/**
	 * Registers with the manager at construction, before execute, so the manager can reach the
	 * task while it runs; a null manager skips both registration and removal.
	 */
	public BaseHttpTask(TaskManager taskManager,HttpCallBack<Result> callBack){
		mCallBack = callBack;
		mTaskManager = taskManager;
		if(mTaskManager != null){
			mTaskManager.addTask(this);
		}
	}
	
	/**
	 * 取消
	 */
	public void cancel(){
		super.cancel(true);
		releaseRequests();
	}
	
	public void releaseRequests(){
		if(requests != null){
			for(HttpUriRequest req : requests){
				req.abort();
			}
			// After release the list is null; a later addRequest starts a fresh list, which is
			// aborted only if release runs again.
			requests = null;
		}
	}
	
	/**
	 * 添加request
	 * @param request
	 */
	public void addRequest(HttpUriRequest request){
		if(requests == null){
			requests = new ArrayList<HttpUriRequest>();
		}
		requests.add(request);
	}
	
	/**
	 * 状态码
	 */
	protected int mState = 0;

	/**
	 * 网络请求异常
	 */
	protected Exception mNetWorkException;

	/**
	 * 执行完成后，回调结果
	 */
	protected void onPostExecute(Result result) {
		if (mCallBack != null) {
			mCallBack.onReceive(result, mState);
			// onReceive always comes first, so the callback sees the result and mState before
			// onException.
			if (null != mNetWorkException) {
				mCallBack.onException(mNetWorkException);
			}
		}
		
		// AsyncTask calls onCancelled instead of onPostExecute after cancel, so this removal does
		// not run for a cancelled task.
		if(mTaskManager != null){ //从TaskList中移除
			mTaskManager.removeTask(this);
		}
	}
}
