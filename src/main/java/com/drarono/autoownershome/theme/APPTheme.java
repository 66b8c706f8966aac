/*
 * Restyles list rows and panels for the app's current theme: each static method fetches the active
 * Theme from the application singleton and copies its values onto the views of one adapter's view
 * holder or a given view. Colors pass through ToolBox.getColor before setTextColor, backgrounds
 * and images take theme ids directly, and news_item_front_img is used as a visibility value. Most
 * methods share one palette: news_item_title for main text, news_item_time for secondary text,
 * black_red_txt for prices, news_item_bg for rows and news_list_driver_bg for dividers. The theme
 * is read on every call, so rows rebound after a theme switch pick up the new values.
 */
package com.drarono.autoownershome.theme;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BBSSearchKeywordAdapter;
import com.drarono.autoownershome.adapter.BrandComentAdapter;
import com.drarono.autoownershome.adapter.BrandListAdapter;
import com.drarono.autoownershome.adapter.BrandReputationAdapter;
import com.drarono.autoownershome.adapter.BrandTypeAdapter;
import com.drarono.autoownershome.adapter.CarTypeAdapter;
import com.drarono.autoownershome.adapter.CommentOnAdapter;
import com.drarono.autoownershome.adapter.DealerAdapter;
import com.drarono.autoownershome.adapter.NewsAdapter;
import com.drarono.autoownershome.adapter.PromotionAdapter;
import com.drarono.autoownershome.adapter.PromotionRankAdapter;
import com.drarono.autoownershome.module.price.PromotionRankDetailActivity;
import com.drarono.autoownershome.adapter.ReadHistoryAdapter;
import com.drarono.autoownershome.adapter.SearchAdapter;
import com.drarono.autoownershome.adapter.SectionCarDetailAdapter;
import com.drarono.autoownershome.adapter.SectionCarParamAdapter;
import com.drarono.autoownershome.bbs.adapter.BBSForumAdapter;
import com.drarono.autoownershome.bbs.adapter.BBSTopicAdapter;
import com.drarono.autoownershome.bbs.adapter.BBsOwnerAdaper;
import com.drarono.autoownershome.bbs.adapter.SectionBBSAdapter;
import com.drarono.autoownershome.module.cartype.adapter.CarCompareAdapter;
import com.drarono.autoownershome.module.cartype.adapter.HotBrandAdapter;
import com.drarono.autoownershome.module.cartype.adapter.PriceAdapter;
import com.drarono.autoownershome.module.cartype.adapter.SectionCarTypeAdapter;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

public class APPTheme {

	/**
	 * Styles a full promotion row: the date and the name share the secondary time color beneath
	 * the title color.
	 */
	public static void promotionTheme(PromotionAdapter.PromotionHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
	
		holder.promotionTitleTxt.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.promotionDateTxt.setTextColor(ToolBox.getColor(tm.news_item_time));
		holder.promotionName.setTextColor(ToolBox.getColor(tm.news_item_time));
		holder.allItem.setBackgroundResource(tm.news_item_bg);
		holder.mDevider.setBackgroundResource(tm.news_list_driver_bg);
	}

	/**
	 * Uses the newsHolder mapping without the reply icon, including the theme-driven visibility of
	 * the front image.
	 */
	public static void brandComentTheme(BrandComentAdapter.BrandComentHolder holder) {

		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.front_img.setVisibility(tm.news_item_front_img);
		holder.newsTitle.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.newsContent.setTextColor(ToolBox.getColor(tm.news_item_content));
		holder.newsTime.setTextColor(ToolBox.getColor(tm.news_item_time));
		holder.mDevider.setBackgroundResource(tm.news_list_driver_bg);
		holder.allItem.setBackgroundResource(tm.news_item_bg);
	}

	/**
	 * Author and time both take the secondary time color, so they stay visually grouped under the
	 * title.
	 */
	public static void reputationTheme(BrandReputationAdapter.ReputationHolder holder){
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		
		holder.title.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.author.setTextColor(ToolBox.getColor(tm.news_item_time));
		holder.time.setTextColor(ToolBox.getColor(tm.news_item_time));
		holder.allItem.setBackgroundResource(tm.news_item_bg);
		holder.mDevider.setBackgroundResource(tm.news_list_driver_bg);
	}
	
