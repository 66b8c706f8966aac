/*
 * Searches clubs by keyword and shows paged results in a pull-to-refresh list. The search button,
 * the keyboard action, pull-down (page 1) and pull-up (next page) all go through findAutoClub,
 * which sends a SearchParamModel with mHandler as the callback. Results come back as what 1001 and
 * go to setResult, which replaces the list on page 1 or appends to it, then decides whether
 * pull-up loading stays on. Failures come back as what 2. pageIndex and Count are shared between
 * request and reply, so they are read when the reply arrives. Tapping the empty-result view runs a
 * tourist check and then a can-create-club call.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.content.Context;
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
import com.drarono.autoownershome.autoclub.adapter.AutoClubListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.autoclub.tools.WebInterFace;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.SearchParamModel;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

/**
 * 搜索车友会
 * 
 */
public class AutoClubFindClubActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener
													,TextWatcher,PullToRefreshBase.OnRefreshListener2<ListView>{
	
	/** 当前页面大小,默认10为 */
	private final int CURRENT_PAGESIZE=10;
	
	/** 当前页下标 */
	private int pageIndex;
	
	/** 输入车主名、车型、或车友会关键字 */
	private EditText	findClubName;
	
	/** 关键字删除按钮 */
	private ImageView	deleteFindClubName;
	
	/** 结果列表 */
	private ListView 	findContentsList;
	
	/** 结果适配器 */
	private AutoClubListAdapter	aclaAdapter;
	
	/** 查找按钮没有关键字的提示 */
	private final String NO_NAME_TIP="请先输入车友会关键字哦亲~";
	
	/** 查找错误标识 */
	private final int error=2;
	
	/** 列表View */
	private PullToRefreshListViewNew  findContents;
	
	/** 无内容时显示图片按钮 */
	private View noResult;
	
	/** 查找按钮 */
	private ImageView findClub;
	
    /** 总数据量 */
	private int Count;
	
	/** 输入控制器*/
	private InputMethodManager inputManager;
	
	/** 查询进度框 */
	private CancelableDialog dialog;
	
    //通知区
	Handler mHandler=new Handler(){

		// mHandler is created on the main thread, so replies are handled there and may update the
		// dialog and list.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//查询车友会返回码
			case 1001:
				
				//隐藏进度框
				dialog.dismiss();
				
				// If msg.obj is not a list, or is null, the exception is caught and printed and
				// the adapter stays unchanged. The refresh indicator is still stopped below.
				try {
					List<AutoClubListModel> list = (List<AutoClubListModel>) msg.obj;
					
					 //记录返回的总数
					 Count = isFirstPage() ? list.size() : Count + list.size();
					 // Count holds the rows loaded so far, not a server total.
					 setResult(list);
				} catch (Exception e) {
					//返回值转换出错
					e.printStackTrace();
				}
				findContents.onRefreshComplete();
				break;
			// Failed requests arrive here because findAutoClub passes this code to setErrorDeal;
			// the progress dialog is hidden, a pull-up's page number is taken back and the refresh
			// indicator is stopped.
			case error:
				dialog.dismiss();
				if (!isFirstPage()) {
					// Only pull-ups advance past page 1, so only those are rolled back; a failed
					// first page leaves the index at 1.
					pageIndex--;
				}
				//隐藏刷新小菊花
				findContents.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_find_club);	
		
		initView();
		
	    // pageIndex is set after initView, but initView sends no request, so page 1 is in place
	    // before any search.
	    pageIndex=1;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
    	// The dialog is created first because findAutoClub and both handler cases call it.
    	dialog=new CancelableDialog(this);
		findClub=(ImageView) findViewById(R.id.ac_find_club_find_iv);
		findClub.setOnClickListener(this);
		
		findClubName=(EditText) findViewById(R.id.ac_find_club_input_et);
		findClubName.setFocusable(true);  
		findClubName.setFocusableInTouchMode(true);  
		findClubName.requestFocus(); 
		findClubName.addTextChangedListener(this);
		
		
		findClubName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	boolean returnEvent=false;
                if (EditorInfo.IME_ACTION_GO == actionId // 防止有的输入法回车键返回EditorInfo.IME_ACTION_DONE
                		||EditorInfo.IME_ACTION_SEARCH==actionId
                		||EditorInfo.IME_ACTION_DONE==actionId) {
                	// Returning true consumes the action, so the keyboard does not also apply its
                	// default behaviour.
                	goFind();
                	returnEvent=true;
                }
                return returnEvent;
            }
        });

		deleteFindClubName=(ImageView) findViewById(R.id.ac_find_club_delete_iv);
		deleteFindClubName.setOnClickListener(this);
		
		findContents=(PullToRefreshListViewNew) findViewById(R.id.ac_find_club_list_vm);
		findContents.setOnRefreshListener(this);
		// Pull-up stays off until setResult sees a result worth paging.
		findContents.setPullLoadEnable(false);
		
		findContentsList=findContents.getRefreshableView();
		findContentsList.setOnItemClickListener(this);
		findContentsList.setFastScrollEnabled(false);
		
		// The adapter is set once; later replies only swap or extend its list.
		aclaAdapter = new AutoClubListAdapter(this,findContentsList, ToolBox.getLayoutInflater(), true);
		findContentsList.setAdapter(aclaAdapter);
		
		noResult=findViewById(R.id.ac_find_club_no_result_vm);
		TextView nullImage=(TextView) findViewById(R.id.no_result_iv);
        nullImage.setOnClickListener(this);

        TextView find=(TextView) findViewById(R.id.ac_find_club_title_find_tv);
        find.setOnClickListener(this);
        
        ImageView chooseBack=(ImageView) findViewById(R.id.ac_find_club_title_back_iv);
        chooseBack.setOnClickListener(this);
        
        // When the launching intent gives a positive searchY, the search bar slides from that Y to
        // its layout top over 500 ms, and the fl container stays hidden until the slide ends.
        // Otherwise fl is shown at once.
        float searchY=getIntent().getFloatExtra("searchY", 0f);
        if(searchY>0){
        	@SuppressWarnings("deprecation")
        	RelativeLayout serach=(RelativeLayout) findViewById(R.id.serach);
        	TranslateAnimation animation =new TranslateAnimation(0,0, searchY, serach.getTop());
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
        // Resize mode makes the window shrink above the keyboard, which is then asked to show for
        // the input box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(findClubName, InputMethodManager.SHOW_IMPLICIT); 
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ac_find_club_title_back_iv:
		{
			
			// The window is switched to pan mode and the keyboard hidden before finishing.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(findClubName.getWindowToken(), 0);   //隐藏键盘
			finish();
			overridePendingTransition(R.anim.ac_findclub_in, R.anim.ac_findclub_out);
			break;
		}

		
		case R.id.ac_find_club_title_find_tv:
		{
			finish();
			overridePendingTransition(R.anim.ac_findclub_in, R.anim.ac_findclub_out);
			break;
		}

		case R.id.ac_find_club_find_iv:
		{
			
			goFind();
			break;
		}

		case R.id.ac_find_club_delete_iv:
		{
			findClubName.setText("");
			break;
		}
		
		case R.id.no_result_iv:{
			
			// The 3001 code and a handler are given to the tourist check. Only a message that
			// passes Judge.IsEffectiveCollection leads to GetCanCreateClub.
			TouristCheckLogic.touristCheck(this, 3001, new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(Judge.IsEffectiveCollection(msg)){
						WebInterFace.GetCanCreateClub(AutoClubFindClubActivity.this);
					}
				}
				
			});
			
			break;
		}
		
		default:
			break;
		
		}
		
	}
	
	
	
	/************************* 选项列表监听 ***********************/
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 车友会详情
		AutoClubListModel data = ((AutoClubListModel) findContentsList
				.getAdapter().getItem(position));
		// Rows whose data fail the check are ignored.
		if (Judge.IsEffectiveCollection(data)) {
			Logic.StartToAutoClubDetails(AutoClubFindClubActivity.this,
					data.GetClubId());
		}
	}
	
	
	
	/******************* 输入监听 **********************/

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit resets to page 1, so the next search replaces the list rather than appending to
		// it.
		pageIndex=1;
		// Trimmed text only controls the delete icon; the search itself sends the untrimmed text.
		if(Judge.IsEffectiveCollection(s.toString().trim())){
			deleteFindClubName.setVisibility(View.VISIBLE);
		}else{
			deleteFindClubName.setVisibility(View.GONE);
		}
	}
	
	
	
	/******************** 刷新 **********************/
	/*
	 * 刷新监听 
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		pageIndex=1;
		String name = findClubName.getText().toString();
		findAutoClub(name);
	}

	/*
	 * 刷新监听 
	 */
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; the error case takes it back.
		pageIndex++;
		String name = findClubName.getText().toString();
		findAutoClub(name);
	}
	
	/*********************** 方法区 ************************/
	
	/**
	 * 执行查找
	 */
	private void goFind(){
		//隐藏输入键盘
		Tool.HideInput(this, findClubName);
		// goFind keeps the current pageIndex. It returns to 1 only after a text change or a
		// pull-down.
		String name = findClubName.getText().toString();
		findAutoClub(name);
	}
	
	
	/**
	 * 初始化数据
	 * 
	 * @param result
	 */
	private void setResult(List<AutoClubListModel> result) {

		if (isFirstPage()) {
			aclaAdapter.setList(result);
		} else {
			aclaAdapter.AddList(result);
		}

		if (Judge.IsEffectiveCollection(result)) {
			noResult.setVisibility(View.GONE);

			// Example: the first page returns 10 rows, so Count is 10; 10 is not below 10 and 1*10
			// > 10 is false, so pull-up is enabled. A reply with 7 rows disables it at the first
			// test.
			if (CURRENT_PAGESIZE > result.size()) {
				findContents.setPullLoadEnable(false);
			} else if (pageIndex * CURRENT_PAGESIZE > Count) {
				findContents.setPullLoadEnable(false);
			} else {
				findContents.setPullLoadEnable(true);
			}

		} else {
			// An empty reply on any page shows the no-result view and turns pull-up off.
			noResult.setVisibility(View.VISIBLE);
			findContents.setPullLoadEnable(false);
		}

	}
	
	/** 是否是第一页 */
	private boolean isFirstPage() {
		return 1==pageIndex;
	}
	
	/**
	 * 查找汽车会
	 * @param name 关键字
	 */
	private void findAutoClub(String name){
		
		// With no usable keyword, nothing is sent, a toast appears and any refresh is ended. The progress dialog is
		// shown only when a request actually goes out.
		if(Judge.IsEffectiveCollection(name)){
			dialog.show();
			SearchParamModel m=new SearchParamModel();
			m.setmContext(AutoClubFindClubActivity.this);
			m.setmHandler(mHandler);
			m.setmApi(1001);
			m.setKey(name);
			// Passing the error code makes failed requests come back to mHandler as case error.
			m.setErrorDeal(error);
			m.setPage_index(pageIndex);
			m.setPage_size(CURRENT_PAGESIZE);
			 new WebInterface().WebAPI(m);
		}else{
			Tool.Toast(this, NO_NAME_TIP, true);
			findContents.onRefreshComplete();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the back-arrow and title paths, uses the find-club exit
		// animation.
		overridePendingTransition(R.anim.ac_findclub_in, R.anim.ac_findclub_out);
	}
}
