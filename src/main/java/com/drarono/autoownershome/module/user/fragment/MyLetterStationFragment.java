/*
 * Shows a paged, pull-to-refresh list of the logged-in user's club messages for one category,
 * which the subclass picks through getAnalysisKey. onActivityCreated wires the views and then
 * loads page one. A pull-down resets mPageIndex to 1 and a pull-up increments it, each before
 * calling getletterstationList, so the request and refreshList both read the page number that was
 * just set. Each successful response either replaces or appends adapter rows in refreshList, which
 * also decides from the page size and the server's total whether pull-up loading stays enabled.
 * Tapping a row opens the club, or the club dynamic, that the message points at.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.db.model.MyLetterListModel;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class MyLetterStationFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>
         {
    /**
     * Passed as the caller tag when a dynamic detail screen is opened from a tapped row.
     */
    public static final String THIS = "MyLetterStationFragment";

    private static String TAG = MyLetterStationFragment.class.getSimpleName();
    /**
     * 1-based page number sent as page_index; both pull handlers change it, and isFirstPage reads
     * it to choose between replacing and appending rows.
     */
    private int mPageIndex = 1;
    /**
     * Rows requested per page; a page shorter than this tells refreshList that no further page
     * exists.
     */
    private final int CURRENT_PAGESIZE = 10;
    /**
     * Total row count taken from data.total on each successful response (0 when the field is
     * absent, through optInt), compared in refreshList with the rows requested so far.
     */
    private int Count;

    private ListView mListView;
    private PullToRefreshListViewNew mPTRListView;
    private String mUserToken;
    private MyClubMessageListAdapter mAdaper;
    private RelativeLayout mZeroResultLayout;
    private TextView ResultContext;

    /**
     * Holds the row tapped last, set at the start of onItemClick.
     */
    MyLetterListModel mymessageforum;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_mybbs_fragment, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: initData writes ResultContext, and the request callbacks use
        // mPTRListView and mZeroResultLayout.
        initView();
        initData();

    }
    /**
     * Chooses the empty-state text and the source-key filter from getAnalysisKey, then requests
     * page 1; a key matching none of the three branches sets no text and sends no request.
     */
    private void initData() {
        if (getAnalysisKey().equals("my-message-praise-click")) {
            ResultContext.setText(R.string.nopraise_str);
            getletterstationList("club_topic_up");
        } else if (getAnalysisKey().equals("my-message-remark-click")) {
            ResultContext.setText(R.string.noremark_str);
            // Several source keys go as one comma-separated source_key value, so the server
            // returns them in a single list.
            getletterstationList("club_topic_post,club_topic_forward,club_post_post");
        } else if (getAnalysisKey().equals("my-message-other-click")) {
            ResultContext.setText(R.string.noother_str);
            getletterstationList("club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.my_community_list);
        // Only pull-from-start is set here; loading further pages is switched on and off by
        // setPullLoadEnable in refreshList.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setSelector(R.drawable.transparent_list_selector);
        mListView.setFastScrollEnabled(false);
        mPTRListView.setOnRefreshListener(this);
        mZeroResultLayout = (RelativeLayout) findViewById(R.id.zero_result_layout);
        ResultContext = (TextView) findViewById(R.id.message_result0_tv);
        mUserToken = PreferenceTool.get("uid");
        mAdaper = new MyClubMessageListAdapter(ToolBox.getLayoutInflater());
        mListView.setAdapter(mAdaper);
    }


   @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the request so that refreshList treats the response as the first page and
        // replaces the existing rows.
        mPageIndex = 1;
        if (getAnalysisKey().equals("my-message-praise-click")) {
            // The praise category alone clears this stored flag, and commit writes it out before
            // the list is reloaded.
            PreferenceTool.put("update_last_praise_time", false);
            PreferenceTool.commit();
            getletterstationList("club_topic_up");
        } else if (getAnalysisKey().equals("my-message-remark-click")) {
            getletterstationList("club_topic_post,club_topic_forward,club_post_post");
        } else if (getAnalysisKey().equals("my-message-other-click")) {
            getletterstationList("club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported");
        }


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request so that page_index and the later refreshList check both
        // use the next page number.
        mPageIndex++;
        if (getAnalysisKey().equals("my-message-praise-click")) {
            getletterstationList("club_topic_up");
        } else if (getAnalysisKey().equals("my-message-remark-click")) {
            getletterstationList("club_topic_post,club_topic_forward,club_post_post");
        } else if (getAnalysisKey().equals("my-message-other-click")) {
            getletterstationList("club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported");
        }
    }
    /**
     * Sends one page request for the given comma-separated source keys, only while the user is
     * logged in. The LinkedHashMap keeps parameters in insertion order; auth_ticket is added only
     * when Judge.IsEffectiveCollection accepts the stored value.
     */
    private void getletterstationList(String sourcekey) {
        if (TouristCheckLogic.IsLogin()) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

            final String auth = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(auth)) {
                map.put("auth_ticket", auth);
            }


                map.put("source_key",sourcekey);
            map.put("page_index", String.valueOf(mPageIndex));
            map.put("page_size", String.valueOf(CURRENT_PAGESIZE));
            // Request 301 with the paging parameters; the handler below updates the list views
            // from the result.
            AutoClubApi.GetAutoClub(301, map, false,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onFailure(Throwable error, String content) {
                                // On failure the list is hidden and the empty-state layout is
                                // shown, whatever rows were loaded earlier.
                                mPTRListView.setVisibility(View.GONE);
                                mZeroResultLayout.setVisibility(View.VISIBLE);
                                super.onFailure(error, content);
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                // The list is shown before parsing; the empty-result branch below
                                // hides it again.
                                mPTRListView.setVisibility(View.VISIBLE);
                                mZeroResultLayout.setVisibility(View.GONE);
                                super.onSuccess(statusCode, content);
                                try {
                                    // MyMessageListParser turns the response body into rows; any
                                    // exception thrown while parsing or reading data is caught
                                    // below, leaving the views as set above.
                                    List<MyLetterListModel> list = (List<MyLetterListModel>) AutoClubApi.ParserJson(content, new MyMessageListParser());
                                    JSONObject objectdate =new JSONObject(content).optJSONObject("data");
                                    Count = objectdate.optInt("total");
                                    if (Judge.IsEffectiveCollection(list)) {
                                        refreshList(list);

                                        // The first row's creation time is taken as the newest
                                        // message time in this page.
                                        long currentMills = Time.GetMessageStardardTimeString(list.get(0)
                                                .Getcreattime());

                                        boolean isupdate = false;
                                        // The second GetCurrentUserUpdateTime call below, with
                                        // currentMills, happens only when that time is greater
                                        // than the value returned for 0l.
                                        if (currentMills > Judge.GetCurrentUserUpdateTime(0l))
                                        {
                                            isupdate = true;
                                        }

                                        // remember the newest message time for the current user
                                        if (isupdate) {
                                            Judge.GetCurrentUserUpdateTime(currentMills);

                                        }

                                    } else {

                                        // An empty or rejected list shows the empty-state layout,
                                        // whose text initData set for this category.
                                        mPTRListView.setVisibility(View.GONE);
                                        mZeroResultLayout.setVisibility(View.VISIBLE);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Reached after both the parsed and the caught-exception paths, so
                                // the pull indicator stops in either case.
                                mPTRListView.onRefreshComplete();
                            }
                        });

        }
    }


    /**
     * Page 1 replaces the adapter's rows; later pages append. Pull-up stays enabled only for a
     * full page that has not reached Count. Example with Count 30: page 3 brings 10 rows and 3 *
     * 10 == 30, so it is disabled. With Count 35, page 3 leaves it enabled, and page 4 brings 5
     * rows, fewer than 10, which disables it.
     */
    private void refreshList(List<MyLetterListModel> list) {
        if (isFirstPage()) {
            mAdaper.setList(list);
        } else {
            mAdaper.AddList(list);
        }
        if (CURRENT_PAGESIZE > list.size()) {
            mPTRListView.setPullLoadEnable(false);
        } else {
            if (mPageIndex * CURRENT_PAGESIZE == Count){
                mPTRListView.setPullLoadEnable(false);
            }else {
                mPTRListView.setPullLoadEnable(true);
            }
        }
    }

    /**
     * True only for page 1, that is after the initial load or a pull-down reset.
     */
    private boolean isFirstPage() {
        if (1 == mPageIndex) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        mymessageforum = (MyLetterListModel) parent.getAdapter().getItem(position);
        // Both the message data and the row itself must pass Judge.IsEffectiveCollection; failing
        // the first shows the not-found toast, failing the second does nothing.
        if (Judge.IsEffectiveCollection(mymessageforum.Getmessagedata())){
            if(Judge.IsEffectiveCollection(mymessageforum)){

                // The model decides from its club id and view url whether the tap leads anywhere;
                // if not, the tap is ignored.
                if (!mymessageforum.isClickEnable(mymessageforum.GetClubid(),mymessageforum.GetViewurl())){
                    return;
                    }
                    // With no view url the tap navigates by club id, where an empty id or "0"
                    // means there is no club to open.
                    if (mymessageforum.GetViewurl().equals("")){
                        if (mymessageforum.GetClubid().equals("")||mymessageforum.GetClubid().equals("0")){
                            Toast.makeText(getContext(),"未找到指定车友会", Toast.LENGTH_LONG).show();
                        }else{
                            // Only a null query result blocks navigation; the club id itself is
                            // parsed from the message and not looked up in the list.
                            List<AutoClubListModel> allList = AutoClubListDao.getInstance().Query();
                            if (allList == null){
                                Toast.makeText(getContext(),"未找到指定车友会", Toast.LENGTH_LONG).show();
                            }else{
                                Logic.StartToAutoClubDetails(mActivity,Integer.parseInt(mymessageforum.GetClubid()));
                            }
                        }
                    }else{
                        // view url: http://club.drarono.com/<club>/<dynamic>/...
                        String url = mymessageforum.GetViewurl();
                        String urlhead = "http://club.drarono.com/";
                        // Only urls starting with this prefix are handled; any other url leaves
                        // the tap without effect.
                        if (url.startsWith("http://club.drarono.com")){
                            int length = urlhead.length();
                            // Math.min keeps the start index inside the string when the url equals
                            // the prefix without its trailing slash; clubstr is then empty and no
                            // slash is found.
                            String clubstr = url.substring(Math.min(length, url.length()));
                            if (clubstr.indexOf("/")!=-1) {
                                // The club id is taken from index 1 up to the first slash and the
                                // rest follows that slash; for example, the remainder "a12/345/x"
                                // gives clubid "12" and dynamicstr "345/x".
                                int lineindex = clubstr.indexOf("/");
                                String clubid = clubstr.substring(1, lineindex);
                                String dynamicstr = clubstr.substring(lineindex + 1);
                                int dylineindex = dynamicstr.indexOf("/");
                                // A second slash means the url names a dynamic, whose id is the
                                // segment before it ("345" in the example); without it the club
                                // itself is opened.
                                if (dynamicstr.indexOf("/")!=-1) {
                                    String dynamicid = dynamicstr.substring(0, dylineindex);
                                    Logic.StartToAutoClubDynamicDetail(mActivity, THIS, Integer.parseInt(clubid), Integer.parseInt(dynamicid), -1,null, null);
                                } else {
                                    // As in the branch without a url, a null club list shows the
                                    // toast; otherwise the club details screen opens with the
                                    // parsed id.
                                    List<AutoClubListModel> allList = AutoClubListDao.getInstance().Query();
                                    if (allList == null){
                                        Toast.makeText(getContext(),"未找到指定车友会", Toast.LENGTH_LONG).show();

                                    }else {
                                        Logic.StartToAutoClubDetails(mActivity,Integer.parseInt(clubid));
                                    }
                                }
                            }
                        }

                    }


                }
            }else{ Toast.makeText(getContext(),"未找到指定车友会", Toast.LENGTH_LONG).show();}

    }


    private void readMessageList() {
        if (TouristCheckLogic.IsLogin())
        {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("userId", PreferenceTool.get("userid"));
            map.put("msgcategoryid", "23");
            AutoClubApi.PostAutoClub(302, map,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);


                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);


                            try {


                                if (mymessageforum.GetViewurl().equals("")){
                                if (mymessageforum.GetClubid().equals("")){
                                    Toast.makeText(getContext(),"未找到指定车友会", Toast.LENGTH_LONG).show();
                                }else{
                                    List<AutoClubListModel> allList = AutoClubListDao.getInstance().Query();
                                    if (allList == null){
                                        Toast.makeText(getContext(),"未找到指定车友会", Toast.LENGTH_LONG).show();
                                    }else{
                                        Logic.StartToAutoClubDetails(mActivity,Integer.parseInt(mymessageforum.GetClubid()));
                                    }
                                }
                            }else{
                                    String url = mymessageforum.GetViewurl();
                                    String urlhead = "http://club.drarono.com/";
                                    if (url.startsWith("http://club.drarono.com")){
                                        int length = urlhead.length();
                                        String clubstr = url.substring(length);
                                        if (clubstr.indexOf("/")!=-1) {
                                            int lineindex = clubstr.indexOf("/");
                                            String clubid = clubstr.substring(1, lineindex);
                                            String dynamicstr = clubstr.substring(lineindex + 1);
                                            int dylineindex = dynamicstr.indexOf("/");
                                            if (dynamicstr.indexOf("/")!=-1) {
                                                String dynamicid = dynamicstr.substring(0, dylineindex);
                                                Logic.StartToAutoClubDynamicDetail(mActivity, THIS, Integer.parseInt(clubid), Integer.parseInt(dynamicid), -1,null, null);
                                            } else {
                                                List<AutoClubListModel> allList = AutoClubListDao.getInstance().Query();
                                                if (allList == null){
                                                    Toast.makeText(getContext(),"未找到指定车友会", Toast.LENGTH_LONG).show();

                                                }else {
                                                    Logic.StartToAutoClubDetails(mActivity,Integer.parseInt(clubid));
                                                }
                                            }
                                        }
                                    }

                                }



                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });

        }

    }


    abstract protected String getType();


    abstract protected String getRequestType();


    abstract protected String getAnalysisKey();


    @Override
    public void updateUIByTheme(Theme theme) {
        // Stores the theme and reapplies it to the pull list and the divider; notifying the
        // adapter makes the visible rows redraw with it.
        mCurrentTheme = theme;
        mPTRListView.updateUIByTheme(theme);
        mListView.setDivider(getResources().getDrawable(theme.news_list_driver_bg));
        if (mAdaper != null) {
            mAdaper.notifyDataSetChanged();
        }
    }
}
