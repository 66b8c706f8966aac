/*
 * Supplies focus news images to a gallery that scrolls without end. The count is Integer.MAX_VALUE
 * when the list has items and 0 otherwise, and positions wrap onto the list by modulo.
 * setConAndData stores the list and its size and notifies the view, then fetches the image loader.
 * getView fills each image URL's size placeholders with a fixed width and the screen width before
 * loading it.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.NewsFocus;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

public class CustomGallaryAdapter extends BaseAdapter {

    private String TAG = "CustomGallaryAdapter";
    private List<NewsFocus> focuslist;
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    private int mScreenWidth, mSize;
    private LinearLayout mAdLayout;
    private Activity mActivity;

    public void setConAndData(Activity activity, List<NewsFocus> list) {
        this.focuslist = list;
        mScreenWidth = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
        mSize = focuslist.size();
        notifyDataSetChanged();
        mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // Reporting 0 for a null or empty list keeps getItem and getView from being asked for rows
        // that do not exist.
        return (focuslist == null || focuslist.size() == 0) ? 0
                : Integer.MAX_VALUE;
    }

    @Override
    public NewsFocus getItem(int position) {
        return (focuslist == null || focuslist.size() == 0) ? null
                : focuslist.get(position % focuslist.size());
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // index is already wrapped here, so the modulo inside getItem leaves it unchanged.
        int index = (focuslist == null || focuslist.size() == 0) ? 0
                : position % focuslist.size();

        NewsFocus news = getItem(index);
        if (news != null) {
            // A view is inflated each time, and the passed contentView is returned unchanged when
            // the item is null.
            contentView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_customgallary_image, null);
            ImageView imageView = (ImageView) contentView
                    .findViewById(R.id.gallery_image);

            String newUrl = news.getFirstPicUrl();
            // The item at index 1 whose getPinYou is 1 and whose isPinYouComplete is true gets its
            // URL exactly as stored. Every other URL has "{0}" replaced by "720" and "{1}" by the
            // screen width; for example, with a width of 1080, "img_{0}x{1}" becomes
            // "img_720x1080". An empty URL loads nothing.
            if (index == 1 && news.getPinYou() == 1 && news.isPinYouComplete()) {
                mImageLoader.displayImage(newUrl, imageView);
            } else {
                if (!TextUtils.isEmpty(newUrl)) {
                    newUrl = newUrl.replace("{0}", "720").replace("{1}",
                            mScreenWidth + "");
                    mImageLoader.displayImage(newUrl, imageView);
                    Logger.v(TAG, newUrl + "newUrl");
                }
            }

        }
        return contentView;
    }

}
