package com.drarono.autoownershome.base.controller;

import android.os.AsyncTask;

/**
 * Runs a job off the UI thread and reports to the view callback on the UI thread: onPreExecute
 * first, then onPostExecute with the result, onException with what the job threw, or onCancelled.
 */
public class BaseController {

	protected <Param, Result> void doAsyncTask(final UpdateViewCallback<Result> updateViewCallback,
			final DoAsyncTaskCallback<Param, Result> doAsyncTaskCallback, Param... params) {
		new AsyncTask<Param, Void, Result>() {
			private Exception mException;

			@Override
			protected void onPreExecute() {
				updateViewCallback.onPreExecute();
			}

			@Override
			protected Result doInBackground(Param... params) {
				try {
					return doAsyncTaskCallback.doAsyncTask(params);
				} catch (Exception e) {
					mException = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(Result result) {
				if (mException != null) {
					updateViewCallback.onException(mException);
				} else {
					updateViewCallback.onPostExecute(result);
				}
			}

			@Override
			protected void onCancelled() {
				updateViewCallback.onCancelled();
			}
		}.execute(params);
	}

}
