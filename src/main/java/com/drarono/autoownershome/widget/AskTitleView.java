/*
 * A header bar that shows a title, or a search box with back, voice, clear and right-hand buttons,
 * chosen by a bit mask. changeView maps each bit to one child's visibility, then lets the current
 * search text decide between the voice and clear buttons. setLayoutFlag replaces the mask and
 * addLayoutFlag adds bits; both redraw at once. Button taps are routed to the back and right
 * OnClickCallBack listeners, and back finishes the hosting Activity when no listener is set. Voice
 * input results are appended to the search field.
 */
package com.drarono.autoownershome.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.interfaces.OnClickCallBack;
import com.drarono.autoownershome.parser1.XunFeiJsonParser;

public class AskTitleView extends LinearLayout implements View.OnClickListener {

	/**
	 * Each constant is a distinct bit, so they combine with |; for example SEARCH_NOMAL is 1|2|4|8
	 * = 15, which shows everything but the title.
	 */
	public static int RIGHT = 1;
	public static int BACK = 2;
	public static int VOICE = 4;
	public static int SEARC_VIEW = 8;
	public static int TITLE = 16;
	public static int SEARCH_NOMAL = BACK | VOICE | RIGHT | SEARC_VIEW ;
	public static int TITLE_NOMAL = TITLE;

	private View mSearchFrameView;
	private TextView mTitleText;
	private ImageButton mBackButton;
	private ImageButton mCancleButton;
	private Button mRightButton;
	private EditText mSearchEditText;
	private ImageButton mVioceButton;

	private View myView;
	private Context mContext;
	/**
	 * Starts as title-only, so a fresh view shows just the title until a flag is set.
	 */
	private int mLayoutFlag = TITLE_NOMAL;

	private OnClickCallBack mBackBtnListener;
	private OnClickCallBack mRightBtnListener;


