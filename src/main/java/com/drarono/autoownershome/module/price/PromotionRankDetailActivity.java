/*
 * Shows one car promotion, either a price cut or a gift package. onCreate reads the car, the
 * prices, a picture-URL template and the dealer id from the launching Intent and fills a ListView
 * header with them. It then asks PromotionRankController for the promotion detail by newsid.
 * ShowPromotionRankDetailCallback fills in the description, the days left and the other cars on
 * the promotion, then asks DealerSingleController for the dealer, whose callback fills the dealer
 * footer through refreshView. The "more" footer switches between a three-line description and the
 * full text with a nested car list, and the phone numbers gathered in tels feed a shared dial
 * dialog.
 */
package com.drarono.autoownershome.module.price;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.asyncontroller.DealerSingleController;
import com.drarono.autoownershome.asyncontroller.PromotionRankController;
import com.drarono.autoownershome.asyncontroller.base.CommonUpdateViewCallback;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.DealerSingle;
import com.drarono.autoownershome.model.PromotionCar;
import com.drarono.autoownershome.model.PromotionRankDetail;
import com.drarono.autoownershome.module.cartype.AskPriceActivity;
import com.drarono.autoownershome.module.cartype.CarDetailActivity;
import com.drarono.autoownershome.module.cartype.DealerWebsiteActivity;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.DialDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnClickListener itself, so one onClick switch on the view id serves the footer rows,
 * the header controls and the bottom buttons.
 */
