package com.drarono.autoownershome.module.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.QaQuestionListAdapter;
import com.drarono.autoownershome.autoclub.adapter.SearcherQuestionListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.SearchParamModel;
import com.drarono.autoownershome.dao1.SearchQuestionDao;
import com.drarono.autoownershome.db.model.MySearchQuestionListModel;
import com.drarono.autoownershome.db.model.SearchQuestion;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

/*-------------------------------------------------------
																												   
														  Class Description												
			According to the search box terms, the wording of search 														
		and search results; 																						
																										
	【invoked method】 initView().   Initialize view components 			   
																	   
													setResult().     Set the result				
													
													
	【invoked activity】 null                   
																				    
	【invoke activity】 QuestionDetailActivity.          question details	
																				   
-------------------------------------------------------*/

public class AutoClubFindQuestionActivity extends BaseFragmentActivity implements View.OnClickListener,
/**The locally defined list item clicks on the management interface**/
		AdapterView.OnItemClickListener,
		/**The locally defined  text changing monitor(TextChangedListener)**/
		TextWatcher,
		/**The pull-down reflash inspection of the local definition**/
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private CancelableDialog dialog;
	private QaQuestionListAdapter qalaAdapter;
	private ImageView findQuestionImg;
	private EditText findQuestionName;
	private ImageView deleteFindQuestionName;
	private PullToRefreshListViewNew findQuestion;
	private ListView findQuestionList;
	private ListView searchQuestionList;
	private SearcherQuestionListAdapter searchquAdapter;
	private View noResult;
	private TextView noResultTxt;
	private View ResultList;
	private View deleteHistoryView;


	/**The number of every page-number of topics**/
	private final int CURRENT_PAGESIZE = 15;
	/** the number of topics**/
	private int Count;
	/**the current page-number**/
	private int pageIndex;
	/**Query prompt word label, in the event that no input conditions will be prompted 
	 *   促询条件为空时的提示语 */
	private final String NO_NAME_TIP = "请先输入问题关键字哦亲~";
	/**Error deal for API***/
	private final int error = 0x002;


	/**
	 * Receives the replies to the search request sent from findQaQuestion; msg.what is either the
	 * error code set by setErrorDeal or the API number 3013.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//error deal of the API
			case error:
				// A failed request hides the loading dialog, takes back a pull-up's page number and
				// ends the pull-to-refresh indicator; the list and the views stay as they were.
				dialog.dismiss();
				if (!isFirstPage()) {
					pageIndex--;
				}
				findQuestion.onRefreshComplete();
				break;

			//请求搜索问题的API   API 3013 parameters
			case 3013:
				dialog.dismiss();
				try {
					
					List<MySearchQuestionListModel> mSearchQuestionListModel = (List<MySearchQuestionListModel>) msg.obj;
					//find questions
					if(Judge.IsEffectiveCollection(mSearchQuestionListModel)){
						// The row count of the first item is the total number of matches across
						// all pages. It must be stored before setResult, which uses it to decide
						// whether more pages can be loaded.
						Count = mSearchQuestionListModel.get(0).getRowCount();
						setResult(mSearchQuestionListModel);
					}
					//do not find
					else{
						// No matches: show the no-result message, hide the history panel, and
						// block pull-up loading so no further page is asked for.
						noResult.setVisibility(View.VISIBLE);
						ResultList.setVisibility(View.GONE);
						noResultTxt.setText(R.string.qa_no_find_question_list);
						findQuestion.setPullLoadEnable(false);
					}
				} catch (Exception e) {
					// A failed cast or handling error is only logged. The refresh indicator below
					// is still completed.
					e.printStackTrace();
				}
				findQuestion.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};
	
	/*-------------------------------------------------------
	【Method form】	init
		
	【function】    Initialize data

	-------------------------------------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every view by id.
		setContentView(R.layout.ac_find_question);

	  //initialization of view components
		initView();
  //get all data in database	
		List<SearchQuestion> list = SearchQuestionDao.getInstance().queryAll();
  //find datas	
		if(Judge.IsEffectiveCollection(list)){
			// Stored history exists: show only the history panel and keep the result list hidden
			// until a search returns.
			noResult.setVisibility(View.GONE);
			ResultList.setVisibility(View.VISIBLE);
			findQuestion.setVisibility(View.GONE);
  //set data for search box
			searchquAdapter.setList(list);
		}
  //find no data		
		else {
			// No history: all three panels start hidden.
			noResult.setVisibility(View.GONE);
			ResultList.setVisibility(View.GONE);
			findQuestion.setVisibility(View.GONE);
		}
		//initialized page as 1st page 
		pageIndex = 1;
	};
	
	@Override
    protected void onResume() {
        super.onResume();
    }

	
	/*-------------------------------------------------------
	【Method form】	initView
				
	【function】    Initialize every view component in this activity;
	
	-------------------------------------------------------*/
	private void initView() {
		
		/**The loading dialog    加载的dialog*/
		dialog = new CancelableDialog(this);
		
		/**The magnifying glass components of search title for search butting of this activity searchbar 
		  *放大镜组件 本activity中装载搜索框的标题中的搜索按钮*/
		findQuestionImg = (ImageView) findViewById(R.id.ac_find_club_find_iv);
		findQuestionImg.setOnClickListener(this);
		
		/**The editable components for search words    填写搜索词的可编辑组件*/
		findQuestionName = (EditText) findViewById(R.id.ac_find_club_input_et);
		/**Request focus for the search box*/
		findQuestionName.setFocusable(true);
		findQuestionName.setFocusableInTouchMode(true);
		// Focus is taken here so the soft keyboard shown at the end of initView opens on this
		// field.
		findQuestionName.requestFocus();
		findQuestionName.addTextChangedListener(this);
		
		/**Start the search from the keyboard action key*/
		findQuestionName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Search, Done and Go all start a search. Returning true consumes the action; any
				// other action falls through to the default handling.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH)
						|| (actionId == EditorInfo.IME_ACTION_DONE)
						|| (actionId == EditorInfo.IME_ACTION_GO)) {
					goFind();
					return true;
				} else {
					return false;
				}
			}
		});
		
		/**Delete button in the search box. Click on this button to empty the EditText of search box    用于删除搜索框中的内容的按钮 点击一次即可清空搜索框内容*/
		deleteFindQuestionName = (ImageView) findViewById(R.id.ac_find_club_delete_iv);
		deleteFindQuestionName.setOnClickListener(this);
		
		
		/**List 列表*/
		findQuestion = (PullToRefreshListViewNew) findViewById(R.id.ac_find_club_list_vm);
		findQuestion.setOnRefreshListener(this);
		// Pull-up loading stays off until setResult finds that more pages exist.
		findQuestion.setPullLoadEnable(false);
		findQuestionList = findQuestion.getRefreshableView();
		findQuestionList.setOnItemClickListener(this);
		findQuestionList.setFastScrollEnabled(false);
		
		/**list of search history*/
		searchQuestionList=(ListView) findViewById(R.id.history_search_list);
		// Both lists share this activity as their item click listener, so onItemClick handles
		// clicks from either one.
		searchQuestionList.setOnItemClickListener(this);
		
		qalaAdapter = new QaQuestionListAdapter(this, ToolBox.getLayoutInflater());
		findQuestionList.setAdapter(qalaAdapter);
		searchquAdapter=new SearcherQuestionListAdapter(this, ToolBox.getLayoutInflater());
		searchQuestionList.setAdapter(searchquAdapter);

		noResult = findViewById(R.id.ac_find_club_no_result_vm);
		noResultTxt = (TextView) findViewById(R.id.message_result0_tv);
		deleteHistoryView=findViewById(R.id.delete_history_search_rl);
		deleteHistoryView.setOnClickListener(this);
		
		
		/**btn of 'find'    title of “find>”*/
		((TextView) findViewById(R.id.ac_find_club_title_find_tv))
				.setOnClickListener(this);
		
		/**btn of back to last activity    title of < back*/
		((ImageView) findViewById(R.id.ac_find_club_title_back_iv))
				.setOnClickListener(this);
		
		
		/*------------------------------------------------------------------------*/
		
		// 搜索框加入动画
				float searchY=getIntent().getFloatExtra("searchY", 0);
				// searchY comes from the caller and defaults to 0. When it is positive, the search
				// bar slides from that y to its own top over 500 ms, and the content frame is
				// shown when the slide ends. Otherwise the frame is shown at once.
				if(searchY>0){
					RelativeLayout serach=(RelativeLayout)findViewById(R.id.serach);
					TranslateAnimation animation=new TranslateAnimation(0, 0, searchY, serach.getTop());
					animation.setDuration(500);
					serach.setAnimation(animation);
					animation.startNow();
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							((FrameLayout)findViewById(R.id.fl)).setVisibility(View.VISIBLE);
						}
					});
				}else{
					findViewById(R.id.fl).setVisibility(View.VISIBLE);
				}
				// Resize mode shrinks the layout above the keyboard so the lists stay reachable
				// while typing.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(findQuestionName, InputMethodManager.SHOW_IMPLICIT);

						
		// onCreate sets the visibility of this panel right after initView returns, so it must be
		// assigned before then.
		ResultList=findViewById(R.id.history_search_result_layout);
		
		/*------------------------------------------------------------------------*/
	}

	
	/*-------------------------------------------------------
	【Method form】	onClick
		
	【function】     Monitor the component being clicked
	                 
	
	-------------------------------------------------------*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**btn of back to last activity*/
		case R.id.ac_find_club_title_back_iv:
			// The keyboard is hidden before the screen closes. The preference flag is committed
			// before finish so that it is written by the time this screen is gone.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(findQuestionName.getWindowToken(), 0);
			PreferenceTool.put("from_findquestionlist_a", "fromfindquestionlista");
	 		PreferenceTool.commit();
			finish();
			overridePendingTransition(R.anim.ac_findclub_in, R.anim.ac_findclub_out);
			break;
			
		/**btn of 'find'    title of “find>”"*/
		case R.id.ac_find_club_title_find_tv:
			PreferenceTool.put("from_findquestionlist_a", "fromfindquestionlista");
	 		PreferenceTool.commit();
			finish();
			overridePendingTransition(R.anim.ac_findclub_in, R.anim.ac_findclub_out);
			break;
		/**Trigger the query    触发查询*/
		case R.id.ac_find_club_find_iv:
			goFind();
			break;
		/**Clear the EditText of the search box    删除搜索框中的EdditText*/
		case R.id.ac_find_club_delete_iv:
			// Clearing the text fires onTextChanged, which resets pageIndex to 1.
			findQuestionName.setText("");
			break;
		case R.id.delete_history_search_rl:
			DeleteHistrory();
			break;
		}
	}
	
	/**
	 * Asks for confirmation first. Only the positive button deletes every stored search and hides
	 * all three panels; the negative button only closes the dialog.
	 */
	public AlertDialog DeleteHistrory() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("清空历史记录");
		builder.setMessage("确定要清空历史记录吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				SearchQuestionDao.getInstance().deleteAll();
				noResult.setVisibility(View.GONE);
				ResultList.setVisibility(View.GONE);
				findQuestion.setVisibility(View.GONE);
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		return builder.show();
	}
	/*-------------------------------------------------------
	【Method form】onItemClick
	
	【function】     Use for click the question to enter into the details on result's list
	
	-------------------------------------------------------*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**use for the case of searching the topic result*/
		// 使用该方法用于搜索后结果列表上点击问题进入详情
		if(parent == findQuestionList){
			
			// Each position is checked against that list's adapter count before getItem is called.
			int size = findQuestionList.getAdapter().getCount();
			if(size > position){
				MySearchQuestionListModel m = ((MySearchQuestionListModel) findQuestionList
						.getAdapter().getItem(position));
				if (m != null) {
					Intent intent = new Intent(AutoClubFindQuestionActivity.this,
							QuestionDetailActivity.class);
					// QuestionDetailActivity receives the question id and user id as the extras
					// "questionid" and "userid".
					intent.putExtra("questionid", m.getQuestion_id());
					intent.putExtra("userid",	m.getUserId());
					startActivity(intent);
				}
			}
		}
		/**use for the case of search the list history*/
		if(parent == searchQuestionList){
			int length=searchQuestionList.getAdapter().getCount();
			if(length>position){
				SearchQuestion m=
					((SearchQuestion) searchQuestionList.getAdapter().getItem(position));
				// The history term is put back into the box, which resets pageIndex to 1, and is
				// then searched. Unlike goFind, it is not stored in history again.
				findQuestionName.setText(m.getQuestionName());
				if(m!=null){ 				
					findQaQuestion(m.getQuestionName());
				}
			}
		}
	}

	/*-------------------------------------------------------*/
	/*----------------text changed listener------------------*/
	/*-------------------------------------------------------*/
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**The method-form for remove its words in the search box    搜索框删除框中字时的方法形式*/
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit to the term restarts paging, so the next request asks for page 1.
		pageIndex = 1;

		if (Judge.IsEffectiveCollection(s.toString().trim())) {
			deleteFindQuestionName.setVisibility(View.GONE);
		} else {
			deleteFindQuestionName.setVisibility(View.GONE);
		}
	}

	/*-----------------------------------------------------*/
	/*-------------Reflash operation--------------------*/
	/*-----------------------------------------------------*/
	
	/**Pull down the reflash package. If the pull of the first page is triggered, then reset pageIndex to 1     下拉刷新的封装 如果触发下拉即为第一页则把pageIndex置为1*/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads from page 1 using the text currently in the box.
		pageIndex = 1;
		String name = findQuestionName.getText().toString();
		findQaQuestion(name);
	}
	
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request. The term is read from the box again, so an
		// edited term is searched starting at the new page.
		pageIndex++;
		String name = findQuestionName.getText().toString();
		findQaQuestion(name);
	}

	/*-----------------------------------------------------*/
	/*-------------Section for starting search--------------------*/
	/*-----------------------------------------------------*/
	
	/**Start the search methods    触发搜索的方法*/
	private void goFind() {
	    // The keyboard is hidden and the term is stored in history before the request is sent.
	    Tool.HideInput(this,findQuestionName);
	    
		String name = findQuestionName.getText().toString();
		long times=System.currentTimeMillis();
		SearchQuestion question=new SearchQuestion();
		question.setQuestionName(name);
		SearchQuestionDao.getInstance().insert(question);
		findQaQuestion(name);
	}

	/*-----------------------------------------------------*/
	/*-------------Set the search result--------------------*/
	/*-----------------------------------------------------*/
	
	/**@param list result list     @param list 结果列表*/
	private void setResult(List<MySearchQuestionListModel> list) {
		// Page 1 replaces the adapter contents; later pages are appended to them.
		if (isFirstPage()) { // 数据放入listview
			qalaAdapter.setList(list);// setlist写入数据放入listview

		} else {
			qalaAdapter.AddList(list);// 继续写入数据
		}
		// With a count of 0 the panel visibility and the pull-up setting are left unchanged.
		if(Count!=0){
			noResult.setVisibility(View.GONE);
			ResultList.setVisibility(View.GONE);
			findQuestion.setVisibility(View.VISIBLE);
			// Pull-up stays on only while the page count, Count / 15 rounded up, is greater than
			// pageIndex. For example, with Count 30 there are 2 pages, so page 1 enables loading
			// and page 2 disables it.
			if ((Count + CURRENT_PAGESIZE - 1) / CURRENT_PAGESIZE <= pageIndex) {
				if (Count % CURRENT_PAGESIZE < CURRENT_PAGESIZE) {
					findQuestion.setPullLoadEnable(false);
				}
			} else {
				findQuestion.setPullLoadEnable(true);
			}
		}
		
	}

	/**Judge whether it is the first page      判断是否是第一页*/
	private boolean isFirstPage() {
		return 1 == pageIndex;
	}

	/*-----------------------------------------------------*/
	/*----------------DataRequest packaging----------------*/
	/*-----------------------------------------------------*/
	
	/**Use the SearchParam specifically    通过SearchParamModel进行具体的请求*/
	private void findQaQuestion(String name) {
		// An empty term only shows a toast and ends any refresh; no dialog is shown and no
		// request is sent.
		if (!Judge.IsEffectiveCollection(name)) {
			Tool.Toast(AutoClubFindQuestionActivity.this, NO_NAME_TIP, true);
			findQuestion.onRefreshComplete();
		} else {
			// The loading dialog is dismissed by either reply in mHandler.
			dialog.show();
			SearchParamModel m = new SearchParamModel();
			m.setmContext(AutoClubFindQuestionActivity.this);
			m.setmHandler(mHandler);
			m.setmApi(3013);

			m.setKey(name);
			// Failures come back to mHandler with what = 0x002.
			m.setErrorDeal(error);
			m.setPage_index(pageIndex);
			m.setPage_size(CURRENT_PAGESIZE);
			WebInterface webI1 = new WebInterface();
			webI1.WebAPI(m);
		}
	}
	
	/*--------------------@Override--------------------*/
	
	@Override
	public void finish() {
		super.finish();
		// Every call to finish plays this transition, including the calls from the back key and
		// the title buttons.
		overridePendingTransition(R.anim.ac_findclub_in, R.anim.ac_findclub_out);
	}
	
	/*--------------------Intercept the "back" button----------------*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key stores the same preference flag as the title buttons before closing. The
		// key event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PreferenceTool.put("from_findquestionlist_a", "fromfindquestionlista");
	 		PreferenceTool.commit();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
