/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page. The
 * constructor decides once whether the device is off Wi-Fi while the "check_wifi" preference is on
 * (default true). In that case instantiateItem rewrites matching URLs before loading. Each page
 * shows a progress spinner while the image loader runs and switches back to the image when loading
 * completes, fails or is cancelled.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagesAdapter extends PagerAdapter {
    private static final String TAG = "GallaryAdapter";

    private List<String> imglist;
    private LayoutInflater inflater;
    /**
     * Fixed at construction, so a later change of network or preference has no effect on this
     * adapter.
     */
    private boolean is3G = false;

    public ImagesAdapter(List<String> list, Context context) {
        imglist = list;
        inflater = ToolBox.getLayoutInflater();
        if (!ToolBox.isWifiConnected(context) && PreferenceTool.get("check_wifi", true)) {
            is3G = true;
        }
    }

    @Override
    public int getCount() {
        // A null list is treated as zero pages.
        return imglist != null ? imglist.size() : 0;
    }

    /**
     * The object removed is the page view that instantiateItem returned as its key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The layout is inflated against the pager so it gets layout params, but it is not
        // attached (false) because it is added explicitly below.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        String url = imglist.get(position);
        // Only URLs matching the pattern are rewritten, by inserting a "wapimg-300-0/" segment
        // after each ".com/"; for example "host.com/a.jpg" becomes "host.com/wapimg-300-0/a.jpg".
        if (is3G) {
            if (url.matches("^http://[^/]*.bitautoimg.com/.*$")) {
                url = url.replace(".com/", ".com/wapimg-300-0/");
            }
        }
        Logger.v(TAG, "" + url);
        AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(url, imageView, new ImageLoadingListener() {
            // While loading, the image is hidden and the spinner shown. Each of the other three
            // callbacks restores the image and hides the spinner, so a failed load leaves a
            // visible but empty PhotoView.
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageView.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageView.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageView.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                imageView.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
            }
        });

        ((ViewPager) view).addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        // Null means the adapter saves no state for the pager to restore.
        return null;
    }
}
