/*
 * A question-search screen with two views in one layout: a history list shown while the user edits
 * the query, and a content area that holds a result fragment once a search runs. Typing, tapping
 * the search text, the search button, the keyboard action or a history row all lead through search
 * or initSkipView into changeFragmentByState. That method swaps in either a normal-result fragment
 * or an offline fragment, depending on network state. The list and content visibility are toggled
 * in opposite directions, and isEntry plus the keyword saved in preferences let the back button
 * return to the last result instead of closing.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SearchAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.dao1.CommonQuestDao;
import com.drarono.autoownershome.interfaces.OnClickCallBack;
import com.drarono.autoownershome.module.carhousekeeper.fragment.NoNetFragment;
import com.drarono.autoownershome.module.carhousekeeper.fragment.NormalQuestFragment;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.AskTitleView;

import java.util.ArrayList;

public class SearchAndResultFragmentActivity extends BaseFragmentActivity implements OnClickListener, OnItemClickListener, OnScrollListener
{
    /**
     * Intent extra key for the query text that pre-fills the search box when the screen opens.
     */
    public static final String QUEST_STR = "queststr";
    private ListView mListView;
    private View mFooter;
    private Button mDelteRecord;
    private ArrayList<String> mList;
    private SearchAdapter mAdapter;
    private Context mContext;
    /** 无匹配的问题 */
    public static final int NO_SOLUTION_QUEST = 0;
    /** 普通问题 */
    public static final int NORMAL_QUEST = 4;
    /**离线*/
    public static final int NO_NET = 5;
    /** 查询关键字 */
    private String mQuestStr;
    /**
     * Preference key under which initSkipView stores the last submitted keyword, read back by the
     * back button.
     */
    public static final String SP_QUEST_KEY_LASTEST = "key_lastest";
    /**
     * Set true once a result fragment has been shown, so back returns to the result view rather
     * than finishing.
     */
    private boolean isEntry;
    private Activity mActivity;
    private AskTitleView mAskTitleView;
    private View mContentView;
    /**
     * Longest keyword initSkipView accepts; a 30-character keyword passes, a 31-character one is
     * silently ignored.
     */
    public static final int MAX_NUM = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView()
    {
        setContentView(R.layout.view_search_result);
        mContext = this;
        mActivity = this;
        mAskTitleView = (AskTitleView) findViewById(R.id.title_layout_ask);
        // Opens in edit mode with the back button layout, the same flag combination that
        // changeViewToSearch restores.
        mAskTitleView.setLayoutFlag(AskTitleView.SEARCH_NOMAL ^ AskTitleView.BACK);
        mQuestStr = getIntent().getStringExtra(QUEST_STR);
        if (!TextUtils.isEmpty(mQuestStr))
        {
            mAskTitleView.setSearchtText(mQuestStr);
        }
        else
        {
            mAskTitleView.setSearchHint("请描述您的问题");
        }
        mAskTitleView.setRightBtn(new OnClickCallBack()
        {
            @Override
            public void onClick()
            {
                MobclickAgent.onEvent(mContext,"qa-search-click");
                search();
            }

            @Override
            public void onCancel()
            {
                cancel();
            }
        });
        mAskTitleView.setBackBtn(new OnClickCallBack()
        {
            @Override
            public void onClick()
            {
                // After a result has been shown, back restores the saved keyword, hides the
                // history list and shows the content area again, without leaving the activity.
                if (isEntry)
                {
                    mAskTitleView.setSearchtText(PreferenceTool.get(SP_QUEST_KEY_LASTEST));
                    mListView.setVisibility(View.GONE);
                    mAskTitleView.setLayoutFlag(AskTitleView.SEARCH_NOMAL);
                    mContentView.setVisibility(View.VISIBLE);
                    ToolBox.hideSoftKeyBoard(mActivity);
                }
                else
                {
                    finish();
                }
            }

            @Override
            public void onCancel()
            {

            }
        });
        mAskTitleView.setSearctTextOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                changeViewToSearch();
            }
        });
        // The footer holds the clear-history button and is only attached while history exists.
        mFooter = ToolBox.getLayoutInflater().inflate(R.layout.view_footer, null);
        mDelteRecord = (Button) mFooter.findViewById(R.id.delete_btn_record);
        mListView = (ListView) findViewById(R.id.search_list_View);
        isEntry = false;
        mContentView = findViewById(R.id.serch_result_content);
    }

    public void initData()
    {
        mAdapter = new SearchAdapter(mActivity);
        // History entries are loaded here so the footer is added only when there is something to
        // clear.
        mList = CommonQuestDao.getInstance().query(0);
        if (!ListUtils.isEmpty(mList))
        {
            mListView.addFooterView(mFooter);
        }
        mListView.setAdapter(mAdapter);
        mListView.setFooterDividersEnabled(true);
    }

    public void setEventListener()
    {
        mDelteRecord.setOnClickListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        mAskTitleView.setOnEditorActionListener(new OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                // Blank input is consumed by returning true, so the keyboard action does nothing
                // rather than falling through to default handling.
                if (mAskTitleView.getSearchText().trim().length() < 1)
                {
                    return true;
                }
                // Some keyboards send an Enter key event instead of the search action id, and both
                // are treated as a submit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    search();
                    handled = true;
                }
                return handled;
            }
        });
        mAskTitleView.setOnClickListener(this);
        
        mAskTitleView.addTextChangedListener(new TextWatcher() 
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                // Any edit switches back to the history list, hiding whatever result was shown.
                changeViewToSearch();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
                String strKey = s.toString();
                
                if(strKey.length() >= MAX_NUM)
                {
                }
            }
        });
    }
    
    @Override
    protected void onResume() {
       
        super.onResume();
    }

    /**
     * Shows the content area, hides the list and marks isEntry before the swap. A type other than
     * NORMAL_QUEST or NO_NET, such as NO_SOLUTION_QUEST, still does that but commits an empty
     * transaction, leaving the previous fragment in place.
     */
    private void changeFragmentByState(int typeData)
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mContentView.setVisibility(View.VISIBLE);
        if (mListView.getVisibility() == View.VISIBLE)
        {
            mListView.setVisibility(View.GONE);
        }
        isEntry = true;
        switch (typeData)
        {
            case NORMAL_QUEST:
                NormalQuestFragment mFragment4 = new NormalQuestFragment();
                // The fragment receives mQuestStr, so callers must update mQuestStr before
                // requesting NORMAL_QUEST.
                mFragment4.setKey(mQuestStr);
                ft.replace(R.id.serch_result_content, mFragment4);
                break;
            case NO_NET:
                NoNetFragment mFragment5 = new NoNetFragment();
                ft.replace(R.id.serch_result_content, mFragment5);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss avoids the exception a plain commit would throw if this runs
        // after the activity state has been saved.
        ft.commitAllowingStateLoss();
    }

    private void search()
    {
        ToolBox.hideSoftKeyBoard(mActivity);
        cancel();
        // The emptiness check trims, but the untrimmed text is passed on, so surrounding spaces
        // count toward the MAX_NUM limit.
        if (mAskTitleView.getSearchText().trim().length() < 1)
        {
            return;
        }
        initSkipView(mAskTitleView.getSearchText(), true);
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.delete_btn_record:
                MobclickAgent.onEvent(mContext, "qa-search-historyclear-click");
                // Clears stored history, reloads the list and drops the footer so the clear button
                // disappears with the entries.
                CommonQuestDao.getInstance().delete();
                mList = CommonQuestDao.getInstance().query(0);
                mListView.removeFooterView(mFooter);
                break;

            default:
                break;
        }
    }

    /**
     * Used from text changes and taps on the search text; the adapter is created lazily in case
     * initData has not built it yet.
     */
    private void changeViewToSearch()
    {
        if (mListView.getVisibility() == View.GONE)
        {
            mListView.setVisibility(View.VISIBLE);
        }
        if (mAdapter == null)
        {
            mAdapter = new SearchAdapter(mActivity);
        }
        mList = CommonQuestDao.getInstance().query(0);
        mContentView.setVisibility(View.GONE);
        // Restores the editing layout, undoing the result layout set by initSkipView.
        mAskTitleView.setLayoutFlag(AskTitleView.SEARCH_NOMAL ^ AskTitleView.BACK);
    }

    private void initSkipView(String keyword, boolean isInsert)
    {
        if (keyword.length() > MAX_NUM)
        {
            return;
        }
        mListView.setVisibility(View.GONE);
        mAskTitleView.setLayoutFlag(AskTitleView.SEARCH_NOMAL);
        // The keyword is saved before the network check, so the back button restores it even when
        // the offline fragment is shown.
        PreferenceTool.put(SP_QUEST_KEY_LASTEST, keyword);
        PreferenceTool.commit();
        ToolBox.hideSoftKeyBoard(mActivity);
        // Offline leaves mQuestStr untouched and shows NoNetFragment; online records the keyword
        // first because changeFragmentByState hands mQuestStr to the result fragment.
        if (!NetworkUtils.isNetworkAvailable(mContext))
        {
            changeFragmentByState(NO_NET);
        }
        else
        {
            mQuestStr = keyword;
            mAskTitleView.setLayoutFlag(AskTitleView.SEARCH_NOMAL ^ AskTitleView.RIGHT);
            changeFragmentByState(NORMAL_QUEST);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        MobclickAgent.onEvent(mContext, "qa-search-history-click");
        // The footer sits just after the adapter's rows, so with 3 history items the footer is
        // position 3, which equals getCount() and is skipped here.
        if (position == mAdapter.getCount())
        {
            return;
        }
        // Reads from mList, so the row order is assumed to match the order of the loaded history
        // list.
        mQuestStr = mList.get(position);
        mAskTitleView.setSearchtText(mQuestStr);
        // Unlike search, this path skips the blank check, relying on stored history entries being
        // non-empty.
        initSkipView(mQuestStr, false);
    }

    public String getSearchText()
    {
        return mAskTitleView.getSearchText();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Any scroll state change of the history list dismisses the soft keyboard so it does not
        // cover the rows.
        ToolBox.hideSoftKeyBoard(mActivity);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
