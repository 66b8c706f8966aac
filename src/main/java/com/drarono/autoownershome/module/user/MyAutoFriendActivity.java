/*
 * Shows the user's friends in a paged list, under a header that holds the attention count, the
 * fans count and a group-chat row. Both counts come in as intent extras and are written into the
 * header by initData, so initView, which inflates the header, must run first. GetFriendsList posts
 * the auth ticket, the page and the size to AutoClubApi. Its handler parses the reply into
 * MyAttentionListModel items, and refreshfriendsList replaces or appends them and decides whether
 * pull-up stays on. The title button and the two header rows open the invite, attention and fans
 * screens.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyAutoClubFriendsListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyFriendListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.db.model.MyAttentionListModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

public class MyAutoFriendActivity extends BaseFragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	public static final String THIS = "MyAutoFriendActivity";
	private MyAutoClubFriendsListAdapter mfriendsAdaper;
	private PullToRefreshListViewNew myClubContents;
	private ListView myClubList;
	private RelativeLayout mZeroResultLayout;
	private TextView ResultContext;
	private final int CURRENT_PAGESIZE = 10;
	private int pageIndex;
	/**
	 * Filled from the "uid" preference in onResume, the first time the user is found logged in
	 * while no token is stored yet.
	 */
	private String mUserToken;
	public static final int REUST_CODE = 1;

	private View mAttentionView;
	private View mFansView;
	private View groupChatView;
	
	private TextView mFansCount;
	private TextView mAttentionCount;

	private TextView mMyAutoFriendTitle;
	private ImageView mMyAutoFriendBackImg;
	private TextView mInviteFriend;
	/**
	 * Hold the extras exactly as received; when an extra is absent the value is null and setText
	 * shows an empty counter.
	 */
	public String fanscount = "";
	public String attentioncount = "";
	/**
	 * PERSONAL_USERFANSCOUNT and PERSONAL_USERATTENTIONCOUNT hold the same text as the literal
	 * keys read in initData.
	 */
	public static final String PERSONAL_SNSTYPE = "personal_snstype";
	public static final String PERSONAL_USERFANSCOUNT = "personal_userfanscount";
	public static final String PERSONAL_USERATTENTIONCOUNT = "personal_userattentioncount";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autoclub_friends);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so a token missing at creation can still be filled on a later
		// return to this screen, while a token already stored is kept.
		if (TouristCheckLogic.IsLogin() && TextUtils.isEmpty(mUserToken)) {
			mUserToken = PreferenceTool.get("uid");
		}
	}

	private void initData() {
		// The counts are shown as they were passed in; the friends request does not update them,
		// and only setTitle changes them afterwards.
		fanscount = getIntent().getStringExtra("personal_userfanscount");
		attentioncount = getIntent().getStringExtra("personal_userattentioncount");
		mFansCount.setText(fanscount);
		mAttentionCount.setText(attentioncount);
		myClubContents.autoRefresh();
	}
	
	private void initView() {
		 mMyAutoFriendTitle = (TextView) findViewById(R.id.title_name);
		 mMyAutoFriendTitle.setText(R.string.my_autoclub_friend);
		 mMyAutoFriendBackImg = (ImageView) findViewById(R.id.title_back);
		 mMyAutoFriendBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAutoFriendActivity.this.finish();
			}
		});
		 mInviteFriend = (TextView) findViewById(R.id.title_right_close_tv);
		 mInviteFriend.setText(R.string.invite_friend_txt);
		 mInviteFriend.setVisibility(View.VISIBLE);
		 mInviteFriend.setOnClickListener(this);

		myClubContents = (PullToRefreshListViewNew) findViewById(R.id.ac_people_list_vm);
		myClubContents.setOnRefreshListener(this);
		// Pull-up begins off; refreshfriendsList turns it on only after a full page has arrived.
		myClubContents.setPullLoadEnable(false);
		myClubList = myClubContents.getRefreshableView();
		myClubList.setFastScrollEnabled(false);
		
		// Inflated without a parent and added before setAdapter, so the header sits at list
		// position 0, ahead of every friend row.
		View head = ToolBox.getLayoutInflater().inflate(
				R.layout.chat_and_friends_page_title, null);
		initHeadView(head);
		myClubList.addHeaderView(head);
		
		mfriendsAdaper = new MyAutoClubFriendsListAdapter(this, ToolBox.getLayoutInflater());
		myClubList.setAdapter(mfriendsAdaper);

		mZeroResultLayout = (RelativeLayout) findViewById(R.id.ac_people_null_vm);
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);
		ResultContext.setText(R.string.ac_main_my_autoclub_noac);
	}

	private void initHeadView(View head) {
		mAttentionView = head.findViewById(R.id.my_attention_rl);
		mAttentionView.setOnClickListener(this);
		mFansView = head.findViewById(R.id.my_fans_rl);
		mFansView.setOnClickListener(this);
		mAttentionCount = (TextView) head.findViewById(R.id.my_attention_count_tv);
		mFansCount = (TextView) head.findViewById(R.id.my_fans_count_tv);
		groupChatView = head.findViewById(R.id.group_view_rl);
		// The group-chat row starts visible; it is hidden when the first page comes back empty or
		// when any request fails.
		groupChatView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Lets other code update both header counters: the first argument goes to the fans counter and
	 * the second to the attention counter.
	 */
	public void setTitle(String fanscount,String attentioncount){
		mFansCount.setText(fanscount);
		mAttentionCount.setText(attentioncount);
	}

	@Override
	public void onClick(View v) {
		// Each target is started with a plain Intent that carries no extras; views whose id
		// matches none of these do nothing.
		if (v.getId() == R.id.title_right_close_tv) {
			startActivity(new Intent(this,InviteFriendsActivity.class)) ;
		}else if(v.getId() == R.id.my_attention_rl) {
			startActivity(new Intent(this,MyAttentionListActivity.class)) ;
		}else if (v.getId() == R.id.my_fans_rl) {
			startActivity(new Intent(this,MyFansListActivity.class));
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			// Closed at once because no request is sent here that would close it later.
			myClubContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
		} else {
			pageIndex = 1;
			GetFriendsList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageIndex is raised before the request. It is lowered again when the page fails, but not
		// when it comes back empty.
		pageIndex += 1;
		GetFriendsList();
	}

	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private void GetFriendsList() {
		// Nothing is requested for a guest. The auth ticket comes from the "uid_value_ac"
		// preference with an empty-string default, and self is sent as the text "true".
		if (TouristCheckLogic.IsLogin()){
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("auth_ticket", PreferenceTool.get("uid_value_ac", ""));
			map.put("page_index", String.valueOf(pageIndex));
			map.put("page_size", String.valueOf(CURRENT_PAGESIZE));
			map.put("self", String.valueOf(true));
            // Request 407; both handler methods end by closing the pull indicator, whatever the
            // outcome.
            AutoClubApi.GetAutoClub(407,map, false,
                    new AsyncHttpResponseHandler() {
                     @Override
                    public void onFailure(Throwable error, String content) {
                         // Any failure hides the group-chat row, even when earlier pages had
                         // loaded.
                         groupChatView.setVisibility(View.GONE);
                            if (!isFirstPage()) {
                                pageIndex--;
                            }
                            super.onFailure(error, content);
                            myClubContents.onRefreshComplete();
                    }
                        @Override
                        public void onSuccess(int statusCode, String content) {
                        	// The list is shown and the zero-result layout hidden before parsing,
                        	// so on this path the zero-result layout is never shown.
                        	myClubContents.setVisibility(View.VISIBLE);
                            mZeroResultLayout.setVisibility(View.GONE);
                            super.onSuccess(statusCode, content);
                            try {
                                List<MyAttentionListModel> user = (List<MyAttentionListModel>) AutoClubApi.ParserJson(
                                        content, new MyFriendListParser());
                                if (Judge.IsEffectiveCollection(user)) {
                                	refreshfriendsList(user);
                                }else {
                                	// Same test as isFirstPage. An empty first page leaves the
                                	// list holding only its header, while an empty later page ends
                                	// pull-up but leaves pageIndex at the empty page.
                                	if (pageIndex == 1){
                                		// 没有好友时，将最上下的布局隐藏
                                		groupChatView.setVisibility(View.GONE);
                                	}else {
                                		myClubContents.setPullLoadEnable(false);
                                	}
                                }
                            } catch (Exception e) {
                                // A parse error is only logged; the earlier rows stay and the
                                // indicator is still closed below.
                                e.printStackTrace();
                            }
                            myClubContents.onRefreshComplete();
                        }
                    });
         }
	}
	
	/**
     * 分页显示好友列表
     * @param list 某一页好友列表
     */
    private  void refreshfriendsList(List<MyAttentionListModel> list){
        if (isFirstPage()) {
        	mfriendsAdaper.setList(list);
        } else {
        	mfriendsAdaper.AddList(list);
        }
        // Pull-up stays on only after a full page. If page 1 returns 10 rows it is enabled, and if
        // page 2 then returns 4 it is disabled. If page 2 returns 10 and the friends run out, page
        // 3 comes back empty and the else branch in onSuccess disables it.
        if (CURRENT_PAGESIZE > list.size()) {
            myClubContents.setPullLoadEnable(false);
        }else {
            myClubContents.setPullLoadEnable(true);
        }
    }
	
	/**
     * 判断是否是第1页
     * 
     * @return
     */
    private boolean isFirstPage() {
        return 1 == pageIndex;
    }
}