	/**
	 * Date and reply count share the time color, and the reply icon uses the same
	 * news_item_reply_img as news rows.
	 */
	public static void bbsForumHolder(BBSForumAdapter.BBSForumHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.front_img.setVisibility(tm.news_item_front_img);
		holder.titleTxt.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.mContentTxt.setTextColor(ToolBox.getColor(tm.news_item_content));
		holder.postdatetimePriceTxt.setTextColor(ToolBox.getColor(tm.news_item_time));
		holder.repliesTxt.setTextColor(ToolBox.getColor(tm.news_item_time));
		holder.mDevider.setBackgroundResource(tm.news_list_driver_bg);
		holder.allItem.setBackgroundResource(tm.news_item_bg);
		holder.mReplyImage.setBackgroundResource(tm.news_item_reply_img);
	}

	/**
	 * The front image's visibility comes from the theme, so the theme decides whether that overlay
	 * shows on news rows.
	 */
	public static void newsHolder(NewsAdapter.NewsHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.front_img.setVisibility(tm.news_item_front_img);
		holder.title.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.mNewsContent.setTextColor(ToolBox.getColor(tm.news_item_content));
		holder.createTime.setTextColor(ToolBox.getColor(tm.news_item_time));
		holder.mDevider.setBackgroundResource((tm.news_list_driver_bg));
		holder.allItem.setBackgroundResource((tm.news_item_bg));
		holder.replyView.setBackgroundResource((tm.news_item_reply_img));
	}

