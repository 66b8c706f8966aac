/*
 * Shows forum topics (BBSForum) in rows with up to three preview images, a title with a type icon,
 * a reply count and a poster-and-time line. The poster line depends on two settings: showAuthor,
 * fixed at construction, and the sort order given to refreshOrder, which is read on each bind.
 * Lists arrive through setList, which resets the set of topic ids, and through three append
 * methods. Only updateMoreDataList checks that set, dropping topics whose tid it already holds, so
 * only pages added that way are deduplicated. Titles of topics found in the read history get a
 * different colour.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class MyBBSForumAdapter extends ArrayListAdapter<BBSForum> {
    private final String TAG = "MyBBSForumAdapter";
    /**
     * Holds the tid of each topic passed in through setList or updateMoreDataList; AddList and
     * updateMoreDataToList do not add to it.
     */
    private HashSet<String> mListIds;// 用来过滤重复数据
    /**
     * Screen width in pixels less 130dp; on a 1080-pixel screen at density 3 this is 1080 - 390 =
     * 690.
     */
    private int titleWidthWithPhoto;
    /**
     * Screen width less 20dp, which gives 1080 - 60 = 1020 in the same example.
     */
    private int titleWidthNoPhoto;
    private Context mContext;
    private String mType;
    /**
     * False with the two-argument constructor; when true, every row shows the original poster and
     * post time, whatever the order.
     */
    private boolean showAuthor;// 是否显示作者

    /**
     * Sort order set by refreshOrder; a null value becomes "0" on the first bind that sees it.
     */
    private String mOrder;

    public MyBBSForumAdapter(LayoutInflater inflater, Context content) {
        super(inflater);
        mListIds = new HashSet<String>();
        AutoOwnersHomeApplication mApp = AutoOwnersHomeApplication
                .getInstance();
        titleWidthWithPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels
                - ToolBox.dip2px(mApp, 130);
        titleWidthNoPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels
                - ToolBox.dip2px(mApp, 20);
        mContext = content;
    }

    /**
     * @param inflater
     * @param content
     * @param isShowAuthor true 显示作者
     */
    public MyBBSForumAdapter(LayoutInflater inflater, Context content, boolean isShowAuthor) {
        super(inflater);
        mListIds = new HashSet<String>();
        AutoOwnersHomeApplication mApp = AutoOwnersHomeApplication.getInstance();
        titleWidthWithPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels
                - ToolBox.dip2px(mApp, 130);
        titleWidthNoPhoto = AutoOwnersHomeApplication.getDisplayParams().widthPixels
                - ToolBox.dip2px(mApp, 20);
        mContext = content;
        showAuthor = isShowAuthor;
    }

    /**
     * Only stores the value; rows reflect it when they are next bound.
     */
    public void refreshOrder(String order) {
        mOrder = order;
    }

    public void updateMoreDataToList(List<BBSForum> list) {
        // Appends without reading or updating mListIds, so a topic already shown can appear twice,
        // and a later updateMoreDataList will not know these tids.
        if (!CollectionsWrapper.isEmpty(list)) {
            if (CollectionsWrapper.isEmpty(mList)) {
                mList = new ArrayList<BBSForum>();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BBSForumHolder holder;
        // Rows are inflated once and then reused; the holder caches the child views so that later
        // binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_adapter_text_withdivider, null);
            holder = new BBSForumHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.common_photo_iv);// 资讯图片
            holder.titleTxt = (TextView) convertView.findViewById(R.id.common_title_tv);// 资讯标题
            holder.mReplyImage = (ImageView) convertView.findViewById(R.id.common_imagebbs_iv);// 回复数
            holder.mContentTxt = (TextView) convertView.findViewById(R.id.common_content_tv);
            holder.repliesTxt = (TextView) convertView.findViewById(R.id.common_bbscount_tv);// 回复次数
            holder.lastposter_tv = (TextView) convertView.findViewById(R.id.lastposter_tv);// 回复人
            holder.poster_tv = (TextView) convertView.findViewById(R.id.poster_tv);// "回复于"/"发布于"
            holder.postdatetimePriceTxt = (TextView) convertView
                    .findViewById(R.id.common_publishtime_tv);// 回复时间
            holder.imageFl = convertView.findViewById(R.id.common_photo_fl);// 资讯图片
            holder.front_img = (ImageView) convertView.findViewById(R.id.black_front_bg_iv);// 视频标
            holder.mDevider = convertView.findViewById(R.id.devider);// 分隔线
            holder.allItem = (LinearLayout) convertView.findViewById(R.id.bbs_list_item);// 第一部分

            holder.timeAndReplies = convertView.findViewById(R.id.view);// 时间和回答的外框
            holder.mContentImage1 = (ImageView) convertView.findViewById(R.id.common_pic1);// 添加回复的图片一
            holder.mContentImage2 = (ImageView) convertView.findViewById(R.id.common_pic2);// 添加回复的图片二
            holder.mContentImage3 = (ImageView) convertView.findViewById(R.id.common_pic3);// 添加回复的图片三

            convertView.setTag(holder);
        } else {
            holder = (BBSForumHolder) convertView.getTag();
        }

        BBSForum bbsforum = getItem(position);
        if (bbsforum != null) {
            // The reply icon is shown on every bind, whatever the reply count.
            holder.mReplyImage.setVisibility(View.VISIBLE);

            // 设置图片
            if (Judge.IsEffectiveCollection(bbsforum.getPicUrl())) {
                // Only the first three URLs are used. "{width}" is replaced by the pixel value of
                // 90dp, so "a/{width}/b" becomes "a/270/b" at density 3. A URL equal to the
                // literal string "null" hides only its own slot. Any other URL makes all three
                // slots visible, except a lone URL, which leaves slots two and three blank
                // (INVISIBLE). Because the checks run in order, a later "null" entry can hide
                // its slot after an earlier entry showed it.
                if (bbsforum.getPicUrl().size() >= 3) {
                    String imageurl1 = bbsforum.getPicUrl().get(0);
                    imageurl1 = imageurl1.replace("{width}", ""
                            + ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90));
                    boolean imageEmpty1 = imageurl1.equals("null");
                    if (imageEmpty1) {
                        holder.mContentImage1.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.VISIBLE);
                        loadImage(imageurl1, holder.mContentImage1);
                    }

                    String imageurl2 = bbsforum.getPicUrl().get(1);
                    imageurl2 = imageurl2.replace("{width}", ""
                            + ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90));
                    boolean imageEmpty2 = imageurl2.equals("null");
                    if (imageEmpty2) {
                        holder.mContentImage2.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.VISIBLE);
                        loadImage(imageurl2, holder.mContentImage2);
                    }

                    String imageurl3 = bbsforum.getPicUrl().get(2);
                    imageurl3 = imageurl3.replace("{width}", ""
                            + ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90));
                    boolean imageEmpty3 = imageurl3.equals("null");
                    if (imageEmpty3) {
                        holder.mContentImage3.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.VISIBLE);
                        loadImage(imageurl3, holder.mContentImage3);
                    }

                } else if (bbsforum.getPicUrl().size() == 2) {
                    String imageurl1 = bbsforum.getPicUrl().get(0);
                    imageurl1 = imageurl1.replace("{width}", ""
                            + ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90));
                    boolean imageEmpty1 = imageurl1.equals("null");
                    if (imageEmpty1) {
                        holder.mContentImage1.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.VISIBLE);
                        loadImage(imageurl1, holder.mContentImage1);
                    }
                    String imageurl2 = bbsforum.getPicUrl().get(1);
                    imageurl2 = imageurl2.replace("{width}", ""
                            + ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90));
                    boolean imageEmpty2 = imageurl2.equals("null");
                    if (imageEmpty2) {
                        holder.mContentImage2.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.VISIBLE);
                        holder.mContentImage3.setVisibility(View.VISIBLE);
                        loadImage(imageurl2, holder.mContentImage2);
                    }
                } else if (bbsforum.getPicUrl().size() == 1) {
                    String imageurl1 = bbsforum.getPicUrl().get(0);
                    imageurl1 = imageurl1.replace("{width}", ""
                            + ToolBox.dip2px(AutoOwnersHomeApplication.getInstance(), 90));
                    boolean imageEmpty1 = imageurl1.equals("null");

                    if (imageEmpty1) {
                        holder.mContentImage1.setVisibility(View.GONE);
                        holder.mContentImage2.setVisibility(View.GONE);
                        holder.mContentImage3.setVisibility(View.GONE);
                    } else {
                        holder.mContentImage1.setVisibility(View.VISIBLE);
                        holder.mContentImage2.setVisibility(View.INVISIBLE);
                        holder.mContentImage3.setVisibility(View.INVISIBLE);
                        loadImage(imageurl1, holder.mContentImage1);
                    }
                } else if (bbsforum.getPicUrl().size() < 1) {
                    holder.mContentImage1.setVisibility(View.GONE);
                    holder.mContentImage2.setVisibility(View.GONE);
                    holder.mContentImage3.setVisibility(View.GONE);
                }

            } else {
                holder.mContentImage1.setVisibility(View.GONE);
                holder.mContentImage2.setVisibility(View.GONE);
                holder.mContentImage3.setVisibility(View.GONE);
            }

            holder.titleTxt.setText(bbsforum.getTitle());
            String replies = bbsforum.getReplies();

            // 取出 时间和回答的外框 根据评论是否为空设置其的显示与否
            if (TextUtils.isEmpty(replies)) {
                holder.timeAndReplies.setVisibility(View.GONE);
            } else {
                holder.timeAndReplies.setVisibility(View.VISIBLE);
            }

            // The count is written even when empty; the frame above decides whether it is seen.
            holder.repliesTxt.setVisibility(View.VISIBLE);
            holder.repliesTxt.setText(replies);

            // Order "1" shows the original poster with "发布于" and the post time. Order "0" shows
            // "回复于" with the last replier and last reply time, or with the poster and post time
            // when replies is "0". For example, order "0" with replies "5" shows the last poster
            // and the last-post gap. Any other order writes none of the three views.
            if (mOrder == null) {
                mOrder = "0";
            }
            if (!showAuthor) {
                if (mOrder.equals("1")) {
                    holder.lastposter_tv.setText(bbsforum.getPoster());
                    holder.poster_tv.setText("发布于");
                    holder.postdatetimePriceTxt.setText(Time.GetTimeGap(bbsforum.getPostdatetime()));
                } else if (mOrder.equals("0")) {
                    if ("0".equals(replies)) {
                        holder.lastposter_tv.setText(bbsforum.getPoster());
                        holder.poster_tv.setText("回复于");
                        holder.postdatetimePriceTxt.setText(Time.GetTimeGap(bbsforum
                                .getPostdatetime()));
                    } else {
                        holder.lastposter_tv.setText(bbsforum.getLastposter());
                        holder.poster_tv.setText("回复于");
                        holder.postdatetimePriceTxt.setText(Time.GetTimeGap(bbsforum.getLastpost())); // 最后回复时间

                    }
                }
            } else {
                holder.lastposter_tv.setText(bbsforum.getPoster());
                holder.poster_tv.setText("发布于");
                holder.postdatetimePriceTxt.setText(Time.GetTimeGap(bbsforum.getPostdatetime()));
            }
            // 修改标题的前缀
            String isDigest = bbsforum.getIsdigest();
            // A digest topic ("1") gets the highlight icon before its title and skips the type
            // icons below; the icon text replaces the plain title set earlier.
            if (isDigest != null) {
                if ("1".equals(isDigest)) {
                    // 设置精华
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_highquality,
                            bbsforum.getTitle()));
                }
            }
            if (!"1".equals(isDigest)) {
                // 设置帖子类型
                // 2 投票 3 旅行 4 问答 5 活动
                String posttypeid = bbsforum.getPosttypeid();
                // Type ids 2, 3, 4, 5 and 11 each pick an icon. Any other id falls back to the
                // photo icon when the attachment field is anything but "0"; otherwise the plain
                // title stays.
                if (posttypeid.equals("2")) {
                    // 设置投票贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_vote,
                            bbsforum.getTitle()));
                } else if (posttypeid.equals("3")) {
                    // 设置旅行贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_travel,
                            bbsforum.getTitle()));
                } else if (posttypeid.equals("4")) {
                    // 设置问答贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_qa,
                            bbsforum.getTitle()));
                } else if (posttypeid.equals("5")) {
                    // 设置活动贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_activity,
                            bbsforum.getTitle()));
                } else if (posttypeid.equals("11")) {
                    // 晒图贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_photo,
                            bbsforum.getTitle()));
                } else if (!bbsforum.getAttachment().equals("0")) {
                    // 晒图贴
                    holder.titleTxt.setText(getTextWithDrawable(R.drawable.bbs_type_photo,
                            bbsforum.getTitle()));
                }

            }

            // 已经看过的帖子 标题颜色区分显示
            if (BBsTopicHistoryDao.getInstance().isInBBsTopicHistory(bbsforum.getTid())) {
                // Both branches set a colour, so a reused row never keeps the previous topic's
                // read state.
                holder.titleTxt.setTextColor(ToolBox.getColor(R.color.list_item_content));
            } else {
                holder.titleTxt.setTextColor(ToolBox.getColor(R.color.list_item_title));
            }

        }

        return convertView;
    }

    @Override
    public void setList(List<BBSForum> list) {
        // Ids are rebuilt from the new list only when a backing list already exists; with mList
        // null, mListIds keeps its old entries. The base setList then takes the new list either
        // way.
        if (mList != null) {
            mList.clear();
            mListIds.clear();
            if (!CollectionsWrapper.isEmpty(list)) {
                for (BBSForum bbsForum : list) {
                    mListIds.add(bbsForum.getTid());
                }
            }
        }
        super.setList(list);
    }

    /**
     * 插叙模式添加
     * 
     * @param list
     */
    public void AddList(List<BBSForum> list) {
        // Appends with no duplicate check, as in updateMoreDataToList; a list that fails the check
        // is ignored.
        if (Judge.IsEffectiveCollection(list)) {
            if (!Judge.IsEffectiveCollection(mList)) {
                mList = new ArrayList<BBSForum>();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
    
    public void updateMoreDataList(List<BBSForum> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            if (CollectionsWrapper.isEmpty(mList)) {
                mList = new ArrayList<BBSForum>();
            }
            // Duplicates are dropped before the append; if every topic was a duplicate, nothing is
            // added but a refresh is still sent.
            distianceData(list);
            notifyDataSetChanged();
        }
    }

    // 去除已在列表中的重复帖子后追加
    private void distianceData(List<BBSForum> list) {
        // Removes entries from the caller's list in place. HashSet.add returns false for a tid it
        // already holds, so any repeat is removed, whether it came from earlier pages or from this
        // same list. Example: with mListIds {a, b} and a list of [b, c, c], the list becomes [c]
        // and mListIds becomes {a, b, c}.
        Iterator<BBSForum> it = list.iterator();
        while (it.hasNext()) {
            BBSForum temp = it.next();
            if (!mListIds.add(temp.getTid())) {
                it.remove();
            }
        }
        mList.addAll(list);
    }

    /**
     * Builds a one-space string whose only character is covered by an ImageSpan of the drawable at
     * its intrinsic size, then appends the title, so the icon sits just before the text.
     */
    private SpannableStringBuilder getTextWithDrawable(int resouceId, String title) {
        Drawable typeDrawable = mContext.getResources().getDrawable(resouceId);
        typeDrawable.setBounds(0, 0, typeDrawable.getIntrinsicWidth(),
                typeDrawable.getIntrinsicHeight());
        SpannableStringBuilder ss = new SpannableStringBuilder(" ");
        // The exclusive-exclusive flags keep the span from spreading over the title appended after
        // it.
        ss.setSpan(new ImageSpan(typeDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.append(title);
        return ss;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag and read back when the row is
     * reused.
     */
    public static class BBSForumHolder {
        public ImageView imageView;
        public TextView titleTxt;
        public ImageView mReplyImage;
        public TextView mContentTxt;
        public TextView lastposter_tv;// 回复人
        public TextView poster_tv;// "发布于"/"回复于"
        public TextView repliesTxt;
        public TextView postdatetimePriceTxt;
        public View imageFl;
        public ImageView front_img;
        public View mDevider;
        public View timeAndReplies;
        public LinearLayout allItem;// 第一部分

        public ImageView mContentImage1;// 回复图片一
        public ImageView mContentImage2;// 回复图片二
        public ImageView mContentImage3;// 回复图片三

    }
}
