/*
 * Shows car photos one per page in a swipeable pager, with a title, an "n/total" counter, saving
 * to the SD card and an optional ask-price button. onCreate runs initView first, which also sets
 * is3G, then getDataFromPrePage to load the list, then initData to take its size, then
 * setDataToView to attach the adapter. The photo list comes either from a cached JSON response for
 * one of two known URLs, when opened from ShowAllPictureActivity, or as a serialized extra from
 * BBSDetailActivity. The current index and currentImageUrl are shared state: onPageSelected keeps
 * them in step with the pager, and save and share read them.
 */
package com.drarono.autoownershome.module.cartype;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.GallaryPhotoAdapter;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.parser1.ImageParser;
import com.drarono.autoownershome.parser1.PhotoParser;
import com.drarono.autoownershome.tool.FileUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.MyViewPager;

import java.io.File;
import java.util.ArrayList;

/**
 * 显示图片详情
 */
public class PhotoDetailActivity extends Activity implements
		ViewPager.OnPageChangeListener {
	private static final String TAG = "PhotoDetailActivity";
	/**
	 * Starts as an empty list and is replaced wholesale by the parser result or the intent extra.
	 */
	private ArrayList<Image> list;
	private GallaryPhotoAdapter adapter;
	/**
	 * Index of the shown photo, taken from the "position" extra (default 0) and then updated by
	 * onPageSelected.
	 */
	private int current = 0;
	private String cacheUrl;
	private String fromPage;
	private TextView imgName;
	private String serialid;
	private MyViewPager myViewGroup;
	private String mTitle;
	/**
	 * True off Wi-Fi when check_wifi is on; it picks the "4" rather than "3" substitution in photo
	 * URLs and is also passed to the adapter.
	 */
	private boolean is3G = false;
	/**
	 * URL with {0} substituted; save uses it as the image loader cache key and share uses it to
	 * find the local file.
	 */
	private String currentImageUrl;
	private ImageButton save;
	private TitleView mTitleView;
	private TextView photos_num;
	private int total;

	private Button ask_price;

	public PhotoDetailActivity() {
		this.list = new ArrayList<Image>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_detail);
		initView();
		getDataFromPrePage();
		initData();
		setDataToView();
	}

	// 获取前一页面传来的数据信息
	private void getDataFromPrePage() {
		Intent intent = getIntent();
		current = intent.getIntExtra("position", 0);
		fromPage = intent.getStringExtra("frompage");
		serialid = intent.getStringExtra("serialid");
		UserBehaviorRecordUtil.getInstance().addRecord(this, 5, 1, serialid); // 记录用户行为
		// The frompage extra is required here, since endsWith is called on it directly.
		if (fromPage.endsWith("ShowAllPictureActivity")) {
			cacheUrl = intent.getStringExtra("url"); // 从ShowAllPictureActivity过来通过URL来获取数据
			if (cacheUrl != null && cacheUrl.length() > 0) {
				// Reads only from HttpCacheUtil's temp cache, with no network call: the first
				// source is matched by URL prefix and the second by exact URL. An empty cache or a
				// parse error leaves the list as it was.
				if (cacheUrl.startsWith("http://m.albumhost.example/iphoneapi/v2/ext/album.aspx")  ) {
					String cache = HttpCacheUtil.getTempCache(this, cacheUrl);
					if (!TextUtils.isEmpty(cache)) {
						ImageParser imageParser = new ImageParser();
						try {
						    list = imageParser.parseJsonToResult(cache);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else if (cacheUrl
						.equals("http://api.app.carphoto.example/webapi/photolistforcolor.ashx")  ) {
					String cache = HttpCacheUtil.getTempCache(this,
							"http://api.app.carphoto.example/webapi/photolistforcolor.ashx");
					if (!TextUtils.isEmpty(cache)) {
						PhotoParser photoParser = new PhotoParser();
						try {

							list = photoParser.parseJsonToResult(cache);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else if (fromPage.endsWith("BBSDetailActivity")) {
			list = (ArrayList<Image>) intent.getSerializableExtra("data");// 获取从BBSDetailActivity传的list
		}
	}

	private void initData() {
		// Fixed at load time; the counter uses it for every page.
		total = list.size();
	}

	private void setDataToView() {
		// Nothing is bound when the list is empty or the start position lies beyond its end.
		if (list != null && list.size() >= 1 && current < list.size()) {

			currentImageUrl = list.get(current).getUrl();
			// 获取图片地址
			currentImageUrl = currentImageUrl.replace("{0}", is3G ? "4" : "3");

			myViewGroup.setVisibility(View.VISIBLE);
			adapter = new GallaryPhotoAdapter(PhotoDetailActivity.this, list);
			adapter.setIs3g(is3G);
			adapter.activty(this);
			myViewGroup.setAdapter(adapter);
			myViewGroup.setCurrentItem(current);// 设置mViewPager当前页为position
			setImageTitle();// 设置图片名字
			setTitlePhotoIndex(); // 设置第几张照片

		}
	}

	public void initView() {

		photos_num = (TextView) this.findViewById(R.id.photos_num);
		photos_num.setVisibility(View.VISIBLE);
		mTitleView = (TitleView) findViewById(R.id.title_view);
		 mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		 mTitleView.setTitleViewBackground(R.color.transparent_black);

		myViewGroup = (MyViewPager) this.findViewById(R.id.myViewGroup);
		myViewGroup.setOnPageChangeListener(this);
		imgName = (TextView) this.findViewById(R.id.pic_name);// 设置图片的名称
		// 判断是否为3g下
		if (!ToolBox.isWifiConnected(this)) { // 当网络不是WIFI的时候，读取相关设置
			if (PreferenceTool.get("check_wifi", true)) {
				is3G = true; // 开启check_wifi时按3G处理
			}
			if (PreferenceTool.get("wifi_notice", true)) {
				PreferenceTool.put("wifi_notice", false);
				PreferenceTool.commit();
			}
		}
		save = (ImageButton) findViewById(R.id.savePic);
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent(PhotoDetailActivity.this, "car-model-photo-saving");
				save();
			}
		});

		ask_price = (Button) this.findViewById(R.id.ask_price);
		// 传入了carid时才拥有询价的功能
		if (TextUtils.isEmpty(getIntent().getStringExtra("carid"))) {
			ask_price.setVisibility(View.GONE);
			imgName.setVisibility(View.VISIBLE);
		} else {
			ask_price.setVisibility(View.VISIBLE);
			imgName.setVisibility(View.GONE);
		}

		ask_price.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent(PhotoDetailActivity.this, "car-model-tupianxunjia-click");
				// Forwards this screen's carid, name, carname and serialid extras unchanged to the
				// ask-price screen.
				Intent intent = new Intent(PhotoDetailActivity.this,
						AskPriceActivity.class);
				intent.putExtra("isFromWhere", "photodetialactivity");
				intent.putExtra("carid", getIntent().getStringExtra("carid"));
				intent.putExtra("name", getIntent().getStringExtra("name"));
				intent.putExtra("carname",
						getIntent().getStringExtra("carname"));
				intent.putExtra("serialid",
						getIntent().getStringExtra("serialid"));
				startActivity(intent);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results back to ShareUtil so any share flow it started can finish.
		ShareUtil.onActivityResult(requestCode, resultCode, data);
	}

	private void share() {
		// Sharing needs the downloaded file on the SD card; when it is missing, a failure toast is
		// shown and nothing is shared.
		File file = FileUtil.getPicFileInSDCard(currentImageUrl);
		if (file == null || !file.exists()) {
			ToastUtil.makeText(this,
					getResources().getString(R.string.share_share_failed),
					ToastUtil.LENGTH_SHORT).show();
			return;
		}
		Logger.d(TAG, "Bitmap is got.");

		ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
		config.shareType = 3;
		config.title = mTitle;
		config.picUrl = file.getAbsolutePath();
		config.content = ShareUtil.getPicShareText(this, mTitle);

		ShareUtil.share(this, config);
	}

	// 保存图片到sd卡的方法
	private void save() {
		// 确定loader有缓存，且有缓存文件或直接使用bitmap的时候，直接获取后保存到指定的文件夹
		if (list.size() > 0) {
			ImageLoader loader = AutoOwnersHomeApplication.getInstance()
					.getImageLoader();
			MemoryCacheAware<String, Bitmap> cache = loader.getMemoryCache();
			// sdcard不存在，或cache为空时，不进行保存
			if (!ToolBox.existSDCard() || cache == null
					|| TextUtils.isEmpty(currentImageUrl)) {
				ToastUtil.showMessageShort(this,
						R.string.save_failed_as_no_sd_card);
			} else {
				Bitmap bitmap = cache.get(currentImageUrl);
				if (bitmap == null) { // 获取缓存文件
					DiscCacheAware discCache = loader.getDiscCache();
					if (discCache != null) {
						File file = discCache.get(currentImageUrl);
						if (file != null) {
							bitmap = BitmapFactory.decodeFile(file
									.getAbsolutePath());
						}
					}
				}
				if (bitmap != null) {
					savePhoto(bitmap);
				} else {
					ToastUtil.showMessageShort(this,
							getString(R.string.picture_not_loaded));
				}
			}
		}

	}

	// 保存图片，并提示是否成功
	private void savePhoto(Bitmap saveBm) {
		// Success means only that FileUtil.saveBitmap returned without throwing.
		boolean isSuccessful = false;
		if (saveBm != null) {
			try {
				FileUtil.saveBitmap(saveBm);
				isSuccessful = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!isSuccessful) {
			ToastUtil.makeText(this, "保存图片失败!", ToastUtil.LENGTH_SHORT).show();
		} else {
			ToastUtil.makeText(this, "保存成功:/autoownershome/down/",
					ToastUtil.LENGTH_SHORT).show();
		}

	}

	/**
	 * 获取当前图片的原始地址
	 */
	public String plusURL() {

		// Returns the raw template with "{0}" left unsubstituted, unlike currentImageUrl.
		return list.get(current).getUrl();
	}

	/**
	 * 设置第几张照片
	 */
	public void setTitlePhotoIndex() {
		// For example, current 2 with total 10 shows "3/10"; an empty list shows "0/0".
		final String str = total == 0 ? "0/0" : (current + 1) + "/" + total;
		photos_num.setText(str);

	}

	/**
	 * 设置图片名字
	 */
	public void setImageTitle() {
		if (list != null && list.size() > 0) {
			// The same title is reused as the share title in share().
			mTitle = list.get(current).getName(); // 获取图片的标题
			imgName.setText(mTitle); // 将图片的名字标题设置到图片中
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// current must be updated first, because setImageTitle and setTitlePhotoIndex both read
		// it.
		current = position;
		setImageTitle();
		setTitlePhotoIndex();
		if (list != null && list.size() > 0) {
			currentImageUrl = list.get(position).getUrl();
			currentImageUrl = currentImageUrl.replace("{0}", is3G ? "4" : "3");
		}
	}
}
