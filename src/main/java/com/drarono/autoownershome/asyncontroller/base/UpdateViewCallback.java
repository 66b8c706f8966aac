package com.drarono.autoownershome.asyncontroller.base;

/**
 * 改变model层数据，更新view层
 * 
 * <p>
 * 
 * 改变model层数据，更新view层
 * 
 *
 * @param <Result>
 *            DoAsyncTaskCallback 返回的结果
 */
public interface UpdateViewCallback<Result> {

	/**
	 * Called before the task runs. CommonUpdateViewCallback leaves this and onCancelled empty.
	 */
	void onPreExecute();

	/**
	 * 请求成功，处理页面结果
	 * @param result
	 */
	void onPostExecute(Result result);

	void onCancelled();
	
	/**
	 * 被中断时，恢复界面
	 */
	void onException(Exception exception);
}
