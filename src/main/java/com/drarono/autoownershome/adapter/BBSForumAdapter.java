/*
 * Binds forum thread rows: a thumbnail, the title with a type or digest icon, a summary, the reply
 * count, and a poster and time chosen by the sort order. Titles of threads found in the topic
 * history are dimmed. mListIds mirrors the tids in mList. setList rebuilds it for a fresh list,
 * and updateMoreDataList uses it to drop threads already shown before appending a page. The
 * four-argument constructor supplies the Context used to load icon drawables and the order read by
 * getView.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.BBsTopicHistoryDao;
import com.drarono.autoownershome.db.model.BBSForum;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BBSForumAdapter extends ArrayListAdapter<BBSForum> {
	
	private final String TAG="BBSForumAdapter";
	private String mType;
	private String mOrder;//1-按发布时间排序 0-按回复时间排序 
	private Context mContext;
	/**
	 * Both widths are set in the constructors. Each is the screen width minus the space the row
	 * reserves: 130dp beside a thumbnail, 20dp without one. For example, a 1080px screen at
	 * density 3 gives 1080-390=690 and 1080-60=1020.
	 */
	private int titleWidthWithPhoto=0;
	private int titleWidthNoPhoto=0;
	private int imageWidth=ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 100);
	private int imageHeight=ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 70);
	/**
	 * Holds the tid of every thread currently in mList. It is used to reject duplicates across
	 * pages.
	 */
	private HashSet<String> mListIds=new HashSet<String>();
	public BBSForumAdapter(LayoutInflater inflater,String type) {
		super(inflater);
		titleWidthWithPhoto= ((AutoOwnersHomeApplication.getDisplayParams()).widthPixels)-ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(),130);
		titleWidthNoPhoto=((AutoOwnersHomeApplication.getDisplayParams()).widthPixels)-ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(),20);	
		this.mType = type;
	}

	public BBSForumAdapter(LayoutInflater inflater, String type,Context context,String order) {
		super(inflater);
		titleWidthWithPhoto= ((AutoOwnersHomeApplication.getDisplayParams()).widthPixels)-ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(),130);
		titleWidthNoPhoto=((AutoOwnersHomeApplication.getDisplayParams()).widthPixels)-ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(),20);	
		this.mType = type;
		this.mContext = context;
		this.mOrder = order;
	}
	
	/**
	 * Only stores the order. Rows show it when getView next runs, because nothing is notified
	 * here.
	 */
	public void refreshOrder(String order)
	{
		this.mOrder=order;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BBSForumHolder bbsForumHolder = null;
		if (convertView == null) {
			// The layout is inflated only for a fresh view. Recycled views bring their holder back
			// through the tag.
			convertView = (View) inflater.inflate(R.layout.common_adapter_text_withdivider, null);
			bbsForumHolder = new BBSForumHolder();
			bbsForumHolder.imageView = (ImageView) convertView.findViewById(R.id.common_photo_iv);
			bbsForumHolder.titleTxt = (TextView) convertView.findViewById(R.id.common_title_tv);
			bbsForumHolder.mReplyImage=(ImageView)convertView.findViewById(R.id.common_imagebbs_iv);
			bbsForumHolder.mContentTxt = (TextView) convertView.findViewById(R.id.common_content_tv);
			bbsForumHolder.repliesTxt = (TextView)convertView.findViewById(R.id.common_bbscount_tv);
			bbsForumHolder.lastposter_tv=(TextView) convertView.findViewById(R.id.lastposter_tv);
			bbsForumHolder.postdatetimePriceTxt = (TextView)convertView.findViewById(R.id.common_publishtime_tv);
			bbsForumHolder.imageFl=convertView.findViewById(R.id.common_photo_fl);
			bbsForumHolder.front_img= (ImageView) convertView.findViewById(R.id.black_front_bg_iv);
			bbsForumHolder.mDevider= convertView.findViewById(R.id.devider);
			bbsForumHolder.allItem = (LinearLayout) convertView.findViewById(R.id.bbs_list_item);
			bbsForumHolder.timeAndReplies=convertView.findViewById(R.id.view);
			convertView.setTag(bbsForumHolder);
		} else {
			bbsForumHolder = (BBSForumHolder) convertView.getTag();
		}
		BBSForum bbsforum = getItem(position);
		if (null != bbsforum) {
			bbsForumHolder.mReplyImage.setVisibility(View.VISIBLE);
				String imageurl = bbsforum.getPicUrl();
				// The picture URL carries size placeholders. {0} becomes the pixel width of 90dp
				// and {1} the pixel height of 60dp, so at density 2 they become 180 and 120.
				// getPicUrl must not return null.
				imageurl = imageurl.replace("{0}", (ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90))+"");
				imageurl = imageurl.replace("{1}", (ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 60))+"");
				// An empty URL means the thread has no picture. That hides the image frame and
				// gives the title the wider width.
				boolean isEmpty=TextUtils.isEmpty(imageurl);
				if (isEmpty) {					
					bbsForumHolder.imageFl.setVisibility(View.GONE);	
				} else {
					bbsForumHolder.imageFl.setVisibility(View.VISIBLE);
					loadImage(imageurl, bbsForumHolder.imageView);
				}
				String content=bbsforum.getSummary();
				String title = bbsforum.getTitle();
				// The summary is shown only when it is non-empty and the measured title fits
				// within the available width. A longer title would wrap, so the summary line is
				// given up.
				float measureTitleWidth=bbsForumHolder.titleTxt.getPaint().measureText(title);
				int titleWidth=isEmpty?titleWidthNoPhoto:titleWidthWithPhoto;
				if(TextUtils.isEmpty(content)||measureTitleWidth>titleWidth)
				{
					bbsForumHolder.mContentTxt.setText("");
					// Without a photo the summary collapses entirely. Next to a photo it stays
					// INVISIBLE, which keeps its space in the layout.
					bbsForumHolder.mContentTxt.setVisibility(isEmpty?View.GONE:View.INVISIBLE);
				}
				else
				{
					bbsForumHolder.mContentTxt.setVisibility(View.VISIBLE);
					bbsForumHolder.mContentTxt.setText(content);
				}
			bbsForumHolder.titleTxt.setText(bbsforum.getTitle());
			String replies = bbsforum.getReplies();
			// The time and replies block is hidden when there is no reply count.
			if(TextUtils.isEmpty(replies))
			{
				bbsForumHolder.timeAndReplies.setVisibility(View.GONE);
			}
			else
			{
				bbsForumHolder.timeAndReplies.setVisibility(View.VISIBLE);
			}
			bbsForumHolder.repliesTxt.setVisibility(View.VISIBLE);
			bbsForumHolder.repliesTxt.setText(replies);
			// "1" shows the original poster and post time. "0" shows the last reply's poster and
			// time. Any other value leaves both texts as the recycled view had them.
			if(mOrder.equals("1"))//按最后发布
			{
				bbsForumHolder.lastposter_tv.setText(bbsforum.getPoster());
				bbsForumHolder.postdatetimePriceTxt.setText(TimeUtil.getDateTimeBBS(bbsforum.getPostdatetime())+"发布");
			}
			else if(mOrder.equals("0"))//按最后回复
			{
				// A thread with zero replies has no last reply, so the original poster and post
				// time are shown under the reply label.
				if("0".equals(replies))
				{
					bbsForumHolder.lastposter_tv.setText(bbsforum.getPoster());
					bbsForumHolder.postdatetimePriceTxt.setText(TimeUtil.getDateTimeBBS(bbsforum.getPostdatetime())+"回复");
				}
				else
				{
					bbsForumHolder.lastposter_tv.setText(bbsforum.getLastposter());
					bbsForumHolder.postdatetimePriceTxt.setText(TimeUtil.getDateTimeBBS(bbsforum.getLastpost())+"回复");
				}
			}
			String isDigest=bbsforum.getIsdigest();
			// The digest icon takes precedence: a digest thread never gets a type icon, because of
			// the check that follows.
			if(isDigest!=null&&"1".equals(isDigest))
			{
				bbsForumHolder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_highquality, bbsforum.getTitle()));
			}
			if(!"1".equals(isDigest))
			{
				// Type ids map to icons: 2 vote, 3 travel, 4 Q&A, 5 activity, 11 photo. For any
				// other type, an attachment value other than "0" also earns the photo icon.
				// Otherwise the plain title set earlier stays. getPosttypeid and getAttachment are
				// dereferenced, so they must not be null.
				String posttypeid = bbsforum.getPosttypeid();
				if (posttypeid.equals("2"))//投票
				{
					bbsForumHolder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_vote, bbsforum.getTitle()));
				} else if (posttypeid.equals("3"))//游记
				{
					bbsForumHolder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_travel, bbsforum.getTitle()));
				} else if (posttypeid.equals("4"))//问答
				{
					bbsForumHolder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_qa, bbsforum.getTitle()));
				} else if (posttypeid.equals("5"))//活动
				{
					bbsForumHolder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_activity, bbsforum.getTitle()));
				} else if (posttypeid.equals("11"))
				{
					bbsForumHolder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_photo, bbsforum.getTitle()));
				} else {
					if (!bbsforum.getAttachment().equals("0")) {
						bbsForumHolder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_photo, bbsforum.getTitle()));
					}
				}
			}
			// The colour is set in both branches so that a recycled row does not keep the previous
			// thread's read state.
			if(BBsTopicHistoryDao.getInstance().isInBBsTopicHistory(bbsforum.getTid()))
			{
				bbsForumHolder.titleTxt.setTextColor(ToolBox.getColor(R.color.list_item_content));
			}else
			{
				bbsForumHolder.titleTxt.setTextColor(ToolBox.getColor(R.color.list_item_title));
			}
		}
		return convertView;
	}
	
	/**
	 * The id set is rebuilt to match the new list.
	 */
	@Override
	public void setList(List<BBSForum> list){
		//清除缓存数据
		if(mList!=null)
		{
			mList.clear();
		}
		mListIds.clear();
		if(!CollectionsWrapper.isEmpty(list))
		{
			for(BBSForum bbsForum:list)
			{
				// Duplicate tids within the incoming list collapse in the set but remain in the
				// list itself.
				mListIds.add(bbsForum.getTid());
			}
		}
		super.setList(list);
	}
	/**
	 * Appends a further page. A null or empty page changes nothing and triggers no refresh.
	 */
	public void updateMoreDataList(List<BBSForum> list)
	{
		if(!CollectionsWrapper.isEmpty(list))
		{
			if(CollectionsWrapper.isEmpty(mList))
			{
				mList=new ArrayList<BBSForum>();
			}
			distianceData(list);
			notifyDataSetChanged();
		}
	}
	/**
	 * Removes from the caller's list, in place, every thread whose tid is already known, then
	 * appends the rest. Because add records each tid on first sight, repeats within nextList are
	 * dropped as well. For example, shown {a,b} and next [b,c,c] leave [c] appended, and the set
	 * becomes {a,b,c}. nextList must support Iterator.remove.
	 */
	private void distianceData(List<BBSForum> nextList)
	{
		for(Iterator<BBSForum> it=nextList.iterator(); it.hasNext(); ){
			if(!mListIds.add(it.next().getTid()))
			{
				it.remove();
			}
		}
		mList.addAll(nextList);
	}
	
	/**
	 * Builds the title with an icon in front. A single space is the placeholder that the ImageSpan
	 * draws over, and bounds are set to the intrinsic size because an ImageSpan needs them to
	 * draw. Uses mContext, so it needs the four-argument constructor.
	 */
	private SpannableStringBuilder getTextWithDrawable(int resouceId, String title){	
		Drawable drawable = mContext.getResources().getDrawable(resouceId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
		SpannableStringBuilder ss = new SpannableStringBuilder(" ");  
		ss.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		ss.append(title);  
		return ss;
	}
	
	public static class BBSForumHolder {
		public TextView titleTxt;
		public TextView repliesTxt;
		public TextView postdatetimePriceTxt;
		public TextView mContentTxt;
		public ImageView imageView;
		public ImageView mReplyImage;
		public View timeAndReplies;
		public View imageFl;
		public ImageView front_img;
		public View mDevider;
		public TextView lastposter_tv;
		public LinearLayout allItem;
	}
}
