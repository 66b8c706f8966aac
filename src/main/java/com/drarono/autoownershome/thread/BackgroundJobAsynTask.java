package com.drarono.autoownershome.thread;

import android.os.AsyncTask;

/**
 * A job run off the UI thread: doInBackground on a worker, onPostExecute with its result on the UI
 * thread. Subclasses override both as public.
 */
public abstract class BackgroundJobAsynTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
