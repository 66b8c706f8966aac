package com.drarono.autoownershome.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;

/**
 * 查看照片
 * 
 */
public class BBSCheckPhotoActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private String Url_o;
	private String Url_m;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_post_check_photo);
		initData(getIntent());
		initView();
	}

	private void initData(Intent intent) {
		// These blanks are overwritten at once; a missing extra leaves the field null.
		Url_o = "";
		Url_m = "";
		Url_o = intent.getStringExtra("url_o");
		Url_m = intent.getStringExtra("url_m");
	}

	private void initView() {
		((TextView) findViewById(R.id.title_name))
		.setText(R.string.bbs_picture_show);
		findViewById(R.id.title_back).setOnClickListener(this);
		ImageView checkPhoto = (ImageView) findViewById(R.id.check_photo);
		String path = "";
		if (Url_m != null && Url_m.length() > 0) {
			path = Url_m;
		} else {
			path = Url_o;
		}
		AutoOwnersHomeApplication.getInstance().getImageLoader()
				.displayImage("file://" + path, checkPhoto);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

}
