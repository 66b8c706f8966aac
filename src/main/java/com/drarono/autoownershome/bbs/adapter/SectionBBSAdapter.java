/*
 * Shows forums grouped into sections, with a star button on each row that toggles whether the
 * forum is collected. A star click stores the clicked view, forum id and item in fields, then
 * hands mHandler1 to TouristCheckLogic.touristCheck. When the handler gets a message that
 * Judge.IsEffectiveCollection accepts, LoginToEnter reads those fields, flips the local collect
 * row and updates the star. If the user is logged in and online, it also calls addAndCancel to
 * tell the server. All rows share those fields, so only the latest click is acted on.
 */
package com.drarono.autoownershome.bbs.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SectionedGroupableBaseAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;

import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

public class SectionBBSAdapter extends SectionedGroupableBaseAdapter<BBSUnit> {
	private static String TAG = SectionBBSAdapter.class.getSimpleName();

	public SectionBBSAdapter(Context context, List<BBSUnit> knowledgeInfos) {
		super(context, knowledgeInfos);
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		// The holder is stored on the row under pinned_listview_item_tag and reused from there; a
		// recycled view without that tag is inflated anew, and the arrow is hidden only at inflate
		// time.
		final SectionBBSHolder holder;
		final BBSUnit currentItem = getItem(section, position);
		final String fgid=currentItem.getForumId()+"";
		if (convertView == null
				|| convertView.getTag(R.id.pinned_listview_item_tag) == null) {
			holder = new SectionBBSHolder();
			convertView = mInflater.inflate(R.layout.adapter_bbscar, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.bbsname);
			holder.ivFav=(ImageView) convertView.findViewById(R.id.iv_fav_city_btn);
			convertView.findViewById(R.id.comm_arrow).setVisibility(View.GONE);
			convertView.setTag(R.id.pinned_listview_item_tag, holder);
		} else {
			holder = (SectionBBSHolder) convertView.getTag(R.id.pinned_listview_item_tag);
		}
		
		if (currentItem != null) {
			holder.textView.setText(currentItem.getName());
			holder.ivFav.setVisibility(View.VISIBLE);
			// The star is reset to the unfilled image first because a recycled row may still show
			// the filled one from another forum.
			holder.ivFav.setImageResource(R.drawable.ic_star_nor);
			// isInBBsCollect reads every collected id from the database on each call, so binding a
			// row runs one query.
			if(BBsCollectDao.getInstance().isInBBsCollect(fgid)){
				holder.ivFav.setImageResource(R.drawable.ic_star_hl);
			}
			holder.ivFav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click only records state here. The toggle itself happens later in
					// LoginToEnter, which reads these fields, so a second click before the handler
					// fires overwrites the first.
					view=v;
					fgid1=fgid;
					currentItem1=currentItem;
					Index=4001;
					TouristCheckLogic.touristCheck(mContext,Index,mHandler1);
					
				}
			});
		}
		return convertView;
	}
	/**
	 * State handed from the last star click to LoginToEnter through mHandler1.
	 */
	private View view;
	private String fgid1="";
	private int Index;
	private BBSUnit currentItem1=null;
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		final TextView headerText;
		if (convertView == null
				|| convertView.getTag(R.id.pinned_listview_header_tag) == null) {

			// Header rows keep the TextView itself as the tag instead of a holder.
			convertView = mInflater.inflate(
					R.layout.pinned_header_listview_header, null);
			headerText = (TextView) convertView.findViewById(R.id.header_text);
			convertView.setTag(R.id.pinned_listview_header_tag, headerText);

		} else {
			headerText = (TextView) convertView
					.getTag(R.id.pinned_listview_header_tag);
		}
		// Section titles are looked up by section index in mSectionsName, held by the base
		// adapter.
		headerText.setText(mSectionsName[section]);
		return convertView;
	}

	public static class SectionBBSHolder {
		/** 所有的item */
		public RelativeLayout allItem;
		/** 项描述 */
		public TextView textView;
		public ImageView ivFav;
		/** 组描述 */
		public TextView header;
	}

	/**
	 * Sends one add or remove request for the forum. Every parameter is URL-encoded as UTF-8
	 * before it goes into the map, and auth_ticket is added only when Judge.IsEffectiveCollection
	 * accepts the value stored under uid_value_ac.
	 */
	public void addAndCancel(final String bbsId, final boolean isAdd){
		// Failures while building the request, such as encoding errors, are caught at the end and
		// only printed.
		try {
			TreeMap<String, String> map = new TreeMap<String, String>();
			if (isAdd) {
				map.put("method", URLEncoder.encode("user.favorite.addforum", "UTF-8"));
			}else {
				map.put("method", URLEncoder.encode("user.favorite.removeforum", "UTF-8"));
			}
			map.put("forumid", URLEncoder.encode(bbsId, "UTF-8"));
			String auth = PreferenceTool.get("uid_value_ac", "");
			if (Judge.IsEffectiveCollection(auth)) {
				map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
			}
			map.put("pid", URLEncoder.encode("16", "UTF-8"));
			AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG, "removerForum  error content ===" + content);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i(TAG, " removerForum onSuccess content ===" + content);
					try {
						if (!TextUtils.isEmpty(content)) {
							int status = JSON.parseObject(content).getIntValue("status");
							// A status of 0 in the JSON reply counts as success. On add, the local
							// row inserted earlier with issync "0" is marked synced; on remove,
							// the row was already deleted, so only a toast is shown. Any other
							// status or a failure changes nothing locally.
							if (status == 0) {
								if (!isAdd) {
									Tool.Toast(mContext, "已取消收藏", false);
								} else {
									BBsCollectDao.getInstance().updateSysnc(bbsId);
									Tool.Toast(mContext, "已收藏", false);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Toggles by local state. The local row is changed first and the server is told only if the
	 * user is logged in and online, so the local change stands even when no request is sent.
	 */
	private void LoginToEnter(){
		if (BBsCollectDao.getInstance().isInBBsCollect(fgid1)) {
			BBsCollectDao.getInstance().delete(fgid1);
			if (TouristCheckLogic.IsLogin() && NetUtil.isCheckNet(mContext)) {
				addAndCancel(fgid1, false);
			}
			((ImageView) view).setImageResource(R.drawable.ic_star_nor);
		} else {
			// The new row stores the forum URL with a trailing slash and is inserted with type "0"
			// and issync "0", which marks it unsynced until addAndCancel succeeds.
			BBsCollectModel bBsCollectModel = new BBsCollectModel();
			bBsCollectModel.setFGid(currentItem1.getForumId()+"");
			bBsCollectModel.setForumName(currentItem1.getName());
			bBsCollectModel.setForumApp(currentItem1.getAppName());
			bBsCollectModel.setType("0");
			String url = currentItem1.getForumUrl() + "/";
			bBsCollectModel.setForumlink(url);
			BBsCollectDao.getInstance().insert(bBsCollectModel, "0", "0");

			if (TouristCheckLogic.IsLogin() && NetUtil.isCheckNet(mContext)) {
				addAndCancel(fgid1, true);
			}
			((ImageView) view).setImageResource(R.drawable.ic_star_hl);
		}
		// The behavior record is added for both add and remove.
		UserBehaviorRecordUtil.getInstance().addRecord(mContext,160,5,fgid1);
	}
	/**
	 * Bound to the looper of the thread that builds the adapter, so LoginToEnter runs on that
	 * thread and can touch the star view.
	 */
	Handler mHandler1=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(Judge.IsEffectiveCollection(msg)){
                SectionBBSAdapter.this.LoginToEnter();
            }
        }
    };
}