	/**
	 * Either holder may be null: a header row can pass (null, header) and an item row (item,
	 * null). The item's price uses the secondary color and price2 the price color.
	 */
	public static void brandTypeItemHolder(BrandTypeAdapter.BrandTypeItemHolder holder, BrandTypeAdapter.BrandTypeHeaderHolder holder2) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		if (holder != null) {
			holder.name.setTextColor(ToolBox.getColor(tm.news_item_title));
			holder.price.setTextColor(ToolBox.getColor(tm.news_item_time));
			holder.price2.setTextColor(ToolBox.getColor(tm.black_red_txt));
			holder.desc.setTextColor(ToolBox.getColor(tm.news_item_time));
			holder.mDevider.setBackgroundResource(tm.news_list_driver_bg);
			holder.allItem.setBackgroundResource(tm.news_item_bg);
		}
		if (holder2 != null) {
			holder2.brandname.setTextColor(ToolBox.getColor(tm.news_item_time));
			// The header takes the same car_main_list_header_txt background used by the other
			// section headers in this class.
			holder2.brandname.setBackgroundResource(tm.car_main_list_header_txt);
		}
	}

	/**
	 * Styles a reading-history row; text1 takes the price color and no divider is set here.
	 */
	public static void histroyCarHolder(ReadHistoryAdapter.ViewHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.frontImage.setVisibility(tm.news_item_front_img);
		holder.name1.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.text1.setTextColor(ToolBox.getColor(tm.black_red_txt));
		holder.allItem.setBackgroundResource(tm.news_item_bg);
	}

	/**
	 * Besides the palette, picks a store badge and an ask-price button from the two string
	 * arguments.
	 */
	public static void dealerHolder(DealerAdapter.DealerHolder holder, String strZonghe, String strSms) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.dealerAdress.setTextColor(ToolBox.getColor(tm.news_item_content));
		holder.dealerNameTxt.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.dealerPriceTxt.setTextColor(ToolBox.getColor(tm.black_red_txt));
		holder.mDevider.setBackgroundResource(tm.news_list_driver_bg);
		holder.allItem.setBackgroundResource(tm.news_item_bg);
		holder.dealerProImg.setBackgroundResource(tm.dealer_tab_price_list_item_pro_img);
		// Only an exact "综合店" selects the zonghe badge; anything else, including null, gets the 4S
		// badge.
		if ("综合店".equals(strZonghe)) {
			holder.img.setBackgroundResource(tm.dealer_tab_price_list_item_zonghe);
		} else {
			holder.img.setBackgroundResource(tm.dealer_tab_price_list_item_4s);
		}

		// A non-empty strSms selects the SMS ask button; null or "" falls back to the plain ask
		// button.
		if (strSms != null && !strSms.equals("")) {
			holder.askPrice.setBackgroundResource(tm.dealer_tab_price_list_item_ask_sms_btn);
		} else {
			holder.askPrice.setBackgroundResource(tm.dealer_tab_price_list_item_ask_btn);
		}
	}

	/**
	 * Touches only the divider of a promotion holder; text and row background keep their current
	 * styling, unlike promotionTheme.
	 */
	public static void dealerPromotionHolder(PromotionAdapter.PromotionHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.mDevider.setBackgroundResource(tm.news_list_driver_bg);
	}

	/**
	 * The header gets the shared section-header look, both text views take the title color, and
	 * the vertical divider gets its own drawable.
	 */
	public static void carDeatilHolder(SectionCarDetailAdapter.CarDetailHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.header.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.header.setBackgroundResource(tm.car_main_list_header_txt);
		
		holder.txtView1.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.txtView2.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.allItem.setBackgroundResource(tm.news_item_bg);
        holder.diviverLine.setBackgroundResource(tm.dealer_detial_divider_line_vertical);
	}

	/**
	 * Only the text color of a hot-brand cell follows the theme.
	 */
	public static void carSectionHotHolder(HotBrandAdapter.HotViewHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.mTxtView.setTextColor(ToolBox.getColor(tm.news_item_title));
	}

	/**
	 * Finds four child views by id inside the given view, so its layout must contain
	 * child_list_bg, list_liner, list_seekbar and my_list with these exact types; otherwise a cast
	 * or null access throws.
	 */
	public static void changeDrawerBg(View view) {
		Theme theme = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		LinearLayout childView = (LinearLayout) view.findViewById(R.id.child_list_bg);
		ImageView listLiner = (ImageView) view.findViewById(R.id.list_liner);// 左边的边框
		ImageView listSeekbar = (ImageView) view.findViewById(R.id.list_seekbar);// 第一排的拖动条
		PullToRefreshListViewNew childList = (PullToRefreshListViewNew) view.findViewById(R.id.my_list);
		listLiner.setBackgroundResource(theme.car_main_child_list_liner);
		listSeekbar.setBackgroundResource(theme.car_main_child_list_seeker_bg);
		// The seek bar takes both a themed background and a themed image source.
		listSeekbar.setImageResource(theme.car_main_child_list_seeker_src);
		childView.setBackgroundResource(theme.common_bg);
		childList.setBackgroundResource(theme.common_bg); // 背景
	}

	/**
	 * The passed view itself gets the province/city row background, and its txtView child gets the
	 * title color.
	 */
	public static void changeProvonceDrawerBg(View view) {

		Theme theme = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		view.setBackgroundResource(theme.province_city_item_bg);
		TextView cityName = (TextView) view.findViewById(R.id.txtView);
		cityName.setTextColor(ToolBox.getColor(theme.news_item_title));

	}

	/**
	 * Both holders are optional; pass null for the one not being bound.
	 */
	public static void changeBrandHolder(BrandListAdapter.BrandHeaderHolder holder1, BrandListAdapter.BrandContentHolder holder2) {
		Theme theme = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		if (holder1 != null) {

			holder1.allItem.setBackgroundResource(theme.series_list_bg);
			holder1.name.setTextColor(ToolBox.getColor(theme.news_item_title));
			holder1.price.setTextColor(ToolBox.getColor(theme.black_red_txt));
			holder1.frontImg.setVisibility(theme.news_item_front_img);
			holder1.devider.setBackgroundResource(theme.car_main_child_list_devider);
			// Row background ends as car_main_child_list_item_bg, the later of the two backgrounds
			// set on allItem in this block.
			holder1.allItem.setBackgroundResource(theme.car_main_child_list_item_bg);
		}
		if (holder2 != null) {
			holder2.brandname.setTextColor(ToolBox.getColor(theme.news_item_title));
		}

	}

	/**
	 * Keyword search row: title color, row background and divider.
	 */
	public static void changeSearchHolder(SearchAdapter.SearchHolder holder) {
		Theme theme = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.txtView.setTextColor(ToolBox.getColor(theme.news_item_title));
		holder.allitem.setBackgroundResource(theme.news_item_bg);
		holder.mDevider.setBackgroundResource(theme.news_list_driver_bg);
	}

	/**
	 * Same as changeSearchHolder without a divider.
	 */
	public static void changeBBSSearchHolder(BBSSearchKeywordAdapter.BBSSearchHolder holder) {
		Theme theme = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.txtView.setTextColor(ToolBox.getColor(theme.news_item_title));
		holder.allitem.setBackgroundResource(theme.news_item_bg);
	}

	/**
	 * Gives a city list header the same text color and header background as other section headers.
	 */
	public static void changeCityHeader(TextView txt) {

		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		txt.setTextColor(ToolBox.getColor(tm.news_item_title));
		txt.setBackgroundResource(tm.car_main_list_header_txt);

	}

	/**
	 * All four arguments are dereferenced, so none may be null; the grid takes the common page
	 * background.
	 */
	public static void changeCityItem(TextView txt, RelativeLayout allItem, View devider, GridView gridView) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		txt.setTextColor(ToolBox.getColor(tm.news_item_title));
		allItem.setBackgroundResource(tm.news_item_bg);
		devider.setBackgroundResource(tm.news_list_driver_bg);
		gridView.setBackgroundResource(tm.common_bg);

	}

	/**
	 * The header is optional; rows without one leave it null and only get text and row styling.
	 */
	public static void sectionBBSHolder(SectionBBSAdapter.SectionBBSHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.textView.setTextColor(ToolBox.getColor(tm.news_item_title));
		holder.allItem.setBackgroundResource(tm.news_item_bg);
		if (holder.header != null) {
			holder.header.setTextColor(ToolBox.getColor(tm.news_item_title));
			holder.header.setBackgroundResource(tm.car_main_list_header_txt);
		}
	}

	/**
	 * Topic rows use their own bbs_type_topic_item_bg rather than the shared news row background.
	 */
	public static void changeBBSTopicHolder(BBSTopicAdapter.BBSTopicHolder holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.allItem.setBackgroundResource(tm.bbs_type_topic_item_bg);
		holder.frontView.setVisibility(tm.news_item_front_img);
	}

	/**
	 * Search result rows use their own background id; name, price and front-image visibility
	 * follow the shared palette.
	 */
	public static void changeCarResultHolder(CarTypeAdapter.SearchResultHolder holder) {
		Theme theme = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.name.setTextColor(ToolBox.getColor(theme.news_item_title));
		holder.price.setTextColor(ToolBox.getColor(theme.black_red_txt));
		holder.frontImg.setVisibility(theme.news_item_front_img);
		holder.allItem.setBackgroundResource(theme.car_search_result_list_item_bg);
	}

	/**
	 * Hands author, publish time and reply views to ThemeHelper.setTextColor with the secondary
	 * color in one call.
	 */
	public static void myBBSHolder(BBsOwnerAdaper.HolderView holder) {
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.allItem.setBackgroundResource(tm.news_item_bg);
		holder.mBBsTitle.setTextColor(ToolBox.getColor(tm.news_item_title));
		ThemeHelper.setTextColor(ToolBox.getColor(tm.news_item_time), holder.mBBSAuthor, holder.mBBsPublishTime, holder.mBBsReply);
	}
	
	/**
	 * Name and time share the comment title color, while the body uses the comment content color.
	 */
	public static void newsCommentHolder(CommentOnAdapter.ViewHolder holder){
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.allItem.setBackgroundResource(tm.news_item_bg);
		holder.textName.setTextColor(ToolBox.getColor(tm.news_comment_title_color));
		holder.textTime.setTextColor(ToolBox.getColor(tm.news_comment_title_color));
		holder.textContent.setTextColor(ToolBox.getColor(tm.news_comment_content_color));
	}
	
	/**
	 * The last two backgrounds are fixed R.drawable ids, so the image frame and 4S badge look the
	 * same in every theme.
	 */
	public static void promotionRankAdapter(PromotionRankAdapter.ViewHolder holder){
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.box.setBackgroundResource(tm.promotion_box_bg);
		holder.mAskPriceLl.setBackgroundResource(tm.promotion_box_right);
		holder.mDialLl.setBackgroundResource(tm.promotion_box_left);
		holder.bg.setBackgroundResource(tm.promotion_list_bg);
		holder.mtitleTxt.setTextColor(ToolBox.getColor(tm.news_comment_title_color));
		holder.mImgView.setBackgroundResource(R.drawable.nt_brandtype_image_bg);
		holder.mImgView4S.setBackgroundResource(R.drawable.ng_promotion_rank_4s);
	}
	
	/**
	 * Styles a row of the promotion detail car list: text background, ask button and car name
	 * color.
	 */
	public static void promotionRankMoreAdapter(PromotionRankDetailActivity.PromotionCarAdapter.ViewHolder holder){
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.textBg.setBackgroundResource(tm.more_textview_bg);
		holder.askPrice.setBackgroundResource(tm.promotion_adapter_ask_btn);
		holder.carName.setTextColor(ToolBox.getColor(tm.news_comment_title_color));
	}
	
	/**
	 * Car name takes the comment title color and the row its compare-list background.
	 */
	public static void carCompareAdapter(CarCompareAdapter.ViewHolder holder){
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.carNameTxt.setTextColor(ToolBox.getColor(tm.news_comment_title_color));
		holder.mainLl.setBackgroundResource(tm.car_compare_adapter_bg);
	}
	
	/**
	 * Section header uses the compare header background with the comment title color; the text
	 * area takes the common background.
	 */
	public static void sectionCarParamAdapter(SectionCarParamAdapter.ViewHolder holder){
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.header.setBackgroundResource(tm.car_compare_header_bg);
		holder.header.setTextColor(ToolBox.getColor(tm.news_comment_title_color));
		holder.textLayout.setBackgroundResource(tm.common_bg);
	}
	
	/**
	 * Applies the shared row background and divider to a price row.
	 */
	public static void priceHolder(PriceAdapter.PriceHolder holder, boolean isSelect){
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
		holder.mDirviderView.setBackgroundResource(tm.news_list_driver_bg);
		holder.mAllItem.setBackgroundResource(tm.news_item_bg);
	}
	
	/**
	 * The three action buttons share the brand_btn text color but each gets its own selector
	 * background; mSpaceView and mLinearLayout both take brand_space.
	 */
	public static void brandTypeHodler(SectionCarTypeAdapter.BrandTypeViewHolder brandHodler){
		Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
	
		ThemeHelper.setTextColor(ToolBox.getColor(tm.brand_btn), brandHodler.mAskPriceBtn, brandHodler.mCarCalculateBtn, brandHodler.mModelCompareBtn);
		ThemeHelper.setTextColor(ToolBox.getColor(tm.news_item_content), brandHodler.mUnderPan_TransmissionTypeTxt, brandHodler.mPrice);
		brandHodler.mName.setTextColor(ToolBox.getColor(tm.news_item_title));
		brandHodler.mPrice2.setTextColor(ToolBox.getColor(tm.black_red_txt));
		brandHodler.mSpaceView.setBackgroundResource(tm.brand_space);
		brandHodler.mHeader.setTextColor(ToolBox.getColor(tm.brand_displcement_txt));
		brandHodler.mHeader.setBackgroundResource(tm.brand_type_bg);
		
		brandHodler.mLayout.setBackgroundResource(tm.brand_item_bg);
		brandHodler.mLinearLayout.setBackgroundResource(tm.brand_space);
		brandHodler.mAskPriceBtn.setBackgroundResource(tm.brand_askprice_selector);
		brandHodler.mCarCalculateBtn.setBackgroundResource(tm.brand_carculator_selector);
		brandHodler.mModelCompareBtn.setBackgroundResource(tm.brand_commpare_selector);
		
	}
}
