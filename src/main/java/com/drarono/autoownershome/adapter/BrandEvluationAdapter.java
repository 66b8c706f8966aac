/*
 * Renders brand evaluation articles as news-style rows with an optional thumbnail and a title that
 * turns grey once the article is in the read history. The constructor precomputes sizes from the
 * display density. getView builds a thumbnail URL from the item's size template, or falls back to
 * its cover picture. Pages are appended with updateMoreDataToList, and getLastItem returns the
 * tail item.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.NewsHistoryDao;
import com.drarono.autoownershome.db.model.BrandEvaluation;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class BrandEvluationAdapter extends ArrayListAdapter<BrandEvaluation> {

	private static final String TAG = "NewsAdapter";
	/**
	 * Display density, used to turn the 100x70 dp thumbnail size into pixel values for the URL
	 * template.
	 */
	private float scale;
	private int titleWidth;
	private int imageWidth;
	private int imageHeight;


	public static class NewsHolder {
		public ImageView imageView;
		public TextView title;
		public TextView createTime;
		public TextView mNewsContent;
		public ImageView front_img;
		public View mDevider;
		public View imageFl;
		public LinearLayout allItem;
		public ImageView replyView;
	}
	
	public BrandEvluationAdapter(LayoutInflater inflater) {
		super(inflater);
		AutoOwnersHomeApplication app = AutoOwnersHomeApplication.getInstance();
		scale = AutoOwnersHomeApplication.getDisplayParams().density;
		// Screen width minus 130dp, in pixels: at density 2.0 on a 1080-pixel-wide screen this is
		// 1080 - 260 = 820.
		titleWidth = AutoOwnersHomeApplication.getDisplayParams().widthPixels - ToolBox.dip2px(app, 130);
		imageWidth = ToolBox.dip2px(app, 100);
		imageHeight = ToolBox.dip2px(app, 70);
	}
	
	/**
	 * Appends without a duplicate check; a current list that CollectionsWrapper judges empty is
	 * first replaced by a new ArrayList.
	 */
	public void updateMoreDataToList(List<BrandEvaluation> list) {
		if (!CollectionsWrapper.isEmpty(list)) {
			if (CollectionsWrapper.isEmpty(mList)) {
				mList = new ArrayList<BrandEvaluation>();
			}
			mList.addAll(list);
			Logger.v(TAG, mList.size() + "mList.size()");
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns null when there is no data, and otherwise the element at size - 1.
	 */
	public BrandEvaluation getLastItem() {
		BrandEvaluation lastItem = null;
		if (!CollectionsWrapper.isEmpty(mList)) {
			int size = mList.size();
			lastItem = mList.get(size-1);
		}
		return lastItem;
	}
	
	@Override
	public List<BrandEvaluation> getList() {
		return mList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		NewsHolder newsviewHolder;
		if (root == null) {
			newsviewHolder = new NewsHolder();
			root = inflater.inflate(R.layout.adapter_news_view, null);
			
			newsviewHolder.imageView = (ImageView) root.findViewById(R.id.common_photo_iv);
			newsviewHolder.title = (TextView) root.findViewById(R.id.common_title_tv);
			newsviewHolder.title.setMaxLines(2);
			newsviewHolder.createTime = (TextView) root.findViewById(R.id.common_publishtime_tv);
			newsviewHolder.mNewsContent = (TextView) root.findViewById(R.id.common_content_tv);
			// The content view is hidden once, at creation, and is never shown again by this
			// adapter; the publish time is likewise hidden on every bind.
			newsviewHolder.mNewsContent.setVisibility(View.GONE);
			newsviewHolder.mNewsContent.setMaxLines(2);
			newsviewHolder.front_img = (ImageView) root.findViewById(R.id.black_front_bg_iv);
			newsviewHolder.mDevider = root.findViewById(R.id.devider);
			newsviewHolder.imageFl = root.findViewById(R.id.common_photo_fl);
			newsviewHolder.allItem = (LinearLayout) root.findViewById(R.id.bbs_list_item);
			newsviewHolder.replyView = (ImageView) root.findViewById(R.id.common_imagebbs_iv);
			root.setTag(newsviewHolder);
		} else {
			newsviewHolder = (NewsHolder) root.getTag();
		}
		BrandEvaluation news = getItem(position);

			if (news != null) {
				// 时间
				newsviewHolder.createTime.setVisibility(View.GONE);
				newsviewHolder.createTime.setText(TimeUtil.getDateTime(news.getPublishtime()));
				// 图片
				String url = news.getPicTemplet();
				// A size template takes priority over the cover picture: at density 3.0 the {0}
				// and {1} placeholders become 300 and 210. Only when the template is empty is
				// picCover used, unchanged.
				if (!TextUtils.isEmpty(url)) {
					url = url.replace("{0}", String.valueOf((int)(100*scale)));
					url = url.replace("{1}", String.valueOf((int)(70*scale)));
				} else {
					url = news.getPicCover();
					Logger.w(TAG, "没有图片，下载picCover..."+url);
				}
				
				// The whole image frame, not just the image, is hidden when neither source gives a
				// URL, and it is shown again when a later item has one.
				if(TextUtils.isEmpty(url)) {
					newsviewHolder.imageFl.setVisibility(View.GONE);
				}
				else {
					newsviewHolder.imageFl.setVisibility(View.VISIBLE);
					
					loadImage(url, newsviewHolder.imageView);
				}
				// 新闻标题
				String title = news.getTitle().toString();
				newsviewHolder.title.setText(title);
				// 如果新闻ID在已点击的新闻列表中，则显示为灰色
				if (news != null && NewsHistoryDao.getInstance().isAlreadyInHistory(news.getNewsid()) 
						&& !TextUtils.isEmpty(news.getNewsid()) ) {
					// The title is grey only when the id is non-empty and NewsHistoryDao reports
					// it as already read; every other case resets the normal title colour, which
					// matters for recycled rows.
					newsviewHolder.title.setTextColor(ToolBox.getColor(R.color.list_item_content));
				} else {
					newsviewHolder.title.setTextColor(ToolBox.getColor(R.color.list_item_title));
				}
			}
		return root;
	}

}
