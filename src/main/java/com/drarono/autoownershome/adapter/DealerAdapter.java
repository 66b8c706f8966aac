/*
 * Binds Dealer records to rows of the adapter_dealer layout, showing name, price, address and a
 * promotion badge, and wires two buttons per row. The inquiry button starts AskPriceActivity with
 * car details taken from the constructor's map and ids, plus the row dealer's vendor id, city and
 * SMS price. The call button uses this adapter as its listener: getView stores the row's Dealer in
 * the button tag, and onClick reads it back, splits its phone numbers and hands them to a
 * DialDialog, which opens the dialer for the picked number. ToDBC is a standalone string helper.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.module.cartype.AskPriceActivity;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.widget.DialDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

public class DealerAdapter extends ArrayListAdapter<Dealer> implements
		View.OnClickListener {
	private DialDialog dialog;
	/**
	 * Supplies the "carName", "name" and "image" values copied into the inquiry intent.
	 */
	private HashMap<String, Object> hashMap;
	private String carId;
	private String serialidl;

	/**
	 * Sets no dialog, map or ids, so the call and inquiry handlers need the four-argument
	 * constructor.
	 */
	public DealerAdapter(Activity context) {
		super(context);
	}

	public DealerAdapter(Activity context, HashMap<String, Object> hashMap,
			String carid, String serlerId) {
		super(context);
		dialog = new DialDialog(context);
		this.hashMap = hashMap;
		this.carId = carid;
		this.serialidl = serlerId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DealerHolder dealerHolder;
		// Views are looked up only once, when a row is inflated, and cached in a DealerHolder in
		// the row's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_dealer, null);
			dealerHolder = new DealerHolder();
			dealerHolder.dealerAdress = (TextView) convertView
					.findViewById(R.id.dealer_adress);
			dealerHolder.askPrice = (Button) convertView
					.findViewById(R.id.title_button);
			dealerHolder.img = (ImageView) convertView
					.findViewById(R.id.dealer_img);
			dealerHolder.dialTel = (Button) convertView
					.findViewById(R.id.tel_dealer);
			dealerHolder.dialTel.setOnClickListener(this);
			dealerHolder.dealerNameTxt = (TextView) convertView
					.findViewById(R.id.dealer_name);
			dealerHolder.dealerPriceTxt = (TextView) convertView
					.findViewById(R.id.dealer_price);
			dealerHolder.dealerProImg = (ImageView) convertView
					.findViewById(R.id.dealer_pro_img);
			dealerHolder.dealerCarAdvicePriceTxt = (TextView) convertView
					.findViewById(R.id.dealer_carAdvicePrice_tv);
			dealerHolder.allItem = (RelativeLayout) convertView
					.findViewById(R.id.list_item_bg);
			dealerHolder.mDevider = convertView.findViewById(R.id.devider);
			convertView.setTag(dealerHolder);
		} else {
			dealerHolder = (DealerHolder) convertView.getTag();
		}
		Dealer dealer = getItem(position);
		// Refreshed on every bind because recycled rows share the single click listener, which
		// must read the dealer of the row now shown.
		dealerHolder.dialTel.setTag(dealer);
		String bizmode = dealer.getVendorBizMode();
		if ("综合店".equals(bizmode)) {
			dealerHolder.img.setBackgroundResource(R.drawable.dealer_zonghe);
		} else {
			dealerHolder.img.setBackgroundResource(R.drawable.dealer_4s);
		}
		dealerHolder.dealerNameTxt.setText(dealer.getVendorName());
		// "#.00" always prints two decimals, e.g. 12.5 becomes "12.50" and 0.5 becomes ".50". If
		// the price text does not parse, the raw text is shown instead.
		DecimalFormat df = new DecimalFormat("#.00");
		try {
			dealerHolder.dealerPriceTxt.setText(df.format((Double
					.parseDouble(dealer.getVcl_VendorPrice()))) + "万");
		} catch (Exception e) {
			dealerHolder.dealerPriceTxt.setText(dealer.getVcl_VendorPrice()
					+ "万");
		}
		Logger.v(TAG, dealer.getVendorSaleAddr() + "null");
		if ((dealer.getVendorSaleAddr() != null)) {
			dealerHolder.dealerAdress.setVisibility(View.VISIBLE);
			String address = dealer.getVendorSaleAddr();
			dealerHolder.dealerAdress.setText(address);
		} else {
			dealerHolder.dealerAdress.setVisibility(View.GONE);
		}
		// Each branch sets the visibility and paint flags again, because a recycled row may still
		// show a previous dealer's state. "1" strikes through the advice price and shows the
		// dealer_pro badge. "2" shows the price without strike-through and the dealer_libao badge.
		// Any other value hides both.
		if ("1".equals(dealer.getIsPromotion())) {
			try {
				dealerHolder.dealerCarAdvicePriceTxt.setText(df.format(Double
						.parseDouble(dealer.getCarAdvicePrice())) + "万");
			} catch (Exception e) {
				dealerHolder.dealerCarAdvicePriceTxt.setText(dealer
						.getCarAdvicePrice() + "万");
			}
			dealerHolder.dealerCarAdvicePriceTxt.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			dealerHolder.dealerCarAdvicePriceTxt.setVisibility(View.VISIBLE);
			dealerHolder.dealerProImg.setVisibility(View.VISIBLE);
			dealerHolder.dealerProImg
					.setBackgroundResource(R.drawable.dealer_pro);
		} else if ("2".equals(dealer.getIsPromotion())) {
			try {
				dealerHolder.dealerCarAdvicePriceTxt.setText(df.format(Double
						.parseDouble(dealer.getCarAdvicePrice())) + "万");
			} catch (Exception e) {
				dealerHolder.dealerCarAdvicePriceTxt.setText(dealer
						.getCarAdvicePrice() + "万");
			}
			dealerHolder.dealerCarAdvicePriceTxt.setVisibility(View.VISIBLE);
			// setFlags replaces all flags, so this also clears a strike-through left from a "1"
			// row.
			dealerHolder.dealerCarAdvicePriceTxt.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG);
			dealerHolder.dealerProImg.setVisibility(View.VISIBLE);
			dealerHolder.dealerProImg
					.setBackgroundResource(R.drawable.dealer_libao);

		} else {
			// INVISIBLE keeps the price's layout space, while the badge is removed from the layout
			// entirely.
			dealerHolder.dealerCarAdvicePriceTxt.setVisibility(View.INVISIBLE);
			dealerHolder.dealerProImg.setVisibility(View.GONE);
		}
		final String dealerid = dealer.getVendorID();
		final String smsprice = dealer.getSmsprice();
		final String cityId = dealer.getCity_id();
		// A new listener is made on each bind so it captures this row's dealer values, not those
		// of whichever dealer the view showed first.
		dealerHolder.askPrice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext,
						"car-model-trim-dealer-inquiry-click");
				// The intent is built on the parent activity, while mContext starts it.
				Intent intent = new Intent(mContext.getParent(),
						AskPriceActivity.class);
				intent.putExtra("carname",
						hashMap.get("carName") + "");
				if (hashMap.get("name") != null) {
					intent.putExtra("name", hashMap.get("name") + "");
				}
				intent.putExtra("img", hashMap.get("image") + "");
				intent.putExtra("dealerid", dealerid);
				intent.putExtra("cityid", cityId);
				intent.putExtra("carid", carId);
				intent.putExtra("isFromWhere", "DealerActivity");
				intent.putExtra("serialid", serialidl);
				intent.putExtra("smsprice", smsprice);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	// Converts spaces and printable ASCII characters to their full-width forms
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i= 0; i< c.length; i++) {
			// Example: 'A' (65) becomes 65313 and a space becomes 12288. Characters outside 33 to
			// 126 are left unchanged.
			if (c[i]== 32) {
				c[i] = (char) 12288;
				continue;
			}
			if (c[i]>= 33&& c[i]<= 126)
				c[i] = (char) (c[i] + 65248);
			else
				c[i] = (char)c[i];
		}
		return new String(c);
	}

	/**
	 * Cached child views of one row, stored as the row's tag.
	 */
	public static class DealerHolder {
		public TextView dealerAdress;
		public Button askPrice;
		public Button dialTel;
		public TextView dealerNameTxt;
		public TextView dealerPriceTxt;
		public ImageView img;
		public ImageView dealerProImg;
		public TextView dealerCarAdvicePriceTxt;
		public View mDevider;
		public TextView estimatePriceTxt;
		public RelativeLayout allItem;
	}

	private static final String TAG = "DealerAdapter";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel_dealer:
			MobclickAgent.onEvent(mContext, "car-model-trim-dealer-call-click");
			final Dealer dealer = (Dealer) v.getTag();
			// VendorTel holds numbers separated by '$', e.g. "400123$0105678" splits into two
			// parts.
			String[] temps = dealer.getVendorTel().split("\\$");
			final String[] tels = new String[2];
			// For the literal bizmode, the first number is kept only if it starts with "400", and
			// a second number is kept if present. So tels may hold two numbers, one, or none.
			// Other dealers get only the first part.
			if ("综合店".equals(dealer.getVendorBizMode())) {
				if (temps[0] != null && !temps[0].equals("")
						&& temps[0].startsWith("400")) {
					tels[0] = temps[0];
				}
				if (temps.length > 1 && temps[1] != null
						&& !temps[1].equals("")) {
					tels[1] = temps[1];
				}
			} else {
				tels[0] = temps[0];
			}
			dialog.setOnWheelOnClickListener(new DialDialog.OnWheelOnClickListener() {

				@Override
				public void onClick(View view, String tel) {

					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Uri uri = Uri.parse("tel:" + tel);
					Intent inent = new Intent(Intent.ACTION_DIAL, uri);
					mContext.startActivity(inent);
				}
			});
			// The dialog is shown before setTel receives the numbers.
			dialog.show();
			dialog.setTel(tels);
			break;
		}
	}
}
