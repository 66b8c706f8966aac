/*
 * Feeds news comments to a list view, with hot comments first and then the ordinary comments
 * newest first; the first row of each group is marked to show a header. Callers fill it through
 * updateRefresh (locally stored comments plus a fresh network page), updateMoreDataList (next
 * page), addFrist (one new comment) and setHotComment. Each of these ends in getAllData, which
 * rebuilds mList, the only list getView reads. mListIds holds the IDs already in the comment list
 * so repeats are skipped, and repeats found against local storage are deleted through
 * NewsCommentDao. getView binds each row, nests its quoted floors, shows like state from
 * NewsCommentAgreeDao and passes like and reply clicks to the listener.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.NewsCommentAgreeDao;
import com.drarono.autoownershome.dao1.NewsCommentDao;
import com.drarono.autoownershome.db.model.NewsComment;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class CommentOnAdapter extends BaseAdapter {
    private static final String TAG = "CommentOnAdapter";
    /**
     * Rows that getView shows: hot comments followed by the sorted comment list, rebuilt by
     * getAllData after every change.
     */
    private List<NewsComment> mList;
    /**
     * Hot comments as last given to setHotComment, kept in the order they were given and never
     * sorted.
     */
    private List<NewsComment> mHotList;
    /**
     * Ordinary comments from local storage, the network and addFrist, sorted newest first by
     * getAllData.
     */
    private List<NewsComment> mCommentList;
    private NewsCommentAgreeDao dbutil;
    /**
     * Comment IDs used to drop duplicates while adding. getAllData rebuilds it from the listed
     * comments.
     */
    private HashSet<String> mListIds = new HashSet<String>();
    private String newsId;
    private LayoutInflater inflater = ToolBox.getLayoutInflater();
    private ImageLoader mImageLoader;
    private SortClass sortClass;
    private Context mContext;

    public CommentOnAdapter(String newsId) {
        this.newsId = newsId;
        mList = new ArrayList<NewsComment>();
        mCommentList = new ArrayList<NewsComment>();
        mHotList = new ArrayList<NewsComment>();
        sortClass = new SortClass();
        dbutil = NewsCommentAgreeDao.getInstance();
        mContext = AutoOwnersHomeApplication.getInstance();
    }

    @Override
    public int getCount() {
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    /**
     * Rows are not exposed here; the click listeners receive the NewsComment directly instead.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup arg2) {
        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder as its tag, so the lookups by id run only
        // when a row is first inflated.
        if (mView == null) {
            holder = new ViewHolder(mContext);
            mView = inflater.inflate(R.layout.adapter_commenton, null);
            holder.allItem = mView;
            holder.imageView = (ImageView) mView.findViewById(R.id.image);
            holder.textName = (TextView) mView.findViewById(R.id.textname);
            holder.textTime = (TextView) mView.findViewById(R.id.texttime);
            holder.textContent = (TextView) mView
                    .findViewById(R.id.textcontent);
            holder.agree = (Button) mView.findViewById(R.id.agree);
            holder.reply = (Button) mView.findViewById(R.id.reply);
            holder.comentChild_layout = (RelativeLayout) mView.findViewById(R.id.comentChild_layout);
            holder.type_title = (TextView) mView.findViewById(R.id.type_title);
            holder.addOneLayout = mView.findViewById(R.id.add_one_layout);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        // getLocalType was set by setFristTitle during the last getAllData, so only the first hot
        // row and the first ordinary row show a title.
        final NewsComment item = mList.get(position);
        if (item != null) {
            int type = item.getLocalType();
            // 2: latest comments header, 1: hot comments header, 0: no header
            if (type == 2) {
                holder.type_title.setVisibility(View.VISIBLE);
                holder.type_title.setText("最新评论");
            } else if (type == 1) {
                holder.type_title.setVisibility(View.VISIBLE);
                holder.type_title.setText("热门评论");
            } else if (type == 0) {
                holder.type_title.setText("");
                holder.type_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getUserName())) {
                holder.textName.setText(item.getUserName());
            } else {
                holder.textName.setText("我");
            }
            String time = item.getPublishTime();
            // If formatting throws, the raw publish time string is shown instead.
            try {
                time = TimeUtil.getToFormattedDateBBS(item.getPublishTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.textTime.setText(time);
            holder.textContent.setText(item.getContent());
            String imageUrl = item.getUserAvatar();
            // The image loader is fetched lazily on the first bound row and then reused.
            if (mImageLoader == null) {
                mImageLoader = AutoOwnersHomeApplication.getInstance()
                        .getImageLoader();
            }
            Logger.i(TAG, "imageUrl===" + imageUrl);
            mImageLoader.displayImage(imageUrl, holder.imageView);
            if (!CollectionsWrapper.isEmpty(item.getFullContent())) {
                int childSize = item.getFullContent().size();
                List<NewsComment.Floor> floorList = item.getFullContent();
                holder.comentChild_layout.setVisibility(View.VISIBLE);
                holder.comentChild_layout.removeAllViews();
                // nest each earlier floor inside the layout of the floor after it
                int len = childSize - 1;
                LinearLayout tempLay = null;
                LinearLayout initLayout = null;
                for (int i = len; i > -1; i--) {
                    NewsComment.Floor floor = floorList.get(i);
                    LinearLayout layouttemp = initChild(floor);
                    if (i == len) {
                        initLayout = layouttemp;
                    }
                    if (tempLay != null) {
                        tempLay.addView(layouttemp, 0);
                    }
                    tempLay = layouttemp;
                }
                if (initLayout != null) {
                    holder.comentChild_layout.removeAllViews();
                    holder.comentChild_layout.addView(initLayout);
                }
            } else {
                holder.comentChild_layout.setVisibility(View.GONE);
                holder.comentChild_layout.removeAllViews();
            }
            // A comment counts as liked if the local like table says so or its temporary flag is
            // 1. A liked comment gets the highlighted icon and a disabled button, so it cannot be
            // liked twice from this row.
            boolean isAgress = dbutil
                    .isAgree(newsId, item.getCommentID());
            boolean isTempAgress = item.getTempAgree() == 1;
            Drawable mDrawable = null;
            if (isAgress || isTempAgress) {
                mDrawable = mContext.getResources().getDrawable(
                        R.drawable.agreeh);
                holder.agree.setTextColor(mContext.getResources().getColor(
                        R.color.red_cc));
                holder.agree.setEnabled(false);
            } else {
                mDrawable = mContext.getResources().getDrawable(R.drawable.agree);
                holder.agree.setTextColor(mContext.getResources().getColor(
                        R.color.gray_66));
                holder.agree.setEnabled(true);
            }
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the drawable's own minimum size first.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
                    mDrawable.getMinimumHeight());
            holder.agree.setCompoundDrawables(mDrawable, null, null, null);
            // The larger of the locally stored count and the server count is shown. For example,
            // local 5 and server 3 show 5. A count of 0 shows a fixed word instead of a number.
            int temp = dbutil.getCount(newsId,
                    item.getCommentID());
            int goodNumber = item
                    .getAgreeCount();
            goodNumber = Math.max(temp, goodNumber);
            String good = String.valueOf(goodNumber);
            if (goodNumber == 0) {
                good = "赞";
            }
            holder.agree.setText(good);
            // The anonymous listener needs a final copy. The holder is passed on so the listener
            // can reach this row's views, for example to call startAddOneAnim.
            final ViewHolder fholder = holder;
            holder.agree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Clicks do nothing until setOnreplyItemClickListener has been called.
                    if (listener != null) {
                        MobclickAgent.onEvent(mContext,"news-article-zan-buttun-click");
                        listener.agreeItemClickListener(position, item, fholder);
                    }
                }
            });
            holder.reply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (listener != null) {
                        listener.replyItemClickListener(position, item);
                    }
                }
            });
        }

        return mView;
    }

    /**
     * Inflates one floor box and returns its inner LinearLayout, or null for a null floor. A
     * missing name gets the same fixed label as a top-level comment, and a missing time or content
     * shows empty text.
     */
    private LinearLayout initChild(NewsComment.Floor floor) {

        LinearLayout view = null;
        if (floor != null) {
            View layout = inflater.inflate(R.layout.adapter_comment_detail_child, null);

            view = (LinearLayout) layout.findViewById(R.id.layout);
            TextView sub_name = (TextView) layout.findViewById(R.id.name);
            TextView sub_date = (TextView) layout.findViewById(R.id.date);
            TextView sub_content = (TextView) layout.findViewById(R.id.content);

            if (!TextUtils.isEmpty(floor.getUserName())) {
                sub_name.setText(floor.getUserName());
                sub_name.setSelected(true);
            } else {
                sub_name.setText("我");
                sub_name.setSelected(true);
            }
            if (!TextUtils.isEmpty(floor.getPublishTime())) {
                String time = floor.getPublishTime();
                // On a formatting failure the raw time stays in place, as in getView.
                try {
                    time = TimeUtil.getToFormattedDateBBS(floor.getPublishTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sub_date.setText(time);
                sub_date.setSelected(true);
            } else {
                sub_date.setText("");
                sub_date.setSelected(true);
            }
            if (!TextUtils.isEmpty(floor.getContent())) {
                sub_content.setText(floor.getContent());
            } else {
                sub_content.setText("");
            }
        }
        return view;
    }

    /**
     * 从第一个插入数据
     *
     * @param item
     */
    public void addFrist(NewsComment item) {
        // The comment is put at the front only if its ID is new. getAllData then re-sorts by
        // publish time, so its final position depends on its time, not on this insert.
        if (item != null) {
            if (CollectionsWrapper.isEmpty(mCommentList)) {
                mCommentList = new ArrayList<NewsComment>();
            }
            if (mListIds.add(item.getCommentID())) {
                mCommentList.add(0, item);
            }
            getAllData();
        }
    }

    /**
     * The given list's items are copied into mHotList, so later changes to the caller's list do
     * not reach the adapter; null or empty clears the hot group.
     */
    public void setHotComment(List<NewsComment> list) {
        if (mHotList == null) {
            mHotList = new ArrayList<NewsComment>();
        }
        mHotList.clear();
        if (!CollectionsWrapper.isEmpty(list)) {
            mHotList.addAll(list);
        }
        getAllData();
    }


    /**
     * Builds a new mList from hot comments followed by the time-sorted comments, and sets each
     * group's header type. It also rebuilds mListIds from the comment list.
     */
    private void getAllData() {
        mList = new ArrayList<NewsComment>();
        // mListIds is rebuilt only from mCommentList, so hot comment IDs are not in it, and a hot
        // comment can also appear in the ordinary group.
        mListIds = getIds(mCommentList);
        // Sorting needs every comment to have a non-null publish time, because SortClass calls
        // compareTo on it.
        Collections.sort(mCommentList, sortClass);

        if (!CollectionsWrapper.isEmpty(mHotList)) {
            setFristTitle(mHotList, 1);
            mList.addAll(mHotList);
        }
        if (!CollectionsWrapper.isEmpty(mCommentList)) {
            setFristTitle(mCommentList, 2);
            mList.addAll(mCommentList);
        }
        notifyDataSetChanged();
    }


    /**
     * Marks the first item of the list with the given header type and resets every other item to
     * 0. This changes the NewsComment objects themselves, which getView later reads.
     */
    private void setFristTitle(List<NewsComment> list, int type) {
        if (!CollectionsWrapper.isEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                NewsComment item = list.get(i);
                if (i == 0) {
                    item.setLocalType(type);
                } else {
                    item.setLocalType(0);
                }
            }
        }
    }

    private HashSet<String> getIds(List<NewsComment> list) {
        HashSet<String> ids = new HashSet<String>();
        if (!CollectionsWrapper.isEmpty(list)) {
            for (NewsComment item : list) {
                ids.add(item.getCommentID());
            }
        }
        return ids;
    }

    /**
     * Replaces the comment list with the stored comments for this news item followed by the new
     * network list. filterlocalData runs before the local query, so stored copies of comments that
     * the network returned again are deleted and not loaded. A network item whose ID is still
     * among the loaded local ones is skipped and its stored row is deleted.
     */
    public void updateRefresh(List<NewsComment> list) {
        if (mCommentList != null) {
            mCommentList.clear();
        }
        if (mListIds != null) {
            mListIds.clear();
        }
        // A null list leaves an empty comment list, plus whatever local storage returns.
        if (list == null) {
            mCommentList = new ArrayList<NewsComment>();
        }
        filterlocalData(list);
        ArrayList<NewsComment> locallist = NewsCommentDao.getInstance()
                .query(newsId);
        if (!CollectionsWrapper.isEmpty(locallist)) {
            Logger.i(TAG, "size==local=====" + locallist.size());
            int size = locallist.size();
            for (int i = 0; i < size; i++) {
                NewsComment item = locallist.get(i);
                mListIds.add(item.getCommentID());
            }
            mCommentList.addAll(locallist);
        }

        if (!CollectionsWrapper.isEmpty(list)) {
            Logger.i(TAG, mCommentList.size() + "===size=d=net=====" + list.size());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                NewsComment item = list.get(i);
                if (mListIds.add(item.getCommentID())) {
                    mCommentList.add(item);
                } else {
                    NewsCommentDao.getInstance().deleteById(newsId, item.getCommentID());
                }
            }
            Logger.i(TAG, mCommentList.size() + "===size==net=====" + list.size());
        }
        getAllData();

    }

    // 与上一页数据过滤，并显示数据
    public void updateMoreDataList(List<NewsComment> nextList) {
        if (!CollectionsWrapper.isEmpty(nextList)) {
            if (CollectionsWrapper.isEmpty(mCommentList)) {
                mCommentList = new ArrayList<NewsComment>();
            }
            filterlocalData(nextList);
            distianceData(nextList);
            getAllData();
        }
    }

    /**
     * Appends, in page order, only the items whose ID mListIds has not seen. Because add marks
     * each ID as it goes, a repeat within the same page is dropped as well.
     */
    private void distianceData(List<NewsComment> nextList) {
        if (!CollectionsWrapper.isEmpty(nextList)) {
            List<NewsComment> templist = new ArrayList<NewsComment>();
            for (NewsComment item : nextList) {
                if (mListIds.add(item.getCommentID())) {
                    templist.add(item);
                }
            }
            mCommentList.addAll(templist);
        }
    }

    /**
     * 与本地数据过滤，去掉重复数据
     */
    private void filterlocalData(List<NewsComment> nextList) {
        // For each incoming comment whose ID is already stored locally for this news item, the
        // stored row is deleted. tempids.add also records IDs from the page itself, so a repeat
        // inside the page triggers a delete too. Nothing is checked when local storage has no IDs.
        if (!CollectionsWrapper.isEmpty(nextList)) {
            HashSet<String> tempids = NewsCommentDao.getInstance()
                    .queryLocalId(newsId);
            if (!CollectionsWrapper.isEmpty(tempids)) {

                for (NewsComment item : nextList) {
                    if (!tempids.add(item.getCommentID())) {
                        NewsCommentDao.getInstance().deleteById(newsId,
                                item.getCommentID());
                    }
                }
            }
        }
    }

    /**
     * Orders comments by plain string comparison of publish times, newest first. For example,
     * "10:05" against "10:00" makes rhs.compareTo(lhs) negative, so "10:05" comes first. The order
     * follows real time only when all time strings share one fixed-width format.
     */
    class SortClass implements Comparator<NewsComment> {
        @Override
        public int compare(NewsComment lhs, NewsComment rhs) {
            return rhs.getPublishTime().compareTo(lhs.getPublishTime());
        }
    }

    public interface OnreplyAgreeItemClickListener {
        public void agreeItemClickListener(int position, NewsComment item,
                                           ViewHolder holder);

        public void replyItemClickListener(int position, NewsComment item);
    }

    /**
     * Package-private and null until set. Both click handlers in getView check for null.
     */
    OnreplyAgreeItemClickListener listener;

    public void setOnreplyItemClickListener(
            OnreplyAgreeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one row's views so getView can rebind recycled rows without looking them up again. The
     * context is kept for loading the animation.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView textName;
        public TextView textTime;
        public TextView textContent;
        public TextView dirver;
        public Button agree;
        public Button reply;
        public TextView type_title;
        public View allItem;
        public RelativeLayout comentChild_layout;
        public View addOneLayout;
        public Context context;

        public ViewHolder(Context context){
            this.context = context;
        }

        /**
         * Shows addOneLayout while the animation runs and makes it INVISIBLE at the end, so it
         * keeps its space in the layout. It does nothing when the row has no such view.
         */
        public void startAddOneAnim() {
            if (addOneLayout != null) {
                Animation hyperspaceJumpAnimation = AnimationUtils
                        .loadAnimation(context, R.anim.comment_add_one);
                hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        addOneLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addOneLayout.setVisibility(View.INVISIBLE);
                    }
                });
                addOneLayout.startAnimation(hyperspaceJumpAnimation);
            }
        }
    }

}
