/*
 * Supplies rows for the picked-video strip, reusing the photo item layout. Each row shows the
 * video's thumbnail through the shared thumbnail cache and a delete icon. A tap on that icon goes
 * to the context, which reads the row position back from the icon's tag.
 */
package com.drarono.autoownershome.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.tools.Utils;
import com.drarono.autoownershome.video.tools.VideoTools;

/**
 * 发动态时选好的视频，每个带删除按钮，点击交给所在界面处理（同 BBSPostPhotoAdapter）
 */
public class PostVideoAdapter extends ArrayListAdapter<VideoInfo> {

    /**
     * Also serves as the click listener for the delete icons; it is cast each time a row is bound.
     */
    private Context mContext;

    /**
     * context 须实现 View.OnClickListener，删除按钮的点击交给它
     */
    public PostVideoAdapter(Context context, LayoutInflater inflater) {
        super(inflater);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VideoInfo item = mList.get(position);
        ViewHolder holder;
        // New rows inflate the layout and keep their two image views in a ViewHolder stored as the
        // view's tag; reused rows take that holder back instead of searching again.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_bbspostphoto_item, null);
            holder.img_photo = (ImageView) view.findViewById(R.id.img_photo);
            holder.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            holder.img_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A reused row first gets the default picture, so the previous video's thumbnail is
            // not shown while the new one loads.
            holder.img_photo.setImageResource(R.drawable.photo_default_bg);
        }
        // 删除按钮以 R.id.img_delete 为键记下所在位置
        holder.img_delete.setTag(R.id.img_delete, Integer.valueOf(position));
        holder.img_delete.setOnClickListener((View.OnClickListener) mContext);
        String path = Utils.getEffectiveVideoPath(item);
        // With no usable path the cache is not asked, and the row keeps whatever picture it
        // already has.
        if (path != null) {
            VideoTools.IMAGE_CACHE.get(path, holder.img_photo);
        }
        return view;
    }

    public static class ViewHolder {
        public ImageView img_photo;
        public ImageView img_delete;
    }
}
