/*
 * Lists car models grouped under year sections. A CarSummary whose car name is exactly "header" is
 * a section row that shows the model year. Every other entry is a model row with the guide price,
 * lowest quote, name, and a power and gearbox line. getItemViewType and getViewTypeCount tell the
 * list there are two row kinds, so a recycled view always comes back for the same kind and its tag
 * casts to the matching holder. Header rows are disabled so they cannot be selected, and after
 * binding both holders go to APPTheme.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.theme.APPTheme;

public class BrandTypeAdapter extends ArrayListAdapter<CarSummary>{
	
	/**
	 * Prefix meaning "guide price:", placed before the reference price.
	 */
	private final String prefix="指导价:";
	String TAG="BrandTypeAdapter";
	/**
	 * TYPE_1 (0) is a model row and TYPE_2 (1) is a section header. Both values must stay within 0
	 * to getViewTypeCount() - 1.
	 */
	final int TYPE_1 = 0;  
    final int TYPE_2 = 1;  

	public BrandTypeAdapter(LayoutInflater inflater) {
		super(inflater);
	}
	
	@Override
	public int getItemViewType(int position) {
		// TextUtils.equals accepts a null car name, and such an entry is treated as a model row.
		if (TextUtils.equals(this.mList.get(position).getCar_Name(), "header")) {
            return TYPE_2;
        } else {
            return TYPE_1;
        }
	}
	
	@Override
	public boolean isEnabled(int position) {
		// The same "header" test as getItemViewType, so exactly the section rows are disabled.
		if (TextUtils.equals(this.mList.get(position).getCar_Name(), "header")){
			return false;
		}
		return true;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandTypeItemHolder holderOne = null;
        BrandTypeHeaderHolder holderTwo = null;
        int type = getItemViewType(position); 
        // Only a row with no recycled view is inflated, using the layout for its type, with its
        // holder attached as the tag.
        if (convertView == null) {
        	switch (type) {
        	case TYPE_1:
        		convertView = inflater.inflate(R.layout.adapter_brandtype, null);
        		holderOne = new BrandTypeItemHolder();
        		holderOne.name = (TextView) convertView.findViewById(R.id.brandname);
                holderOne.price = (TextView) convertView.findViewById(R.id.brandprice);
                holderOne.price2 = (TextView) convertView.findViewById(R.id.brandprice2);
                holderOne.desc = (TextView) convertView.findViewById(R.id.underPan_TransmissionType);
                holderOne.allItem = (LinearLayout) convertView.findViewById(R.id.list_all_bg);
                holderOne.mDevider = convertView.findViewById(R.id.devider);//分割线
    			convertView.setTag(holderOne);
    			break;
    		case TYPE_2:
    			convertView = inflater.inflate(R.layout.list_section, null);
    			holderTwo = new BrandTypeHeaderHolder();
    		
                holderTwo.brandname = (TextView) convertView.findViewById(R.id.header_text);
                convertView.setTag(holderTwo);
                break;
			}
        	
        } else {
            switch(type) {
            case TYPE_1:
            	holderOne = (BrandTypeItemHolder) convertView.getTag();
            	break;
            case TYPE_2:
            	holderTwo = (BrandTypeHeaderHolder) convertView.getTag();
            	break;
            }
        }
        CarSummary cartype = getItem(position);
        if (cartype != null) {
        	switch (type) {
	        	case TYPE_1:
	        		holderOne.price.setText(prefix+cartype.getCarReferPrice());
                    // A null or empty minimum price shows "暂无报价" (no quote yet). Otherwise the
                    // trimmed value gets the suffix for "ten thousand and up", so " 12.58" becomes
                    // "12.58万起".
                    if(cartype.getMinPrice()==null||"".equals(cartype.getMinPrice())){
                        holderOne.price2.setText("暂无报价");
                    }else{
                        holderOne.price2.setText(cartype.getMinPrice().trim()+"万起");   
                    }
		            String ss=cartype.getCar_SaleState();
		            String name = cartype.getCar_Name();
		            // Models whose sale state is "待销" (pending sale) get that state in parentheses
		            // after the name.
		            if(ss != null && ss.equals("待销")){
                        name +="("+ss+")";
                    }

                    holderOne.name.setText(name);

                    // mali stays 0 when the power is missing or cannot be parsed, and 0 later
                    // means the horsepower part is left out.
                    int mali=0; 

                    try{
                        if(cartype.getEngine_MaxPower() == null || cartype.getEngine_MaxPower().equals("")){

                        }else{
                            // Max power is read as kilowatts and converted to metric horsepower at
                            // 735 W each, rounded to the nearest integer: "100" gives 100*1000/735
                            // = 136.05, shown as 136.
                            mali=(int)Math.rint(Float.parseFloat(cartype.getEngine_MaxPower())*1000/735);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }                    
                    // For a stepless ("无级") gearbox the gear count is left out; otherwise it is
                    // shown with the suffix "档". For example, 136 hp, 6 gears and type "AT" read
                    // "136马力6档AT".
                    if("无级".equals(cartype.getUnderPan_ForwardGearNum())){
                        if(mali==0){
                            holderOne.desc.setText(cartype.getUnderPan_TransmissionType());
                        }else{
                            holderOne.desc.setText(mali+"马力"+cartype.getUnderPan_TransmissionType());
                        }
                    }else{
                        if(mali==0){
                            holderOne.desc.setText(cartype.getUnderPan_ForwardGearNum()+"档"+cartype.getUnderPan_TransmissionType());
                        }else{
                            holderOne.desc.setText(mali+"马力"+cartype.getUnderPan_ForwardGearNum()+"档"+cartype.getUnderPan_TransmissionType());
                        }
                    }
                    break;
	    		case TYPE_2:
	    			// Header rows show the year type followed by " 款".
	    			holderTwo.brandname.setText(cartype.getCar_YearType()+" 款");
	                break;
        	}
        	// Only the holder matching this row's type is non-null here; the other is passed as
        	// null.
        	APPTheme.brandTypeItemHolder(holderOne, holderTwo);
		}
        return convertView;
	}
	
	public class BrandTypeItemHolder {
		public TextView name;
        public TextView price;
        public TextView price2;
        public TextView desc;
        public LinearLayout allItem;
        public View imageview;
		/**
		 * 分割线
		 * */
        public View mDevider;
	}
	
	public class BrandTypeHeaderHolder {
		public TextView brandname;
	}

}
