/*
 * Shows each BBSPostPhoto as a thumbnail loaded from a local file, using the modified path when it
 * is not empty and the original path otherwise. Each row's delete icon is either hidden or tagged
 * with the row position and given the adapter's Context as its click listener, so that Context
 * must implement View.OnClickListener. Center-crop scaling is chosen in the constructor and
 * applied when a row is inflated.
 */
package com.drarono.autoownershome.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;

public class BBSPostPhotoAdapter extends ArrayListAdapter<BBSPostPhoto> {

    private Context mContext;
    private boolean mIsCenterCrop = false;
    private boolean hide_img_delete = false;

    public BBSPostPhotoAdapter(Context context, LayoutInflater inflater) {
        super(inflater);
        this.mContext = context;
    }

    public BBSPostPhotoAdapter(Context context, LayoutInflater inflater, boolean isCenterCrop) {
        super(inflater);
        this.mContext = context;
        this.mIsCenterCrop = isCenterCrop;
    }

    public void setHide_img_delete(boolean hide_img_delete) {
        this.hide_img_delete = hide_img_delete;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        BBSPostPhoto item = mList.get(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_bbspostphoto_item, null);
            holder.img_photo = (ImageView) view.findViewById(R.id.img_photo);
            holder.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            // Applied only when the row is first inflated. That suffices because the flag is fixed
            // at construction, so recycled rows already have the right scale type.
            if (mIsCenterCrop) {
                holder.img_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (hide_img_delete) {
            holder.img_delete.setVisibility(View.GONE);
        } else {

            // The position is stored again on every bind under key R.id.img_delete, because a
            // recycled row may now show a different item; the click handler can read it back to
            // know which photo to remove.
            holder.img_delete.setTag(R.id.img_delete, Integer.valueOf(position));
            // The cast throws a ClassCastException when the Context given to the constructor does
            // not implement View.OnClickListener.
            holder.img_delete.setOnClickListener((View.OnClickListener) mContext);
        }
        String path = (item.getModifiedPath().length() > 0) ? item.getModifiedPath() : item.getOriginalPath();
        AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage("file://" + path, holder.img_photo);

        return view;
    }

    public static class ViewHolder {
        public ImageView img_photo;
        public ImageView img_delete;
    }
}
