/*
 * Searches one chat group's members by keyword and shows the matches in a pull-to-refresh list
 * backed by ChatGroupMembersAdapter in type 0. Typing shows the trimmed text as a tappable
 * candidate row. Tapping it or pressing the keyboard's search key starts a page-1 request, and
 * pulling up fetches the next page, with page and memberAll updated only in the response handler.
 * A non-zero result under request code 100 triggers a refresh and makes finish report 104 to the
 * caller.
 */
package com.drarono.autoownershome.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMMember;
import com.drarono.autoownershome.baseapi.parammodel.common.IdKeySearchParamModel;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;

public class ChatGroupMembersSearch extends BaseFragmentActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, TextView.OnEditorActionListener {

    private TextView candidateTxt, no_member;

    private PullToRefreshListViewNew search_member_list;

    private String groupId;

    /**
     * Next page to request; reset to 1 and advanced after every non-empty response, so it is 2
     * after the first page.
     */
    private int page = 1;

    /**
     * Page size sent to the server; a page shorter than this turns load-more off.
     */
    private final int pageSize = 10;

    private ChatGroupMembersAdapter adapter;

    private EditText serach_input_et;

    private CancelableDialog waitingDialog1;

    /**
     * Everything loaded for the current keyword; onActivityResult uses its size to tell whether
     * the only visible match was removed.
     */
    private ArrayList<IMMember> memberAll = new ArrayList<IMMember>();
    private ListView groupList;
    
    /**
     * Set once a change comes back under request code 100, so finish reports it.
     */
    private boolean isSetResult = false;
    
    private boolean userIsChief = false;
    
    private boolean IsMangerAchieved;
    
