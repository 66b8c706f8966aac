/*
 * Lists collected videos with a thumbnail, title, duration and view count. The constructor reads
 * the screen density once. getView scales the size placeholders in each item's image link by that
 * density before passing the link to loadImage, and items without a link get a default background
 * instead.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.VideoCollectModel;
import com.drarono.autoownershome.tool.ToolBox;

/**
 * 收藏视频列表 Adapter
 *
 */
public class VideoCollectAdapter extends ArrayListAdapter<VideoCollectModel> {
    private static final String TAG = "BrandVideoAdapter";
    /**
     * Screen density captured at construction; it turns the 120 by 80 base size into pixels.
     */
    private float scale;
    private LayoutInflater mInflater = ToolBox.getLayoutInflater();

    /**
     * 构造VideoCollectAdapter
     */
    public VideoCollectAdapter() {
        AutoOwnersHomeApplication.getInstance();
        scale =  AutoOwnersHomeApplication.getDisplayParams().density;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Child views are inflated and cached only for a fresh row; recycled rows reuse the holder
        // from their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.brand_video_list_item, null);
            holder.mImgView = (ImageView) view.findViewById(R.id.video_image);
            holder.mTitleTxt = (TextView) view.findViewById(R.id.video_title_txt);
            holder.mDurationTxt = (TextView) view.findViewById(R.id.video_duration_txt);
            holder.mTotalVisitTxt = (TextView) view.findViewById(R.id.video_total_visit_txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        VideoCollectModel obj = getItem(position);
        holder.mTitleTxt.setText(obj.getTitle());
        holder.mDurationTxt.setText(obj.getDuration());
        holder.mTotalVisitTxt.setText(obj.getTotalVisit());
        String imgLink = obj.getImageLink();
        if (!TextUtils.isEmpty(imgLink)) {
            // Fills "{0}" with 120 × density and "{1}" with 80 × density, truncated by the int
            // cast. Example: density 2.0 gives 240 and 160, and density 1.33 gives 159 (from
            // 159.6) and 106.
            String imgLinkTemp = imgLink.replace("{0}", String.valueOf((int) (120 * scale))).replace("{1}", String
                    .valueOf((int) (80 * scale)));
            loadImage(imgLinkTemp, holder.mImgView);
        } else {
            // An empty or null link sets the default drawable as the background instead of
            // requesting an image.
            holder.mImgView.setBackgroundResource(R.drawable.default_image);
        }
        return view;
    }

    /**
     * 视频列表项Holder
     *
     */
    static class ViewHolder {
        /**
         * 图标
         */
        ImageView mImgView;
        /**
         * 标题
         */
        TextView mTitleTxt;
        /**
         * 时长
         */
        TextView mDurationTxt;
        /**
         * 观看数
         */
        TextView mTotalVisitTxt;
    }

}
