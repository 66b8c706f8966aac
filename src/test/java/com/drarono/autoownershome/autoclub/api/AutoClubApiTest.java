package com.drarono.autoownershome.autoclub.api;

import static org.junit.Assert.assertEquals;

import com.drarono.autoownershome.StubServerRule;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeMap;

import standin.server.StubServer;

/** API numbers reach their addresses with the parameters the caller gives. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubApiTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private int finished;

	@Test
	public void aForumListGetAndAFavouritePostCarryTheCallersParameters() {
		// as BBSFragment asks for a forum's topics (607) and BBSForumActivity favourites it (609)
		TreeMap<String, String> list = new TreeMap<String, String>();
		list.put("forumid", "2218");
		list.put("topictype", "0");
		list.put("pageindex", "1");
		TreeMap<String, String> fav = new TreeMap<String, String>();
		fav.put("method", "user.favorite.addforum");
		fav.put("forumid", "2218");
		fav.put("auth_ticket", "t1");
		AutoClubApi.GetAutoClub(607, list, false, done());
		StubServerRule.waitFor(() -> finished == 1);
		AutoClubApi.PostAutoClub(609, fav, done());
		StubServerRule.waitFor(() -> finished == 2);

		List<StubServer.Request> requests = server.server().requests();
		assertEquals(2, requests.size());
		StubServer.Request get = find(requests, "GET");
		assertEquals("forum.carapp.example", get.host);
		assertEquals("/transit/forum/forum_topiclist", get.path);
		assertEquals(list, new TreeMap<String, String>(get.params));
		StubServer.Request post = find(requests, "POST");
		assertEquals("api.carapp.example", post.host);
		assertEquals("/sync/api.ashx", post.path);
		assertEquals(fav, new TreeMap<String, String>(post.params));
	}

	private AsyncHttpResponseHandler done() {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				finished++;
			}
		};
	}

	private static StubServer.Request find(List<StubServer.Request> requests, String method) {
		for (StubServer.Request r : requests) {
			if (method.equals(r.method)) {
				return r;
			}
		}
		throw new AssertionError("no " + method);
	}
}
