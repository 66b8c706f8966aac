package com.drarono.autoownershome.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.drarono.autoownershome.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the screens use BackgroundJobAsynTask: the job runs off the UI thread and onPostExecute gets
 * its result on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobAsynTaskTest {

	private final Thread[] threads = new Thread[2];
	private final String[] delivered = new String[1];

	@Test
	public void theJobRunsOffTheUiThreadAndItsResultComesBackOnIt() {
		new BackgroundJobAsynTask<Void, Void, String>() {
			public String doInBackground(Void... params) {
				threads[0] = Thread.currentThread();
				return "local rows";
			}

			public void onPostExecute(String result) {
				threads[1] = Thread.currentThread();
				delivered[0] = result;
			}
		}.execute();

		StubServerRule.waitFor(() -> delivered[0] != null);
		assertEquals("local rows", delivered[0]);
		assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
		assertSame(Looper.getMainLooper().getThread(), threads[1]);
	}
}
