/*
 * Shows favourite car series rows, reusing BrandListAdapter.BrandHeaderHolder for the views of the
 * adapter_favcarlist layout. getView picks an image URL with a fallback and fills the name and
 * price, then passes the holder to APPTheme.changeBrandHolder.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.theme.APPTheme;

import java.util.List;

public class FavCarListAdapter extends ArrayListAdapter<Serial> {
    private static final String TAG = FavCarListAdapter.class.getSimpleName();

    public FavCarListAdapter(List<Serial> list, LayoutInflater inflater) {
        super(list, inflater);
    }

    /**
     * Item ids are plain positions, so they change whenever the list order or size changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandListAdapter.BrandHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_favcarlist, null);
            holder = new BrandListAdapter.BrandHeaderHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.carImage);
            holder.name = (TextView) convertView.findViewById(R.id.carName);
            holder.price = (TextView) convertView.findViewById(R.id.carPrice);
            holder.allItem = (LinearLayout) convertView.findViewById(R.id.faviourte_carlist_item);
            holder.devider = convertView.findViewById(R.id.divider);
            holder.frontImg = (ImageView) convertView.findViewById(R.id.black_front_bg_iv);
            convertView.setTag(holder);
        } else {
            holder = (BrandListAdapter.BrandHeaderHolder) convertView.getTag();
        }
        Serial serial = getItem(position);
        if (serial != null) {
            // The picture is preferred; if it is empty the cover photo is used, and when both are
            // empty no image load is started.
            String img = serial.getPicture();
            if (TextUtils.isEmpty(img)) {
                img = serial.getCoverPhoto();
            }

            if (!TextUtils.isEmpty(img)) {
                loadImage(img, holder.imageView);
            }
            holder.name.setText(serial.getAliasName());
            // A null or empty dealer price shows the fixed text 暂无报价 (no quote) instead.
            if (serial.getDealerPrice() != null
                    && !serial.getDealerPrice().equals("")) {
                holder.price.setText(serial.getDealerPrice());
            } else {
                holder.price.setText("暂无报价");
            }
        }
        // Runs after binding for every row, including rows whose item is null, with null as the
        // second argument.
        APPTheme.changeBrandHolder(holder, null);
        return convertView;
    }
}
