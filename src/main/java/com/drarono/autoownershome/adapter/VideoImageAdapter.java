/*
 * Feeds a grid of videos, each cell showing a thumbnail, title and publish time. The list may be
 * null, passed to the constructor, or replaced through setList, which also refreshes the view.
 * getView creates a ViewHodler for each new cell, which inflates the layout and keeps its views.
 * setDataToView then rewrites the thumbnail link to a width derived from the screen before loading
 * it.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

/**
 * 视频管家
 * 
 */
public class VideoImageAdapter extends BaseAdapter {

    /**
     * May be null; getCount and getItem treat a null list as empty.
     */
    private List<VideoModel> mList;
    private String TAG = "VideoImageAdapter";

    /**
     * 无参构造
     */
    public VideoImageAdapter() {
    }

    /**
     * 构造
     * 
     * @param list
     */
    public VideoImageAdapter(List<VideoModel> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * set list
     * 
     * @param mList
     */
    public void setList(List<VideoModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the slot rather than the video when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler mViewHodler;
        if (convertView == null) {
            mViewHodler = new ViewHodler();
            convertView = mViewHodler.initViewHodler();
            convertView.setTag(mViewHodler);
        } else {
            mViewHodler = (ViewHodler) convertView.getTag();
        }
        // Binding is skipped when the list is empty, so the cell keeps whatever it last showed.
        if (!CollectionsWrapper.isEmpty(mList)) {
            mViewHodler.setDataToView(mList.get(position));
        }
        return convertView;
    }

    class ViewHodler {

        ImageView mImageView;

        TextView mVideoTitle;

        TextView mVideoTime;

        public View initViewHodler() {
            View converView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_grid_video_item, null);
            mImageView = (ImageView) converView.findViewById(R.id.video_icon);
            mVideoTitle = (TextView) converView.findViewById(R.id.video_title);
            mVideoTime = (TextView) converView.findViewById(R.id.video_publish);
            return converView;

        }

        public void setDataToView(VideoModel model) {
            if (model != null) {
                int width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
                // Takes half of the screen width after subtracting 34 pixels, using integer
                // division before Math.round, so odd results round down. Example: a width of 1080
                // gives (1080 - 34) / 2 = 523, and 720 gives 343.
                int mImageWidth = Math.round((width - 24 - 10) / 2);
                String mStr = model.getImageLink();
                // Swaps the 240 size segment of the link for the computed width; links without
                // that exact segment pass through unchanged.
                String imageUrl = mStr.replace("bitautoimg.com/wapimg-240-0/", "bitautoimg.com/wapimg-" + mImageWidth + "-0/");
                Logger.v(TAG, imageUrl);
                AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(imageUrl, mImageView);
                mVideoTitle.setText(model.getTitle());
                mVideoTime.setText(model.getPublishTime());
            }
        }
    }

}
