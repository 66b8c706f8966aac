/*
 * Shows one question with its supplements and paged answers, and lets the signed-in user answer
 * it, add to it, mark a best answer or open a reply thread. The question id, user id and launch
 * source come from the intent. Each onResume or pull-down loads page 1 of the detail (api 3004,
 * ten answers a page), and pull-up loads the next page. Every result arrives on mQuestionHandler,
 * which merges it into the shared askDetail and answer lists and calls setDataToView to build the
 * header and adapter. After each detail load the answerers' ids go to a second service, and the
 * returned type, avatar and name are written back into the adapter rows. Actions needing a login
 * go through TouristCheckLogic.touristCheck with a code in Index, and mHandler1 then runs
 * LoginToEnter with that code and the last clicked view.
 */
package com.drarono.autoownershome.module.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.QADetailParamModel;
import com.drarono.autoownershome.baseapi.parammodel.QAParamModel;
import com.drarono.autoownershome.chat.ChatUserInfoDao;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.model.AskDetail;
import com.drarono.autoownershome.model.QuestionAdded;
import com.drarono.autoownershome.model.QuestionAnswer;
import com.drarono.autoownershome.module.carhousekeeper.QuestFragmentActivity;
import com.drarono.autoownershome.module.cartype.adapter.QuestionDetailAdapter;
import com.drarono.autoownershome.module.user.ReplayAnswerActivity;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.utils.preferencetool.MessagePushPreferenceUtils;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pull-down on the list reloads page 1 and pull-up asks for the next page. The adapter is given
 * this activity, and onClick handles the ids of the row buttons.
 */
public class QuestionDetailActivity extends WipeableBaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>
{

	private static final String TAG = "QuestionDetailActivity";
	/**
	 * Intent extra keys; getDataFromPrePage reads the same literal keys, plus "from".
	 */
	public static final String QUESTION_ID = "questionid";

	public static final String USER_ID = "userid";

	/**
	 * Request code that onActivityResult treats as a finished login when paired with RESULT_OK.
	 */
	private static final int REUST_CODE = 1;
	private ImageView back;

	private TextView titleTv;

	private PullToRefreshListViewNew pulllistview;

	private ListView listview;
	private EditText edittext;
	private TextView txt_send;

	private View questionNoDetailLayout;

	/**
	 * Page of answers to request, starting at 1, with the page size fixed at 10 in
	 * getQuestionDetail. Pull-up increments it before the request, and a failed later page (code
	 * 99999) decrements it again.
	 */
	private int mPageIndex = 1;

	private LinearLayout lin_reply;

	/**
	 * Every answer loaded on this screen, plus answers posted here; createUserNames builds the id
	 * list for the user-info lookup from it.
	 */
	private ArrayList<QuestionAnswer> questionAnswerList = new ArrayList<QuestionAnswer>();;

	/**
	 * Raw answers of the most recent detail response, whichever page it was.
	 */
	private ArrayList<QuestionAnswer> questionAnswerLists = new ArrayList<QuestionAnswer>();
	/**
	 * Answers of page 1; a new adapter is built on them after the best answer is moved to the
	 * front.
	 */
	private ArrayList<QuestionAnswer> allquestionAnswerLists = new ArrayList<QuestionAnswer>();
	/**
	 * Answers of the latest page after the first; setDataToView appends them to the existing
	 * adapter.
	 */
	private ArrayList<QuestionAnswer> secondquestionAnswerLists = new ArrayList<QuestionAnswer>();
	private QuestionDetailAdapter detailAdapter;

	private String questionId;

	// 用户ID
	private String userId;

	/**
	 * Shared question state. Page-1 responses replace its question, supplements, best answer and
	 * expert list, and every detail response appends its answers to its answer list. Click
	 * handlers read the question owner and status from it.
	 */
	private AskDetail askDetail = new AskDetail();

	/**
	 * Set after the first page-1 load fills the header, so later page-1 loads do not refill it;
	 * the 3007 branch refills it directly.
	 */
	private boolean isAddHeader = false;

	private CancelableDialog progressDialog;

	/**
	 * Last view passed to onClick; LoginToEnter reads the answer tag from it once the login check
	 * reports back.
	 */
	private View view;

	/**
	 * Larger of the two answer counts in the response; compared with mPageIndex * 10 to decide
	 * whether more pages remain.
	 */
	private int Count;
	/**
	 * Code of the action waiting for TouristCheckLogic. LoginToEnter acts on 6001, 6003 and 6006;
	 * codes 6002 and 6004 only run the check.
	 */
	private int Index;
	private Activity mActivity;
	private ImageLoader imageLoader;
	/**
	 * List header holding the question; inflated and added to the list once, then reused.
	 */
	private View headView;
	/**
	 * Launch source; the value "notification" clears the matching push record and changes the back
	 * behaviour.
	 */
	private String from;
	/** EditText 被点击的时候 登陆按钮 **/
	private TextView txt_hint;

