/*
 * Feeds a ListView of chat group members and, when the viewer is a group chief, lets them silence,
 * unsilence or remove a member through server calls. In type 1 the rows run header, chiefs,
 * header, members; any other type shows memberList alone. Tapping a row's manager icon stores the
 * member in aclm1 and opens a two-choice dialog, then a confirmation dialog, and then sends
 * request 8304 or 8308 through WebInterface. mHandler1 receives the reply and, on success, reads
 * aclm1 again to flip its status or drop it from memberList before redrawing. Lists are filled by
 * appending, so callers call clean before loading a fresh set.
 */
package com.drarono.autoownershome.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMMember;
import com.drarono.autoownershome.baseapi.parammodel.IMParamModel;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.BBsSaveView;
import com.drarono.autoownershome.widget.CircularImage;

import java.util.ArrayList;

public class ChatGroupMembersAdapter extends BaseAdapter {

    /**
     * Ordinary members; in type 1 they follow the second header, and in other types they are the
     * whole list.
     */
    private ArrayList<IMMember> memberList = new ArrayList<IMMember>();
    /**
     * Group chiefs, shown only in type 1, between the two headers.
     */
    private ArrayList<IMMember> chiefList = new ArrayList<IMMember>();
    /**
     * 1 selects the sectioned layout with chiefs and headers; any other value lists memberList
     * only.
     */
    private int mType = 0;
    private Context mContext;
    /**
     * When true, tapping a row opens the member's personal page through the hosting activity.
     */
    private boolean mIsClick = false;
    /**
     * Whether the viewing user is chief; only then are the silent labels and the manager icon
     * updated.
     */
    private boolean mIsChief = false;
    private String group_id;
    /**
     * Error codes handed to the request models; mHandler1 toasts on 101 and does nothing on 100.
     */
    private final int API_AUTOCLUB_IM_KICK_OUT_GROUP_CHAT_ERROR = 100;
    private final int API_AUTOCLUB_IM_SET_SILENT_ERROR = 101;
    /**
     * When true, the manager icon stays hidden even for a chief viewer.
     */
    private boolean mIsMangerAchieve;
    /**
     * Member last picked through a manager icon; both dialogs and mHandler1 act on it, so a reply
     * is applied to whoever was picked most recently.
     */
    IMMember aclm1;
    /**
     * Chooses how the manager icon's stored position maps into memberList: true subtracts the
     * chief count plus the two headers, as in type 1, and false uses it directly, as in type 0. It
     * is set apart from mType, so callers keep the two in step.
     */
    private boolean muserIsMain=true;

    public ChatGroupMembersAdapter(Context context, int type, boolean isClick,String groupid, boolean IsMangerAchieve,boolean userIsMain) {
        this.mContext = context;
        mType = type;
        mIsClick = isClick;
        mIsMangerAchieve = IsMangerAchieve;
        group_id = groupid;
        muserIsMain=userIsMain;
    }

    /**
     * Appends to the existing chiefs rather than replacing them, so calling it twice without clean
     * duplicates entries.
     */
    public void setChief(ArrayList<IMMember> chiefs) {
        chiefList.addAll(chiefs);
        notifyDataSetChanged();
    }

    public void setMemberList(ArrayList<IMMember> members) {
        this.memberList.addAll(members);
        notifyDataSetChanged();
    }

    public void userIsChief(boolean IsChief) {
        mIsChief = IsChief;
    }

    public void userIsMangerAchieve(boolean IsMangerAchieve) {
        mIsMangerAchieve = IsMangerAchieve;
    }

    /**
     * Empties both lists without notifying the list view; the next setMemberList or setChief call
     * triggers the redraw.
     */
    public void clean() {
        chiefList.clear();
        memberList.clear();
    }

    @Override
    public int getCount() {
        // Example for type 1 with 2 chiefs and 5 members: 5 + 2 + 2 = 9 rows, with positions 0 and
        // 3 being the headers.
        return mType == 1 ? memberList.size() + chiefList.size() + 2 : memberList.size();
    }

