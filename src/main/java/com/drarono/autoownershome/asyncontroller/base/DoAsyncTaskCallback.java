package com.drarono.autoownershome.asyncontroller.base;

/**
 * 请求网络，更新model层数据
 * 
 * <p>
 * 
 * 改变model层数据，更新view层
 * 
 *
 * @param <Param>
 *            API请求接口所需参数
 * @param <Result>
 *            api返回结果
 */
public interface DoAsyncTaskCallback<Param, Result> {
	/**
	 * Arguments arrive in the order the caller passed them. Implementations cast each one by
	 * index.
	 */
	Result doAsyncTask(Param... params) throws Exception;
}
