/*
 * Shows the comments on one review topic as a paged list and lets the user post a new comment.
 * initView asks DetailController for the first 20 comments, and the Callback passes the result to
 * update, which fills the adapter and decides whether the "load more" footer stays. Paging asks
 * for the whole list again with a larger count, not just the next page. Posting builds a query
 * string for GeneralRelease, an AsyncTask that sends it off the UI thread. On success it sends
 * MyHandler a message, and MyHandler clears the input and reloads the first 20. Leaving through
 * the back key or back view returns the latest total as the "count" result extra.
 */
package com.drarono.autoownershome.module.cartype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ReputationContentedAdapter;
import com.drarono.autoownershome.asyncontroller.DetailController;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.model.ReputationContented;
import com.drarono.autoownershome.theme.Theme;
import android.os.AsyncTask;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PhoneParameter;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReputationContentedActivity extends WipeableBaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String TOPICID = "topicId";
	/**
	 * Base address for posting; it already ends in "&" so the parameter string from onClick is
	 * appended directly.
	 */
	public static final String POST_REPUTATION_COMMENT = "http://api.app.carforum.example/WebApi/reviewpost.ashx?op=add&";
	private Button button;
	private EditText editText;
	private LinearLayout l_b;// 发表评论底部
	private View sendRl;// 发表评论的父容器

	/**
	 * Footer view added to the list; tapping it loads more, and it is removed once everything is
	 * loaded.
	 */
	private View root;// footerview的底部
	private LayoutInflater inflater;
	/**
	 * Number of comments currently held; onItemClick adds 20 to it to form the next request size.
	 */
	private int showCount = 0;// 向服务端提供不同参数count,分页用
	private TextView topText;
	private String topicId;
	/**
	 * Total comment count as reported by the server on the first returned item; passed back to the
	 * caller as "count".
	 */
	private String replyCount;
	private boolean btnEnabled;// 判断发布的时候，是不是有内容

	private ListView listView;
	private ReputationContentedAdapter adapter;
	private CancelableDialog progressDialog;

	private Handler updataHandler;
	private static final String TAG = "ReputationContentedActivity";
	private ProgressBar pro;
	/**
	 * True until the first page request from onItemClick; decides between setting the adapter and
	 * only notifying it.
	 */
	private Boolean flag = true;
	private TextView footerTxt;
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_reputationcontented);
		initView();
	}

	private void initView() {
		initProgressDialog();
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTitleView.setCenterTitieText("评论");

		updataHandler = new MyHandler();
		topText = (TextView) findViewById(R.id.wu);
		l_b = (LinearLayout) findViewById(R.id.l_b);// 发表评论的底部
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		button.setTextColor(ToolBox.getColor(R.color.white));
		button.setBackgroundResource(R.drawable.select_btn_selector);
		sendRl = findViewById(R.id.l_b_s);
		editText = (EditText) findViewById(R.id.edit);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				AutoOwnersHomeApplication.getInstance()
						.getCurrentTheme();
				if (ToolBox.getCount(s.toString()) > 0) {
					button.setTextColor(ToolBox.getColor(R.color.white));
					button.setBackgroundResource(R.drawable.select_btn_selector);
					btnEnabled = true;
				} else {
					button.setTextColor(ToolBox.getColor(R.color.white));
					button.setBackgroundResource(R.drawable.select_btn_selector);
					btnEnabled = false;
				}
			}
		});
		listView = (ListView) findViewById(R.id.list);
		inflater = getLayoutInflater();
		root = inflater.inflate(R.layout.adapter_footerview, null);
		pro = (ProgressBar) root.findViewById(R.id.progressbar);
		footerTxt = (TextView) root.findViewById(R.id.footerTxt);
		// The footer starts hidden and is only shown by update when more comments exist than are
		// loaded.
		root.setVisibility(View.GONE);
		listView.addFooterView(root);
		topicId = getIntent().getStringExtra(TOPICID);
		adapter = new ReputationContentedAdapter(this);
		// The dialog opened here is closed by Callback on both success and exception.
		ToolBox.showDialog(this, progressDialog);
		DetailController.getReputationComments(this, new Callback(), topicId,
				"20");
	}

	/**
	 * Handles the result of every comment list request: it closes the progress dialog and, on
	 * success, passes the list to update.
	 */
	private class Callback extends DefaultHttpCallback<ArrayList<ReputationContented>> {

		@Override
		public void onReceive(ArrayList<ReputationContented> result, int state) {
			ToolBox.dismissDialog(ReputationContentedActivity.this, progressDialog);
			update(result);
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			ToolBox.dismissDialog(ReputationContentedActivity.this, progressDialog);
		}
	}

	/**
	 * Replaces the adapter contents with the full list received, since each request returns
	 * everything from the start. An empty list hides the list and input bar and shows the empty
	 * text. Otherwise the footer is kept only while showCount is below replyCount. For example, 20
	 * loaded of 45 keeps the footer. A request for 40 returns 40, and the footer stays. A request
	 * for 60 returns 45, and the footer is removed. A null list changes nothing except hiding the
	 * spinner.
	 */
	public void update(ArrayList<ReputationContented> array) {
		pro.setVisibility(View.GONE);
		if (array != null) {
			// An empty result keeps the previous total rather than reading from a missing first
			// item.
			replyCount = array.size() > 0 ? array.get(0).getCount() : replyCount;
			showCount = array.size();
			adapter.setArrayList(array);
			if (flag) {
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.setOnItemClickListener(this);
			if (array.size() == 0) {
				listView.removeFooterView(root);
				listView.setVisibility(View.INVISIBLE);
				topText.setVisibility(View.VISIBLE);
				l_b.setVisibility(View.INVISIBLE);
			} else {
				Logger.v(TAG,"showCount= "+showCount);
				Logger.v(TAG,"replyCount= "+replyCount);
				// replyCount has to parse as an integer here.
				if (showCount < Integer.valueOf(replyCount)) {
					root.setVisibility(View.VISIBLE);
				} else {
					listView.removeFooterView(root);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The footer is the last list position while attached, so this reacts only to taps on the
		// footer.
		if (position == listView.getCount() - 1) {
			flag = false;
			// Requests the loaded count plus 20; the reply comes back through Callback to update.
			showCount = showCount + 20;
			Logger.v("allcount = ", showCount + "");
			DetailController.getReputationComments(this, new Callback(), topicId,
					showCount + "");
			pro.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns the current total to the opening screen, the same as the back key in onKeyDown.
		case R.id.back_view:
			Intent intent = new Intent();
			intent.putExtra("count", replyCount);
			Logger.v("ReputationContentedActivity","reply= "+replyCount);
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.button:
			MobclickAgent.onEvent(this, "car-model-rating-reply-sub");
			String word = editText.getText().toString();
			// Empty input only shows a toast and sends nothing.
			if (word == null || word.length() == 0) {
				ToastUtil.makeText(this, "请输入要发表的内容!",
						ToastUtil.LENGTH_SHORT).show();
				return;
			}
			String url = POST_REPUTATION_COMMENT;
			String p = topicId;
			String content = null;
			String author = PreferenceTool.get("username");
			// Content and author are URL-encoded as UTF-8; "author + """ turns a missing username
			// into the text "null" before encoding.
			try {
				content = URLEncoder.encode(word, "utf-8");
				author = URLEncoder.encode(author + "", "utf-8");
			} catch (UnsupportedEncodingException e) {
				Logger.e(TAG,"发布信息 UTF-8转义错误");
				e.printStackTrace();
			}
			String uid = PreferenceTool.get("userid");
			// Concatenation turns a null address into "null", which the next check replaces with
			// an empty value.
			String ip = PhoneParameter.getLocalIpAddress()+"";
			Logger.v("ReputationContentedActivityip= ", ip);
			if(ip.equals("null")){
				ip="";
			}
			String parm = "topicid=" + p + "&author=" + author + "&content="
					+ content + "&ip=" + ip + "&uid=" + uid;

			// The topic id is passed as the comment id, and updataHandler receives the success
			// message.
			GeneralRelease general = new GeneralRelease(this, url, parm, p,
					updataHandler);
			general.execute();
			break;
		}
	}

	/**
	 * Created in initView on the UI thread, so the reload it starts runs there. It acts only on
	 * messages with arg1 == 1, which GeneralRelease sends after a successful post.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				Logger.v(TAG,"发布刷新");
				editText.setText("");
				// Reloads only the first 20, but flag stays as set, so a list already paged is
				// refreshed through notifyDataSetChanged.
				DetailController.getReputationComments(ReputationContentedActivity.this, ReputationContentedActivity.this.new Callback(),
						topicId, 20 + "");
			}
		}
	}

	/***
	 * 初始化提示对话框
	 * */
	private void initProgressDialog() {
		progressDialog = new CancelableDialog(this);
	}

	@Override
	public void updateUIByTheme(Theme theme) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the "count" result before finishing; ReputationDetailActivity.onActivityResult
		// reads it to refresh its reply count label.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Intent intent = new Intent();
			intent.putExtra("count", replyCount);
			Logger.v(TAG,"replyCount= "+replyCount);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Applies the theme's footer background and footer text colour to the list footer.
	 */
	private void refreshFooter(Theme tm) {
		root.setBackgroundResource(tm.list_footer);
		footerTxt.setTextColor(ToolBox.getColor(tm.list_footer_txt));
	}

	// 上传服务器
	public class GeneralRelease extends
			AsyncTask<Void, Void, Void> {

		private static final String TAG = "GeneralRelease";

		private String url;

		private String parameter;

		/**
		 * Outcome of the post: written in doInBackground and read in onPostExecute.
		 */
		private boolean is = false;

		private Activity activity;

		private CancelableDialog pro;

		private Handler updataHandler;
		private String commentid;

		/**
		 * @param activity
		 *            activity对象
		 * @param url
		 *            请求链接
		 * @param parameter
		 *            参数
		 * @param commentId
		 *            口碑id
		 * @param updataHandler
		 *            发布成功后通知刷新
		 * */
		public GeneralRelease(Activity activity, String url, String parameter,
				String commentId, Handler updataHandler) {
			this.activity = activity;
			this.url = url;
			this.parameter = parameter;
			this.updataHandler = updataHandler;
		}

		@Override
		protected void onPreExecute() {
			pro = null;
			// A fresh dialog per run, shown on the UI thread before the request starts.
			pro = new CancelableDialog(activity);
			pro.setText("正在发布...");
			pro.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Sends the post as a single GET of url + parameter. It counts as success only when
			// the reply parses as a JSON array whose first object has a non-empty "content". Any
			// exception, such as a network failure, bad JSON or an empty array, leaves is false.
			try {
				String complete = url + parameter;
				Logger.d(TAG, "complete = " + complete);
				String str = NetworkHelper.doGet(null, complete);
				if (complete != null && str != null) {
					Logger.v(TAG, "str = " + str);
					// The reply is checked only when the owner is this activity; for any other
					// activity is stays false.
					if (activity instanceof ReputationContentedActivity) {
						Logger.v(TAG,"口碑评论成功与否判断IF");
						JSONArray jsonArray = new JSONArray(str);
						JSONObject jsonObject = (JSONObject) jsonArray.get(0);
						String dataContent = jsonObject.optString("content");
						if (dataContent.length()>0) {
							is = true;
						}
						//埋点
						UserBehaviorRecordUtil.getInstance().addRecord(ReputationContentedActivity.this,
								6, 2, topicId);
					}

				} else {
					is = false;
				}
			} catch (Exception e) {
				is = false;
				Logger.e(TAG, e.getMessage() + "");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread. It closes the dialog, shows the result toast, and notifies
			// the handler only on success, so a failed post leaves the input text in place.
			if (pro != null)
				if (pro.isShowing()) {
					pro.dismiss();
				}
			toastShow(is);
			if (updataHandler != null && is) {
				Message msg = new Message();
				msg.arg1 = 1;
				msg.obj = commentid;
				updataHandler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}

		private void toastShow(boolean isSusses) {
			String s;
			if (isSusses) {
				s = "发布成功！";
			} else {
				s = "发布失败,请重试！";
			}
			ToastUtil.makeText(activity, s, ToastUtil.LENGTH_LONG).show();
		}
	}

}
