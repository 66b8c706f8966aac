/*
 * Shows the follow-up thread under one answer and lets allowed users post a follow-up. onCreate
 * copies the answer id and the asker's and answerer's avatars, text and ids from the Intent,
 * builds the views and then triggers autoRefresh. The list request is sent through WebInterface
 * with code 3011, and the result arrives in mQuestionHandler. That handler puts the question and
 * the answer rows ahead of the fetched replies and hands them to refreshReplyList. Sending uses
 * code 3008. Its handler, mReplayHandler, sets the page back to one and fetches the list again.
 */
package com.drarono.autoownershome.module.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyReplyAnswerListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.QAParamModel;
import com.drarono.autoownershome.db.model.MyReplyAnswerListModel;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

public class ReplayAnswerActivity extends BaseFragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private static final String TAG = "ReplayAnswerActivity";

	private ImageView mReplayAnswerBackImg;
	private TextView mReplayAnswerTitle;
	private String answerId;
	/**
	 * Total compared against mPageIndex * CURRENT_PAGESIZE in refreshReplyList to decide whether
	 * loading more stays enabled.
	 */
	private int Count;
	private String askuseravatar;
	private String askcontent;
	private String answeruseravatar;
	private String answercontent;
	/**
	 * Passed to the list adapter, and it picks reply_type "1" instead of "2" when sending.
	 */
	private boolean myquestion;
	/**
	 * When true, handleReplyEdit hides the reply bar no matter who the user is.
	 */
	private boolean hasBestAnswer;
	/**
	 * Id placed on the question row. userid is placed on the answer row and sent as the answer's
	 * owner.
	 */
	private String myuserid;
	private String userid;
	private ListView listview;
	private MyReplyAnswerListAdapter mReplyAdapter;
	private Activity context;
	/* 每页条数 */
	private final int CURRENT_PAGESIZE = 10;
	/* 页数从1开始 */
	private int mPageIndex = 1;
	private PullToRefreshListViewNew pulllistview;

	private EditText edittext;

	private TextView txt_hint;

	private LinearLayout lin_reply;
	private TextView txt_send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// The id extras must be present unless hasBestAnswer is true, because handleReplyEdit
		// calls equals on myuserid and userid.
		answerId = getIntent().getStringExtra("answerId");
		askuseravatar = getIntent().getStringExtra("askUserAvatar");
		askcontent = getIntent().getStringExtra("askContent");
		answeruseravatar = getIntent().getStringExtra("answerUserAvatar");
		answercontent = getIntent().getStringExtra("answerContent");
		myuserid = getIntent().getStringExtra("myuserId");
		userid = getIntent().getStringExtra("userId");
		myquestion = getIntent().getBooleanExtra("myQuestion", false);
		hasBestAnswer = getIntent().getBooleanExtra("hasBestAnswer", false);
		Logger.v("ReplayAnswerActivity", context.getCacheDir() + "");
		setContentView(R.layout.my_reply_question_list_model);

		initView();
		// Must follow initView, which assigns pulllistview and registers this activity as its
		// refresh listener.
		pulllistview.autoRefresh();
	}

	private void initView() {
		mReplayAnswerTitle = (TextView) findViewById(R.id.title_name);
		mReplayAnswerTitle.setText("追问详情");

		mReplayAnswerBackImg = (ImageView) findViewById(R.id.title_back);
		mReplayAnswerBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pulllistview = (PullToRefreshListViewNew) findViewById(R.id.pulllistview);
		pulllistview.setOnRefreshListener(this);
		listview = pulllistview.getRefreshableView();
		listview.setFastScrollEnabled(false);
		mReplyAdapter = new MyReplyAnswerListAdapter(myquestion);
		lin_reply = (LinearLayout) findViewById(R.id.reply_lin_reply);
		txt_send = (TextView) findViewById(R.id.reply_txt_send);
		txt_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Length is measured after trim, so "  abc  " counts as 3 characters and shows the
				// toast instead of sending.
				String answerContent = edittext.getText().toString().trim();
				if (answerContent.length() >= 6) {
					answerTheQuestion(answerContent);
				} else {
					Tool.Toast(getApplication(), "字数不能少于6个", true);
				}
			}
		});
		edittext = (EditText) findViewById(R.id.reply_edittext);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focusing or clicking the input both call the same mobile-activation check,
					// with null as the second argument.
					TouristCheckLogic.judgeMobileActive(getApplication(), null);
				}
			}
		});
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TouristCheckLogic.judgeMobileActive(getApplication(), null);
			}
		});
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Uses the same six-character threshold as the send click. The button stays
				// clickable either way, and only its colour changes.
				String answerContent = edittext.getText().toString().trim();
				if (answerContent.length() >= 6) {
					handleReplayButton(true);
				} else {
					handleReplayButton(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		txt_hint = (TextView) findViewById(R.id.reply_txt_hint);
		txt_hint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		handleReplyEdit();
	}

	/**
	 * Always swaps the hint for the edit box. The reply bar shows only when there is no best
	 * answer and the stored "userid" preference equals either the asker's or the answerer's id.
	 */
	private void handleReplyEdit() {
		txt_hint.setVisibility(View.GONE);
		edittext.setVisibility(View.VISIBLE);
		if(hasBestAnswer){
			lin_reply.setVisibility(View.GONE);
		}else if(myuserid.equals(PreferenceTool.get("userid")) || userid.equals(PreferenceTool.get("userid"))){			
			lin_reply.setVisibility(View.VISIBLE);			
		}else{
			lin_reply.setVisibility(View.GONE);
		}
	}

	private void handleReplayButton(boolean isClick){
		if(isClick){
			// ARGB literals: opaque black when the text is long enough, opaque light grey
			// otherwise.
			txt_send.setTextColor(0xff000000);
		}else{
			txt_send.setTextColor(0xffe2e2e2);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page one makes refreshReplyList replace the adapter contents, while pull-up raises
		// mPageIndex so the next result is appended through distianceData. The request itself
		// carries only the answer id.
		mPageIndex = 1;
		getReplayAnswerList(answerId, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageIndex++;
		getReplayAnswerList(answerId, true);
	}

	/**
	 * Created in a field initializer on the main thread, so messages are handled on that thread's
	 * looper and views can be touched directly.
	 */
	Handler mQuestionHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Same code as the one passed to setmApi in getReplayAnswerList.
			case 3011:
				pulllistview.setVisibility(View.VISIBLE);
				pulllistview.onRefreshComplete();
				// The question and answer rows are always added first, so they count toward the
				// size checked against CURRENT_PAGESIZE. For example, 8 replies give 10 rows,
				// which keeps loading more enabled.
				List<MyReplyAnswerListModel> list = new ArrayList<MyReplyAnswerListModel>();
				List<MyReplyAnswerListModel> listreplyanswer = new ArrayList<MyReplyAnswerListModel>();
				MyReplyAnswerListModel myreplyask = new MyReplyAnswerListModel();
				myreplyask.setUserAvatar(askuseravatar);
				myreplyask.setContent(askcontent);
				myreplyask.setUserId(myuserid);
				MyReplyAnswerListModel myreplyanswer = new MyReplyAnswerListModel();
				myreplyanswer.setUserAvatar(answeruseravatar);
				myreplyanswer.setContent(answercontent);
				myreplyanswer.setUserId(userid);
				// A null or non-list msg.obj throws inside this block. The exception is caught and
				// printed, and the input text and keyboard are left as they were.
				try {
					pulllistview.setVisibility(View.VISIBLE);
					list.add(myreplyask);
					list.add(myreplyanswer);
					listreplyanswer = (List<MyReplyAnswerListModel>) msg.obj;
					for (MyReplyAnswerListModel listanswer : listreplyanswer) {
						list.add(listanswer);
					}
					if (Judge.IsEffectiveCollection(list)) {
						refreshReplyList(list);
					}
					// Runs after every successful load, including the first one, clearing the
					// input and hiding the soft keyboard.
					edittext.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
					imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * 获取追问答案集合
	 */
	private void getReplayAnswerList(String answer, boolean crossId) {
		// The boolean parameter is not read. The response comes back to mQuestionHandler under
		// code 3011.
		QAParamModel m = new QAParamModel();
		m.setmContext(this);
		m.setmHandler(mQuestionHandler);
		m.setmApi(3011);
		m.setAnswer_id(answer);
		new WebInterface().WebAPI(m);
	}

	/**
	 * 刷新追问列表
	 * 
	 * @param list
	 *            数据源
	 */
	private void refreshReplyList(List<MyReplyAnswerListModel> list) {
		// Sets the adapter again on every refresh, and then fills it according to the current
		// page.
		listview.setAdapter(mReplyAdapter);
		if (isReplyFirstPage()) {// 是否首页
			mReplyAdapter.setList(list);
		} else {
			mReplyAdapter.distianceData(list);
		}
		 // A short result turns off loading more. For example, 7 rows is below 10, so it is
		 // disabled. With 10 rows on page 2 and Count at 20, 2 × 10 equals 20, so it is also
		 // disabled. Otherwise it is enabled.
		 if (CURRENT_PAGESIZE > list.size()) {
	         pulllistview.setPullLoadEnable(false);
	        } else {
	                        // 根据当前的默认加载的总页数量是否到达总数量值，进行判断
	            if ((mPageIndex * CURRENT_PAGESIZE) == Count) {
	             // 如果相同，那么不继续加载
	                pulllistview.setPullLoadEnable(false);
	            } else {
                // 反之，可以加载更多
               pulllistview.setPullLoadEnable(true);
            }
        }
	}

	/** 判断是否是第一页 **/
	private boolean isReplyFirstPage() {
		return 1 == mPageIndex;
	}
	
	/** 话题追问功能接口
	 */
	private void answerTheQuestion(String content) {
		// Sends the follow-up text under code 3008, using the answer id and the answerer's id. The
		// reply type is "1" when myquestion is true and "2" otherwise.
		QAParamModel m = new QAParamModel();
		m.setmContext(this);
		m.setmHandler(mReplayHandler);
		m.setmApi(3008);
		m.setAnswer_id(answerId);  //回答ID；
		m.setAnswer_user_id(userid);  //回答所属用户ID；
		if (myquestion) {
			m.setReply_type("1"); // 追问类型
		} else {
			m.setReply_type("2"); // 追问类型	
		}
		//追问内容，最少6个字
		m.setContent(content);
		new WebInterface().WebAPI(m);
	}
	
	
	Handler mReplayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3008:
				try {
					// A response the Judge.IsEffectiveCollection check accepts reloads the thread
					// from the first page; anything else shows a failure toast.
					String answerid =(String)msg.obj;
					if(Judge.IsEffectiveCollection(answerid)){
						// 自动刷新追问答案集合数据
						mPageIndex = 1;
						getReplayAnswerList(answerId, false);
					}else{
						Toast.makeText(ReplayAnswerActivity.this,"发送失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
}