	public AskTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// mRecognizer is a field initializer, which runs before this constructor body, so initView
		// can already use it.
		initView();
		initData();
	}

	private void initView() {
		myView = LayoutInflater.from(mContext).inflate(
				R.layout.ask_common_search, null);
		addView(myView);
		mSearchFrameView = findViewById(R.id.search_frame);
		mBackButton = (ImageButton) findViewById(R.id.back_btn);
		mBackButton.setOnClickListener(this);
		mRightButton = (Button) findViewById(R.id.right_btn);
		mRightButton.setOnClickListener(this);
		mVioceButton = (ImageButton) findViewById(R.id.voice_btn);
		mVioceButton.setOnClickListener(this);
		
		mCancleButton = (ImageButton) findViewById(R.id.cancle_btn);
		mCancleButton.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.title);
		mSearchEditText = (EditText) findViewById(R.id.search_edittext);
		mSearchEditText.setOnClickListener(this);
		// Clearing the field first means changeView below sees empty text, so it shows the voice
		// button and hides the clear button.
		mSearchEditText.setText(null);
		mRecognizer.initRecognizer(mContext);
		changeView();
	}

	private void initData() {

	}

	public void setCursorVisible(boolean isShow){
		mSearchEditText.setCursorVisible(isShow);
	}
	public void setAddTextChangedListener(TextWatcher textWatcher){
		mSearchEditText.addTextChangedListener(textWatcher);
	}
	
	public void setOnRightVisable(boolean isShow){
		mRightButton.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			if (mBackBtnListener != null)
				mBackBtnListener.onClick();
			else
				((Activity) mContext).finish();
			break;
		case R.id.right_btn:
			if (mRightBtnListener != null)
				mRightBtnListener.onClick();
			break;
			
		case R.id.voice_btn:
			// The field is emptied before recognition starts, so the recognized text that onResult
			// appends does not join older input.
			mSearchEditText.setText(null);
			mRecognizer.show();
			break;
			
		case R.id.cancle_btn:
			mSearchEditText.setText("");
			// Clearing notifies the right-button listener, not the back listener, through
			// onCancel.
			if (mRightBtnListener != null)
				mRightBtnListener.onCancel();
			break;
		default:
			break;
		}
	}

	public int getLayoutFlag() {
		return mLayoutFlag;
	}

	public void setLayoutFlag(int flag) {
		mLayoutFlag = flag;
		changeView();
	}

	public void addLayoutFlag(int flag) {
		// Bits can only be added here; setLayoutFlag is the way to clear one.
		mLayoutFlag |= flag;
		changeView();
	}

	public void setSearchHint(String string) {
		mSearchEditText.setHint(string);
	}

	public void setSearchHint(int stringID) {
		mSearchEditText.setHint(stringID);
	}

	public void setSearchtText(String string) {
		mSearchEditText.setText(string);
		// The voice and clear buttons are refreshed directly because a plain watcher added through
		// setAddTextChangedListener does not do it.
		changeSearchView(mSearchEditText.getText());
	}

	public String getSearchText() {
		return mSearchEditText.getText().toString();
	}

	public void setOnEditorActionListener(
			TextView.OnEditorActionListener onEditorActionListener) {
		mSearchEditText.setOnEditorActionListener(onEditorActionListener);
	}

	public void addTextChangedListener(final TextWatcher textWatcher) {
		// The wrapper forwards every callback to the caller's watcher and, on each change, also
		// toggles the voice and clear buttons.
		mSearchEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textWatcher.onTextChanged(s, start, before, count);
				if(s!=null) changeSearchView(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				textWatcher.beforeTextChanged(s, start, count, after);
			}

			public void afterTextChanged(Editable s) {
				textWatcher.afterTextChanged(s);
			}
		});
	}

	public void setSearctTextOnClickListener(View.OnClickListener onClickListener) {
		mSearchEditText.setOnClickListener(onClickListener);
	}

	public void setSearchCursorVisible(boolean flag) {
		mSearchEditText.setCursorVisible(flag);
	}

	public void setTitleText(String str) {
		mTitleText.setText(str);
	}

	public void setRightBtn(String str) {
		mRightButton.setText(str);
	}

	public void setRightBtn(OnClickCallBack onClickListener) {
		mRightBtnListener = onClickListener;
	}

	public void setRightBtn(String str, OnClickCallBack onClickListener) {
		if (str != null)
			mRightButton.setText(str);
		mRightBtnListener = onClickListener;
	}

	public void setRightBtn(int resId, OnClickCallBack onClickListener) {
		mRightButton.setBackgroundResource(resId);
		mRightBtnListener = onClickListener;
	}
	public void setRightBtnVisable(boolean isShow) {
		mRightButton.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
	public void setBackBtn(OnClickCallBack onClickListener) {
		mBackBtnListener = onClickListener;
	}

	
	private void changeSearchView(CharSequence strStr) {
		// Non-empty text hides the voice button and shows the clear button; empty text does the
		// reverse.
		mVioceButton.setVisibility(strStr.length()>0?View.GONE:View.VISIBLE);
		mCancleButton.setVisibility(strStr.length()>0?View.VISIBLE:View.GONE);
	}
	private void changeView() {
		mTitleText.setVisibility((mLayoutFlag & TITLE) == 0 ? View.GONE
				: View.VISIBLE);

		mBackButton.setVisibility((mLayoutFlag & BACK) == 0 ? View.GONE
				: View.VISIBLE);

		mRightButton.setVisibility((mLayoutFlag & RIGHT) == 0 ? View.GONE
				: View.VISIBLE);

		mVioceButton.setVisibility((mLayoutFlag & VOICE) == 0 ? View.GONE
				: View.VISIBLE);

		mSearchFrameView.setVisibility((mLayoutFlag & SEARC_VIEW) == 0 ? View.GONE
				: View.VISIBLE);

		// This runs last and overrides the VOICE bit, so the voice button's final state follows
		// whether the field holds text.
		changeSearchView(mSearchEditText.getText().toString());
	}

	/**
	 * 讯飞语音识别
	 */
	Recognizer mRecognizer = new Recognizer() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = XunFeiJsonParser.parseIatResult(results
					.getResultString());
			if (!TextUtils.isEmpty(text)) {
				// Full stops are stripped and the text is appended, then the cursor moves to the
				// end so further input continues after it.
				mSearchEditText.append(text.replace("。", ""));
				mSearchEditText.setSelection(mSearchEditText.length());
			}
		}

		@Override
		public void onError(SpeechError error) {

		}
	};

}