    /**
     * Kept false so the adapter maps manager-icon positions directly, matching the header-free
     * type 0 list.
     */
    private boolean userIsMain=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatgroupmemberssearch_activity);
        initView();
    }

    private void initView() {

        groupId = getIntent().getStringExtra(Logic.GROUPID);
        userIsChief = getIntent().getBooleanExtra("userIsChief", false);
        IsMangerAchieved = getIntent().getBooleanExtra("IsMangerAchieved", false);
        // Without a group id the views are never wired, so the screen only shows the toast.
        if (TextUtils.isEmpty(groupId)) {
            Tool.Toast(this, "群信息错误", true);
        } else {

            serach_input_et = (EditText) findViewById(R.id.serach_input_et);
            serach_input_et.addTextChangedListener(serachChangeListener);

            candidateTxt = (TextView) findViewById(R.id.candidateTxt);
            candidateTxt.setOnClickListener(this);
            no_member = (TextView) findViewById(R.id.no_member);
            search_member_list = (PullToRefreshListViewNew) findViewById(R.id.search_member);
            search_member_list.setOnRefreshListener(this);

            // Load-more starts off and is enabled only after a full page arrives.
            search_member_list.setPullLoadEnable(false);
            groupList = search_member_list.getRefreshableView();
            groupList.setFastScrollEnabled(false);

            adapter = new ChatGroupMembersAdapter(this, 0, true,groupId,IsMangerAchieved,userIsMain);
            adapter.userIsChief(userIsChief);
            
            groupList.setAdapter(adapter);

            TextView cancal = (TextView) findViewById(R.id.cancal);
            cancal.setOnClickListener(this);

            EditText serach_input_et = (EditText) findViewById(R.id.serach_input_et);
            serach_input_et.setOnEditorActionListener(this);

        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 101, 102 and 103 mean removed, silenced and unsilenced; any non-zero result
        // also triggers a refresh.
        if(requestCode==100&&resultCode!=0){
            if(resultCode==101){
                    Tool.Toast(this, "已移出", true);
                    // If the only match was removed, the input and all result views are cleared
                    // instead of showing an empty list.
                    if(memberAll!=null&&memberAll.size()==1){
                        serach_input_et.setText("");
                        candidateTxt.setVisibility(View.GONE);
                        no_member.setVisibility(View.GONE);
                        search_member_list.setVisibility(View.GONE);
                    }
            }else if(resultCode==102){
                Tool.Toast(this, "已禁言", true);
            }else if(resultCode==103){
                Tool.Toast(this, "已解禁", true);
            }
            search_member_list.autoRefresh();
            isSetResult = true;
        }
    }

    public void StartToPersonalHomeFromChat(IMMember member) {
        // Passes the user id as a string, together with this group id and the member.
        Logic.StartToPersonalHomeFromChat(this, member.getUserId() + "", this.groupId, member, 0, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancal:
                finish();
                break;
            case R.id.candidateTxt:
                searchStart();
                break;
        }
    }

    private void searchStart() {
        String txt = serach_input_et.getText().toString();
        // Whitespace-only input is ignored, so no request is sent and no loading dialog appears.
        if (!TextUtils.isEmpty(txt.trim())) {
            showLoading();
            initData(1);
        }
    }

    /**
     * Sends request 8303 for the given page with the current input text as the key; a fresh
     * Handler per call captures index, so the response knows whether it answers a first page.
     */
    private void initData(final int index) {
        IdKeySearchParamModel m = new IdKeySearchParamModel();
        m.setmContext(this);
        m.setmHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 8303:
                        dismiss();
                        ArrayList<IMMember> mb = (ArrayList<IMMember>) msg.obj;
                        // Example: a first search returning 10 members clears the old results,
                        // shows the new ones, sets page to 2 and enables load-more; a following
                        // page of 4 appends, sets page to 3 and disables load-more.
                        if (mb != null && mb.size() > 0) {
                            candidateTxt.setVisibility(View.GONE);
                            no_member.setVisibility(View.GONE);
                            search_member_list.setVisibility(View.VISIBLE);
                            if (index == 1) {
                                page = 1;
                                adapter.clean();
                                memberAll.clear();
                                adapter.setMemberList(mb);
                            } else {
                                adapter.setMemberList(mb);
                            }
                            memberAll.addAll(mb);
                            page++;
                            if (mb.size() < pageSize) {
                                search_member_list.setPullLoadEnable(false);
                            } else {
                                search_member_list.setPullLoadEnable(true);
                            }
                        } else {
                            // No hits on page 1 shows the empty message, while an empty later page
                            // only stops further loading.
                            if (index == 1) {
                                search_member_list.setVisibility(View.GONE);
                                candidateTxt.setVisibility(View.GONE);
                                no_member.setVisibility(View.VISIBLE);
                            } else {
                                search_member_list.setPullLoadEnable(false);
                            }
                        }
                        // Ends the pull animation on every 8303 reply, whichever branch ran.
                        search_member_list.onRefreshComplete();

                        break;
                }
            }
        });
        m.setmApi(8303);
        m.setPage_index(index);
        m.setId(groupId);
        m.setKey(serach_input_et.getText().toString());
        m.setPage_size(pageSize);
        WebInterface webInterface = new WebInterface();
        webInterface.WebAPI(m);

    }

    private void showLoading() {
        if (waitingDialog1 == null) {
            waitingDialog1 = new CancelableDialog(this, null);
        }
        waitingDialog1.setCloseVisible(false);
        waitingDialog1.setText("请稍后...");
        waitingDialog1.show();
    }

    private void dismiss() {
        if (waitingDialog1 != null && waitingDialog1.isShowing()) {
            waitingDialog1.dismiss();
        }
    }

    /**
     * Pull-down always reloads from page 1, replacing the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData(page);
    }

    TextWatcher serachChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is detached while it updates the views and reattached at the end, so it
            // stays registered exactly once.
            serach_input_et.removeTextChangedListener(this);

            String txt = serach_input_et.getText().toString();
            if (!TextUtils.isEmpty(txt.trim())) {
                // While the user types, stale results and the empty message are hidden, and the
                // candidate row shows the trimmed text to tap.
                if (candidateTxt.getVisibility() == View.GONE || candidateTxt.getVisibility() == View.INVISIBLE)
                    candidateTxt.setVisibility(View.VISIBLE);
                if (no_member.getVisibility() == View.VISIBLE)
                    no_member.setVisibility(View.GONE);
                if (search_member_list.getVisibility() == View.VISIBLE)
                    search_member_list.setVisibility(View.GONE);
                candidateTxt.setText(txt.trim());

            } else {
                candidateTxt.setVisibility(View.GONE);
                no_member.setVisibility(View.GONE);
                search_member_list.setVisibility(View.GONE);
            }
            serach_input_et.addTextChangedListener(this);
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed; other editor actions are returned as unhandled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchStart();
            handled = true;
        }
        return handled;
    }
    
    @Override
   public void finish() {
        // 104 is set only when a member change came back; otherwise no result is set here.
        if(isSetResult)
            setResult(104);
        super.finish();
        // Called after super.finish so the scale animations replace the standard exit transition.
        overridePendingTransition(R.anim.memberserach_scale_in, R.anim.memberserach_scale_out);
    }

}
