/*
 * Shows a group's members in a pull-to-refresh list, with chiefs fetched separately from ordinary
 * members. A pull-down reload chains three web calls: 8315 checks whether the stored user is a
 * chief and shows or hides the manage button, its success starts 8316 for the chief list, and that
 * success starts 8301 for a page of members. Pull-up repeats only 8301 for the next page. Each
 * call gets its own Handler, and each error code only ends the refresh. The manage button toggles
 * a mode passed to the adapter, and changes reported by the search screen reload the list and make
 * finish return result 101.
 */
package com.drarono.autoownershome.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMMember;
import com.drarono.autoownershome.baseapi.model.IMisChiefModel;
import com.drarono.autoownershome.baseapi.parammodel.IMParamModel;
import com.drarono.autoownershome.tool.FirstLoginRedPointStrategy;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;

/**
 * 类描述：群成员
 */
public class ChatGroupMembers extends BaseFragmentActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private ImageView mChatGroupMembersBackImg;
    private ChatGroupMembersAdapter adapter;
    private PullToRefreshListViewNew ptrListView;
    public static final int titleCount = 2;
    private TextView mChatGroupMembersTitle, mChatGroupMembersManger;
    private String groupId;
    /**
     * Next page index for pull-up; set back to 1 when a first page arrives and raised after each
     * non-empty page.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Accumulates every member page loaded so far; cleared only when a non-empty first page comes
     * back.
     */
    private ArrayList<IMMember> memberList = new ArrayList<>();
    /**
     * Replaced by the latest chief list on each full reload.
     */
    private ArrayList<IMMember> chiefList = new ArrayList<>();
    private int groupmanagerCount = 0;
    /**
     * Error code for the member request; the member handler treats a message with this what as
     * failure and only ends the refresh.
     */
    public final int API_AUTOCLUB_IM_GROUP_MEMBERS_ERROR = 100;
    /**
     * Set once the search screen reports any change; finish() then returns result 101.
     */
    private boolean isSetResult = false;
    private boolean userIsChief = false;
    /**
     * True while manage mode is off and the button shows the manage label; each tap on the button
     * flips it.
     */
    private boolean IsMangerAchieved = true;
    /**
     * Passed to the adapter once at construction and not changed in this class.
     */
    private boolean userIsMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatgroupmembers_activity);
        initView();
        // Starts a refresh at launch so the members load without a user pull.
        ptrListView.autoRefresh();
    }

    private final int API_AUTOCLUB_IM_USERS_ISCHIEF = 110;
    private final int API_AUTOCLUB_IM_GROUP_CHIEFS_ERROR = 106;

    /**
     * First step of a full reload; index is passed on to initData and then getMember. Without a
     * group id it toasts and returns before any request, and onRefreshComplete is not called.
     */
    private void getIsChief(final int index) {
        if (TextUtils.isEmpty(groupId)) {
            Tool.Toast(ChatGroupMembers.this, "群信息错误", true);
            return;
        }
        IMParamModel m = new IMParamModel();
        m.setmContext(ChatGroupMembers.this);
        m.setmHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case API_AUTOCLUB_IM_USERS_ISCHIEF: {
                        ptrListView.onRefreshComplete();
                    }
                    break;
                    case 8315: {
                        ArrayList<IMisChiefModel> m = (ArrayList<IMisChiefModel>) msg.obj;
                        // Only the first entry's flag counts. A null or empty result leaves
                        // userIsChief and the button as they were, but the chain still goes on to
                        // initData.
                        if (m != null && m.size() > 0) {
                            userIsChief = m.get(0).isChief();
                            if (userIsChief) {
                                mChatGroupMembersManger.setVisibility(View.VISIBLE);
                                // Key 1007 is the same one marked as shown when the manage button
                                // is tapped.
                                FirstLoginRedPointStrategy.getInstance().showRedPoint(findViewById(R.id.title_right_red_point), 1007);
                            } else {
                                //隐藏群成员管理
                                mChatGroupMembersManger.setVisibility(View.GONE);
                            }
                            adapter.userIsChief(userIsChief);
                        }
                        // Runs on every success, so chiefs and non-chiefs alike get the chief list
                        // and members.
                        initData(index);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        m.setmApi(8315);
        m.setErrorDeal(API_AUTOCLUB_IM_USERS_ISCHIEF);
        m.setUserId(PreferenceTool.get("userid"));
        m.setGroupId(groupId);
        new WebInterface().WebAPI(m);
    }

    /**
     * Second step: fetches the chief list (8316, order_desc false). On success it stores the
     * chiefs, hands them to the adapter, and only then requests the member page.
     */
    private void initData(final int index) {
        IMParamModel m = new IMParamModel();
        m.setmContext(ChatGroupMembers.this);
        m.setmHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case API_AUTOCLUB_IM_GROUP_CHIEFS_ERROR: {
                        ptrListView.onRefreshComplete();
                    }
                    break;
                    case 8316: {
                        ArrayList<IMMember> imchief = (ArrayList<IMMember>) msg.obj;
                        // The adapter is cleared only on this full-reload path; pull-up paging
                        // skips it and goes straight to getMember.
                        adapter.clean();
                        chiefList.clear();
                        chiefList.addAll(imchief);
                        adapter.setChief(imchief);
                        getMember(index);
                    }
                    break;
                }
            }
        });
        m.setmApi(8316);
        m.setErrorDeal(API_AUTOCLUB_IM_GROUP_CHIEFS_ERROR);
        m.setOrder_desc(false);
        m.setGroupId(groupId);
        new WebInterface().WebAPI(m);
    }

    /**
     * Requests one page of up to 20 members with chiefs excluded and order_desc true, then appends
     * it to both the adapter and memberList. index is 1 on a full reload, or the current page on
     * pull-up.
     */
    private void getMember(final int index) {
        IMParamModel m = new IMParamModel();
        m.setmContext(ChatGroupMembers.this);
        m.setmHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case API_AUTOCLUB_IM_GROUP_MEMBERS_ERROR: {
                        ptrListView.onRefreshComplete();
                    }
                    break;
                    case 8301: {
                        ArrayList<IMMember> mb = ((ArrayList<IMMember>) msg.obj);
                        if (mb != null && mb.size() > 0) {
                            // A first page restarts the count: page is set to 1 and raised to 2
                            // below, so the next pull-up asks for page 2.
                            if (index == 1) {
                                page = 1;
                                memberList.clear();
                            }
                            adapter.setMemberList(mb);
                            memberList.addAll(mb);
                            page++;
                            // A short page ends paging. For example, 13 rows turn pull-up off,
                            // while a full 20 leave it on. A total that is an exact multiple of 20
                            // allows one more pull-up, which returns empty and then turns it off.
                            if (mb.size() < 20)
                                ptrListView.setPullLoadEnable(false);
                            else
                                ptrListView.setPullLoadEnable(true);

                        } else {
                            // A null or empty page turns load-more off and leaves page unchanged.
                            ptrListView.setPullLoadEnable(false);
                        }
                        ptrListView.onRefreshComplete();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        m.setmApi(8301);
        m.setErrorDeal(API_AUTOCLUB_IM_GROUP_MEMBERS_ERROR);
        m.setPage_index(index);
        m.setPage_size(20);
        m.setGroupId(groupId);
        // Chiefs come from the 8316 call, so they are left out here and not listed twice.
        m.setInclude_chief(false);
        m.setOrder_desc(true);
        new WebInterface().WebAPI(m);
    }

    private void initView() {
        mChatGroupMembersTitle = (TextView) findViewById(R.id.title_name);
        mChatGroupMembersTitle.setText(R.string.chat_group_member);
        mChatGroupMembersBackImg = (ImageView) findViewById(R.id.title_back);
        mChatGroupMembersBackImg.setOnClickListener(this);
        mChatGroupMembersManger = (TextView) findViewById(R.id.title_right_create_club_tv);
        mChatGroupMembersManger.setOnClickListener(this);
        mChatGroupMembersManger.setText(R.string.aoh_ac_manger);
        ptrListView = (PullToRefreshListViewNew) findViewById(R.id.ptrListView);
        ptrListView.setOnRefreshListener(this);
        // Load-more stays off until getMember decides from the size of the first page.
        ptrListView.setPullLoadEnable(false);
        LinearLayout search = (LinearLayout) findViewById(R.id.search);
        search.setOnClickListener(this);
        ListView groupList = ptrListView.getRefreshableView();
        groupList.setFastScrollEnabled(false);
        Intent intent = getIntent();
        // A missing extra leaves groupId null, which getIsChief rejects before any request.
        groupId = intent.getStringExtra(Logic.GROUPID);
        // The adapter is built before any data arrives. Later changes reach it through userIsChief
        // and userIsMangerAchieve.
        adapter = new ChatGroupMembersAdapter(this, 1, true, groupId,IsMangerAchieved,userIsMain);
        groupList.setAdapter(adapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads from page 1 through the full chain and re-checks chief status
        // each time.
        getIsChief(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up skips the chief steps and asks only for the next member page.
        getMember(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                Intent intent = new Intent(this, ChatGroupMembersSearch.class);
                intent.putExtra(Logic.GROUPID, groupId);
                // The search screen gets the chief flag and the current manage state; request code
                // 100 is matched in onActivityResult.
                intent.putExtra("userIsChief", userIsChief);
                intent.putExtra("IsMangerAchieved",IsMangerAchieved);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.memberserach_scale_in,
                        R.anim.memberserach_scale_out);
                break;
            case R.id.title_back:
                // Writes the same preference marker as the back key in onKeyDown before finishing.
                PreferenceTool.put("from_chat_group_members_a", "fromchatgroupmembers");
                PreferenceTool.commit();
                finish();
                break;
            case R.id.title_right_create_club_tv:
                FirstLoginRedPointStrategy.getInstance().setRedPointShowed(1007);
                FirstLoginRedPointStrategy.getInstance().showRedPoint(findViewById(R.id.title_right_red_point), 1007);
                if (IsMangerAchieved) {
                    IsMangerAchieved = false;
                    mChatGroupMembersManger.setText(R.string.add_car_finish);
                } else {
                    IsMangerAchieved = true;
                    mChatGroupMembersManger.setText(R.string.aoh_ac_manger);
                }
                // Passes the new flag to the adapter and redraws every row with it.
                adapter.userIsMangerAchieve(IsMangerAchieved);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 101, 102 and 103 each show their own toast. Any nonzero code, other values
        // included, reloads the list and marks the result to be passed back.
        if (requestCode == 100 && resultCode != 0) {
            if (resultCode == 101) {
                Tool.Toast(this, "已移出", true);
            } else if (resultCode == 102) {
                Tool.Toast(this, "已禁言", true);
            } else if (resultCode == 103) {
                Tool.Toast(this, "已解禁", true);
            }
            ptrListView.autoRefresh();
            isSetResult = true;
        }
    }

    /**
     * Opens a member's home page, passing the user id as a string together with the group id and
     * the member.
     */
    public void StartToPersonalHomeFromChat(IMMember mb) {
        Logic.StartToPersonalHomeFromChat(this, String.valueOf(mb.getUserId()),
                groupId, mb, 0,true);
    }

    @Override
    public void finish() {
        // Any change made through the search screen is reported as 101, whichever action it was.
        if (isSetResult == true) {
            setResult(101);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key writes the marker and finishes here, then still passes the event on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PreferenceTool.put("from_chat_group_members_a", "fromchatgroupmembers");
            PreferenceTool.commit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
