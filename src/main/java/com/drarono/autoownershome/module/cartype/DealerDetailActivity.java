/*
 * Shows one dealer's details for a chosen car and lets the user ask for a price, book a test
 * drive, phone the dealer, open a map or open the dealer's website. onCreate reads the intent
 * extras and calls initView. It then loads the dealer through DealerDao by the "vendorid" extra,
 * and refreshView fills the list header from that dealer, the intent extras and the series record.
 * refreshView also stores the dealer's phone numbers in tels, which the phone button later hands
 * to the dial dialog. updateUIByTheme repaints the buttons and header from a Theme, and skips most
 * work when the theme has not changed.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.PromotionAdapter;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.DealerDao;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.DialDialog;
import com.drarono.autoownershome.widget.DialDialog.OnWheelOnClickListener;

/**
 * 经销商详情
 * 
 */
public class DealerDetailActivity extends WipeableBaseActivity implements OnClickListener
{
	/**
	 * Log tag passed to Logger.
	 */
	private static final String TAG = "DealerDetailActivity";

	private TitleView mTitleView;
	private LinearLayout allHeaderView, headerTopBg, headerCenterBg;
	private ImageView carImg, dealerTypeImg, frontImage;
	private TextView dealerCallPrice, estimateTotleTxt, carNameTxt, dealerPriceTxt, dealerNmTxt, dealerFullNmTxt,
			dealerCallCenterTxt, dealerTelTxt, addressTxt, aboutPrice;
	private Button askButton, orderdirveBtn, telAskBtn, lookmapBtn, enternetBtn;
	private PromotionAdapter adapter;
	/**
	 * vendorId comes from the "vendorid" extra, is4s holds the dealer's business-mode text, and
	 * url holds the website that the website button opens.
	 */
	private String vendorId, cityId, is4s, url;
	private Dealer dealer;
	private DealerDao dealerDao;
	private SeriesDao localSeriesDao;
	private DialDialog dialog;
	/**
	 * Two phone slots filled by refreshView: index 0 is the first number and index 1 the second,
	 * used only for "综合店" dealers. A slot stays null when no number was found.
	 */
	private String[] tels;
	private ListView promotionView;
	/**
	 * A non-empty smsprice selects the SMS variant of the ask-price background and is forwarded to
	 * AskPriceActivity.
	 */
	private String serialid, smsprice;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read before initView, because initView picks the ask-price background from it.
		smsprice = getIntent().getStringExtra("smsprice");
		setContentView(R.layout.view_dealerdetail);
		// initView assigns dealerDao, so it must run before queryVendor below or that call would
		// hit a null field.
		initView();
		vendorId = getIntent().getStringExtra("vendorid");
		// The stored city id, with "201" when none is saved.
		cityId = PreferenceTool.get("cityid", "201");
		// dealer can be null, in which case refreshView leaves the header as laid out.
		dealer = dealerDao.queryVendor(vendorId);
		refreshView();

	}

	/**
	 * 初始化视图
	 */
	private void initView()
	{
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setLeftImgBtnClickEvent(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		promotionView = (ListView) findViewById(R.id.promotion_list);
		// The header is inflated with no parent and added to the promotion list, so it scrolls
		// together with the promotions.
		View view = getLayoutInflater().inflate(R.layout.view_dealerdetail_header, null);
		headerTopBg = (LinearLayout) view.findViewById(R.id.ll_title);
		headerCenterBg = (LinearLayout) view.findViewById(R.id.header_center_bg);
		allHeaderView = (LinearLayout) view.findViewById(R.id.all_header);
		frontImage = (ImageView) view.findViewById(R.id.black_front_bg_iv);
		dealerCallPrice = (TextView) view.findViewById(R.id.brandType_text02);
		aboutPrice = (TextView) view.findViewById(R.id.brandType_text01);
		carNameTxt = (TextView) view.findViewById(R.id.car_name);
		dealerPriceTxt = (TextView) view.findViewById(R.id.dealer_price);
		estimateTotleTxt = (TextView) view.findViewById(R.id.estimateTotalPrice);
		dealerNmTxt = (TextView) view.findViewById(R.id.dealer_name);
		dealerFullNmTxt = (TextView) view.findViewById(R.id.dealer_fullname);
		dealerCallCenterTxt = (TextView) view.findViewById(R.id.dealer_CallCenter);
		dealerTelTxt = (TextView) view.findViewById(R.id.dealer_tel);
		addressTxt = (TextView) view.findViewById(R.id.dealer_address);
		carImg = (ImageView) view.findViewById(R.id.brandType_image);
		dealerTypeImg = (ImageView) view.findViewById(R.id.dealer_type);
		askButton = (Button) view.findViewById(R.id.ask_price);
		askButton.setOnClickListener(this);
		// A null or empty smsprice gets the no-SMS background.
		if(!TextUtils.isEmpty(smsprice)){
			askButton.setBackgroundResource(R.drawable.day_ask_price_selector);
		}else {
			askButton.setBackgroundResource(R.drawable.day_ask_price_nosms_selector);
		}
		orderdirveBtn = (Button) view.findViewById(R.id.orderdrive);
		orderdirveBtn.setOnClickListener(this);
		telAskBtn = (Button) view.findViewById(R.id.telask);
		telAskBtn.setOnClickListener(this);
		lookmapBtn = (Button) view.findViewById(R.id.lookmap);
		lookmapBtn.setOnClickListener(this);
		enternetBtn = (Button) view.findViewById(R.id.enternet);
		enternetBtn.setOnClickListener(this);
		dealerDao = DealerDao.getInstance();
		localSeriesDao = SeriesDao.getInstance();
		dialog = new DialDialog(this);
		serialid = getIntent().getStringExtra("serialid");
		tels = new String[2];
		adapter = new PromotionAdapter(ToolBox.getLayoutInflater());
		// The header is added before setAdapter, the order older ListView versions require for
		// header views.
		promotionView.addHeaderView(view);
		promotionView.setAdapter(adapter);
	}

	/**
	 * 刷新View
	 */
	public void refreshView()
	{
		if (dealer != null)
		{
			// 如果没有经纬度则无法查看地图
			String lat = dealer.getLatitude();
			// The map needs coordinates, so a null or empty latitude hides the map button.
			if (lat == null || lat.equals(""))
			{
				findViewById(R.id.lookmap).setVisibility(View.GONE);
			}
			// 获取电话
			String[] vender = dealer.getVendorTel().split("\\$");
			String name = getIntent().getStringExtra("carname");
			// Names longer than 13 characters keep their first 13 plus "...", so a 20-character
			// name shows as 16 characters.
			if (name != null && name.length() > 13)
				name = name.substring(0, 13) + "...";
			carNameTxt.setText(name);
			Logger.v(TAG, this.getIntent().getStringExtra("venderprice") + "this.getIntent().getStringExtra");
			dealerPriceTxt.setText(this.getIntent().getStringExtra("venderprice") + "万");
			String price = this.getIntent().getStringExtra("venderprice");
			Logger.v(TAG, price + "dd");
			// 保留两位小数
			if (price != null)
				estimateTotleTxt.setText(Math.round(ToolBox.getTotal(Double.parseDouble(price)) * 100.0) / 100.0 + "万");
			dealerNmTxt.setText(dealer.getVendorName());
			mTitleView.setCenterTitieText(dealer.getVendorName());
			dealerFullNmTxt.setText(dealer.getVendorFullName());
			url = dealer.getWebsite();
			// 如果没有官网链接则不显示官网按钮
			if (url == null || url.length() <= 0)
			{
				enternetBtn.setVisibility(View.GONE);

			}
			addressTxt.setText(dealer.getVendorSaleAddr());
			// Looks up the series passed as "serialid" for its image, falling back from the
			// picture to the cover photo when the picture is null or empty.
			Serial serial = localSeriesDao.querySingleSerial(serialid);
			if (serial != null)
			{
				String imgUrl = serial.getPicture();
				Logger.i(TAG, "imgUrl==" + imgUrl);
				if ((imgUrl == null || imgUrl.equals("")))
				{
					imgUrl = serial.getCoverPhoto();
					Logger.i(TAG, "getCoverPhoto==" + imgUrl);
				}
				if (!TextUtils.isEmpty(imgUrl))
				{
					// The image URL carries a "{0}" placeholder, which is filled with 2 here.
					imgUrl = imgUrl.replace("{0}", String.valueOf(2));
					Logger.i(TAG, "!!!imgUrl==" + imgUrl);
				}
				AutoOwnersHomeApplication.getInstance().getImageLoader()
						.displayImage(imgUrl, carImg);
			}
			is4s = dealer.getVendorBizMode();
			// A "综合店" dealer shows up to two numbers: the first in the call-center field and the
			// second in the tel field, each hidden when absent. Any other mode shows only the
			// first number, marked as a free call.
			if (is4s.equals("综合店"))
			{
				dealerTypeImg.setBackgroundResource(R.drawable.dealer_zonghe);
				if (vender[0] != null && !vender[0].equals(""))
				{
					dealerCallCenterTxt.setText(vender[0]);
					tels[0] = vender[0];
				}
				else
				{
					dealerCallCenterTxt.setVisibility(View.GONE);
				}
				// The length check is needed because a tel string without '$' splits into a single
				// element.
				if (vender.length > 1 && vender[1] != null && !vender[1].equals(""))
				{
					dealerTelTxt.setText(vender[1]);
					tels[1] = vender[1];
				}
				else
				{
					dealerTelTxt.setVisibility(View.GONE);
				}
			}
			else
			{
				dealerTypeImg.setBackgroundResource(R.drawable.dealer_4s);
				dealerCallCenterTxt.setVisibility(View.GONE);
				dealerTelTxt.setVisibility(View.VISIBLE);
				// tels[1] is not set on this path, so the dial dialog gets only the first number
				// here.
				tels[0] = vender[0];
				dealerTelTxt.setText(vender[0] + "(免费电话)");
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Each case except the map and default cases first records a Umeng event, then acts. The
		// map case records its event only after checking for a dealer.
		switch (v.getId())
		{
		// 询底价
			case R.id.ask_price:
				// 询底价统计
				MobclickAgent.onEvent(DealerDetailActivity.this, "car-model-trim-dealer-inquiry-click");
				// The extras from this screen's own intent are passed through, plus the dealer id,
				// the serial id, type "askprice" and smsprice.
				Intent intent = new Intent(this, AskPriceActivity.class);
				intent.putExtra("carname", this.getIntent().getStringExtra("carname"));
				intent.putExtra("img", this.getIntent().getStringExtra("img"));
				intent.putExtra("color", this.getIntent().getStringArrayListExtra("color"));
				intent.putExtra("dealerid", vendorId);
				intent.putExtra("carid", this.getIntent().getStringExtra("carid"));
				intent.putExtra("serialid", serialid);
				intent.putExtra("type", "askprice");
				intent.putExtra("smsprice", smsprice);
				startActivity(intent);
				break;
			// 电话询底价
			case R.id.telask:
				// 电话询底价统计
				MobclickAgent.onEvent(DealerDetailActivity.this, "car-model-trim-dealer-call-click");
				Logger.v(TAG, "tel=" + tels);
				// The listener is set again on every tap. Picking a number opens the dialer with a
				// tel: URI, and the user still has to place the call.
				dialog.setOnWheelOnClickListener(new OnWheelOnClickListener()
				{

					@Override
					public void onClick(View view, String tel)
					{
						Uri telUri = Uri.parse("tel:" + tel);
						Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
						startActivity(intent);
					}
				});
				dialog.show();
				dialog.setTel(tels);
				break;
			// 查看地图
			case R.id.lookmap:
				// Without a dealer there are no coordinates, so the tap is ignored and no event is
				// recorded.
				if (dealer == null)
					break;
				// 查看地图统计
				MobclickAgent.onEvent(DealerDetailActivity.this, "car-model-trim-dealer-map-click");
				Intent mapIntent = new Intent(this, LookMapActivity.class);
				mapIntent.putExtra("latitude", dealer.getLatitude());
				mapIntent.putExtra("longitude", dealer.getLongitude());
				mapIntent.putExtra("name", this.dealer.getVendorName());
				startActivity(mapIntent);
				break;
			// 预约试驾
			case R.id.orderdrive:
				// 预约试驾统计
				MobclickAgent.onEvent(DealerDetailActivity.this, "car-model-trim-dealer-drive-click");
				// Passes the same extras as the ask-price case, except type and smsprice.
				Intent intent1 = new Intent(this, OrderDriveActivity.class);
				intent1.putExtra("carname", this.getIntent().getStringExtra("carname"));
				intent1.putExtra("img", this.getIntent().getStringExtra("img"));
				intent1.putExtra("color", this.getIntent().getStringArrayListExtra("color"));
				intent1.putExtra("dealerid", vendorId);
				intent1.putExtra("carid", this.getIntent().getStringExtra("carid"));
				intent1.putExtra("serialid", serialid);
				startActivity(intent1);
				break;
			// 进入官网
			case R.id.enternet:
				// 进入官网统计
				MobclickAgent.onEvent(DealerDetailActivity.this, "car-model-trim-dealer-website-click");
				// url is the website stored by refreshView. The button is already hidden when that
				// was empty.
				Intent webIntent = new Intent(this, DealerWebsiteActivity.class);
				Logger.v(TAG, "url = " + url);
				webIntent.putExtra("url", url);
				startActivity(webIntent);
				break;

			default:
				break;
		}
	}

	@Override
	public void updateUIByTheme(Theme theme)
	{
		// A non-empty smsprice keeps the fixed SMS background whatever the theme.
		if(!TextUtils.isEmpty(smsprice)){
			askButton.setBackgroundResource(R.drawable.day_ask_price_selector);
		}else {
		askButton.setBackgroundResource(theme.dealer_detail_askprice_btn_message);
		}
		orderdirveBtn.setBackgroundResource(theme.dealer_deatil_4btn_bg);
		orderdirveBtn.setTextColor(ToolBox.getColor(theme.dealer_detail_askprice_btn_text));
		enternetBtn.setBackgroundResource(theme.dealer_deatil_4btn_bg);
		enternetBtn.setTextColor(ToolBox.getColor(theme.dealer_detail_askprice_btn_text));

		// The button styling above runs on every call, but the title, header and list styling
		// below run only when the theme differs from mCurrentTheme.
		if (mCurrentTheme != theme)
		{
			mCurrentTheme = theme;
			mTitleView.setLeftImgBtnBackground(theme.common_title_back);
			mTitleView.setTitleViewBackground(theme.common_title_bg);
			changeDayNight(theme);
			if (promotionView != null)
			{
				promotionView.setBackgroundResource(theme.news_list_bg);
			}
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
		// The superclass is called after this screen's own views are styled.
		super.updateUIByTheme(theme);
	}

	/**
	 * 样式设置
	 * 
	 * @param the
	 */
	private void changeDayNight(Theme the)
	{
		// Applies theme backgrounds and text colors to every header view found in initView.
		allHeaderView.setBackgroundResource(the.common_bg);
		headerTopBg.setBackgroundResource(the.dealer_deatil_header_top_bg);
		headerCenterBg.setBackgroundResource(the.dealer_deatil_header_center_bg);
		dealerCallPrice.setTextColor(ToolBox.getColor(the.news_item_time));
		aboutPrice.setTextColor(ToolBox.getColor(the.news_item_time));
		carNameTxt.setTextColor(ToolBox.getColor(the.car_brandtype_top_title));
		dealerPriceTxt.setTextColor(ToolBox.getColor(the.black_red_txt));
		estimateTotleTxt.setTextColor(ToolBox.getColor(the.news_item_content));
		dealerNmTxt.setTextColor(ToolBox.getColor(the.car_brandtype_top_title));
		dealerFullNmTxt.setTextColor(ToolBox.getColor(the.news_item_time));
		dealerCallCenterTxt.setTextColor(ToolBox.getColor(the.news_item_time));
		dealerTelTxt.setTextColor(ToolBox.getColor(the.news_item_time));
		addressTxt.setTextColor(ToolBox.getColor(the.news_item_time));
		// The theme supplies a View visibility constant for the front overlay image.
		frontImage.setVisibility(the.news_item_front_img);
		// is4s is null when no dealer was loaded, and that case falls through to the 4S icon.
		if (is4s != null && is4s.equals("综合店"))
		{
			dealerTypeImg.setBackgroundResource(the.dealer_tab_price_list_item_zonghe);
		}
		else
		{
			dealerTypeImg.setBackgroundResource(the.dealer_tab_price_list_item_4s);
		}
		telAskBtn.setBackgroundResource(the.dealer_detial_tel_selector);
		lookmapBtn.setBackgroundResource(the.dealer_detial_address_selector);
	}

}
