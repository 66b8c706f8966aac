/*
 * Lists the dealers that sell a car. Each row shows the dealer's type icon, vendor price, an
 * SMS-price marker, the address and a selection checkbox. Selection is kept in mCheckMap, keyed by
 * row position. setList resets it for the first page and pre-checks up to three leading rows,
 * getView shows it on each checkbox, and getMap hands the same map to callers. onClick handles a
 * title_button view whose tag holds a Dealer: it logs an analytics event by promotion kind, then
 * opens AskPriceActivity with car data from the constructor's map and ids.
 */
package com.drarono.autoownershome.module.cartype.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.module.cartype.AskPriceActivity;
import com.drarono.autoownershome.tool.AnimCommon;
import com.drarono.autoownershome.tool.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AskPriceDealerAdapter extends ArrayListAdapter<Dealer> implements View.OnClickListener {
    public static final String TAG = "AskPriceDealerAdapter";
    private int                mType;
    private HashMap<String, Object> mHashMap;
    private String mCarId;
    private String mSerialId;
    /**
     * Row position to checked flag, read by getView and exposed by getMap. Both constructors
     * create it.
     */
    public HashMap<Integer, Boolean> mCheckMap;
    public static final int ASK_PRICE_TYPE = 1;

    public  AskPriceDealerAdapter(Activity context) {
        super(context);
        mCheckMap = new HashMap<Integer, Boolean>();
    }

    /**
     * Replaces the backing list and redraws. Only when mPage is 1 are positions 0 to size-1 reset
     * to unchecked before the default checks are applied. Later pages keep the existing entries,
     * so newly added positions have no map entry.
     */
    public void setList(ArrayList<Dealer> list,int mPage,int size) {
        this.mList = list;
        if(mPage == 1){
            for (int i = 0; i < size; i++) {
                mCheckMap.put(i, false);
            }
            handCheck(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks the first three positions when there are three or more dealers, and otherwise checks
     * every position. For 5 dealers, positions 0 to 2 become true; for 2 dealers, positions 0 and
     * 1 do. The else branch counts mList, so setList must assign the same list first.
     */
    private void handCheck(ArrayList<Dealer> mDealers){
    	if(mDealers.size() >= 3){//选中前3个
    		for(int i =0; i < 3; i ++){
    			mCheckMap.put(i,true);
    		}
    	}else{//全选中
    	    int size = mList.size();
    		for(int i =0; i < size; i ++){
    			mCheckMap.put(i,true);
    		}
    	}
    }

    /**
     * Constructor for click handling: hashMap supplies carName, name, image and color for the
     * launch intent, and the two ids are passed through unchanged.
     */
    public  AskPriceDealerAdapter(Activity context,HashMap<String, Object> hashMap,String carid,String serlerId) {
        super(context);
        this.mHashMap=hashMap;
        mCarId = carid;
        mSerialId = serlerId;
        mCheckMap = new HashMap<Integer, Boolean>();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.askprice_dealer_list_item, null);
            holder = new ViewHolder();
            holder.mDealerAdress = (TextView) convertView.findViewById(R.id.dealer_adress);
            holder.mDealerTypeImg = (ImageView) convertView.findViewById(R.id.dealer_img);
            holder.mDealerNameTxt = (TextView) convertView.findViewById(R.id.dealer_name);
            holder.mDealerPriceTxt = (TextView) convertView.findViewById(R.id.dealer_price);
            holder.mSmsImg = (ImageView) convertView.findViewById(R.id.dealer_sms_sign);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.dealer_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       

        Dealer mDealer = getItem(position);
        String bizmode = mDealer.getDealerBizModeName();
        Logger.v(TAG,mDealer.getDealerBizModeName());
        // The business-mode name picks the icon: one fixed name gets dealer_zonghe, and any other
        // value, including null, gets dealer_4s.
        if("\u7efc\u5408\u5e97".equals(bizmode)) {
            holder.mDealerTypeImg.setImageResource(R.drawable.dealer_zonghe);
        }else {
            holder.mDealerTypeImg.setImageResource(R.drawable.dealer_4s);
        }

        // The "#.00" pattern gives two decimals, so "12.5" shows as "12.50" and "0.5" as ".50". An
        // unparsable or null price lands in the catch and is shown as the raw string, with the
        // same suffix either way.
        DecimalFormat df=new DecimalFormat("#.00");
        try {
            holder.mDealerPriceTxt.setText(df.format(Double.parseDouble(mDealer.getVcl_VendorPrice()))+"万");
        } catch (Exception e) {
            holder.mDealerPriceTxt.setText(mDealer.getVcl_VendorPrice()+"万");
        }

        // INVISIBLE keeps the marker's space in the row when the dealer has no SMS price.
        if(!TextUtils.isEmpty(mDealer.getSmsprice())){
            holder.mSmsImg.setVisibility(View.VISIBLE);
        }else{
            holder.mSmsImg.setVisibility(View.INVISIBLE);
        }

        if(mDealer.getDealerSaleAddr() != null) {
            holder.mDealerAdress.setVisibility(View.VISIBLE);
            holder.mDealerAdress.setText(mDealer.getVendorSaleAddr());
        }else {
            holder.mDealerAdress.setVisibility(View.GONE);
        }

        // A position with no map entry leaves the checkbox untouched; this also avoids unboxing a
        // null Boolean.
        if(mCheckMap.get(position) != null) {
            holder.mCheckBox.setChecked(mCheckMap.get(position));
        }
        holder.mCheckBox.setVisibility(View.VISIBLE);
        holder.mDealerNameTxt.setText(mDealer.getVendorName());
        return convertView;
    }

    /**
     * Row views are found once at inflation and reused through the view tag. Only mCheckBox is
     * public, so it is the only field reachable from outside this package.
     */
    public class ViewHolder {
        public CheckBox mCheckBox;
        TextView mDealerAdress;
        ImageView mDealerTypeImg;
        TextView mDealerNameTxt;
        TextView mDealerPriceTxt;
        ImageView mSmsImg;
    }
    
    /**
     * Returns the live map rather than a copy, so changes made by callers appear on the next
     * redraw.
     */
    public HashMap<Integer, Boolean> getMap(){
    	return mCheckMap;
    }

    /**
     * Adapter的点击事件,启动询价界面
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.title_button:
                Intent intent = new Intent(mContext,AskPriceActivity.class);
                Dealer dealer = (Dealer) v.getTag();
                // The Mark value depends on the promotion flag: "1" and "2" each get their own
                // label, and anything else, including null, gets a third.
                if("1".equals(dealer.getIsPromotion())){
                    HashMap<String, String> purchase=new HashMap<String, String>();
                    purchase.put("Mark", "特价");
                    MobclickAgent.onEvent(mContext, "TrimPage_PriceButton_Clicked", purchase);
                }else if("2".equals(dealer.getIsPromotion())){
                    HashMap<String, String> purchase=new HashMap<String, String>();
                    purchase.put("Mark", "礼包");
                    MobclickAgent.onEvent(mContext, "TrimPage_PriceButton_Clicked", purchase);
                }else{
                    HashMap<String, String> purchase=new HashMap<String, String>();
                    purchase.put("Mark", "无");
                    MobclickAgent.onEvent(mContext, "TrimPage_PriceButton_Clicked", purchase);
                }
                // carname and img go through String.valueOf, so a missing key sends the text
                // "null". name is added only when present.
                intent.putExtra("carname", String.valueOf(mHashMap.get("carName")));
                if(mHashMap.get("name")!=null){
                    intent.putExtra("name", String.valueOf(mHashMap.get("name")));
                }
                intent.putExtra("img",  String.valueOf(mHashMap.get("image")));
                // The stored color value is cast to ArrayList<String>; any other stored type
                // throws ClassCastException here.
                intent.putStringArrayListExtra("color",(ArrayList<String>) mHashMap.get("color"));
                intent.putExtra("dealerid", dealer.getVendorID());
                intent.putExtra("cityid", dealer.getCity_id());
                intent.putExtra("carid", mCarId);
                intent.putExtra("isFromRank", "1");
                intent.putExtra("isFromWhere", "DealerActivity");
                intent.putExtra("serialid",mSerialId);
                intent.putExtra("smsprice", dealer.getSmsprice());
                // Registers the slide-up enter animation before the activity starts.
                AnimCommon.set(R.anim.slide_up_enter, R.anim.do_nothing);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
