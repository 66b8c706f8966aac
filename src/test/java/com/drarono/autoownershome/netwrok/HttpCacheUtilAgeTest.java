package com.drarono.autoownershome.netwrok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The age cache (cache.AgeLimitedDiscCache) the hot-car, smiley and fuel screens read before going
 * to the network: a reply older than the screen's limit is not served, the no-limit read still
 * finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCacheUtilAgeTest {

	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Test
	public void aReplyOlderThanTheLimitIsNotServed() {
		Context context = RuntimeEnvironment.getApplication();
		String url = "http://api.app.autoowners.example/webapi/piece.ashx?name=hotcar2013";
		HttpCacheUtil.putAgeCache(context, url, "[{\"id\":1}]");
		assertEquals("[{\"id\":1}]", HttpCacheUtil.getAgeCache(context, url, DAY));

		HttpCacheUtil.getAgeCacheFile(context, url).setLastModified(System.currentTimeMillis() - 2 * DAY);
		assertNull(HttpCacheUtil.getAgeCache(context, url, DAY));
		assertEquals("[{\"id\":1}]", HttpCacheUtil.getAgeCache(context, url));
	}
}
