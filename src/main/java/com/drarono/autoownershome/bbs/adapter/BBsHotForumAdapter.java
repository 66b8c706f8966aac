/*
 * Shows hot forum topics as rows with an optional photo, a title, a content line shown only when
 * the title fits on one line, and a title color that depends on read history. setList replaces the
 * data and rebuilds the set of topic ids. updateMoreDataList appends a page and drops topics whose
 * id is already in that set, so paging does not repeat rows.
 */
package com.drarono.autoownershome.bbs.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.bbs.dao.BBsTopicHistoryDao;
import com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BBsHotForumAdapter extends ArrayListAdapter<BBsHotFroumodel> {

    public static class BBSForumHolder {
        public LinearLayout allItem;
        public ImageView front_img;
        public ImageView imageView;
        public TextView titleTxt;
        public TextView postdatetimePriceTxt;
        public TextView repliesTxt;
        public ImageView icon;
        public ImageView mReplyImage;
        public TextView mContentTxt;
        public View mDevider, imageFl;
        public View timeAndReplies;
    }

    private static final String TAG = BBsHotForumAdapter.class.getSimpleName();

    /**
     * Holds the topic ids currently in mList; setList rebuilds it, and distianceData grows it as
     * pages are appended.
     */
    private HashSet<String> mListIds = new HashSet<String>();

    private int titleWidthWithPhoto;// 有图片的文字宽度
    private int titleWidthNoPhoto;// 无图片的文字宽度
    private int imageWidth;
    private int imageHeight;

    public BBsHotForumAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
        AutoOwnersHomeApplication app = AutoOwnersHomeApplication.getInstance();
        // The text widths are the screen width minus the photo column and margins, e.g. on a 1080
        // px screen at density 3, 130 dip is about 390 px, giving about 690 px, and 20 dip gives
        // about 1020 px.
        titleWidthWithPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels - ToolBox.dip2px(app, 130.0F);
        titleWidthNoPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels - ToolBox.dip2px(app, 20.0F);
        imageWidth = ToolBox.dip2px(app, 100.0F);
        imageHeight = ToolBox.dip2px(app, 70.0F);
    }

    /**
     * list must be non-null, since the loop iterates it directly; the data set change is announced
     * after the ids are rebuilt.
     */
    @Override
    public void setList(List<BBsHotFroumodel> list) {
        super.setList(list);
        this.mListIds.clear();
        for (BBsHotFroumodel model : list) {
            this.mListIds.add(model.getTopicID());
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty page is ignored. The adapter's own list is created if it is empty, so the
     * first page can be appended.
     */
    public void updateMoreDataList(List<BBsHotFroumodel> nextList) {
        if (!CollectionsWrapper.isEmpty(nextList)) {
            if (CollectionsWrapper.isEmpty(mList)) {
                mList = new ArrayList<BBsHotFroumodel>();
            }
            distianceData(nextList);
            notifyDataSetChanged();
        }
    }

    /**
     * Set.add returns false for an id already present, so the element is removed from the caller's
     * list in place; repeats inside the same page are dropped too. Example: with ids {a, b} and
     * page [b, c, c], only c is appended.
     */
    private void distianceData(List<BBsHotFroumodel> nextList) {
        Iterator<BBsHotFroumodel> iter = nextList.iterator();
        while (iter.hasNext()) {
            if (!mListIds.add(iter.next().getTopicID())) {//对应id重复的
                iter.remove();
            }
        }
        mList.addAll(nextList);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        BBSForumHolder holder = null;
        if (v == null) {
            v = inflater.inflate(R.layout.adapter_news_view, null);
            holder = new BBSForumHolder();

            holder.imageView = (ImageView) v.findViewById(R.id.common_photo_iv);
            holder.titleTxt = (TextView) v.findViewById(R.id.common_title_tv);
            holder.mContentTxt = (TextView) v.findViewById(R.id.common_content_tv);
            holder.mDevider = v.findViewById(R.id.devider);
            holder.imageFl = v.findViewById(R.id.common_photo_fl);
            holder.mReplyImage = (ImageView) v.findViewById(R.id.common_imagebbs_iv);
            holder.repliesTxt = (TextView) v.findViewById(R.id.common_bbscount_tv);
            holder.postdatetimePriceTxt = (TextView) v.findViewById(R.id.common_publishtime_tv);
            holder.icon = (ImageView) v.findViewById(R.id.common_bbsdigest_iv);
            holder.front_img = (ImageView) v.findViewById(R.id.black_front_bg_iv);
            holder.allItem = (LinearLayout) v.findViewById(R.id.bbs_list_item);
            holder.timeAndReplies = v.findViewById(R.id.view);

            v.setTag(holder);
        } else {
            holder = (BBSForumHolder) v.getTag();
        }

        BBsHotFroumodel bbsHotForum = getItem(position);
        if (bbsHotForum != null) {
            // Without an image URL the whole photo frame is hidden and no image load starts.
            boolean imguurlEmpty = TextUtils.isEmpty(bbsHotForum.getImageUrl());
            if (imguurlEmpty) {
                holder.imageFl.setVisibility(View.GONE);
            } else {
                holder.imageFl.setVisibility(View.VISIBLE);
                loadImage(bbsHotForum.getImageUrl(), holder.imageView);
            }

            final String content = bbsHotForum.getContent();
            final String title = bbsHotForum.getTitle();

            // 标题超出一行宽度时不显示内容
            final float textWidth = holder.titleTxt.getPaint().measureText(title);
            // The content line shows only if it is non-empty and the measured title fits the width
            // for this row type. For example, a title measuring 1100 px against a limit of 1020 px
            // hides it. When hidden, it becomes GONE in photo-less rows but INVISIBLE in photo
            // rows, where it keeps its space.
            if (!TextUtils.isEmpty(content) && !(textWidth > (imguurlEmpty ? titleWidthNoPhoto : titleWidthWithPhoto))) {
                holder.mContentTxt.setVisibility(View.VISIBLE);
                holder.mContentTxt.setText(content);
            } else {
                holder.mContentTxt.setText("");
                holder.mContentTxt.setVisibility(imguurlEmpty ? View.GONE : View.INVISIBLE);
            }

            holder.titleTxt.setText(bbsHotForum.getTitle());

            AutoOwnersHomeApplication.getInstance().getCurrentTheme();

            // Topics found in read history get the content color instead of the title color.
            if (BBsTopicHistoryDao.getInstance().isInBBsTopicHistory(bbsHotForum.getTopicID())) {
                holder.titleTxt.setTextColor(ToolBox.getColor(R.color.list_item_content));
            } else {
                holder.titleTxt.setTextColor(ToolBox.getColor(R.color.list_item_title));
            }

        }
        return v;
    }

}
