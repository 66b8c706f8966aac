/*
 * Feeds a news list view, keeping a set of news ids beside the inherited list so that appended
 * pages skip items already shown. setList replaces the data and rebuilds the id set,
 * updateMoreDataList filters each new page against that set before appending, and getLastItem
 * exposes the tail item. getView recycles rows through a NewsHolder tag and treats items with an
 * empty id as ads or header images. It fills the picture template to the display density and gives
 * titles found by NewsHistoryDao the list_item_content color unless the adapter was built for
 * favorites or history.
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
import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NewsAdapter extends ArrayListAdapter<News> {
    private static final String TAG = "NewsAdapter";
    private HashSet<String> mListIds = new HashSet<String>();
    private int imageWidth;
    private int imageHeight;
    private int titleWidth;
    private float scale;
    private boolean mIsFavHis;

    /**
     * isFavHis true turns off the history-based title color in getView; the display sizes are read
     * once here from the application's display params.
     */
    public NewsAdapter(LayoutInflater mInflater, boolean isFavHis) {
        super(mInflater);
        AutoOwnersHomeApplication app = AutoOwnersHomeApplication.getInstance();
        scale = AutoOwnersHomeApplication.getDisplayParams().density;
        titleWidth = AutoOwnersHomeApplication.getDisplayParams().widthPixels - ToolBox.dip2px(app, 130.0F);
        imageWidth = ToolBox.dip2px(app, 100.0F);
        imageHeight = ToolBox.dip2px(app, 70.0F);
        mIsFavHis = isFavHis;
    }

    @Override
    public void setList(List<News> list) {
        // The id set is cleared after the list is swapped and refilled only for a non-empty list;
        // a null or empty list returns before notifyDataSetChanged is reached here.
        super.setList(list);
        mListIds.clear();
        if (!CollectionsWrapper.isEmpty(list)) {
            for (News news : list) {
                mListIds.add(news.getNewsid());
            }
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    public void updateMoreDataList(List<News> news) {
        if (!CollectionsWrapper.isEmpty(news)) {
            // Also true for an existing empty list, which is replaced by a new one without losing
            // anything since it held no items.
            if (CollectionsWrapper.isEmpty(mList)) {
                mList = new ArrayList<News>();
            }
            distianceData(news);
            notifyDataSetChanged();
        } else {
            return;
        }
    }

    // 新闻数据去重
    private void distianceData(List<News> news) {
        // Removes in place from the caller's list, so that list is shortened too, and repeats
        // inside the batch are dropped: for ids [a, b, a] where b is already shown, only the first
        // a is kept and appended.
        for (Iterator<News> iterator = news.iterator(); iterator.hasNext(); ) {
            final boolean add = mListIds.add(iterator.next().getNewsid());
            if (!add) {
                iterator.remove();
            }

        }
        mList.addAll(news);
    }

    /**
     * 获取最后一个新闻对象
     */
    public News getLastItem() {
        // Returns null when mList is null or empty, so callers must check it.
        News lastItem = null;
        if (!CollectionsWrapper.isEmpty(mList)) {
            int lastIndex = mList.size() - 1;
            lastItem = mList.get(lastIndex);
        }
        return lastItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsHolder holder;
        View rootView = convertView;
        if (rootView == null) {
            holder = new NewsHolder();
            rootView =  inflater.inflate(R.layout.adapter_news_view, null);
            holder.imageView = (ImageView) rootView.findViewById(R.id.common_photo_iv);
            holder.title = (TextView) rootView.findViewById(R.id.common_title_tv);
            holder.createTime = (TextView) rootView.findViewById(R.id.common_publishtime_tv);
            holder.mNewsContent = (TextView) rootView.findViewById(R.id.common_content_tv);
            // The content view is hidden and both text views capped at two lines only at
            // inflation; the binding below never changes them, so recycled rows keep these
            // settings.
            holder.mNewsContent.setVisibility(View.GONE);
            holder.title.setMaxLines(2);
            holder.mNewsContent.setMaxLines(2);
            holder.front_img = (ImageView) rootView.findViewById(R.id.black_front_bg_iv);
            holder.mDevider = rootView.findViewById(R.id.devider);
            holder.imageFl = rootView.findViewById(R.id.common_photo_fl);
            holder.allItem = (LinearLayout) rootView.findViewById(R.id.bbs_list_item);
            holder.replyView = (ImageView) rootView.findViewById(R.id.common_imagebbs_iv);
            holder.mImage = (ImageView) rootView.findViewById(R.id.news_ad_list_im);
            rootView.setTag(holder);
        }else{
            holder = (NewsHolder) rootView.getTag();
        }

        News news = getItem(position);
        if (news != null) {
            String url;
            // Both branches set mImage and createTime visibility, so a recycled row switching
            // between ad and news never keeps the other kind's state.
            if (TextUtils.isEmpty(news.getNewsid())) {
                //如果newsid为空说明结果是广告或者头图
                holder.createTime.setVisibility(View.GONE);
                url = news.getFirstPicUrl();
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mImage.setImageResource(R.drawable.news_list_ad);
            } else {
                holder.mImage.setVisibility(View.GONE);
                holder.createTime.setVisibility(View.VISIBLE);
                holder.createTime.setText(TimeUtil.getDateTime(news.getPublishtime()));
                url = news.getPicTemplet();
            }
            if (!TextUtils.isEmpty(url)) {
                // 按100x70dp填充图片模板的宽高
                url = url.replace("{0}", String.valueOf((int) (100 * scale)));
                // With a density scale of 2.0 the placeholders become 200 and 140; the int cast
                // truncates, so a scale of 1.5 gives 150 and 105.
                url = url.replace("{1}", String.valueOf((int) (70 * scale)));

            } else {
                // With no usable template or first-picture URL the cover URL is tried; if it is
                // empty too, the whole image frame is hidden below.
                url = news.getPicCover();
                Logger.w(TAG, "没有图片，下载picCover..." + url);
            }
            if (TextUtils.isEmpty(url)) {
                holder.imageFl.setVisibility(View.GONE);
            } else {
                holder.imageFl.setVisibility(View.VISIBLE);
                AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(url, holder.imageView);
            }

            String title = news.getTitle().toString().trim();
            holder.title.setText(title);

            // The content color applies only when the id is in the read history, is non-empty and
            // the adapter is not in favorites/history mode; every other case resets the title
            // color so a recycled row does not keep the previous one.
            if (NewsHistoryDao.getInstance().isAlreadyInHistory(news.getNewsid()) && !TextUtils.isEmpty(news.getNewsid()) && !mIsFavHis) {
                holder.title.setTextColor(ToolBox.getColor(R.color.list_item_content));
            } else {
                holder.title.setTextColor(ToolBox.getColor(R.color.list_item_title));
            }
        }
        return rootView;
    }
    public static class NewsHolder {
        public ImageView imageView;         // common_photo_iv
        public TextView title;              // title
        public TextView createTime;         // publish time
        public TextView mNewsContent;       // description
        public ImageView front_img;
        public View mDevider;               // 虚线
        public View imageFl;                // common_photo_fl
        public LinearLayout allItem;        // 所有数据的容器
        public ImageView replyView;         // common_imagebbs_iv
        public ImageView mImage;            // news_ad_list_im
    }

    @Override
    public List<News> getList() {
        return mList;
    }
}
