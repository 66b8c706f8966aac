// Stand-in for umeng feedback (com.umeng.fb.model.Conversation): the user's feedback thread with
// the developers. There is no feedback server: a sync keeps the user's new replies here as sent,
// and no developer ever answers.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

	private final List<Reply> mSent = new ArrayList<Reply>();
	private final List<Reply> mUnsent = new ArrayList<Reply>();

	public Conversation() {
	}

	public void addUserReply(String content) {
		synchronized (this) {
			mUnsent.add(new Reply(content));
		}
	}

	/** Sends the replies added since the last sync; the listener (may be null) hears of them on the main thread. */
	public void sync(final SyncListener listener) {
		final List<Reply> sent;
		synchronized (this) {
			sent = new ArrayList<Reply>(mUnsent);
			mSent.addAll(mUnsent);
			mUnsent.clear();
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onSendUserReply(sent);
					listener.onReceiveDevReply(new ArrayList<Reply>());
				}
			});
		}
	}
}
