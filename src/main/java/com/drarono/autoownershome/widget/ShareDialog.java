/*
 * Shows a full-width share sheet pinned to the bottom of the screen and turns a tap on one of its
 * share targets into a ShareMedia value for a registered listener. The constructor inflates the
 * layout, wires the cancel button, sizes the window and looks up the six target views before
 * registering the dialog as their click handler. The listener can be set at any time before a tap;
 * without one, a tap on a target only closes the dialog.
 */
package com.drarono.autoownershome.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
	private final static String TAG = "ShareDialog";

	private OnShareItemClickListener mOnShareItemClickListener;
	private View mShareToWeixinCircle, mShareToWeixin, mShareToSinaWeibo, mShareToTencentWeibo, mShareToTencentQone, mShareToTencentQq;

	/**
	 * onClick only ever sends six of these values; TENCENT_FRIEND and BROSWER are never produced
	 * by this dialog.
	 */
	public enum ShareMedia {
		WEIXIN, WEIXIN_CIRCLE, SINA_WEIBO, TENCENT_WEIBO, TENCENT_FRIEND, TENCENT_QONE, BROSWER, TENCENT_QQ
	}

	public interface OnShareItemClickListener {
		void OnShareItemClick(ShareMedia mShareMedia);
	}

	public ShareDialog(Context context) {
		super(context, R.style.ShareDialog);
		View content = LayoutInflater.from(context).inflate(R.layout.dialog_shareto, null);
		setContentView(content);
		content.findViewById(R.id.dialogshare_btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();

			}
		});
		Window window = getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		// Sets the window width to the display width so the sheet spans the screen; the change
		// takes effect only once setAttributes writes the params back.
		windowParams.width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
		window.setAttributes(windowParams);
		window.setGravity(Gravity.BOTTOM);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		mShareToWeixinCircle = content.findViewById(R.id.shareto_weixincircle);
		mShareToWeixin = content.findViewById(R.id.shareto_weixin);
		mShareToSinaWeibo = content.findViewById(R.id.shareto_sinaweibo);
		mShareToTencentWeibo = content.findViewById(R.id.shareto_tencentweibo);
		mShareToTencentQone = content.findViewById(R.id.shareto_tencentqone);
		mShareToTencentQq = content.findViewById(R.id.shareto_tencentqq);
		// Must run after the lookups above, because it registers listeners on the fields they
		// fill.
		initListener();
	}

	private void initListener() {
		mShareToWeixinCircle.setOnClickListener(this);
		mShareToWeixin.setOnClickListener(this);
		mShareToSinaWeibo.setOnClickListener(this);
		mShareToTencentWeibo.setOnClickListener(this);
		mShareToTencentQone.setOnClickListener(this);
		mShareToTencentQq.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (mOnShareItemClickListener != null) {
			// Views are matched by reference against the stored fields, so a view not looked up in
			// the constructor matches no branch.
			if (view == mShareToWeixinCircle) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.WEIXIN_CIRCLE);
			} else if (view == mShareToWeixin) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.WEIXIN);
			} else if (view == mShareToSinaWeibo) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.SINA_WEIBO);
			} else if (view == mShareToTencentWeibo) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.TENCENT_WEIBO);
			} else if (view == mShareToTencentQone) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.TENCENT_QONE);
			} else if (view == mShareToTencentQq) {
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.TENCENT_QQ);
			}
		}
		// Runs whether or not a listener is set, so every tap on a target closes the dialog.
		cancel();
	}

	/** 分享点击事件 */
	public void setOnShareItemClickListener(OnShareItemClickListener listener) {
		this.mOnShareItemClickListener = listener;
	}

}
