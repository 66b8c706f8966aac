/*
 * A task that takes varargs parameters, returns a result and may throw.
 */
package com.drarono.autoownershome.base.controller;

public interface DoAsyncTaskCallback<Param, Result> {
	public abstract Result doAsyncTask(Param... params)throws Exception;

}