public class PromotionRankDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private static final String TAG = "PromotionRankDetailActivity";
	private String url; // 官网url
	private String dealerName; // 经销商名称
	private DialDialog dialog;
	/**
	 * Two slots passed to the dial dialog: slot 0 holds the purchase or call-center number, slot 1
	 * the after-sales number, which is filled only for combined-store dealers and otherwise keeps
	 * its earlier value, null at first.
	 */
	private String[] tels;
	/**
	 * Set to the newest instance in onCreate; being public and static, other classes can reach the
	 * page through it without an Intent.
	 */
	public static PromotionRankDetailActivity activity;
	private PromotionCarAdapter adapter;
	private RelativeLayout moreLayout; // 更多的层
	private LinearLayout contentLayout; // 下面一层
	private TextView brandType_ReferPrice_label;
	/**
	 * True while the description is collapsed, so the next tap on the more control expands it;
	 * each tap flips it.
	 */
	private boolean more = true;
	private ListView lstView, mListFooter;
	private LinearLayout footerLayout;
	// 电话 定位按钮
	private LinearLayout mapLayout;
	private ImageView brandType_image;
	private LinearLayout telLayout;
	private Button brandType_askPrice, paraBtn, callBtn;
	private ImageButton moreTxt;
	private View headerView, moreFooter, mListFooterView,footerView;
	private String newsid, carname, actprice, referprice, favprice, cityid,
			carid, dealerid, img, remainDay;
	/**
	 * Line limit used when expanded, large enough to act as no limit for a promotion text.
	 */
	private int maxLines = 500;
	/**
	 * Collapsed line count; also the threshold the delayed check in onPostExecute uses to decide
	 * whether the description needs folding.
	 */
	private int minLines = 3;
	private String serialName, serialid, picurl;
	/**
	 * Set to "1" for a combined-store dealer and "2" otherwise by refreshView.
	 */
	private String flag;
	private TextView footerViewTitle,titile4STxt,mCommTitle,guanFooter;
	private TextView brandType_title, brandType_content, brandType_ActPrice,
			brandType_ReferPrice, brandType_remainday, brandType_FavPrice,
			brandType_time, dealerFullNameTxt, dealerAddressTxt, dealerTelTxt,
			dealerGwTxt, dealerCallCenterTxt;
	private PromotionRankController controller;

	private LinearLayout foucseLayout;
	// 详细页网店实体类
	private DealerSingle dealerSingle;
	// 加载网店详细的控制类
	private DealerSingleController dealerController;
	// 更多按钮
	private ImageButton moreBtn;
	// 4S店名称
	private String title4SName;
	// 代表厂商
	private ImageView dealerTypeImg;
	// 促销类型标识图片
	private ImageView brandType_imgview_sign;
	/**
	 * Screen density and pixel width, used only to turn the dp sizes of the two picture URLs into
	 * pixels.
	 */
	private float scale;
	private int width;

	private String isPresent;
	// 属于该促销信息的实体类
	private PromotionRankDetail promotionRankDetail;
	/**
	 * Other cars on this promotion, replaced by each detail response; PromotionCarAdapter reads
	 * this field directly, so it must be set before the adapter is asked for rows.
	 */
	private ArrayList<PromotionCar> list;
	/**
	 * Taken from the Intent; refreshView falls back to it when the dealer has no purchase number,
	 * and the bottom phone button dials it, adding the free-hotline suffix once.
	 */
	private String callCenterNumber;
	// 是否是送礼包 ，可以从检线库 领取优惠星点

	private String preInfo;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_promotionrank_detail);
		activity = this;
		tels = new String[2];
		// One dial dialog shared by both phone buttons; each click installs its own wheel listener
		// before showing it.
		dialog = new DialDialog(this, 0);
		cityid = getIntent().getStringExtra("cityid");
		newsid = getIntent().getStringExtra("newsid");
		carid = getIntent().getStringExtra("carid");
		preInfo = getIntent().getStringExtra("preInfo");
		title4SName = getIntent().getStringExtra("4sname");
		// 集客中心的电话号码
		callCenterNumber = getIntent().getStringExtra("callCenterNum");

		scale = getResources().getDisplayMetrics().density;
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		width = display.getWidth();
		// 图片的URL
		picurl = (getIntent().getStringExtra("picurl").replace("{0}",
				String.valueOf(width))).replace("{1}",
				String.valueOf((int) (200 * scale)));
		// Thumbnail URL from the same template at 110 × 75 dp, e.g. 220 × 150 px at density 2.0;
		// it is passed on to the ask-price screen.
		img = (getIntent().getStringExtra("picurl").replace("{0}",
				String.valueOf((int) (110 * scale)))).replace("{1}",
				String.valueOf((int) (75 * scale)));
		carname = getIntent().getStringExtra("carname");
		actprice = getIntent().getStringExtra("actprice");
		referprice = getIntent().getStringExtra("referprice");
		favprice = getIntent().getStringExtra("favprice");
		remainDay = getIntent().getStringExtra("remainday");
		dealerid = getIntent().getStringExtra("dealerid");
		isPresent = getIntent().getStringExtra("isPresent");
		dealerController = new DealerSingleController();
		// initView must run before the request, because the callbacks write into the views it
		// looks up.
		initView();
		// Assigned after initView; the refresh listener reads this field only when tapped, by
		// which time it is set.
		controller = new PromotionRankController();

		// First load of the detail; the result arrives in
		// ShowPromotionRankDetailCallback.onPostExecute, which also starts the dealer load.
		controller.getPromotionRankDetail(new ShowPromotionRankDetailCallback(),
				newsid);
	};

	private TitleView mTitleView;

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Refresh swaps the button for a progress spinner and calls the refresh variant of the
		// request; onPostExecute or onException swaps them back.
		mTitleView.setRightImgBtn1ClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTitleView.setRightImgBtn1Visable(false);
				mTitleView.setRightProgressVisable(true);
				controller.getPromotionRankRefreshDetail(
						new ShowPromotionRankDetailCallback(), newsid);
			}
		});
		mTitleView.setRightImgBtn1Background(R.drawable.prom_refresh_btn_selector);

		mTitleView.setCenterTitieText("降价详情");
		// The cancel listener is empty, so cancelling only closes the loading dialog and does not
		// stop either request.
		mDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		// The loading dialog stays up until a callback's onPostExecute dismisses it.
		ToolBox.showDialog(this, mDialog);
		mListFooterView = ToolBox.getLayoutInflater().inflate(
				R.layout.view_footer_rank, null);
		// Nested list that lives inside a footer of lstView; it shows the extra cars only while
		// the description is expanded.
		mListFooter = (ListView) mListFooterView
				.findViewById(R.id.lstView_footer);
		// 品牌车系 和 详细页定位
		lstView = (ListView) findViewById(R.id.lstView);

		paraBtn = (Button) findViewById(R.id.view_prom_tel);
		callBtn = (Button) findViewById(R.id.view_prom_can);

		headerView = getLayoutInflater().inflate(R.layout.view_focuse_image,
				null);

		// header view ----start
		foucseLayout = (LinearLayout) headerView
				.findViewById(R.id.view_focuse_layout);
		brandType_image = (ImageView) headerView
				.findViewById(R.id.pro_detail_brandType_image);

		// 数据详细介绍的Title
		mCommTitle = (TextView) headerView.findViewById(R.id.brandType_content_title);

		brandType_title = (TextView) headerView
				.findViewById(R.id.brandType_title);

		brandType_content = (TextView) headerView
				.findViewById(R.id.brandType_content);

		brandType_ActPrice = (TextView) headerView
				.findViewById(R.id.brandType_ActPrice);

		// 距离过期？天
		brandType_remainday = (TextView) headerView
				.findViewById(R.id.brandType_remainday);

		brandType_ReferPrice = (TextView) headerView
				.findViewById(R.id.brandType_ReferPrice);

		brandType_ReferPrice_label = (TextView) headerView
				.findViewById(R.id.brandType_ReferPrice_title);

		brandType_imgview_sign = (ImageView) headerView
				.findViewById(R.id.brandType_imgview_sign);

		brandType_FavPrice = (TextView) headerView
				.findViewById(R.id.brandType_FavPrice);
		// 时间
		brandType_time = (TextView) headerView.findViewById(R.id.brandType_time);

		// The ask-price button is found in the activity layout, not in the header, so it stays
		// outside the scrolling list.
		brandType_askPrice = (Button) findViewById(R.id.brandType_askPrice);
		brandType_askPrice.setOnClickListener(this);

		// Values from the Intent are shown at once, before the network detail arrives; prices get
		// the ten-thousand unit suffix.
		brandType_title.setText(carname);

		brandType_ActPrice.setText(actprice + "万");

		brandType_ReferPrice.setText(referprice + "万");
		// Strike-through marks the reference price as the old price; setFlags replaces every paint
		// flag, so anti-aliasing is set again alongside it.
		brandType_ReferPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG
						| Paint.ANTI_ALIAS_FLAG);

		brandType_FavPrice.setText(favprice + "万");

		titile4STxt = (TextView) headerView
				.findViewById(R.id.brandType_title_detail_4s);
		titile4STxt.setText(title4SName);

		// "1" marks a gift-package promotion: the reference price and its label are hidden, the
		// gift sign is used, and preInfo, when non-empty, replaces the saving in red. Any other
		// value shows a price cut with a green saving.
		if ("1".equals(isPresent)) {
			brandType_ReferPrice.setVisibility(View.GONE);
			brandType_ReferPrice_label.setVisibility(View.GONE);
			brandType_imgview_sign
					.setBackgroundResource(R.drawable.promotionrank_image_present);
			// 添加送礼包 获得星点
			// 信息存在 进行赋值
			if (!TextUtils.isEmpty(preInfo)) {
				brandType_FavPrice.setText(preInfo);
			}

			brandType_FavPrice.setTextColor(getResources().getColor(R.color.red));
			Logger.v(TAG, "送礼包");
		} else {
			brandType_ReferPrice.setVisibility(View.VISIBLE);
			brandType_ReferPrice_label.setVisibility(View.VISIBLE);
			brandType_imgview_sign
					.setBackgroundResource(R.drawable.promotionrank_image_down);
			brandType_FavPrice.setText(favprice + "万");
			brandType_FavPrice.setTextColor(getResources().getColor(
					R.color.green));
		}

		// The header background is shown while the picture loads and again if loading fails.
		ImageLoader imageLoader = AutoOwnersHomeApplication.getInstance()
				.getImageLoader();
		DisplayImageOptions.Builder builder = AutoOwnersHomeApplication
				.getInstance().getDisplayImageOptionsBuilder();
		DisplayImageOptions options = builder
				.showImageOnFail(R.drawable.promotionrank_detail_header_bg)
				.showImageOnLoading(R.drawable.promotionrank_detail_header_bg).build();
		imageLoader.displayImage(picurl, brandType_image, options);

		// header view ----end

		contentLayout = (LinearLayout) headerView
				.findViewById(R.id.contentLayout);
		// Hidden until a detail object arrives; onPostExecute makes it visible.
		contentLayout.setVisibility(View.GONE);

		moreFooter = getLayoutInflater().inflate(R.layout.view_more_footer,
				null);
		moreLayout = (RelativeLayout) moreFooter.findViewById(R.id.moreLayout);
		// Hidden by default; the detail callback shows it only when the text is long or there are
		// extra cars.
		moreLayout.setVisibility(View.GONE);
		moreTxt = (ImageButton) moreFooter.findViewById(R.id.brandType_more);
		// moreBtn and moreTxt refer to the same ImageButton.
		moreBtn = moreTxt;
		moreFooter.findViewById(R.id.brandType_more_imgview)
				.setOnClickListener(this);
		moreLayout.setOnClickListener(this);

		// Header added as not selectable. The footers follow in order: nested car list, more row,
		// then dealer info.
		lstView.addHeaderView(headerView, null, false);
		lstView.addFooterView(mListFooterView);
		lstView.addFooterView(moreFooter);
		// 添加网店

		footerView = getLayoutInflater().inflate(R.layout.view_dealer_footer, null);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.footerLayout);
        
		guanFooter = (TextView) footerView.findViewById(R.id.dealer_fullname);
		footerViewTitle = (TextView) footerView.findViewById(R.id.footer_title);
		dealerTypeImg = (ImageView) footerView.findViewById(R.id.dealer_type);
		dealerFullNameTxt = (TextView) footerView
				.findViewById(R.id.dealer_fullname);
		dealerTelTxt = (TextView) footerView.findViewById(R.id.dealer_tel);
		// 购车 综合店中公司的电话号码
		dealerCallCenterTxt = (TextView) footerView
				.findViewById(R.id.dealer_CallCenter);

		dealerAddressTxt = (TextView) footerView.findViewById(R.id.dealer_address);
		dealerGwTxt = (TextView) footerView.findViewById(R.id.guanwang);
		telLayout = (LinearLayout) footerView.findViewById(R.id.mianfei_tel);
		mapLayout = (LinearLayout) footerView.findViewById(R.id.delar_map);
		gwLayout = (LinearLayout) footerView.findViewById(R.id.delar_guanwang);
		telLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		paraBtn.setOnClickListener(this);
		callBtn.setOnClickListener(this);
		gwLayout.setOnClickListener(this);
		// 添加网店信息
		footerView.setBackgroundResource(mCurrentTheme.more_listview_footer_bg);
		// The dealer footer is also not selectable, so taps reach only its inner rows.
		lstView.addFooterView(footerView, null, false);
		// A null adapter is still wrapped together with the headers and footers, so the page is
		// made only of them and has no data rows of its own.
		lstView.setAdapter(null);
		lstView.setDivider(null);
	};

	private LinearLayout gwLayout;

	/**
	 * 根据从service中取出来的数据，进行数据赋值。
	 */
	public void refreshView() {
		// The dealer phone field holds numbers separated by '$'. Index 0 is the purchase number
		// and index 3 the after-sales number; "A$B$C$D" gives vender[3] = "D". Because split drops
		// trailing empty parts, the length is checked before index 3 is read.
		String[] vender = dealerSingle.getDealerTel().split("\\$");
		String name = getIntent().getStringExtra("carname");
		if (name != null && name.length() > 13) {
			name = name.substring(0, 13) + "...";
		}
		dealerFullNameTxt.setText(dealerSingle.getDealerFullName().toString().trim());

		// Stored for the website button, which passes it to DealerWebsiteActivity.
		url = dealerSingle.getAutoSiteDomain();// 官网信息
		dealerName = dealerSingle.getDealerName().toString().trim();
		dealerAddressTxt.setText(dealerSingle.getDealerSaleAddr().toString()
				.trim());

		// 去除官网地址为空的
		if (dealerSingle.getDealerName() != null
				&& !"".equals(dealerSingle.getDealerName())) {
			dealerGwTxt.setText(dealerSingle.getDealerName() + "官网");
		} else {
			gwLayout.setVisibility(View.GONE);
		}
		// 经销的商的分类型比
		if (dealerSingle.getDealerBizMod().equals("综合店")) {
			flag = "1";
			dealerTypeImg.setImageResource(R.drawable.dealer_zonghe);
			// Uses the dealer's own purchase number, or falls back to the Intent call-center
			// number. A number containing "400" gets the free-hotline suffix, e.g. "4001234567"
			// becomes "4001234567(免费热线)", which the dial listener strips again before dialing.
			if (!TextUtils.isEmpty(vender[0])) {
				dealerCallCenterTxt.setText(vender[0]);
				String num = vender[0];
				if (vender[0].contains("400"))
					num += "(免费热线)";
				tels[0] = num;
			} else {
				dealerCallCenterTxt.setText(callCenterNumber);
				String num = callCenterNumber;
				if (callCenterNumber.contains("400"))
					num += "(免费热线)";
				tels[0] = num;
			}
			// 售后热线 vender[3]
			if ((vender.length > 3) && (vender[3] != null)
					&& (!vender[3].equals(""))) {
				String num = vender[3];
				if (vender[3].contains("400"))
					num += "(免费热线)";
				dealerTelTxt.setText(num);// 售后经销的商电话号码
				tels[1] = num;
			} else {
				dealerTelTxt.setVisibility(View.GONE);
			}

		} else {
			// 4S dealers hide the call-center view and reuse dealerTelTxt. The dealer's
			// call-center number is preferred over vender[0], and only tels[0] is filled.
			flag = "2";
			dealerTypeImg.setImageResource(R.drawable.dealer_4s);
			dealerCallCenterTxt.setVisibility(View.GONE);
			dealerTelTxt.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(dealerSingle.getCallCenterNumber())) {
				String num = dealerSingle.getCallCenterNumber();
				if (dealerSingle.getCallCenterNumber().contains("400"))
					num += "(免费热线)";
				tels[0] = num;
				// 经销商的电话号码
				dealerTelTxt.setText(num);// 集客中心电话号码
			} else {
				String num = vender[0];
				if (vender[0].contains("400"))
					num += "(免费热线)";
				tels[0] = num;
				// 经销商的电话号码
				dealerTelTxt.setText(num);// 购车电话号码
			}
		}

	};

	private CancelableDialog mDialog = null;

	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		// Shows both numbers from tels. The chosen item is logged to analytics, has the
		// free-hotline suffix removed and opens the dialer with ACTION_DIAL, so the user still
		// confirms the call.
		case R.id.mianfei_tel:
			dialog.setOnWheelOnClickListener(new DialDialog.OnWheelOnClickListener() {
				public void onClick(View view, String item) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("Action", "拨打电话");
					MobclickAgent.onEvent(PromotionRankDetailActivity.this,
							"JiangJiaPage_DealerPhoneNumber_Clicked", hashMap);
					if (item.contains("(免费热线)")) {
						item = item.replace("(免费热线)", "");
					}
					Uri uri = Uri.parse("tel:" + item);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				}
			});
			dialog.show();
			dialog.setTel(tels);
			break;
		// Sends the loaded dealer object in a Bundle, plus the dealer id and flag 1, to the dealer
		// map screen.
		case R.id.delar_map:
			MobclickAgent.onEvent(this, "JiangJiaPage_DealerAddress_Clicked");
			Intent intent3 = new Intent(this, ConcreDealerMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dealer", dealerSingle);
			intent3.putExtra("venderid", dealerid);
			intent3.putExtra("flag", 1);
			intent3.putExtra("mydealer", bundle);
			startActivity(intent3);
			break;
		// The url and dealerName come from refreshView, so they are set only after the dealer has
		// loaded.
		case R.id.delar_guanwang:
			// 跳转到经销商的官网页面
			MobclickAgent.onEvent(this, "jiangjiapage-dealerwebsite-click");
			Intent intent2 = new Intent(this, DealerWebsiteActivity.class);
			Logger.v("DealerDetailActivity", "url = " + url);
			intent2.putExtra("dealerName", dealerName);
			intent2.putExtra("url", url);
			startActivity(intent2);
			break;

		// 本地区询价
		case R.id.brandType_askPrice:
			MobclickAgent.onEvent(this, "jiangjiapage-pricebutton-click");
			Intent intent = new Intent(this, AskPriceActivity.class);
			intent.putExtra("serialid", serialid);
			intent.putExtra("carname", carname);
			intent.putExtra("carid", carid);
			intent.putExtra("dealerid", dealerid);
			intent.putExtra("isFromRankDetail", 1);// 进入询价
			intent.putExtra("isFromRank", "0");// 进入询价
			intent.putExtra("actionSource", "1");
			intent.putExtra("img", img);
			startActivity(intent);

			break;

		// Expanding shows the full text with no ellipsis and attaches the adapter only when cars
		// exist. Collapsing goes back to three lines with an end ellipsis and detaches the
		// adapter. The arrow icon follows the day or night theme.
		case R.id.brandType_more_imgview:
			if (more) {
				// footer显示差别车型
				brandType_content.setText(promotionRankDetail.getContent());
				brandType_content.setMaxLines(maxLines);
				brandType_content.setEllipsize(null);

				if (list != null && list.size() > 0) {
					mListFooter.setAdapter(adapter);
					mListFooter.setVisibility(View.VISIBLE);
					// The nested list sits inside another scrolling list, so its height is fixed
					// to the sum of its rows after the adapter is attached.
					setListViewHeightBasedOnChildren(mListFooter);
				} else {
					mListFooter.setVisibility(View.GONE);
					mListFooter.setAdapter(null);
				}
				if (mCurrentTheme == Theme.DAY_MODE) {
					moreTxt.setBackgroundResource(R.drawable.prom_more_up);
				} else {
					moreTxt.setBackgroundResource(R.drawable.ng_prom_more_up);
				}
				more = false;
			} else {
				// footer隐藏差别车型
				brandType_content.setText(promotionRankDetail.getContent());
				brandType_content.setMaxLines(minLines);
				brandType_content.setEllipsize(TruncateAt.END);
				mListFooter.setVisibility(View.GONE);
				mListFooter.setAdapter(null);
				if (mCurrentTheme == Theme.DAY_MODE) {
					moreTxt.setBackgroundResource(R.drawable.prom_more_down);
				} else {
					moreTxt.setBackgroundResource(R.drawable.ng_prom_more_down);
				}
				more = true;
			}
			break;
		// Dials only callCenterNumber and does nothing when it is empty. The contains check keeps
		// repeated taps from appending the free-hotline suffix twice.
		case R.id.view_prom_tel:
			MobclickAgent.onEvent(this, "jiangjiapage-dealerphonenumber-click");
			// 进行附加，免费热线
			if (!TextUtils.isEmpty(callCenterNumber)) {
				if (callCenterNumber.contains("400")
						&& !callCenterNumber.contains("(免费热线)")) {
					callCenterNumber += "(免费热线)";

				}
				dialog.setOnWheelOnClickListener(new DialDialog.OnWheelOnClickListener() {
					public void onClick(View v, String item) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("Action", "拨打电话");
						MobclickAgent.onEvent(PromotionRankDetailActivity.this,
								"JiangJiaPage_DealerPhoneNumber_Clicked",
								hashMap);
						if (item.contains("(免费热线)")) {
							item = item.replace("(免费热线)", "");
						}
						Uri uri = Uri.parse("tel:" + item);
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(intent);
					}
				});
				dialog.show();
				dialog.setTel(callCenterNumber);
			}
			break;
		// Opens the car detail for the Intent car id with is_rank set to "yes".
		case R.id.view_prom_can:
			Intent intentPara = new Intent(this, CarDetailActivity.class);
			intentPara.putExtra("is_rank", "yes");
			intentPara.putExtra("carid", carid);
			startActivity(intentPara);
			break;
		}
	}

	/**
	 * 用于在ScrollView中修改ListView高度 用于重新计算ListView的高度，解决ScrollView中只显示一行的问题
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();

		// With no adapter there is nothing to measure and the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		final int count=listAdapter.getCount();
		Logger.v(TAG, count + " +++ ");
		for (int i = 0, len = count; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Measuring with (0, 0) uses an unspecified spec, so each freshly built row reports
			// its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider for each gap between rows: 3 rows of 80 px with a 1-px divider give 240
		// + 2 = 242 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		Logger.v(TAG, params.height + "  ");
		listView.setLayoutParams(params);
	}

	/**
	 * Handles the detail response, a map with key "list" for the other cars and key "object" for
	 * the PromotionRankDetail; it is used for both the first load and refreshes.
	 */
	private class ShowPromotionRankDetailCallback extends
			CommonUpdateViewCallback<HashMap<String, Object>> {
		@Override
		public void onPostExecute(HashMap<String, Object> result) {
			// 每次刷新之后，就将旋转图标去除，显示正常的刷新原始图片
			if (mTitleView.doesRightImgBtn1Exist()) {
				mTitleView.setRightImgBtn1Visable(true);
				mTitleView.setRightProgressVisable(false);
			}
			list = (ArrayList<PromotionCar>) result.get("list");
			// A fresh adapter is made for each response but attached to mListFooter only when the
			// user expands. lstView is reset to null so only its headers and footers remain.
			adapter = new PromotionCarAdapter();
			lstView.setAdapter(null);
			promotionRankDetail = (PromotionRankDetail) result.get("object");
			brandType_title.setText(carname);
			if (promotionRankDetail != null) {
				serialid = promotionRankDetail.getSerialID();
				serialName = promotionRankDetail.getSerialName();
				contentLayout.setVisibility(View.VISIBLE);
				if (promotionRankDetail.getContent() != null
						&& !promotionRankDetail.getContent().equals("")) {
					brandType_content.setText(promotionRankDetail.getContent());
					brandType_time.setText(promotionRankDetail.getSaleTime());
				} else {
					brandType_content.setText("暂无内容简介");
					brandType_time.setText("暂无促销时间");
				}
				// Counts the days until the end date. Only the part before the first space is
				// parsed, so "date time" keeps the date; zero or a negative count shows the
				// expired text.
				long nowday = 0;
				String endTime = promotionRankDetail.getEndTime();
				if (endTime != null && !endTime.equals("")) {
					String[] dateStr = endTime.split(" ");
					nowday = TimeUtil.getDifferenceDate(TimeUtil.getFormatDate(dateStr[0]));
				}
				if (nowday > 0) {
					brandType_remainday.setText("剩余" + nowday + "天");
				} else {
					brandType_remainday.setText("已过期");
				}

				// 等待正文排版后再判断是否需要折叠
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if (brandType_content.getLineCount() > minLines) {
							moreLayout.setVisibility(View.VISIBLE);
							brandType_content.setMaxLines(minLines);
							brandType_content.setEllipsize(TruncateAt.END);
							// 往brandType_content中的text里面写文字
							brandType_content.setText(promotionRankDetail
									.getContent());
						} else {
							if (list != null && list.size() > 0) {
								moreLayout.setVisibility(View.VISIBLE);
							} else {
								moreLayout.setVisibility(View.GONE);
							}
						}
					}
				}, 100);

			} else {
				if (list != null && list.size() > 0) {

					if (Integer.parseInt(remainDay) > 0) {
						brandType_remainday.setText("剩余" + remainDay + "天");
					} else {
						brandType_remainday.setText("已过期");
					}

					moreLayout.setVisibility(View.VISIBLE);
					moreBtn.setBackgroundResource(R.drawable.more_down);
				} else {
					if (Integer.parseInt(remainDay) > 0) {
						brandType_remainday.setText("剩余" + remainDay + "天");
					} else {
						brandType_remainday.setText("已过期");
					}

					moreLayout.setVisibility(View.GONE);
				}
			}

			// The dealer load is chained after every detail response, so a refresh also reloads
			// the dealer footer.
			dealerController.getRefreshList(new ShowDealerSingleCallback(),
					dealerid);

			adapter.notifyDataSetChanged();
			// The dealer callback also dismisses this dialog, so it closes on whichever response
			// comes first.
			ToolBox.dismissDialog(PromotionRankDetailActivity.this, mDialog);
		}

		@Override
		public void onException(Exception ie) {
			mTitleView.setRightImgBtn1Visable(true);
			mTitleView.setRightProgressVisable(false);
			ToolBox.getDataExceptionToast(PromotionRankDetailActivity.this);
		}
	}

	/**
	 * Fills the dealer footer from the first dealer in the response. An empty or null result makes
	 * the footer INVISIBLE, so it keeps its space, and restyles the footers for the current theme.
	 */
	private class ShowDealerSingleCallback extends
			CommonUpdateViewCallback<ArrayList<DealerSingle>> {
		@Override
		public void onPostExecute(ArrayList<DealerSingle> result) {
			if (result != null && result.size() > 0) {
				dealerSingle = result.get(0);
				footerLayout.setVisibility(View.VISIBLE);
				refreshView();
			} else {
				footerLayout.setVisibility(View.INVISIBLE);
				if (mCurrentTheme == Theme.DAY_MODE) {
					// 在隐藏主题切换的时候，切换对应的布局
					moreFooter
							.setBackgroundResource(Theme.DAY_MODE.more_listview_footer_bg);

					footerLayout.setBackgroundResource(mCurrentTheme.common_bg);
				} else {
					// 在隐藏主题切换的时候，切换对应的布局
					moreFooter
							.setBackgroundResource(Theme.NIGHT_MODE.more_listview_footer_bg);
					footerLayout.setBackgroundResource(mCurrentTheme.common_bg);
				}
			}
			ToolBox.dismissDialog(PromotionRankDetailActivity.this, mDialog);
		}

		@Override
		public void onException(Exception ie) {
			// Only shows the data-error toast; the footer keeps whatever it last displayed.
			ToolBox.getDataExceptionToast(PromotionRankDetailActivity.this);
		}
	}

	/**
	 * Reads the activity's list, serialName, isPresent, preInfo, serialid, dealerid and img
	 * directly, so rows always reflect the latest detail response.
	 */
	public class PromotionCarAdapter extends BaseAdapter {
		private static final String TAG = "PromotionCarAdapter";

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Initialised when the adapter is constructed, from the activity's inflater.
		 */
		private LayoutInflater mInflater = getLayoutInflater();

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles rows: a new row is inflated and its views cached in a ViewHolder tag; a
			// reused row gets its holder back from the tag.
			View mview = convertView;
			ViewHolder holder;
			if (mview == null) {
				holder = new ViewHolder();
				mview = mInflater.inflate(R.layout.adapter_promotioncar_item,
						null);
				holder.adapter_ll = (LinearLayout) mview
						.findViewById(R.id.adapter_promotion_more);
				holder.textBg = (RelativeLayout) mview.findViewById(R.id.tv_re);

				holder.carName = (TextView) mview
						.findViewById(R.id.promotionrank_carName);
				holder.askPrice = (Button) mview
						.findViewById(R.id.promotionrank_AskPrice);
				holder.actPrice = (TextView) mview
						.findViewById(R.id.promotionrank_ActPrice);
				holder.referPrice = (TextView) mview
						.findViewById(R.id.promotionrank_ReferPrice);
				holder.favPrice = (TextView) mview
						.findViewById(R.id.promotionrank_FavPrice);
				holder.proImg = (ImageView) mview
						.findViewById(R.id.promotionrank_imgview_sign);
				holder.fav_ll = (LinearLayout) mview
						.findViewById(R.id.promotionrank_favPrice_ll);
				mview.setTag(holder);
			} else {
				holder = (ViewHolder) mview.getTag();
			}
			// The theme is reapplied on every bind, so notifyDataSetChanged after a theme change
			// restyles the visible rows.
			APPTheme.promotionRankMoreAdapter(holder);
			final PromotionCar promotionCar = list.get(position);

			String temp = promotionCar.getCarName();
			if (temp != null) {
				// Strips the series name so the row shows only the model part, e.g. "Foo 1.6L
				// Auto" with series "Foo" becomes " 1.6L Auto".
				temp = temp.replace(serialName, "");

			}
			holder.carName.setText(temp);
			
			Logger.v(TAG,"preInfo = "+preInfo);

			// 拆分车型显示隐藏车的详情
			holder.actPrice.setText(promotionCar.getActPrice() + "万");
			holder.referPrice.setText(promotionCar.getReferPrice() + "万");
			holder.referPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
			// Same gift-versus-price-cut rule as the header, except that rows colour the saving
			// blue and always show preInfo for gifts.
			if ("1".equals(isPresent)) {
				/**
				 * 含有送礼包的逻辑 header处 含有赠送list外的礼包 billboard的象形图 footer处 展示界面 listview
				 * 展示赠送的方式
				 */
				holder.referPrice.setVisibility(View.GONE);
				holder.proImg
						.setBackgroundResource(R.drawable.promotionrank_image_present);
				holder.favPrice.setTextColor(getResources().getColor(R.color.red));
				holder.favPrice.setText(preInfo);
			} else {
				holder.referPrice.setVisibility(View.VISIBLE);
				holder.proImg
						.setBackgroundResource(R.drawable.promotionrank_image_down);
				holder.favPrice.setTextColor(getResources().getColor(
						R.color.blue));
				holder.favPrice.setText(promotionCar.getFavPrice() + "万");
			}

			holder.actPrice.setText(promotionCar.getActPrice() + "万");
			// A new listener is installed on each bind and captures this row's car, so a recycled
			// row always asks about the car it currently shows.
			holder.askPrice.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 询价页面
					MobclickAgent.onEvent(PromotionRankDetailActivity.this,
							"JiangJiaPage_PriceButton_Clicked");
					Intent intent = new Intent(PromotionRankDetailActivity.this,
							AskPriceActivity.class);
					intent.putExtra("serialid", serialid);
					intent.putExtra("carname", promotionCar.getCarName());
					intent.putExtra("carid", promotionCar.getCarID());
					Logger.v(TAG, "carid = " + promotionCar.getCarID());
					intent.putExtra("dealerid", dealerid);
					intent.putExtra("isFromRankDetail", 1);// 进入询价
					intent.putExtra("isFromRank", "0");// 进入询价
					intent.putExtra("actionSource", "1");
					intent.putExtra("img", img);
					startActivity(intent);
				}
			});
			return mview;
		}

		/**
		 * 列表项的ViewHolder，供主题切换使用
		 */
		public class ViewHolder {
			public ImageView libao_iv;
			public TextView libao_tv;
			public LinearLayout adapter_ll;
			public LinearLayout fav_ll;
			public RelativeLayout textBg;
			public TextView carName;
			public Button askPrice;
			public TextView actPrice;
			public TextView referPrice;
			public TextView favPrice;
			public ImageView proImg;
		}
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			// 底部中间按钮背景
			callBtn.setBackgroundResource(theme.promotion_detail_bottom_middle);
			// 两端的背景
			paraBtn.setBackgroundResource(theme.promotion_detail_bottom_left);
			headerView.findViewById(R.id.time_view).setBackgroundResource(
					theme.promotion_detail_time);

			brandType_image
					.setImageResource(theme.promotion_detail_headview_bg);
			/**
			 * 颜色
			 */
			headerView.findViewById(R.id.brandType_detail_4s)
					.setBackgroundResource(theme.brandType_detail_4s_iv);

			((TextView) headerView.findViewById(R.id.brandType_Price_title))
					.setTextColor(ToolBox
							.getColor(theme.news_comment_title_color));
			((TextView) headerView
					.findViewById(R.id.brandType_ReferPrice_title))
					.setTextColor(ToolBox
							.getColor(theme.news_comment_title_color));

			((TextView) headerView.findViewById(R.id.brandType_time))
					.setTextColor(ToolBox
							.getColor(theme.news_comment_title_color));

			((TextView) headerView.findViewById(R.id.brandType_time_title))
					.setTextColor(ToolBox
							.getColor(theme.news_comment_title_color));

			titile4STxt.setTextColor(ToolBox
					.getColor(theme.news_comment_title_color));
			// 询价按钮
			brandType_askPrice
					.setBackgroundResource(theme.promotion_detail_bottom_right);

			moreTxt.setBackgroundResource(theme.promotion_detail_mid_more);

			moreLayout.setBackgroundResource(theme.promotion_detail_mid_more_bg);
			foucseLayout.setBackgroundResource(theme.promotion_detail_focuse_bg);
			mTitleView.setLeftImgBtnBackground(theme.common_title_back);
			mTitleView.setTitleViewBackground(theme.common_title_bg);
			footerView.setBackgroundResource(theme.more_listview_footer_bg);
			// ------------------------------------------更新当前页面主题切换颜色-------------------------------
			// ----------------小标题文字颜色-----------------
			brandType_title.setTextColor(ToolBox.getColor(theme.news_comment_title_color));//车辆全名
			mCommTitle.setTextColor(ToolBox.getColor(theme.news_comment_title_color));//购车页
			footerViewTitle.setTextColor(ToolBox.getColor(theme.news_comment_title_color));// 4s店页（listView页脚）
			lstView.refreshDrawableState();
			if(adapter != null)
			adapter.notifyDataSetChanged();
		}
	}
}