    /**
     * Rows are resolved straight from the lists inside getView, so no item or id is exposed here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // In type 1 the list has a header row before the chiefs and another before the members
        if (mType == 1 && (position == 0 || position == (chiefList.size() + 1))) {
            // Header rows are built fresh on each call and never recycled; a TextView handed back
            // as convertView fails the LinearLayout check below, so it is not reused as a member
            // row.
            TextView chiefTxt = new TextView(mContext);
            view = chiefTxt;
            chiefTxt.setBackgroundColor(mContext.getResources().getColor(R.color.ac_devided));
            chiefTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            chiefTxt.setPadding(ToolBox.dip2px(mContext, 15), ToolBox.dip2px(mContext, 15), ToolBox.dip2px(mContext, 15),
                    ToolBox.dip2px(mContext, 15));
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            if (position == 0)
                chiefTxt.setText("群主");
            else
                chiefTxt.setText("群成员");
            chiefTxt.setLayoutParams(lp);
        }
        else {
            ViewHolder vh;
            // A reused row gets its icon tag refreshed with the current position, because the
            // manager icon's click handler reads the position from that tag at click time.
            if(convertView!=null&&convertView instanceof  LinearLayout){
                vh=(ViewHolder)convertView.getTag();
                vh.mangerimg.setTag(position);
            }else {
                vh=new ViewHolder();
                convertView=View.inflate(mContext,R.layout.chatgroupmembers_item,null);
                vh.head_vm=(CircularImage) convertView.findViewById(R.id.head_vm);
                vh.username=(TextView) convertView.findViewById(R.id.username);
                vh.status=(TextView) convertView.findViewById(R.id.status);
                vh.line=convertView.findViewById(R.id.line);
                vh.mangerimg=(ImageView)convertView.findViewById(R.id.manger_img);
                vh.mangerimg.setTag(position);
                convertView.setTag(vh);
            }
            IMMember mb = null;
            // Type 1 mapping with 2 chiefs: positions 1 and 2 give chiefList indexes 0 and 1, and
            // position 4 gives memberList index 4 - 2 - 2 = 0.
            if (mType == 1) {
                if (position <= chiefList.size())
                    mb = chiefList.get(position - 1);
                else
                    mb = memberList.get(position - chiefList.size() - 2);
            } else
                mb = memberList.get(position);
            if (mb != null) {
                // The silent label shows only for a chief viewer looking at a non-chief member
                // whose status is exactly "Silent"; for other viewers the label and the icon keep
                // whatever visibility they already had.
                if(mIsChief){
                    if(!mb.isChief()&&"Silent".equals(mb.getStatus())){
                        vh.status.setVisibility(View.VISIBLE);
                    }else{
                        vh.status.setVisibility(View.GONE);
                    }
                    if(mb.isChief()){
                        vh.mangerimg.setVisibility(View.GONE);
                    }else{
                        if(mIsMangerAchieve){
                            vh.mangerimg.setVisibility(View.GONE);
                        }else {
                            vh.mangerimg.setVisibility(View.VISIBLE);
                            // A new listener is attached on each bind, and the member is looked up
                            // from the view's position tag when clicked, so a recycled row acts on
                            // the member it now shows.
                            vh.mangerimg.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    int index=(Integer)v.getTag();
                                    // Example with muserIsMain true and 2 chiefs: tag 4 gives
                                    // memberList index 0; with it false, tag 4 gives index 4.
                                    if(muserIsMain)  aclm1=memberList.get(index-chiefList.size() - 2);
                                    else aclm1=memberList.get(index);
                                    BBsSaveView saveDialog;
                                    // The first choice depends on the status: a silenced member is
                                    // offered unsilencing and anyone else silencing, while the
                                    // second choice is removal in both branches.
                                    if(aclm1.getStatus().equals("Silent")){
                                        saveDialog = new BBsSaveView(
                                                mContext, R.string.no_silent_str,
                                                R.string.removed_str);
                                         final BBsSaveView saveView = saveDialog;
                                        saveDialog.setOnChooseClickListener(new BBsSaveView.OnChooseOnClickListener() {

                                            @Override
                                            public void onChooseOnClick(BBsSaveView.BBsSave save) {
                                                switch (save) {
                                                    case SAVE:
                                                        SilentUser(false,"解禁用户","你确定要解禁此用户?",aclm1);
                                                        break;
                                                    case NO_SAVE:
                                                        RemoveMember("移出用户","确认要移出此用户",aclm1);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                // The choice dialog closes after either pick; the
                                                // confirmation dialog opened just before stays up on
                                                // its own.
                                                saveView.cancel();
                                            }
                                        });
                                    }else{
                                        saveDialog = new BBsSaveView(
                                                mContext, R.string.silent_str,
                                                R.string.removed_str);
                                         final BBsSaveView saveView = saveDialog;
                                        saveDialog.setOnChooseClickListener(new BBsSaveView.OnChooseOnClickListener() {

                                            @Override
                                            public void onChooseOnClick(BBsSaveView.BBsSave save) {
                                                switch (save) {
                                                    case SAVE:
                                                        SilentUser(true,"禁言用户","你确定要禁言此用户?",aclm1);
                                                        break;
                                                    case NO_SAVE:
                                                        RemoveMember("移出用户","确认要移出此用户",aclm1);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                saveView.cancel();
                                            }
                                        });
                                    }

                                    saveDialog.show();
                                }
                            });
                        }
                    }
                }
                vh.username.setText(mb.getUserName());
                ImageLoader.getInstance().displayImage(mb.getIcon(), vh.head_vm);
                // The divider under a chief row is hidden in type 1 only when there is at most one
                // chief, so a lone chief sits directly above the members header.
                if (mb.isChief() && chiefList.size() - 1 <= 0 && mType == 1)
                    vh.line.setVisibility(View.GONE);
                else
                    vh.line.setVisibility(View.VISIBLE);
                final IMMember member = mb;
                if (mIsClick) {
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Dispatches by the concrete host activity; a host that is neither of
                            // the two activities gets no navigation.
                            if (((BaseFragmentActivity) mContext) instanceof ChatGroupMembersSearch) {
                                ChatGroupMembersSearch fm = (ChatGroupMembersSearch) mContext;
                                fm.StartToPersonalHomeFromChat(member);
                            } else if (((BaseFragmentActivity) mContext) instanceof ChatGroupMembers) {
                                ChatGroupMembers fm = (ChatGroupMembers) mContext;
                                fm.StartToPersonalHomeFromChat(member);
                            }
                        }

                    });

                }
            }

            view=convertView;
        }
        return view;
    }
    
    /**
     * Confirmation step for removal; only the positive button sends the request, and the negative
     * one just closes the dialog.
     */
    private AlertDialog RemoveMember(String removetxt, String text,final IMMember member) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(removetxt);
        builder.setMessage(text);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                removedMessage(member);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        return builder.show();
    }
    
    /**
     * Sends request 8308 for this group and the member's user id as a string; mHandler1 handles
     * the reply under 8308 with a Boolean, and code 100 is registered as its error code.
     */
    private void removedMessage(IMMember member){
        IMParamModel m=new IMParamModel();
        m.setmContext(mContext);
        m.setmHandler(mHandler1);
        m.setErrorDeal(API_AUTOCLUB_IM_KICK_OUT_GROUP_CHAT_ERROR);
        m.setmApi(8308);
        m.setGroupId(group_id);
        m.setUserId(""+member.getUserId());
        WebInterface wbi=new WebInterface();
        wbi.WebAPI(m);
    }

    private AlertDialog SilentUser(final boolean silent, String silenttxt, String text,
            final IMMember member) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(silenttxt);
        builder.setMessage(text);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                silent2UnSilent(silent,member);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        return builder.show();
    }
    
    /**
     * Sends request 8304 with the requested silent flag; the reply handler does not read this flag
     * back but flips aclm1's current status instead.
     */
    private void silent2UnSilent(boolean isSilent,IMMember member){
        IMParamModel m=new IMParamModel();
        m.setmContext(mContext);
        m.setmHandler(mHandler1);
        m.setmApi(8304);
        m.setErrorDeal(API_AUTOCLUB_IM_SET_SILENT_ERROR);
        m.setGroupId(group_id);
        m.setUserId(""+member.getUserId());
        m.setIs_silent(isSilent);
        WebInterface wbi=new WebInterface();
        wbi.WebAPI(m);
    }
    
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter, where it may touch views and notify the list.
     */
    private Handler mHandler1= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case 8304:
                // On success the status is toggled from its current value, so "Silent" becomes
                // "UnSilent" and anything else becomes "Silent"; on failure the toast text is
                // chosen from the unchanged status.
                boolean result = (Boolean)msg.obj;
                if(result){
                    if("Silent".equals(aclm1.getStatus())){
                        
                        aclm1.setStatus("UnSilent");
                        ChatGroupMembersAdapter.this.notifyDataSetChanged();
                    }
                    else {
                        aclm1.setStatus("Silent");
                        ChatGroupMembersAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    if("Silent".equals(aclm1.getStatus())){
                        Tool.Toast(mContext, "解除禁言失败", true);
                    }
                    else 
                        Tool.Toast(mContext, "禁言失败", true);
                }
                break;
            case API_AUTOCLUB_IM_SET_SILENT_ERROR:
                Tool.Toast(mContext, "禁言失败", true);
                break;
            case 8308:
                boolean removeSuccess = (Boolean)msg.obj;
                if(removeSuccess){
                    // Removal relies on aclm1 still being the member the request was sent for; the
                    // list shrinks by one and getCount follows after the notify.
                    memberList.remove(aclm1);
                    ChatGroupMembersAdapter.this.notifyDataSetChanged();
                } else {
                    Tool.Toast(mContext, "移出失败", true);
                }
                break;
            // Errors from the removal request are registered under this code but produce no
            // feedback.
            case API_AUTOCLUB_IM_KICK_OUT_GROUP_CHAT_ERROR:
                break;
            default:
                break;
            }
        }

    };
    /**
     * Caches a row's child views on the inflated row through setTag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        CircularImage head_vm;
        TextView username,status;
        View line;
        ImageView mangerimg;
    }
}
