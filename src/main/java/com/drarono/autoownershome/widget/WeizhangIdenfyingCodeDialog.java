/*
 * Shows a centred dialog with a captcha image loaded over HTTP, an input box and confirm and
 * cancel buttons. getIndenfying stores the callback and starts a background download. On a 200
 * reply the task saves the reply's attach header and hint into header, hands the hint to the hint
 * TextView through myHander, and shows the image when it finishes. A null bitmap is reported
 * through callback.getFail. Confirm passes header and the typed text to callback.getComplete.
 */
package com.drarono.autoownershome.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.interfaces.IndenfyingCodeCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class WeizhangIdenfyingCodeDialog extends Dialog implements View.OnClickListener {

	private ImageView mIdenfying ;
	private EditText mText ;
	private TextView mHihtTV ;
	private TextView mBtn ;
	private TextView mCancleBtn ;
	/**
	 * Index 0 holds the attach header, which is null when absent, and index 1 holds the hint; both
	 * keep their values until the next successful download.
	 */
	private String[] header = new String[2] ;
	private IndenfyingCodeCallback callback ;
	public WeizhangIdenfyingCodeDialog(Context context, int theme) {
		super(context, theme);
		Window window =getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_idenfying_dialog);
		initView();
		initEvent();
	} 

	private void initView() {
		mIdenfying = (ImageView) findViewById(R.id.idenfying_iv);
		mText = (EditText) findViewById(R.id.idenfying_et);
		mHihtTV = (TextView) findViewById(R.id.idenfying_tv);
		mBtn =(TextView) findViewById(R.id.idenfying_btn);
		mCancleBtn = (TextView) findViewById(R.id.idenfying_btn_cancle);
	}
	private void initEvent() {
		mBtn.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.idenfying_btn_cancle:
			this.dismiss();
			break ;
		case R.id.idenfying_btn:
			// callback is assigned only in getIndenfying, so that method must run before this
			// button is pressed.
			callback.getComplete(header, mText.getText().toString());
			break ;
		}
	}

	public void getIndenfying(String url,IndenfyingCodeCallback callback){
		this.callback =callback ;
		new getIndenfyingImageTask().execute(url);
		// mText is null until onCreate inflates the layout.
		if(mText!=null){
			mText.setText("");
		}
	}

	private String hint ;
	/**
	 * doInBackground calls handleMessage directly rather than through the message queue, so case 2
	 * only copies the hint into the field, on the worker thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int tag = msg.what;
			switch (tag) {
			case 2:
				hint = (String) msg.obj ;
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Posted through myHander so the TextView is updated on the thread that Handler is bound to,
	 * not on the AsyncTask worker.
	 */
	Runnable runnableUi = new Runnable(){
		@Override
		public void run() {
			mHihtTV.setText(hint);
		}
	};

	private class getIndenfyingImageTask extends AsyncTask<String, Object, Bitmap>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mIdenfying.setImageResource(R.drawable.default_image);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			Bitmap bitmap =null;
			Message message = new Message();
			try {
				URL imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl
						.openConnection();
				conn.setDoOutput(true);
				conn.setConnectTimeout(5000);
				conn.setUseCaches(false);
				// setFollowRedirects is static and changes the default for every HttpURLConnection
				// created after this call.
				HttpURLConnection.setFollowRedirects(true);
				conn.connect();

				int code = conn.getResponseCode();
				// Any other status leaves bitmap null, so onPostExecute reports a failure and
				// header keeps its earlier values.
				if (code == 200) {
					header[0] = conn.getHeaderField("attach");
					String temp = conn.getHeaderField("hint");
					// The hint header is URL-decoded; when it is missing or empty, a fixed prompt
					// is used instead.
					if(!TextUtils.isEmpty(temp)){
						header[1] = URLDecoder.decode(temp) ;
					}else{
						header[1] = "请输入图片中的验证码" ;
					}
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					message.what = 2 ;
					message.obj =header[1] ;
					hint = header[1];
					myHander.handleMessage(message) ;
					myHander.post(runnableUi) ;
				} 
			} catch (Exception e) {  
				bitmap = null;
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				mIdenfying.setImageBitmap(result);
			}else{
				callback.getFail("网络好像有点问题！");
			}
		}
	}
}
