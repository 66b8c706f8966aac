/*
 * Shows the details of a Dealer passed as the serializable extra "intent_dealer". The name, phone
 * and address are always filled. The hour discount, material discount, opening hours and special
 * service rows each hide when their value is zero or empty, and the service header hides when all
 * four are missing. The phone row opens a DialDialog whose click starts the dialer. The location
 * row forwards the same Dealer to Find4SLocationActivity.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.model.Dealer;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.DialDialog;

public class DealerDetailsActivity extends BaseActivity implements View.OnClickListener {

	private Dealer mDealer;
	private TextView dealerName;
	private TextView dealerPhoneNum;
	private TextView dealerAddress;
	private TextView tvHourDiscount;//工时折扣
	private TextView tvMaterialDiscount;//材料折扣
	private TextView tvWorkDayTime;//营业时间
	private TextView tvDealerService;//特色服务
	private TextView viewService;
	private View viewHourDiscount;
	private View viewMaterialDiscount;
	private View viewWorkDayTime;
	private View viewDealerService;
	private View viewMaintainList;
	private int dealerID;
	private View llPhone;
	private View ll_location;
	private Intent intent;
	private TextView titleTxt;
	private ImageView mBackBtn;
	private DialDialog mDialDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_details);
		ButterKnife.inject(this);
		intent = getIntent();
		// mDealer can be null. In that case every view keeps its layout default and mDialDialog is
		// never created.
		mDealer = (Dealer) intent.getSerializableExtra("intent_dealer");
		initView();

	}

	private void initView() {
		titleTxt = (TextView) findViewById(R.id.title_name);
		titleTxt.setText("4S店详情");
		mBackBtn = (ImageView) findViewById(R.id.title_back);
		mBackBtn.setOnClickListener(this);
		dealerName = (TextView) findViewById(R.id.tv_dealer_name);
		dealerPhoneNum = (TextView) findViewById(R.id.tv_dealer_phone_number);
		dealerAddress = (TextView) findViewById(R.id.tv_dealer_address);
		tvHourDiscount = (TextView) findViewById(R.id.tv_HourDiscount);
		tvMaterialDiscount = (TextView) findViewById(R.id.tv_MaterialDiscount);
		tvWorkDayTime = (TextView) findViewById(R.id.tv_WorkDayTime);
		tvDealerService = (TextView) findViewById(R.id.tv_DealerService);
		viewService = (TextView) findViewById(R.id.tv_service);

		viewHourDiscount = findViewById(R.id.ll_HourDiscount);
		viewMaterialDiscount = findViewById(R.id.ll_MaterialDiscount);
		viewWorkDayTime = findViewById(R.id.ll_WorkDayTime);
		viewDealerService = findViewById(R.id.ll_DealerService);

		viewMaintainList = findViewById(R.id.tv_MaintainList);
		llPhone = findViewById(R.id.ll_phone);
		llPhone.setOnClickListener(this);
		ll_location = findViewById(R.id.ll_location);
		ll_location.setOnClickListener(this);
		if (mDealer != null) {
			dealerID = mDealer.getDealerID();
			dealerName.setText(mDealer.getDealerName());
			dealerPhoneNum.setText(mDealer.getCallCenterNumber());
			dealerAddress.setText(mDealer.getDealerAddress());
			// The maintenance list entry is always hidden on this screen.
			viewMaintainList.setVisibility(View.GONE);
			
			// Discounts are floats shown with a suffix; for example, 8.5f becomes "8.5" followed
			// by the suffix. A value of 0 counts as no data.
			float hd = mDealer.getHourDiscount();
			float md = mDealer.getMaterialDiscount();
			String wd = mDealer.getWorkDayTime(); 
			String sd = mDealer.getDealerService(); 
			
			if(hd != 0){
				viewHourDiscount.setVisibility(View.VISIBLE);
				tvHourDiscount.setText(String.valueOf(hd).concat("折")); 
			}else{
				viewHourDiscount.setVisibility(View.GONE);
			}
			
			if(md != 0){
				viewMaterialDiscount.setVisibility(View.VISIBLE);
				tvMaterialDiscount.setText(String.valueOf(md).concat("折")); 
			}else{
				viewMaterialDiscount.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(wd)){
				viewWorkDayTime.setVisibility(View.VISIBLE);
				tvWorkDayTime.setText(String.valueOf(wd));
			}else{
				viewWorkDayTime.setVisibility(View.GONE);
			} 
			
			if(!TextUtils.isEmpty(sd)){
				viewDealerService.setVisibility(View.VISIBLE);
				tvDealerService.setText(String.valueOf(sd));
			}else{
				viewDealerService.setVisibility(View.GONE);
			}
			
			// The service header shows if at least one of the four details is present, and hides
			// only when all are missing.
			if(hd == 0 && md == 0 && TextUtils.isEmpty(wd) && TextUtils.isEmpty(sd)){
				viewService.setVisibility(View.GONE);//暂无数据 特色服务直接隐藏 不显示
			}else{
				viewService.setVisibility(View.VISIBLE);
			}
			
			// The dialog is created only when a dealer exists. The ll_phone branch checks mDealer
			// again before using it.
			mDialDialog = new DialDialog(this);
			mDialDialog.setOnWheelOnClickListener(new DialDialog.OnWheelOnClickListener() {
				
				@Override
				public void onClick(View view, String tel) {
					// 分机号以“转”分隔，拨号时只取总机号码
					Uri telUri = tel.contains("转")?Uri.parse("tel:" +tel.substring(0, tel.indexOf("转")).trim()):Uri.parse("tel:" +tel);
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call. For example, "400-123 转 456" dials "400-123".
					Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.ll_phone:
			if (mDealer != null) {
				String phoneNumber = mDealer.getCallCenterNumber();
				// The dialog is shown first, then given a one-element array holding the call
				// center number.
				ToolBox.showDialog(this, mDialDialog);
				mDialDialog.setTel(new String []{phoneNumber});
			}
			break;
		case R.id.ll_location:
			// mContext comes from BaseActivity. The dealer is forwarded as it is, even when null.
			Intent intent = new Intent(mContext, Find4SLocationActivity.class);
			intent.putExtra("intent_dealer", mDealer);
			startActivity(intent);
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;

		}
	}
}
