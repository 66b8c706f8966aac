/*
 * Lists car summaries for comparison. Each row shows a title built from series, name and model
 * year, plus a selected or unselected icon. The icon depends on whether the car's id is in
 * carIdlist. setCarIdlist swaps that list without notifying, so the caller must trigger a redraw
 * for the icons to change. Theme styling is applied per row through APPTheme.
 */
package com.drarono.autoownershome.module.cartype.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.theme.APPTheme;

import java.util.ArrayList;

public class CarCompareAdapter extends ArrayListAdapter<CarSummary> {
    private static final String TAG = "CarCompareAdapter";
    /**
     * Any value other than 0 hides the selection icon on every row.
     */
    private int compareType;
    private ArrayList<String> carIdlist;

    public CarCompareAdapter(Activity context,int compareType,ArrayList<String> carids) {
        super(context);
        this.compareType = compareType;
        this.carIdlist = carids;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder ;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_carcompare, null);
                holder = new ViewHolder();
                holder.carNameTxt = (TextView)convertView.findViewById(R.id.compare_carname_tv);
                holder.carSelImg = (ImageView)convertView.findViewById(R.id.compare_sel_iv);
                holder.mainLl = (LinearLayout)convertView.findViewById(R.id.compare_llayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if(compareType != 0){
                holder.carSelImg.setVisibility(View.GONE);
            }

            CarSummary carType = getItem(position);
            carType.getmCompareSel();
            String carid = carType.getCar_ID();
            // Membership uses string equality on the car id. With the list ["12","30"], the row
            // whose id is "30" shows the selected icon.
            if(carIdlist.contains(carid))
            {
                holder.carSelImg.setImageResource(R.drawable.cartype_selected);
            }else {
                holder.carSelImg.setImageResource(R.drawable.cartype_unselected);
            }

            // Parts are joined by three spaces plus a year suffix. trim only strips the outer
            // ends, so a null series name shows as "null".
            String title =  carType.getmSeriesName()+"   "+carType.getCar_Name()+"   "+carType.getCar_YearType()+"款";
            holder.carNameTxt.setText(title.trim());
            APPTheme.carCompareAdapter(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        return convertView;
    }

    /**
     * carNameTxt and mainLl are public, so APPTheme, which lives in another package, can style
     * them; carSelImg is out of its reach.
     */
    public class ViewHolder{
        public TextView carNameTxt;
        public LinearLayout mainLl;
        ImageView carSelImg;
    }
    
    /**
     * Replaces the list reference only; it does not redraw.
     */
    public void setCarIdlist(ArrayList<String> carIdlist){
        this.carIdlist = carIdlist;
    }
}
