// Stand-in for umeng feedback (com.umeng.fb.SyncListener): told what a sync sent and received.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

	public void onReceiveDevReply(List<Reply> replies);

	public void onSendUserReply(List<Reply> replies);
}
