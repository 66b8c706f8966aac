/*
 * Shows the success screen of owner certification: the stored "username", the stored "serial_name"
 * followed by the owner suffix, and the image at the stored "avatar" address. All values are read
 * from PreferenceTool once during onCreate, so changes made while the screen is open are not
 * shown.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.tool.PreferenceTool;

/**
 * 车主认证成功
 */
public class UserCertificationThreeActivity extends BaseFragmentActivity {

	private TextView userName;
	private TextView carName;
	private ImageView mUserIcon;
	private ImageLoader mImageLoader;
	private TitleView mTitleView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_certification_three_layout);
		// The loader is fetched before initView because initView uses it for the avatar.
		mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("车主认证");
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCertificationThreeActivity.this.finish();
			}
		});
		userName = (TextView) findViewById(R.id.username_tv);
		userName.setText(PreferenceTool.get("username"));

		carName = (TextView) findViewById(R.id.carname_tv);
		carName.setText(PreferenceTool.get("serial_name") + "车主");

		mUserIcon = (ImageView) findViewById(R.id.user_icon_view);

		DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
		// The same placeholder drawable is used while the avatar loads and when loading fails, so
		// the view shows an image in both cases.
		DisplayImageOptions options = builder.showImageOnFail(R.drawable.user_image)
				.showImageOnLoading(R.drawable.user_image).build();
		mImageLoader.displayImage(PreferenceTool.get("avatar"), mUserIcon, options);
	}

}
