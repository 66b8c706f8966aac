/*
 * Shows one page-by-page list of club messages for the source key passed in the intent as
 * "sourcekey", and opens the club or post a tapped message points to. onCreate sets the title and
 * empty text, then requests page 1. Each request sends the key, mPageIndex and CURRENT_PAGESIZE
 * through AutoClubApi. The response handler uses isFirstPage to choose between replacing and
 * appending rows, and refreshList decides whether pull-up loading stays enabled. Pull-down resets
 * mPageIndex to 1 and pull-up increments it before reloading, so every request depends on that
 * shared counter.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.MyClubMessageListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.dao.AutoClubListDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.parser.MyMessageListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.db.model.MyLetterListModel;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.register.activity.PublicPart;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 车友会消息列表
 */
public class CenterButtonLetter extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
								PullToRefreshBase.OnRefreshListener2<ListView> {
	
	/**
	 * Passed as the source tag whenever a dynamic detail screen is opened from this list.
	 */
	public static final String THIS = "MyLetterStationFragment";
	
	private TextView emptyTxt;
	
	private TextView tv_name;
	private ImageView iv_back;
	
	/**
	 * One-based page number: reset on pull-down, raised on pull-up, and lowered again when a later
	 * page fails to load.
	 */
	private int mPageIndex = 1;
	private final int CURRENT_PAGESIZE = 10;
	
	private PullToRefreshListViewNew mPTRListView;
	private ListView mListView;
	private MyClubMessageListAdapter mAdaper;
	
	/**
	 * Total item count read from the response's "data.total"; refreshList compares it with
	 * mPageIndex * CURRENT_PAGESIZE.
	 */
	private int Count;
	MyLetterListModel mymessageforum;
	/** 进入不同界面标识 */
	private String sourcekey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.centerbtnlistview);
		// The intent must carry "sourcekey", because equals is called on it directly here and in
		// both refresh callbacks.
		sourcekey=getIntent().getStringExtra("sourcekey");
		initView();
		// Keys are compared as whole comma-joined strings, not split. An unmatched key keeps the
		// "论坛" title set in initView, but page 1 is still requested.
		if(sourcekey.equals("club_topic_post,club_topic_forward,club_post_post"))
		{
			tv_name.setText("评论回复");
			emptyTxt.setText("你还没有收到任何评论回复哦……");
		}else if(sourcekey.equals("club_topic_up"))
		{
			tv_name.setText("点赞");
			emptyTxt.setText("你还没有收到任何点赞哦……");
		}else if(sourcekey.equals("club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported"))
		{
			tv_name.setText("系统信");
			emptyTxt.setText("你还没有收到任何系统信哦……");
		}
		getletterstationList(sourcekey);
	}

	private void initView() {
		tv_name=(TextView)findViewById(R.id.title_name);
		tv_name.setText("论坛");
		iv_back=(ImageView)findViewById(R.id.title_back);
		iv_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}});
	
		
		mPTRListView = (PullToRefreshListViewNew)findViewById(R.id.mPTRListView);
		// Load-more stays off until refreshList sees a full page.
		mPTRListView.setPullLoadEnable(false);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.transparent_list_selector);
		mListView.setFastScrollEnabled(false);
	    mPTRListView.setOnRefreshListener(this);
	    emptyTxt=(TextView) findViewById(R.id.message_result0_tv);
	    
	    mAdaper = new MyClubMessageListAdapter(ToolBox.getLayoutInflater());
		mListView.setAdapter(mAdaper);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mymessageforum = (MyLetterListModel)parent.getAdapter().getItem(position);
		
		
		// Items whose message data Judge rejects go straight to the "not found" toast in the final
		// else.
		if (Judge.IsEffectiveCollection(mymessageforum.Getmessagedata())) {

    	if (Judge.IsEffectiveCollection(mymessageforum)
                   && mymessageforum.isClickEnable(mymessageforum.GetClubid(),
                		   mymessageforum.GetViewurl())) {
            // An empty view URL routes to the club itself; a club id of "" or "0" counts as
            // missing.
            if (mymessageforum.GetViewurl().equals("")) { /// viewUrl为空
                //进入车友会
                if ( mymessageforum.GetClubid().equals("") || mymessageforum.GetClubid().equals("0")) {
                	  PublicPart.showUtils("未找到指定车友会", this);
                } else {
                    List<AutoClubListModel> allList = AutoClubListDao.getInstance().Query();
                    // The club is opened only if the local club table query returns a list; its
                    // contents are not searched for the id.
                    if (allList == null) {
                    	 PublicPart.showUtils("未找到指定车友会", this);
                    } else {
                         Logic.StartToAutoClubDetails(this, Integer.parseInt(mymessageforum.GetClubid()));
                    }
                }
            } else {
                String url = mymessageforum.GetViewurl();
                String back = "";

                String urlhead = "";
                boolean isclubdetails = false;
                if (url.startsWith("http://club.carclub.example")) {/// viewUrl以车友会地址开头的 为车友会详情页面
                    isclubdetails = true;

                    urlhead = "http://club.carclub.example/";
                }

                if (isclubdetails) /// viewUrl以车友会地址开头的 直接进入动态详情
                {

                    int length = urlhead.length();
                    // urlhead is one character longer than the prefix tested, so Math.min keeps
                    // the substring in range when the URL is exactly that prefix, giving an empty
                    // clubstr.
                    String clubstr = url.substring(Math.min(length, url.length()));
                    back = clubstr;
                    if (back.indexOf("/") != -1) {
                        int lineindex = back.indexOf("/");
                        back = back.substring(1, lineindex);
                        String clubid = back;

                        back = clubstr;
                        back = back.substring(lineindex + 1);
                        int dylineindex = back.indexOf("/");
                        if (back.indexOf("/") != -1) {

                            back = back.substring(0, dylineindex);
                            String dynamicid = back;

                            Logic.StartToAutoClubDynamicDetail(this, THIS, Integer.parseInt(clubid),Integer.parseInt(dynamicid), -1, null, null);

                        } else {
                            List<AutoClubListModel> allList = AutoClubListDao.getInstance().Query();
                            if (allList == null) {
                            	PublicPart.showUtils("未找到指定车友会", this);
                            } else {
                                 Logic.StartToAutoClubDetails(this, Integer.parseInt(clubid));
                            }

                        }
                    }
                }
            }

        } else if (Judge.IsEffectiveCollection(mymessageforum)) {

            // A valid item that isClickEnable rejects falls back to its topic id, which is passed
            // as both the club id and the dynamic id.
            String topicId = mymessageforum.GettopicId();
            if (Judge.IsEffectiveCollection(topicId)) {
    	         Logic.StartToAutoClubDynamicDetail(this, THIS,Integer.parseInt(topicId),Integer.parseInt(topicId), -1, null, null);
            } else {
            	PublicPart.showUtils("未找到指定视频动态", this);
            }

        }
        } else {
        	PublicPart.showUtils("未找到指定车友会", this);
        }
	}
	
	//车友会消息列表
	private void getletterstationList(String sourcekey) {
		// Nothing is requested unless a user is logged in.
		if(TouristCheckLogic.IsLogin()){
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	        String auth = PreferenceTool.get("uid_value_ac", "");
	        // auth_ticket is sent only when Judge accepts the stored value; the other three
	        // parameters are always sent.
	        if (Judge.IsEffectiveCollection(auth)) {
	            map.put("auth_ticket", auth);
	        }	      
	        map.put("source_key", sourcekey);    
	        map.put("page_index", String.valueOf(mPageIndex));
	        map.put("page_size", String.valueOf(CURRENT_PAGESIZE));
	        AutoClubApi.GetAutoClub(301, map, false, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					// A failed first page hides the list. A failed later page undoes the pull-up
					// increment, so the next pull-up asks for the same page again.
					if (isFirstPage()) {
						mPTRListView.setVisibility(View.GONE);
					} else {
						mPageIndex--;
					}
					super.onFailure(error, content);
					mPTRListView.onRefreshComplete();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					// The list is made visible first because an earlier failure or empty first
					// page may have hidden it.
					mPTRListView.setVisibility(View.VISIBLE);
					super.onSuccess(statusCode, content);
					try {
						List<MyLetterListModel> list = (List<MyLetterListModel>)AutoClubApi.ParserJson(content, new MyMessageListParser());
						// If "data" is missing, optJSONObject yields null and the next line
						// throws. The catch absorbs this, and onRefreshComplete still runs.
						JSONObject objectdate = new JSONObject(content)
								.optJSONObject("data");
						Count = objectdate.optInt("total");
						if (Judge.IsEffectiveCollection(list)) {
							refreshList(list);
							// The first item's creation time is compared with the value returned
							// by the call with 0. The call with currentMills is made only when
							// that item is newer.
							long currentMills = Time.GetMessageStardardTimeString(list.get(0).Getcreattime());
							boolean isupdate = currentMills > Judge.GetCurrentUserUpdateTime(0);
							if (isupdate) {
								Judge.GetCurrentUserUpdateTime(currentMills);
							}
						} else if (isFirstPage()) {
							// An empty first page hides the whole list; an empty later page
							// only ends load-more.
							mPTRListView.setVisibility(View.GONE);
						} else {
							mPTRListView.setPullLoadEnable(false);
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
					// Runs after success, empty results or a parse exception alike, so the pull
					// indicator always stops.
					mPTRListView.onRefreshComplete();
				}});
		}
		
	}
	
	/**
	 * Example with Count 30: a full page 2 leaves load-more on. A full page 3 gives 3 * 10 == 30
	 * and turns it off. With Count 25, page 3 holds 5 items, and 10 > 5 turns it off.
	 */
	private void refreshList(List<MyLetterListModel> list) {
		if (isFirstPage()) {
			mAdaper.setList(list);			
		} else {
			mAdaper.AddList(list);
		}
		if (CURRENT_PAGESIZE > list.size()) {
			mPTRListView.setPullLoadEnable(false);
		} else if (mPageIndex * CURRENT_PAGESIZE == Count) {
			mPTRListView.setPullLoadEnable(false);
		} else {
			mPTRListView.setPullLoadEnable(true);
		}		
	}
	private boolean isFirstPage() {
		return (1 == mPageIndex);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting the page before the request makes the response replace the adapter contents
		// instead of appending.
		mPageIndex = 1;
		if(sourcekey.equals("club_topic_post,club_topic_forward,club_post_post"))
		{
			getletterstationList(sourcekey);
		}else if(sourcekey.equals("club_topic_up"))
		{
			getletterstationList(sourcekey);
		}else if(sourcekey.equals("club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported"))
		{
			getletterstationList(sourcekey);
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; onFailure decrements it if this page fails.
		mPageIndex++;
		if(sourcekey.equals("club_topic_post,club_topic_forward,club_post_post"))
		{
			getletterstationList(sourcekey);
		}else if(sourcekey.equals("club_topic_up"))
		{
			getletterstationList(sourcekey);
		}else if(sourcekey.equals("club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported"))
		{
			getletterstationList(sourcekey);
		}
	}

}
