/*
 * Shows search results for car series as rows with a picture, a price and an alias name, and
 * recycles each row through a holder kept in the view's tag. New pages of results are appended to
 * the backing list through updateMoreDataToList, which then refreshes the list.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.SeriesCollectModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索车系列表
 *
 */
public class SeriesCarTypeAdapter extends ArrayListAdapter<SeriesCollectModel>{
	private int   imageWidth;
	private int   imageHeight;
	private float scale;
	/**
	 * This value replaces the {0} placeholder in picture URLs.
	 */
	private static final int CDM_TYPE = 2;
	
	
	
	public SeriesCarTypeAdapter(LayoutInflater inflater){
		super(inflater);
		
		Context context = AutoOwnersHomeApplication.getInstance();
		scale = AutoOwnersHomeApplication.getDisplayParams().density;
		imageWidth = ToolBox.dip2px(context, 100);
		imageHeight = ToolBox.dip2px(context, 70);
		
		
	}
	
	/**
	 * 更新适配器中的Data数据
	 * @param mList
	 */
	public void updateMoreDataToList(List<SeriesCollectModel> mList){
		// An empty or null batch changes nothing and triggers no refresh; if the current list is
		// null or empty, a fresh ArrayList replaces it before appending.
		if(!CollectionsWrapper.isEmpty(mList)){
			if(CollectionsWrapper.isEmpty(this.mList)){
				this.mList = new ArrayList<SeriesCollectModel>();
			}
			this.mList.addAll(mList);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	
	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder;
		View root = convertView;
		SeriesCollectModel carType = getItem(position);
		// Only a newly inflated row looks up its child views; a recycled one reuses the holder
		// saved in its tag.
		if(root==null){
			holder = new SearchResultHolder();
			root = inflater.inflate(R.layout.adapter_search_carlist, null);
			
			holder.name =(TextView) root.findViewById(R.id.carName);
			holder.price = (TextView) root.findViewById(R.id.carPrice);
			holder.imageView = (ImageView) root.findViewById(R.id.carImage);
			holder.allItem = (LinearLayout) root.findViewById(R.id.all_item) ;
			holder.frontImg = (ImageView) root.findViewById(R.id.black_front_bg_iv);
			root.setTag(holder) ;
		}
		else{
			holder = (SearchResultHolder) root.getTag() ;
		}
		
		if(carType!= null){
			// Without a picture the row shows the default image instead of loading one, which also
			// clears any image left by a recycled row.
			if(TextUtils.isEmpty(carType.getPicture())){
				holder.imageView.setImageResource(R.drawable.default_image);
			} else {
			    String url = mList.get(position).getPicture();
			    if (!TextUtils.isEmpty(url)) {
			        // Example: a URL of the form a/{0}/b becomes a/2/b before loading.
			        url = url.replace("{0}", String.valueOf(CDM_TYPE));
			    }
			    loadImage(url, holder.imageView);
			}
			// An empty dealer price shows a fixed placeholder label instead of a price.
			if (TextUtils.isEmpty(carType.getDealerPrice())) {
                holder.price.setText("未上市");
            } else {
                holder.price.setText(carType.getDealerPrice());
            }
			holder.name.setText(carType.getAliasName());
		}
		return root;
		
	}
	
	
    public static class SearchResultHolder {
        public TextView name;

        public TextView price;

        public ImageView imageView;
        public LinearLayout allItem;
        public ImageView frontImg;
    }

}
