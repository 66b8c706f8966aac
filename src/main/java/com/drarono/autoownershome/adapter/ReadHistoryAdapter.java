/*
 * Binds car-model reading history rows: a thumbnail, a name built from series, year and model, an
 * average price and a guide price. The current APPTheme is applied to each row on every bind.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.CarsummaryHistoryModel;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.tool.Logger;

import java.util.List;

public class ReadHistoryAdapter extends ArrayListAdapter<CarsummaryHistoryModel> {

    private static final String TAG = ReadHistoryAdapter.class.getSimpleName();

    public static class ViewHolder {
        public ImageView mImage;
        public TextView name1;
        public TextView text1;
        public TextView text2;
        public View frontImage;
        public View allItem;
    }

    /**
     * Category codes for history entries, exposed as constants.
     */
    public static final int CAROWNER = 0;
    public static final int DYNAMIC = 1;
    public static final int FORUM = 2;
    public static final int POST = 3;

    public ReadHistoryAdapter(List<CarsummaryHistoryModel> data, LayoutInflater inflater) {
        super(data, inflater);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.adapter_history01, null);
            holder = new ViewHolder();

            holder.mImage = (ImageView) convertView.findViewById(R.id.readhistroy_photo_iv);

            holder.name1 = (TextView) convertView.findViewById(R.id.name);
            holder.text1 = (TextView) convertView.findViewById(R.id.text00);

            holder.text2 = (TextView) convertView.findViewById(R.id.text01);
            holder.frontImage = convertView.findViewById(R.id.black_front_bg_iv);
            holder.allItem = convertView.findViewById(R.id.all_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the backing list directly by position.
        CarsummaryHistoryModel cs = mList.get(position);
        Logger.v(TAG, cs.getmCarImage() + "           cs.getmCarImage()");
        loadImage(cs.getmCarImage(), holder.mImage);

        // With both series and model present the name is "series [year] model": for "Civic",
        // "2016" and "1.8L" it is "Civic 2016 1.8L", and an empty year gives "Civic 1.8L". If the
        // series is empty, the model name alone is shown, even when it is also empty. If only the
        // model is empty, the series alone is shown.
        if(!TextUtils.isEmpty(cs.getmSeriesName()) && !TextUtils.isEmpty(cs.getmCarName())) {
            if(TextUtils.isEmpty(cs.getmCarTypeYear())) {
                holder.name1.setText(cs.getmSeriesName() + " " + cs.getmCarName());
            } else {
                holder.name1.setText(cs.getmSeriesName() + " " + cs.getmCarTypeYear() + " " + cs.getmCarName());
            }
        } else if(TextUtils.isEmpty(cs.getmSeriesName())) {
            holder.name1.setText(cs.getmCarName());
        } else if(TextUtils.isEmpty(cs.getmCarName())) {
            holder.name1.setText(cs.getmSeriesName());
        }

        holder.text1.setText(cs.getmAveragePrice());
        // The guide price is shown with a "指导价: " prefix, and the average price is shown as is.
        holder.text2.setText("指导价: " + cs.getmCarReferPrice());
        // Applied on every bind so recycled rows follow the current theme.
        APPTheme.histroyCarHolder(holder);
        return convertView;
    }

}
