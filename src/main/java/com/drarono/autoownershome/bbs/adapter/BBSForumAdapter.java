/*
 * Binds forum topic rows, reusing each row's views through a holder. getView fills up to three
 * preview thumbnails, puts an icon before the title for digest or typed posts, and shows the reply
 * count. It also picks which poster and time to show from mOrder, and dims titles found in the
 * topic history. setList and updateMoreDataList record every topic id in mListIds, so a page of
 * further results drops topics already listed before it is appended. The constructors compute
 * pixel sizes from the screen width and fixed dp values.
 */
package com.drarono.autoownershome.bbs.adapter;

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
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.bbs.dao.BBsTopicHistoryDao;
import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BBSForumAdapter extends ArrayListAdapter<BBSForum> {

    private final String TAG = "BBSForumAdapter";
    /**
     * Stored by both constructors but not read anywhere in this class.
     */
    private String mType;
    /**
     * Screen width minus 130dp in pixels; titleWidthNoPhoto uses 20dp instead, and the image sizes
     * are 100dp by 70dp.
     */
    private int titleWidthWithPhoto;
    private int titleWidthNoPhoto;
    private int imageWidth;
    private int imageHeight;
    /**
     * Compared in getView against "1" (show poster and post time) and "0" (show last reply); can
     * be changed later through refreshOrder.
     */
    private String mOrder;
    private Context mContext;
    /**
     * Holds the tid of every row currently in mList, so a duplicate check on a new page costs one
     * set insert per topic.
     */
    private HashSet<String> mListIds = new HashSet<String>();

    public BBSForumAdapter(LayoutInflater inflater, String type) {
        super(inflater);
        // 图片的大小
        AutoOwnersHomeApplication app = AutoOwnersHomeApplication.getInstance();
        titleWidthWithPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels - ToolBox.dip2px(app, 130);
        titleWidthNoPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels - ToolBox.dip2px(app, 20);
        imageWidth = ToolBox.dip2px(app, 100);
        imageHeight = ToolBox.dip2px(app, 70);
        mType = type;
    }

    /**
     * Only this constructor sets mContext and mOrder, which getTextWithDrawable and the time-line
     * logic in getView read.
     */
    public BBSForumAdapter(LayoutInflater inflater, String type, Context context, String order) {
        super(inflater);
        // 图片的大小
        AutoOwnersHomeApplication app = AutoOwnersHomeApplication.getInstance();
        titleWidthWithPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels - ToolBox.dip2px(app, 130);
        titleWidthNoPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels - ToolBox.dip2px(app, 20);
        imageWidth = ToolBox.dip2px(app, 100);
        imageHeight = ToolBox.dip2px(app, 70);
        mType = type;
        mContext = context;
        mOrder = order;
    }

    /**
     * Takes effect only when rows are next bound, because nothing here calls notifyDataSetChanged.
     */
    public void refreshOrder(String order) {
        this.mOrder = order;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BBSForumHolder holder = null;
        // Inflates the row and looks its views up once; recycled rows get their holder back from
        // the view tag.
        if (view == null) {
            view = inflater.inflate(R.layout.common_adapter_text_withdivider, null);
            holder = new BBSForumHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.common_photo_iv);
            holder.titleTxt = (TextView) view.findViewById(R.id.common_title_tv);
            holder.mReplyImage = (ImageView) view.findViewById(R.id.common_imagebbs_iv);
            holder.mContentTxt = (TextView) view.findViewById(R.id.common_content_tv);
            holder.repliesTxt = (TextView) view.findViewById(R.id.common_bbscount_tv);
            holder.lastposter_tv = (TextView) view.findViewById(R.id.lastposter_tv);
            holder.poster_tv = (TextView) view.findViewById(R.id.poster_tv);
            holder.postdatetimePriceTxt = (TextView) view.findViewById(R.id.common_publishtime_tv);
            holder.imageFl = view.findViewById(R.id.common_photo_fl);
            holder.front_img = (ImageView) view.findViewById(R.id.black_front_bg_iv);
            holder.mDevider = view.findViewById(R.id.devider);
            holder.allItem = (LinearLayout) view.findViewById(R.id.bbs_list_item);
            holder.timeAndReplies = view.findViewById(R.id.view);
            holder.mContentImage1 = (ImageView) view.findViewById(R.id.common_pic1);
            holder.mContentImage2 = (ImageView) view.findViewById(R.id.common_pic2);
            holder.mContentImage3 = (ImageView) view.findViewById(R.id.common_pic3);

            view.setTag(holder);
        } else {
            holder = (BBSForumHolder) view.getTag();
        }
        BBSForum item = getItem(position);
        if (null != item) {
            holder.mReplyImage.setVisibility(View.VISIBLE);
            // Each thumbnail URL has "{width}" replaced by 90dp in pixels; for example, if 90dp is
            // 180px, "…/{width}/a.jpg" becomes "…/180/a.jpg". A literal "null" string marks a
            // missing picture.
            if (Judge.IsEffectiveCollection(item.getPicUrl())) {
                // The first three URLs are handled in order. A "null" entry hides only its own
                // slot, while a real URL makes all three slots visible and loads into its own.
                // Later entries therefore override the visibility set by earlier ones.
                if (item.getPicUrl().size() >= 3) {
                    String imageurl = item.getPicUrl().get(0);
                    imageurl = imageurl.replace("{width}", ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90) + "");
                    boolean isnull = imageurl.equals("null");
                    if (isnull) {
                        holder.mContentImage1.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.VISIBLE);
                        loadImage(imageurl, holder.mContentImage1);
                    }
                    String imageurl1 = item.getPicUrl().get(1);
                    imageurl1 = imageurl1.replace("{width}", ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90) + "");
                    boolean isnull1 = imageurl1.equals("null");
                    if (isnull1) {
                        holder.mContentImage2.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.VISIBLE);
                        loadImage(imageurl1, holder.mContentImage2);
                    }
                    String imageurl2 = item.getPicUrl().get(2);
                    imageurl2 = imageurl2.replace("{width}", ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90) + "");
                    boolean isnull2 = imageurl2.equals("null");
                    if (isnull2) {
                        holder.mContentImage3.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.VISIBLE);
                        loadImage(imageurl2, holder.mContentImage3);
                    }
                } else if (item.getPicUrl().size() == 2) {
                    String imageurl = item.getPicUrl().get(0);
                    imageurl = imageurl.replace("{width}", ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90) + "");
                    boolean isnull = imageurl.equals("null");
                    if (isnull) {
                        holder.mContentImage1.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.GONE);
                        loadImage(imageurl, holder.mContentImage1);
                    }
                    String imageurl1 = item.getPicUrl().get(1);
                    imageurl1 = imageurl1.replace("{width}", ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90) + "");
                    boolean isnull1 = imageurl1.equals("null");
                    if (isnull1) {
                        holder.mContentImage2.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.GONE);
                        loadImage(imageurl1, holder.mContentImage2);
                    }
                } else if (item.getPicUrl().size() == 1) {
                    String imageurl = item.getPicUrl().get(0);
                    imageurl = imageurl.replace("{width}", ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90) + "");
                    boolean isnull = imageurl.equals("null");
                    if (isnull) {
                        holder.mContentImage1.setVisibility(View.GONE);
                        holder.mContentImage2.setVisibility(View.GONE);
                        holder.mContentImage3.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.GONE);
                        holder.mContentImage3.setVisibility(View.GONE);
                        loadImage(imageurl, holder.mContentImage1);
                    }
                } else if (item.getPicUrl().size() < 1) {
                    holder.mContentImage1.setVisibility(View.GONE);
                    holder.mContentImage2.setVisibility(View.GONE);
                    holder.mContentImage3.setVisibility(View.GONE);
                }
            } else {
                holder.mContentImage1.setVisibility(View.GONE);
                holder.mContentImage2.setVisibility(View.GONE);
                holder.mContentImage3.setVisibility(View.GONE);
            }
            /**
             *
             * 设置标题
             */
            holder.titleTxt.setText(item.getTitle());
            String replies = item.getReplies();
            // The time-and-replies line is hidden when there is no reply count, while the count
            // text is still set.
            if (TextUtils.isEmpty(replies)) {
                holder.timeAndReplies.setVisibility(View.GONE);
            } else {
                holder.timeAndReplies.setVisibility(View.VISIBLE);
            }
            holder.repliesTxt.setVisibility(View.VISIBLE);
            holder.repliesTxt.setText(replies);
            // Cleared first, so a recycled row does not keep the previous label when mOrder is
            // neither "1" nor "0".
            holder.poster_tv.setText("");

            /**
             *
             * 最后回复时间发帖时间设置
             */
            if (mOrder.equals("1")) {
                holder.lastposter_tv.setText(item.getPoster());
                holder.poster_tv.setText("发布于");
                // 设置回复时间格式
                holder.postdatetimePriceTxt.setText(Time.GetTimeGap(item.getPostdatetime()));
            } else if (mOrder.equals("0")) {
                if ("0".equals(replies)) {
                    holder.lastposter_tv.setText(item.getPoster());
                    holder.poster_tv.setText("回复于");
                    // 设置回复时间格式
                    holder.postdatetimePriceTxt.setText(Time.GetTimeGap(item.getPostdatetime()));
                } else {
                    holder.lastposter_tv.setText(item.getLastposter());
                    holder.poster_tv.setText("回复于");
                    // 设置回复时间格式
                    holder.postdatetimePriceTxt.setText(Time.GetTimeGap(item.getLastpost()));
                }
            }

            /**
             * 是否精华帖
             */
            String isdigest = item.getIsdigest();
            // A digest post gets the high-quality icon, and the type icons below are skipped, so
            // one row never carries two icons.
            if (null != isdigest
                    && "1".equals(isdigest)) {
                holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_highquality, item.getTitle()));
            }
            // 非精华帖按帖子类型加图标：2为投票贴，3为游记，4为问答，5为活动，11为图片贴
            if (!"1".equals(isdigest)) {
                // Rows matching none of these types and having attachment "0" keep the plain title
                // set above.
                String posttypeid = item.getPosttypeid();
                if (posttypeid.equals("2")) {// 投票贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_vote, item.getTitle()));
                }
                else if(posttypeid.equals("3")){
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_travel, item.getTitle()));	// 游记贴
                }
                else if (posttypeid.equals("4")) {	// 问答贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_qa, item.getTitle()));
                } else if (posttypeid.equals("5")) {	// 活动贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_activity, item.getTitle()));
                } else if (posttypeid.equals("11")) { // 图片贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_photo, item.getTitle()));
                } else if (!item.getAttachment().equals("0")) { // 图片贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_photo, item.getTitle()));
                }
            }
            // Titles of topics already in the topic history use the content color, and all others
            // use the title color; both branches are needed because rows are recycled.
            if (BBsTopicHistoryDao.getInstance().isInBBsTopicHistory(item.getTid())) {
                holder.titleTxt.setTextColor(ToolBox.getColor(R.color.list_item_content));
            } else {
                holder.titleTxt.setTextColor(ToolBox.getColor(R.color.list_item_title));
            }
        }
        return view;
    }

    /**
     * Empties mList and rebuilds mListIds from the new list, so duplicate filtering starts afresh
     * from this first page.
     */
    @Override
    public void setList(List<BBSForum> list) {
        if (mList != null) {
            mList.clear();
        }
        mListIds.clear();
        if (!CollectionsWrapper.isEmpty(list)) {
            for (BBSForum forum : list) {
                mListIds.add(forum.getTid());
            }
        }
        super.setList(list);
    }

    /**
     * 更多数据列表
     */
    public void updateMoreDataList(List<BBSForum> nextList) {
        // A null or empty page changes nothing and does not refresh the list. When mList is empty
        // it is replaced by a new list before appending.
        if (!CollectionsWrapper.isEmpty(nextList)) {
            if (CollectionsWrapper.isEmpty(mList)) {
                mList = new ArrayList<BBSForum>();
            }
            distianceData(nextList);
            notifyDataSetChanged();
        }
    }

    /**
     * 此方法可以去掉新旧数据里相同的数据
     */
    private void distianceData(List<BBSForum> nextList) {
        // mListIds.add returns false for a tid seen before, whether from earlier pages or earlier
        // in this same page. That entry is removed from the caller's list in place. Example: ids
        // {a, b} and nextList [b, c, c] leave nextList as [c] and ids as {a, b, c}.
        Iterator<BBSForum> iterator = nextList.iterator();
        BBSForum next = null;
        while (iterator.hasNext()) {
            next = iterator.next();
            boolean add = mListIds.add(next.getTid());
            if (!add) {
                iterator.remove();
            }
        }
        mList.addAll(nextList);
    }

    /**
     * Builds a one-space string, turns that space into the icon with an ImageSpan, and then
     * appends a space and the title. For "Hi" the result is the icon, then " Hi".
     */
    private SpannableStringBuilder getTextWithDrawable(int resouceId, String string) {
        Drawable drawable = mContext.getResources().getDrawable(resouceId);
        // ImageSpan draws the drawable at its bounds, so without setBounds the icon would have
        // zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableStringBuilder textWithDrawable = new SpannableStringBuilder(" ");
        textWithDrawable.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string = " " + string;
        textWithDrawable.append(string);
        return textWithDrawable;
    }

    /**
     * Caches the child views found when a row is first inflated, so later binds skip findViewById.
     */
    public static class BBSForumHolder {
        public View imageFl;
        public View timeAndReplies;
        public TextView postdatetimePriceTxt;

        public ImageView imageView;
        public View mDevider;
        public LinearLayout allItem;
        public ImageView mReplyImage;
        public ImageView mContentImage1;
        public ImageView mContentImage2;
        public ImageView mContentImage3;
        public TextView titleTxt;
        public TextView mContentTxt;
        public TextView repliesTxt;
        public TextView lastposter_tv;
        public ImageView front_img;
        public TextView poster_tv;
    }
}
