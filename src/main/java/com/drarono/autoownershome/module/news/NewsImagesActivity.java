/*
 * Shows the news images passed in the launching Intent as a swipeable pager, with a "n/total"
 * counter in the title bar, and lets the user share or save the image on screen. onCreate reads
 * the selection, total, title, link and image-list extras, and the page listener keeps
 * currentImageUrl in step with the visible page. Both click actions key off that URL. Sharing
 * needs a file already on external storage, while saving looks the bitmap up in the image loader's
 * memory cache, then its disk cache, and writes it through FileUtil. Share results come back
 * through onActivityResult to ShareUtil.
 */
package com.drarono.autoownershome.module.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ImagesAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.FileUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.MyViewPager;

import java.io.File;
import java.util.List;

/**
 * 新闻图片
 */
public class NewsImagesActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private static final String TAG = "NewsImagesActivity";
	private TitleView mTitleView;
	private MyViewPager gall_images;
	/**
	 * URLs from the "imagelist" extra; when it is null or empty, currentImageUrl keeps its initial
	 * empty value.
	 */
	private List<String> imageList;
	private int total;
	private ImageView savePic, sharePic;//保存图片
	private String mNetUrl;
	private TextView namePic;
	private String picName;
	
	/**
	 * Becomes true in the save branch when Wi-Fi is off and the "check_wifi" preference (default
	 * true) is on; it then changes which cache key is used for saving.
	 */
	private boolean is3G;
	/**
	 * Shared by the share and save actions as the lookup key for the image on screen.
	 */
	private String currentImageUrl = "";//当前浏览图片地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_newsimages);
		disableWipe();
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setTitleViewBackground(R.color.transparent_black);
		mTitleView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mTitleView.setLeftImgBtnBackground(R.drawable.back_button_white_selector);
		mTitleView.setCenterTxtColor(getResources().getColor(R.color.white));

		sharePic = (ImageView) findViewById(R.id.sharePic);
		savePic = (ImageView) findViewById(R.id.savePic);
		namePic = (TextView) findViewById(R.id.pic_name);
		gall_images = (MyViewPager) findViewById(R.id.gall_images);
		int selection = getIntent().getIntExtra("selection", 0);
		total = getIntent().getIntExtra("total", 0);
		// The counter is 1-based against the "total" extra, not the list size: selection 0 with
		// total 5 shows "1/5".
		mTitleView.setCenterTitieText(new StringBuilder().append(selection + 1).append("/").append(total).toString());
		picName = getIntent().getStringExtra("newstitle");
		if (!TextUtils.isEmpty(picName)) {
			namePic.setText(picName);
		}
		mNetUrl = getIntent().getStringExtra("neturl");
		sharePic.setOnClickListener(this);
		savePic.setOnClickListener(this);
		imageList = getIntent().getStringArrayListExtra("imagelist");
		gall_images.setAdapter(new ImagesAdapter(imageList, this));
		// The page listener is attached only afterwards, so it does not run for this initial jump;
		// the initial URL is therefore set by hand below.
		gall_images.setCurrentItem(selection);
		// Assumes selection is a valid index into imageList; an out-of-range extra would throw
		// here.
		if (imageList != null && imageList.size() > 0) {
			currentImageUrl = imageList.get(selection);
		}
		gall_images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mTitleView.setCenterTitieText(position+1 + "/" + total);
				currentImageUrl = imageList.get(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sharePic:
			// Sharing only works if FileUtil already has a local file for this URL; otherwise the
			// user gets the share-failed toast.
			File picFile = FileUtil.getPicFileInSDCard(currentImageUrl);
			
			if ((picFile != null) && (picFile.exists())) {
				Logger.d(TAG, "Bitmap is got.");
				ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
				config.shareType = 3;
				config.title = picName;
				config.picUrl = picFile.getAbsolutePath();
				config.netUrl = mNetUrl;
				ShareUtil.share(mSelf, config);
			} else {
				ToastUtil.makeText(this, getString(R.string.share_share_failed), ToastUtil.LENGTH_SHORT).show();
			}

			break;
		case R.id.savePic:
			ImageLoader imageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
			MemoryCacheAware<String, Bitmap> manager = imageLoader.getMemoryCache();

			// Saving needs external storage and the loader's memory cache; without either it stops
			// with the no-SD-card message.
			if (!ToolBox.existSDCard() || manager == null) {
				ToastUtil.makeText(this, getResources().getString(R.string.save_failed_as_no_sd_card),
						ToastUtil.LENGTH_SHORT).show();
				break;
			}
			if (!ToolBox.isWifiConnected(this) && PreferenceTool.get("check_wifi", true)) {
				is3G = true;
			}
			
			String saveUrl = currentImageUrl;
			// On mobile data, URLs matching this host pattern are looked up with an extra path
			// segment, e.g. a path "/a.jpg" under a matching ".com" host becomes
			// "/wapimg-300-0/a.jpg".
			if (is3G && saveUrl.matches("^http://[^/]*.bitautoimg.com/.*$")) {
				saveUrl = saveUrl.replace(".com/", ".com/wapimg-300-0/");
			}

			// Memory cache first, then the disk cache file decoded from its path; if neither
			// yields a bitmap, the not-loaded toast is shown.
			Bitmap bitmap = manager.get(saveUrl);
			if (bitmap == null) {
				// not in memory cache, try the disc cache
				File file = imageLoader.getDiscCache().get(saveUrl);
				if (file != null) {
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
			}
			Logger.v(TAG, saveUrl + "NewsImagesActivity");
			
			if (bitmap != null) {
				savePhoto(bitmap);
			} else {
				ToastUtil.showMessageShort(this,getString(R.string.picture_not_loaded));
			}
			break;
		case R.id.back_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Success means saveBitmap returned without throwing; a null bitmap or any exception ends in
	 * the failure toast.
	 */
	private void savePhoto(Bitmap saveBm) {
		boolean isSussus = false;
		try {
			if (saveBm != null) {
				FileUtil.saveBitmap(saveBm);
			
				isSussus = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!isSussus) {
			ToastUtil.makeText(this, "保存图片失败!",ToastUtil.LENGTH_SHORT).show();
		} else {
			ToastUtil.makeText(this, "保存成功:/autoownershome/down/",ToastUtil.LENGTH_SHORT).show();
		}
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// The dark overlay view is shown for every theme other than DAY_MODE.
		if (theme == Theme.DAY_MODE) {
			findViewById(R.id.black_front_bg_iv).setVisibility(View.GONE);
		} else {
			findViewById(R.id.black_front_bg_iv).setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Forwards results so share flows started from ShareUtil.share can complete.
		ShareUtil.onActivityResult(requestCode, resultCode, data);
	}

}