	/**
	 * Intent data must be read before initView, which uses from and questionId. The first detail
	 * load happens in onResume, not here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.question_detail_activity);
		mActivity = this;
		getDataFromPrePage();
		initView();
		UserBehaviorRecordUtil.getInstance().addRecord(this, 2, 1, questionId);
	}

	/**
	 * Wires the title bar, pull list, reply bar and input views. Several listeners read
	 * askDetail.questionDetail, so they rely on a detail response having arrived.
	 */
	private void initView()
	{
		getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Opened from a notification: the stored push entry for this question is deleted and the
		// push marker is cleared.
		if (from != null && from.equals("notification"))
		{
			PushDao.getInstance().delete(questionId,
			        "0");
			MessagePushPreferenceUtils.savePushMessagePoint(false);
		}

		back = (ImageView) findViewById(R.id.title_back);

		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When ToolBox.checkRunning returns false, MainActivity is started before this
				// screen finishes, so closing it still leads into the app.
				if (from != null && from.equals("notification"))
				{

					if (!ToolBox.checkRunning(getApplication()
					        .getApplicationContext()))
					{

						Intent in = new Intent(QuestionDetailActivity.this,
						        MainActivity.class);

						startActivity(in);
					}

				}
				finish();
			}

		});

		titleTv = (TextView) findViewById(R.id.title_name);
		titleTv.setText("问题详情");

		pulllistview = (PullToRefreshListViewNew) findViewById(R.id.pulllistview);

		pulllistview.setOnRefreshListener(this);

		listview = pulllistview.getRefreshableView();

		listview.setFastScrollEnabled(false);
		progressDialog = new CancelableDialog(this);

		lin_reply = (LinearLayout) findViewById(R.id.lin_reply);

		txt_send = (TextView) findViewById(R.id.txt_send);

		txt_send.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String answerContent;
				// The owner's text is sent as a supplement (api 3007), anyone else's as an answer
				// (api 3010). Both need at least 6 characters after trimming: "  abcde " trims to
				// 5 and is refused with a toast.
				boolean myQuestion = isMyQuestion(askDetail.questionDetail
				        .getUserId());
				if (myQuestion)
				{
					answerContent = edittext.getText().toString().trim();
					if (answerContent.length() >= 6)
					{
						commitQuest(answerContent);
					}
					else
					{
						Tool.Toast(getApplication(), "字数不能少于6个", true);
					}
				}
				else
				{
					answerContent = edittext.getText().toString().trim();
					if (answerContent.length() >= 6)
					{
						answerTheQuestion(answerContent);
					}
					else
					{
						Tool.Toast(getApplication(), "字数不能少于6个", true);
					}

				}
			}
		});

		edittext = (EditText) findViewById(R.id.edittext);

		// Focus, tap and the hint label all run the same login check, with code 6004 for the owner
		// and 6002 for others. LoginToEnter has no case for either code, so the check is all that
		// happens.
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					boolean myQuestion = isMyQuestion(askDetail.questionDetail
					        .getUserId());
					if (myQuestion)
					{
						Index = 6004;
						TouristCheckLogic.touristCheck(mActivity, Index,
						        mHandler1);
					}
					else
					{
						Index = 6002;
						TouristCheckLogic.touristCheck(mActivity, Index,
						        mHandler1);
					}

				}
			}
		});

		edittext.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				boolean myQuestion = isMyQuestion(askDetail.questionDetail
				        .getUserId());
				if (myQuestion)
				{
					Index = 6004;
					TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
				}
				else
				{
					Index = 6002;
					TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
				}

			}
		});

		edittext.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			        int count)
			{
				// Only recolours the send button, black at 6 or more trimmed characters and light
				// grey below; it stays clickable, and the send handler repeats the length check.
				String answerContent = edittext.getText().toString().trim();
				if (answerContent.length() >= 6)
				{
					handleReplayButton(true);
				}
				else
				{
					handleReplayButton(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			        int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		txt_hint = (TextView) findViewById(R.id.txt_hint);
		txt_hint.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				boolean myQuestion = isMyQuestion(askDetail.questionDetail
				        .getUserId());
				if (myQuestion)
				{
					Index = 6004;
					TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
				}
				else
				{
					Index = 6002;
					TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
				}

			}
		});
		// Shows the input field when logged in, otherwise the hint label that triggers the login
		// check.
		handleReplyEdit();

		questionNoDetailLayout = findViewById(R.id.question_details_no_detail_vm);

		// Message for the empty layout, which the 99999 branch shows when a page-1 load fails.
		TextView tv = (TextView) findViewById(R.id.no_result_tv);

		tv.setText("问题已被删除");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Login state may have changed while the screen was away, so the input and hint swap is
		// redone before the reload.
		handleReplyEdit();
		// Fetches page 1 again, so the header and the adapter are rebuilt.
		mPageIndex = 1;
		getQuestionDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// The input is shown and the reply bar and adapter flags are recomputed from the current
		// askDetail, without reloading.
		if (requestCode == REUST_CODE && resultCode == Activity.RESULT_OK) // 登录成功
		{
			handleReplyEdit();
			refreshUI();
			Log.d("test", "after login onActivityResult");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 描述：处理EditText
	 */
	private void handleReplyEdit()
	{
		if (TouristCheckLogic.IsLogin())
		{
			txt_hint.setVisibility(View.GONE);
			edittext.setVisibility(View.VISIBLE);
		}
		else
		{
			txt_hint.setVisibility(View.VISIBLE);
			edittext.setVisibility(View.GONE);
		}
	}

	/**
	 * 描述：登录成功 刷新UI
	 */

	private void refreshUI()
	{

		// Hides the reply bar once a best answer exists and passes the owner and best-answer flags
		// to the adapter, which redraws its rows.
		if (askDetail != null)
		{
			boolean myQuestion = isMyQuestion(askDetail.questionDetail
			        .getUserId());
			boolean hasBestAnswer = hasBestAnswer(askDetail);

			if (hasBestAnswer)
			{
				lin_reply.setVisibility(View.GONE);
			}
			else
			{
				lin_reply.setVisibility(View.VISIBLE);
			}
			if (detailAdapter != null)
			{
				detailAdapter.setHasBestAnswer(hasBestAnswer);
				detailAdapter.setIsMyQuestion(myQuestion);
				detailAdapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * Colour only; see the TextWatcher in initView.
	 */
	private void handleReplayButton(boolean clickable)
	{
		if (clickable)
		{
			txt_send.setTextColor(0xFF000000);
		}
		else
		{
			txt_send.setTextColor(0xFFE2E2E2);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The clicked view is kept before the login check, because LoginToEnter later reads the
		// answer tag from it.
		view = v;
		switch (v.getId())
		{
		// Choosing a best answer needs no login check; the answer comes from the tag stored on the
		// button under its own id.
		case R.id.txt_setbest:

			QuestionAnswer answer = (QuestionAnswer) v.findViewById(
			        R.id.txt_setbest).getTag(R.id.txt_setbest);
			confirmDialog(answer);
			break;
		// 6003 and 6006 both open ReplayAnswerActivity after the check; they differ in the tag id
		// and the extras LoginToEnter sends.
		case R.id.txt_replyanswer:
			Index = 6003;
			TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);

			break;
		case R.id.txt_otherreplyanswer:
			Index = 6006;
			TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
			break;

		default:
			break;
		}
	}

	/**
	 * The left button confirms: the dialog closes and setBest sends the answer's id, author id and
	 * author name. The right button only closes it. The dialog text warns the choice cannot be
	 * undone.
	 */
	private void confirmDialog(final QuestionAnswer answer)
	{
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = ToolBox.getLayoutInflater().inflate(
		        R.layout.confirm_dialog,
		        null, false);
		dialog.setContentView(view);

		TextView title = (TextView) view.findViewById(R.id.txt_title);
		title.setText("设为最佳答案");
		TextView txt_content = (TextView) view.findViewById(R.id.txt_content);
		txt_content.setText("问题设为最佳答案后无法取消。");

		Button button_left = (Button) view.findViewById(R.id.button_left);
		button_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				setBest(answer.getAnswerId(), answer.getUserId(),
				        answer.getUserName());
			}
		});

		Button button_right = (Button) view.findViewById(R.id.button_right);
		button_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void getDataFromPrePage()
	{
		Intent intent = getIntent();
		questionId = intent.getStringExtra("questionid");
		userId = intent.getStringExtra("userid");
		from = intent.getStringExtra("from");

	}

	/**
	 * True when the user id stored in preferences equals the given owner id.
	 */
	private boolean isMyQuestion(String userId)
	{
		String myUserid = PreferenceTool.get("userid");
		Logger.v(TAG, "myUserid" + myUserid + "userId" + userId);
		return myUserid.equals(userId);
	}

	/**
	 * A question status of "2" is read as having a best answer.
	 */
	private boolean hasBestAnswer(AskDetail askDetail)
	{
		return askDetail.questionDetail.getStatus().equals("2");
	}

	/**
	 * Moves the first answer flagged "true" to index 0 in place and returns the same list. For
	 * example, [a, b(best), c] becomes [b, a, c]. With no flagged answer the order is kept.
	 */
	private ArrayList<QuestionAnswer> promotionTheBestToFirst(
	        ArrayList<QuestionAnswer> list)
	{
		QuestionAnswer answer = null;
		for (QuestionAnswer answerTemp : list)
		{
			if (answerTemp.getIsBestAnswer().equals("true"))
			{
				answer = answerTemp;
				break;
			}
		}
		if (answer != null && list.contains(answer))
		{
			list.remove(answer);
			list.add(0, answer);
		}
		return list;
	}

	/**
	 * On page 1 the owner and best-answer flags are computed, the reply bar is shown or hidden and
	 * the header is filled once. The adapter is also dropped so a fresh one is built from
	 * allquestionAnswerLists. Later pages keep the adapter and append secondquestionAnswerLists.
	 */
	private void setDataToView(AskDetail askDetail)
	{
		boolean myQuestion = false;
		boolean hasBestAnswer = false;

		if (mPageIndex == 1)
		{

			myQuestion = isMyQuestion(askDetail.questionDetail.getUserId());
			hasBestAnswer = hasBestAnswer(askDetail);
			if (hasBestAnswer)
			{
				lin_reply.setVisibility(View.GONE);
			}
			else
			{
				lin_reply.setVisibility(View.VISIBLE);
			}
			if (!isAddHeader)
			{
				setListHeadView(askDetail);
				isAddHeader = true;
			}
			detailAdapter = null;

		}

		// Fewer than 10 answers left after the earlier pages marks the last page. With a total of
		// 25 on page 3, 25 - 20 = 5, so pull-up is turned off.
		if (10 > askDetail.questionDetail.getTotalAnswerCount() - ((mPageIndex - 1) * 10))
		{
			pulllistview.setPullLoadEnable(false);
		}
		else
		{
			// Otherwise the larger reported count decides. With a count of 20 on page 2, 2 * 10
			// equals 20 and pull-up is turned off; with 30 it stays on.
			if (askDetail.questionDetail.getAnswersCount() > askDetail.questionDetail
			        .getTotalAnswerCount())
			{
				Count = askDetail.questionDetail.getAnswersCount();
			}
			else
			{
				Count = askDetail.questionDetail.getTotalAnswerCount();
			}
			if (mPageIndex * 10 == Count)
			{
				pulllistview.setPullLoadEnable(false);
			}
			else
			{

				pulllistview.setPullLoadEnable(true);

			}

		}

		if (detailAdapter != null)
		{
			detailAdapter.AddList(promotionTheBestToFirst(secondquestionAnswerLists));
		}
		else
		{
			detailAdapter = new QuestionDetailAdapter(
			        promotionTheBestToFirst(allquestionAnswerLists), myQuestion,
			        hasBestAnswer, this);

			listview.setAdapter(detailAdapter);

		}

	}

	private String getImgSrc(String viurl)
	{
		if (!Judge.IsEffectiveCollection(viurl)
		        || viurl.indexOf("img src=") == -1
		        || viurl.indexOf("http://") == -1 || viurl.indexOf(".jpg") == -1)
		{
			return null;
		}

		int imgsrcbegin = viurl.indexOf("img src");
		int imgsrcend = viurl.indexOf(".jpg");
		String imgsrc = viurl.substring(imgsrcbegin, imgsrcend + 4);

		int imgbegin = imgsrc.indexOf("http");
		int imgend = imgsrc.indexOf(".jpg");
		imgsrc = imgsrc.substring(imgbegin, imgend + 4);
		return imgsrc;
	}

	/**
	 * Fills the header with title, content, author, time, an optional picture and the supplements.
	 * Calling it again replaces the supplement rows, since they are cleared before being re-added.
	 */
	private void setListHeadView(AskDetail askDetail)
	{
		if (!Judge.IsEffectiveCollection(headView))
		{

			headView = ToolBox.getLayoutInflater().inflate(
			        R.layout.headview_questiondetail, null);
			listview.addHeaderView(headView);

		}
		TextView txt_title = (TextView) headView.findViewById(R.id.txt_title);
		TextView txt_content = (TextView) headView
		        .findViewById(R.id.txt_content);
		TextView txt_user = (TextView) headView.findViewById(R.id.txt_user);
		TextView txt_time = (TextView) headView.findViewById(R.id.txt_time);
		LinearLayout lin_add = (LinearLayout) headView
		        .findViewById(R.id.lin_add);
		LinearLayout lin_image = (LinearLayout) headView
		        .findViewById(R.id.lin_image);
		ImageView img_divider = (ImageView) headView
		        .findViewById(R.id.img_divider);
		String ImgSrc = "";
		String contentImage = askDetail.questionDetail.getComtentImage();
		if (Judge.IsEffectiveCollection(contentImage))
		{
			ImgSrc = getImgSrc(contentImage);
		}
		if (Judge.IsEffectiveCollection(ImgSrc))
		{
			lin_image.setVisibility(View.VISIBLE);
			img_divider.setVisibility(View.GONE);
			ImageView img_photo = (ImageView) headView
			        .findViewById(R.id.img_photo);
			ImageLoader imageLoader = AutoOwnersHomeApplication.getInstance()
			        .getImageLoader();

			imageLoader.displayImage(ImgSrc, img_photo,
			        new ImageLoadingListener()
			        {
				        @Override
				        public void onLoadingStarted(String arg0, View arg1)
				        {
				        }

				        @Override
				        public void onLoadingFailed(String arg0, View arg1,
				                FailReason arg2)
				        {

				        }

				        @Override
				        public void onLoadingComplete(String arg0, View view,
				                Bitmap loadedImage)
				        {
					        ImageView displayImg = (ImageView) view;

					        WindowManager wm = getWindowManager();
					        int width = wm.getDefaultDisplay().getWidth();
					        int width_index = ToolBox.dip2px(
					                QuestionDetailActivity.this, 20);
					        // Only images wider than the screen minus 20dp are scaled, keeping the
					        // aspect ratio. A 1080px screen with 20dp = 60px leaves 1020px, so a
					        // 2040x1000 bitmap gets ratio 0.5 and a 1020x500 layout size. Narrower
					        // images keep their layout size.
					        if (width - width_index < loadedImage.getWidth())
					        {
						        float persent = ((float) (width - width_index))
						                / loadedImage.getWidth();
						        int imgHeight = (int) (loadedImage.getHeight() * persent);
						        int imgWidth = (int) (loadedImage.getWidth() * persent);
						        displayImg.setImageBitmap(loadedImage);
						        LinearLayout.LayoutParams lyout = (LinearLayout.LayoutParams) displayImg
						                .getLayoutParams();
						        lyout.width = imgWidth;
						        lyout.height = imgHeight;
						        displayImg.setLayoutParams(lyout);
					        }
					        else
					        {
						        displayImg.setImageBitmap(loadedImage);
					        }
				        }

				        @Override
				        public void onLoadingCancelled(String arg0, View arg1)
				        {

				        }
			        });
		}

		int questionAddSize = askDetail.questionAddList.size();
		if (questionAddSize > 0)
		{
			lin_add.removeAllViews();
			for (int i = 0; i < questionAddSize; i++)
			{
				View questionAdd = ToolBox.getLayoutInflater().inflate(
				        R.layout.headview_questiondetail_questionadd, null);
				TextView txt_add_content = (TextView) questionAdd
				        .findViewById(R.id.txt_add_content);
				String questionAdded = "补充问题: "
				        + askDetail.questionAddList.get(i).getAppendContent();
				Spannable sp = new SpannableString(questionAdded);
				// Colours the first 5 characters, the label and its colon; the space after it
				// stays uncoloured.
				sp.setSpan(new ForegroundColorSpan(0xFF0075A9),
				        0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txt_add_content.setText(sp);
				lin_add.addView(questionAdd, new LinearLayout.LayoutParams(
				        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}

		}

		txt_title.setText(askDetail.questionDetail.getTitle());
		String content = askDetail.questionDetail.getContent();
		// Missing, empty or literal "null" content hides the content line.
		if (!(content == null || content.equals("null") || content.length() <= 0))
		{
			txt_content.setText(askDetail.questionDetail.getContent());
		}
		else
		{
			txt_content.setVisibility(View.GONE);
		}

		txt_user.setText(askDetail.questionDetail.getUserName());
		// The time must contain a dot with at least 16 characters before it. Everything from the
		// dot on is dropped, characters 0-9 give the date and 11-15 the hours and minutes, joined
		// by a space, so a value shaped yyyy-MM-ddTHH:mm:ss.fff shows as yyyy-MM-dd HH:mm.
		String createdtime = askDetail.questionDetail.getCreatedTime();
		int index = createdtime.indexOf(".");
		String usertime = createdtime.substring(0, index);
		String date = usertime.substring(0, 10);
		String time = usertime.substring(11, 16);
		txt_time.setText(date + " " + time);

	}

	/**
	 * Requests one page of ten answers through WebInterface with api code 3004. The reply arrives
	 * on mQuestionHandler as 3004, or as 99999 on the error path set here. The loading dialog
	 * opens after the request starts and is closed in either branch.
	 */
	private void getQuestionDetail()
	{
		QADetailParamModel m = new QADetailParamModel();
		m.setmContext(this);
		m.setmHandler(mQuestionHandler);

		m.setmApi(3004);
		m.setErrorDeal(99999);
		m.setQuestion_id(questionId);
		m.setUser_id(userId);
		m.setPage_index(mPageIndex);
		m.setPage_size(10);
		new WebInterface().WebAPI(m);
		progressDialog.setText("正在载入...");
		ToolBox.showDialog(this, progressDialog);
	}

	private void createUserNames()
	{
		if (Judge.IsEffectiveCollection(questionAnswerList))
		{
			// 拼接所有回答者的用户ID，以逗号分隔
			StringBuffer sBuffer = new StringBuffer();
			for (int i = 0; i < questionAnswerList.size(); i++)
			{
				if (i == questionAnswerList.size() - 1)
				{
					sBuffer.append(questionAnswerList.get(i).getUserId());
				}
				else
				{
					sBuffer.append(questionAnswerList.get(i).getUserId() + ",");
				}
			}
			// For answers by users 5, 8 and 9 the query is "5,8,9". Nothing is sent when the list
			// fails Judge.IsEffectiveCollection.
			getQaUserInfo(sBuffer.toString());
		}
	}

	/**
	 * Matches each adapter row to the lookup entries by user id, which getQaUserInfo stores in the
	 * credit field. A match sets role 2, 3 or 4 from the user type and replaces the avatar, which
	 * is kept in userName. When present, it also replaces the display name, which is kept in
	 * money. Needs detailAdapter, and the lookup starts only after setDataToView has built one.
	 */
	private void refreshUserInfo(List<ChatUserInfoDao> list)
	{
		if (!Judge.IsEffectiveCollection(imageLoader))
		{
			imageLoader = AutoOwnersHomeApplication.getInstance()
			        .getImageLoader();
		}
		int count = detailAdapter.GetList().size();
		for (int i = 0; i < count; i++)
		{

			String userid = detailAdapter.GetList().get(i).getUserId();
			for (int j = 0; j < list.size(); j++)
			{
				if (userid.equals(String.valueOf(list.get(j).getCredit())))
				{
					detailAdapter.GetList();
					if (list.get(j).getImId().equals("QuickQaExpert"))
					{
						detailAdapter.GetList().get(i).setUserrole(2);

					}
					else if (list.get(j).getImId().equals("Normal"))
					{
						detailAdapter.GetList().get(i).setUserrole(3);

					}
					else if (list.get(j).getImId().equals("QuickQaPacemaker"))
					{
						detailAdapter.GetList().get(i).setUserrole(4);
					}

					detailAdapter.GetList().get(i)
					        .setUserIcon(list.get(j).getUserName());
					if (Judge.IsEffectiveCollection(list.get(j).getMoney()))
					{
						detailAdapter.GetList().get(i)
						        .setUserName(list.get(j).getMoney());
					}
				}
			}
		}
		detailAdapter.notifyDataSetChanged();

	}

	/**
	 * Posts the comma-joined ids under user_ids to the club API (code 112) and reads
	 * result.UserInfos. Each entry's UserType, AvatarUrl, UserId and RealName go into the
	 * ChatUserInfoDao fields imId, userName, credit and money, where refreshUserInfo reads them.
	 * Failures go to the base handler and parse errors are printed.
	 */
	public void getQaUserInfo(String im_id)
	{
		TreeMap<String, String> hashMap = new TreeMap<String, String>();
		hashMap.put("user_ids", im_id);
		AutoClubApi.GetAutoClub(112, hashMap, false,
		        new AsyncHttpResponseHandler()
		        {
			        @Override
			        public void onFailure(Throwable error, String content)
			        {
				        super.onFailure(error, content);
			        }

			        @Override
			        public void onSuccess(int statusCode, String content)
			        {

				        super.onSuccess(statusCode, content);
				        try
				        {
					        JSONObject jsonObject = new JSONObject(content)
					                .optJSONObject("result");
					        JSONArray jsonArray = new JSONArray();
					        if (Judge.IsEffectiveCollection(jsonObject))
					        {
						        jsonArray = jsonObject.optJSONArray("UserInfos");
					        }
					        List<ChatUserInfoDao> chatUserInfoDaos = new ArrayList<ChatUserInfoDao>();
					        if (Judge.IsEffectiveCollection(jsonArray))
					        {
						        for (int i = 0; i < jsonArray.length(); i++)
						        {
							        JSONObject object = jsonArray
							                .getJSONObject(i);
							        ChatUserInfoDao userInfoDao = new ChatUserInfoDao();
							        userInfoDao.setImId(object
							                .optString("UserType"));
							        userInfoDao.setUserName(object
							                .optString("AvatarUrl"));

							        userInfoDao.setCredit(String.valueOf(object
							                .optInt("UserId")));
							        userInfoDao.setMoney(object
							                .optString("RealName"));
							        chatUserInfoDaos.add(userInfoDao);

						        }
						        refreshUserInfo(chatUserInfoDaos);
					        }

				        }
				        catch (JSONException e)
				        {
					        e.printStackTrace();
				        }

			        }

		        });
	}

	/**
	 * Same kind of lookup through GetAsk (code 110) with the key userids and a Data array. Here
	 * UserType is stored as a number through setUserID and no real name is read. The results also
	 * go to refreshUserInfo.
	 */
	public void getChatUserInfo(String im_id)
	{
		TreeMap<String, String> hashMap = new TreeMap<String, String>();
		hashMap.put("userids", im_id);
		AutoClubApi.GetAsk(110, hashMap,
		        new AsyncHttpResponseHandler()
		        {
			        @Override
			        public void onFailure(Throwable error, String content)
			        {
				        super.onFailure(error, content);
			        }

			        @Override
			        public void onSuccess(int statusCode, String content)
			        {

				        super.onSuccess(statusCode, content);
				        try
				        {
					        JSONArray jsonObject = new JSONObject(content)
					                .optJSONArray("Data");
					        List<ChatUserInfoDao> chatUserInfoDaos = new ArrayList<ChatUserInfoDao>();
					        if (Judge.IsEffectiveCollection(jsonObject))
					        {
						        for (int i = 0; i < jsonObject.length(); i++)
						        {
							        JSONObject object = jsonObject
							                .getJSONObject(i);
							        ChatUserInfoDao userInfoDao = new ChatUserInfoDao();
							        userInfoDao.setUserID(object
							                .optInt("UserType"));
							        userInfoDao.setUserName(object
							                .optString("UserAvatar"));
							        userInfoDao.setCredit(String.valueOf(object
							                .optInt("UserId")));
							        chatUserInfoDaos.add(userInfoDao);

						        }
						        refreshUserInfo(chatUserInfoDaos);
					        }

				        }
				        catch (JSONException e)
				        {
					        e.printStackTrace();
				        }

			        }

		        });
	}

	/**
	 * 描述：回答问题
	 */
	private void answerTheQuestion(String content)
	{
		progressDialog.setText("处理中，请稍后...");
		ToolBox.showDialog(this, progressDialog);

		QAParamModel m = new QAParamModel();
		m.setmContext(this);
		m.setmHandler(mQuestionHandler);
		m.setmApi(3010);
		m.setQuestion_id(questionId);
		m.setAnswer_content(content);
		new WebInterface().WebAPI(m);
	}

	/**
	 * Posts a supplement to the owner's question (api 3007); the handler reads a non-empty id as
	 * success.
	 */
	private void commitQuest(String content)
	{
		progressDialog.setText("处理中，请稍后...");
		ToolBox.showDialog(this, progressDialog);

		QAParamModel m = new QAParamModel();
		m.setmContext(this);
		m.setmHandler(mQuestionHandler);
		m.setmApi(3007);
		m.setQuestion_id(questionId);
		m.setContent(content);
		new WebInterface().WebAPI(m);

	}

	/**
	 * Marks an answer as best (api 3009) without a progress dialog; the handler receives a
	 * Boolean.
	 */
	private void setBest(String answerid, String answeruserid,
	        String answerusername)
	{
		QAParamModel m = new QAParamModel();
		m.setmContext(this);
		m.setmHandler(mQuestionHandler);

		m.setmApi(3009);
		m.setQuestion_id(questionId);
		m.setAnswer_id(answerid);
		m.setAnswer_user_id(answeruserid);
		m.setAnswer_username(answerusername);
		new WebInterface().WebAPI(m);
	}

	/**
	 * Receives the WebInterface results of this screen on the main thread. Each is keyed by the
	 * api code set on its request, or by 99999 when a detail load fails.
	 */
	Handler mQuestionHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 3004:
				ToolBox.dismissDialog(QuestionDetailActivity.this,
				        progressDialog);
				try
				{
					pulllistview.onRefreshComplete();
					ToolBox.dismissDialog(QuestionDetailActivity.this,
					        progressDialog);
					try
					{
						AskDetail askDetail1 = new AskDetail();
						askDetail1 = (AskDetail) msg.obj;
						// Page 1 replaces the question part of askDetail; later pages leave it and
						// only add answers.
						if (1 == mPageIndex)
						{
							QuestionDetailActivity.this.askDetail.questionDetail = askDetail1.questionDetail;
							QuestionDetailActivity.this.askDetail.questionAddList = askDetail1.questionAddList;
							QuestionDetailActivity.this.askDetail.bestAnswer = askDetail1.bestAnswer;
							QuestionDetailActivity.this.askDetail.expertAnswerList = askDetail1.expertAnswerList;
						}
						questionAnswerLists = askDetail1.questionAnswerList;
						QuestionDetailActivity.this.askDetail.questionAnswerList
						        .addAll(questionAnswerLists);
						// Page-1 answers become the source for a new adapter; later pages go to
						// the list that is appended to it.
						if (mPageIndex == 1)
						{
							allquestionAnswerLists.clear();
							allquestionAnswerLists
							        .addAll(questionAnswerLists);
						}
						else
						{
							secondquestionAnswerLists.clear();
							secondquestionAnswerLists
							        .addAll(questionAnswerLists);
						}
						boolean myQuestion = isMyQuestion(QuestionDetailActivity.this.askDetail.questionDetail
						        .getUserId());
						// The owner sees supplement wording, others see answer wording.
						if (myQuestion)
						{
							edittext.setHint("我要补充");
							txt_hint.setText("我要补充");
							txt_send.setText("补充");

						}
						else
						{
							edittext.setHint("我要回答");
							txt_hint.setText("我要回答");
							txt_send.setText("发布");
						}

						// questionAnswerList is rebuilt on page 1 from askDetail's accumulated
						// answers. setDataToView then runs before createUserNames, so the adapter
						// exists before the user info arrives.
						if (mPageIndex == 1)
						{
							questionAnswerList.clear();
						}

						questionAnswerList
						        .addAll(QuestionDetailActivity.this.askDetail.questionAnswerList);
						setDataToView(QuestionDetailActivity.this.askDetail);
						createUserNames();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 3007:
				ToolBox.dismissDialog(QuestionDetailActivity.this,
				        progressDialog);
				try
				{
					// A non-empty id means the supplement was saved. It is added locally with the
					// current time and the header redrawn instead of reloading. The input is
					// cleared only after its text has been copied.
					String id = (String) msg.obj;
					if (Judge.IsEffectiveCollection(id))
					{
						Toast.makeText(QuestionDetailActivity.this, "发布完成",
						        Toast.LENGTH_SHORT).show();
						QuestionAdded myQuestionAdd = new QuestionAdded();
						myQuestionAdd.setAppendContent(edittext.getText()
						        .toString().trim());
						SimpleDateFormat df = new SimpleDateFormat(
						        "yyyy-MM-dd HH:mm:ss");
						String data = df.format(new Date());
						myQuestionAdd.setAppendTime(data);
						askDetail.questionAddList.add(myQuestionAdd);

						setListHeadView(askDetail);
						if (detailAdapter != null)
						{
							detailAdapter.notifyDataSetChanged();
						}
						listview.setSelection(pulllistview.getBottom());
						edittext.setText("");
					}
					else
					{
						Toast.makeText(QuestionDetailActivity.this, "发布失败",
						        Toast.LENGTH_SHORT).show();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 3010:
				ToolBox.dismissDialog(QuestionDetailActivity.this,
				        progressDialog);
				try
				{
					// The answer is built from the input text, the stored user id and name and the
					// current time. It is added to questionAnswerList and appended to the adapter;
					// nothing is reloaded.
					String id = (String) msg.obj;
					if (Judge.IsEffectiveCollection(id))
					{
						Toast.makeText(QuestionDetailActivity.this, "发布完成",
						        Toast.LENGTH_SHORT).show();
						QuestionAnswer myAnswer = new QuestionAnswer();
						myAnswer.setAnswerId(id);
						myAnswer.setContent(edittext.getText().toString()
						        .trim());
						SimpleDateFormat df = new SimpleDateFormat(
						        "yyyy-MM-dd HH:mm:ss");
						String data = df.format(new Date());
						myAnswer.setCreatedTime(data);
						myAnswer.setUserId(PreferenceTool.get("userid"));
						myAnswer.setUserName(PreferenceTool.get("username"));
						myAnswer.setIsBestAnswer("false");

						questionAnswerList.add(myAnswer);
						if (detailAdapter != null)
						{
							detailAdapter.AddList(Collections.singletonList(myAnswer));
						}

						listview.setSelection(pulllistview.getBottom());
						edittext.setText("");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 3009:
				try
				{
					// Success reloads page 1, so the new status, reply bar and best-answer order
					// come from the server.
					if ((Boolean) msg.obj == true)
					{
						Toast.makeText(QuestionDetailActivity.this, "设置成功",
						        Toast.LENGTH_SHORT).show();
						mPageIndex = 1;
						getQuestionDetail();
					}
					else
					{
						Toast.makeText(QuestionDetailActivity.this, "设置失败",
						        Toast.LENGTH_SHORT).show();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			// Error path of the detail request. A failed later page rolls mPageIndex back, so the
			// next pull-up asks for the same page; a failed page 1 shows the deleted-question
			// layout.
			case 99999:
				ToolBox.dismissDialog(QuestionDetailActivity.this,
				        progressDialog);

				if (mPageIndex > 1)
				{
					mPageIndex--;
					pulllistview.onRefreshComplete();
					break;
				}
				questionNoDetailLayout.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * On the first back press after a notification launch, if ToolBox.checkRunning returns false,
	 * MainActivity is started and this screen finishes. The event still goes on to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (from != null && from.equals("notification"))
			{

				if (!ToolBox.checkRunning(getApplication()
				        .getApplicationContext()))
				{

					Intent in = new Intent(QuestionDetailActivity.this,
					        MainActivity.class);

					startActivity(in);
					finish();
				}

			}
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Pull-down reloads from page 1, which rebuilds the adapter.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		mPageIndex = 1;
		getQuestionDetail();

	}

	/**
	 * Pull-up asks for the next page; on error the 99999 branch undoes the increment.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		mPageIndex++;
		getQuestionDetail();
	}

	/**
	 * Runs the action saved in Index after the login check. 6001 opens QuestFragmentActivity; 6003
	 * and 6006 open ReplayAnswerActivity for the answer tagged on the last clicked view. Other
	 * codes do nothing.
	 */
	private void LoginToEnter()
	{
		Intent intent;
		switch (Index)
		{
		case 6001:
			intent = new Intent(mActivity, QuestFragmentActivity.class);
			startActivity(intent);
			break;
		case 6003:
			boolean myQuestion = isMyQuestion(askDetail.questionDetail
			        .getUserId());
			boolean hasBestAnswer = hasBestAnswer(askDetail);
			QuestionAnswer answer = (QuestionAnswer) view.findViewById(
			        R.id.txt_replyanswer).getTag(R.id.txt_replyanswer);

			intent = new Intent(this, ReplayAnswerActivity.class);
			intent.putExtra("answerId", answer.getAnswerId());
			intent.putExtra("userId", answer.getUserId());
			intent.putExtra("myuserId", askDetail.questionDetail.getUserId());
			// 6003 sends the stored avatar and prefers the question content over the title; 6006
			// sends an empty avatar and prefers the title.
			intent.putExtra("askUserAvatar",
			        PreferenceTool.get("avatar"));

			if (Judge.IsEffectiveCollection(askDetail.questionDetail
			        .getContent()))
			{
				intent.putExtra("askContent", askDetail.questionDetail
				        .getContent());
			}
			else
			{
				intent.putExtra("askContent", askDetail.questionDetail
				        .getTitle());

			}

			intent.putExtra("answerUserAvatar", answer.getUserIcon());
			intent.putExtra("answerContent", answer.getContent());
			intent.putExtra("myQuestion", myQuestion);
			intent.putExtra("hasBestAnswer", hasBestAnswer);
			startActivity(intent);
			break;
		case 6006:
			boolean myQuestion1 = isMyQuestion(askDetail.questionDetail
			        .getUserId());
			boolean hasBestAnswer1 = hasBestAnswer(askDetail);
			QuestionAnswer answer1 = (QuestionAnswer) view.findViewById(
			        R.id.txt_otherreplyanswer).getTag(R.id.txt_otherreplyanswer);
			intent = new Intent(this, ReplayAnswerActivity.class);
			intent.putExtra("answerId", answer1.getAnswerId());
			intent.putExtra("askUserAvatar", "");
			intent.putExtra("userId", answer1.getUserId());
			intent.putExtra("myuserId", askDetail.questionDetail.getUserId());
			if (Judge.IsEffectiveCollection(askDetail.questionDetail.getTitle()))
			{
				intent.putExtra("askContent", askDetail.questionDetail
				        .getTitle());
			}
			else
			{
				intent.putExtra("askContent", askDetail.questionDetail
				        .getContent());

			}
			intent.putExtra("answerUserAvatar", answer1.getUserIcon());
			intent.putExtra("answerContent", answer1.getContent());
			intent.putExtra("myQuestion", myQuestion1);
			intent.putExtra("hasBestAnswer", hasBestAnswer1);
			startActivity(intent);

		default:
			break;
		}

	}

	/**
	 * Receives the outcome of TouristCheckLogic.touristCheck; a message that passes
	 * Judge.IsEffectiveCollection lets the action waiting in Index run.
	 */
	Handler mHandler1 = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (Judge.IsEffectiveCollection(msg))
			{
				LoginToEnter();
			}
		}
	};

}
