/*
 * Caches video thumbnails in memory under string keys through one shared ThumbCache. The
 * view-binding get looks the path up; on a miss it builds the thumbnail on a background task,
 * stores it, and shows it. The ImageView is tagged with the path first, so a late result lands
 * only on a view still bound to that video.
 */
package com.drarono.autoownershome.video.tools;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import cn.trinea.android.common.entity.CacheObject;

/**
 * 视频缩略图缓存：视频列表的缩略图按视频路径缓存，剪辑页的帧图按 "路径_序号" 缓存
 */
public class SimpleVideoThumbCache {

    public static final ThumbCache IMAGE_CACHE = new ThumbCache();

    public static class ThumbCache {

        /**
         * A plain map guarded by the synchronized get and put; nothing here ever removes an entry.
         */
        private final Map<String, CacheObject<Bitmap>> cache = new HashMap<String, CacheObject<Bitmap>>();

        public synchronized CacheObject<Bitmap> get(String key) {
            return cache.get(key);
        }

        public synchronized void put(String key, CacheObject<Bitmap> value) {
            cache.put(key, value);
        }

        /**
         * 把视频 videoPath 的缩略图显示到 view 上：已缓存的直接显示，否则在后台生成后缓存并显示。
         * 列表行会复用，显示前核对 view 仍对应这个视频
         */
        public boolean get(final String videoPath, final ImageView view) {
            view.setTag(videoPath);
            CacheObject<Bitmap> cached = get(videoPath);
            // An entry whose data is null marks a video with no thumbnail; the method still
            // returns true, so no second attempt is made.
            if (cached != null) {
                if (cached.getData() != null) {
                    view.setImageBitmap(cached.getData());
                }
                return true;
            }
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // Stored even when null, which is what lets the null-data case above skip a
                    // retry.
                    put(videoPath, new CacheObject<Bitmap>(bitmap));
                    // If the row was rebound to another video meanwhile, its tag no longer equals
                    // this path, and the bitmap only goes into the cache.
                    if (bitmap != null && videoPath.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }
            }.execute();
            // False tells the caller the picture will arrive later, from the background task.
            return false;
        }
    }
}
