package com.drarono.template.base.controller;

/**
 * 异步执行接口。
 * 
 * 
 */
public interface DoAsyncTaskCallback<Param, Result> {

	/**
	 * 在后台执行的任务，与AsyncTask类中doInBackground一致。
	 * 
	 * @param params
	 *            任务参数
	 * @return 任务结果
	 * @throws java.lang.Exception
	 */
	public Result doAsyncTask(Param... params) throws Exception;

}
