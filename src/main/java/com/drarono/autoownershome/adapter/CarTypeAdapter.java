/*
 * Shows car series rows with a picture, alias name and dealer price. The constructor reads display
 * metrics from the application object. getView fills each row from the Serial at that position:
 * the picture is loaded through a URL template, with fallbacks to a default image and a "not on
 * sale" price text.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.tool.ToolBox;

public class CarTypeAdapter extends ArrayListAdapter<Serial> {

	private float scale;
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * Value written into the {0} slot of each picture URL template.
	 */
	private static final int CDM_TYPE = 2;
	
    @Override
    public long getItemId(int position){
        return super.getItemId(position);
    }
    
	public CarTypeAdapter(LayoutInflater inflater) {
		super(inflater);
		AutoOwnersHomeApplication application = AutoOwnersHomeApplication.getInstance();
		scale = application.getDisplayParams().density;
		imageWidth = ToolBox.dip2px(application, 100);
		imageHeight = ToolBox.dip2px(application, 70);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder = null;
        // Rows are inflated, and their children cached in a SearchResultHolder, only when there is
        // no recycled view.
        if (convertView == null) {
            holder = new SearchResultHolder();
            convertView = inflater.inflate(R.layout.adapter_search_carlist,
                    null);
            holder.name = (TextView) convertView.findViewById(R.id.carName);
            holder.price = (TextView) convertView.findViewById(R.id.carPrice);
            holder.imageView = (ImageView) convertView.findViewById(R.id.carImage);
            holder.allItem = (LinearLayout) convertView.findViewById(R.id.all_item);
			holder.frontImg = (ImageView) convertView.findViewById(R.id.black_front_bg_iv);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        Serial carType = getItem(position);
        if (carType != null) {
            // An empty picture link shows the default image as the background instead of loading
            // one.
            if (TextUtils.isEmpty(carType.getPicture())) {
                holder.imageView.setBackgroundResource(R.drawable.default_image);
            } else {
                String url = mList.get(position).getPicture();
                if(!TextUtils.isEmpty(url)){
                    // Every "{0}" in the link becomes "2". The link is read again from mList at
                    // the same position, which holds the same Serial that getItem returned.
                    url = url.replace("{0}", String.valueOf(CDM_TYPE));
                }
                
                loadImage(url, holder.imageView);
            }
            // An empty or null dealer price shows "未上市" (not yet on sale) in its place.
            if(TextUtils.isEmpty(carType.getDealerPrice())){
                holder.price.setText("未上市");
            }else{
                holder.price.setText(carType.getDealerPrice());
            }
			holder.name.setText(carType.getAliasName());
        }
        return convertView;
    }

	/**
	 * @desc 车型item View
	 * */
	public static class SearchResultHolder {
		/**
		 * 车型说明
		 * */
        public TextView name;
		/**
		 * 车型 价格
		 * */
        public TextView price;
		/**
		 * 车型 图片
		 * */
        public ImageView imageView;
		/**
		 * item布局
		 * */
        public LinearLayout allItem;
		/**
		 * 车图片遮罩层
		 * */
		public ImageView frontImg;

	}

}
