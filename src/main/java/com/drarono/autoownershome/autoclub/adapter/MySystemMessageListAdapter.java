/*
 * Shows system notifications as list rows: credit changes, gift exchanges, owner verification,
 * club membership and moderation, video review and reports. AddList appends batches to the
 * inherited mList and also keeps the latest batch in templist, which getList returns instead of
 * the accumulated list. getView recycles rows through a MessageListHolder tag and picks a message
 * template by source key. Several templates are filled from a JSON payload via loadMessageData. It
 * then decides whether the arrow shows and formats a short timestamp.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.SystemMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySystemMessageListAdapter extends ArrayListAdapter<SystemMessageModel>
{
    /**
     * Holds only the most recent batch passed to AddList. Each new batch replaces it rather than
     * adding to it, and it stays null until the first accepted batch.
     */
    private List<SystemMessageModel> templist;
    public MySystemMessageListAdapter(LayoutInflater inflater)
    {
        super(inflater);
    }
    /**
     * Creates and appends like the other adapters, but also keeps the batch in templist. For
     * example, after adding 10 items and then 5, the list shows 15 rows while getList returns only
     * the 5.
     */
    public void AddList(List<SystemMessageModel> list) {
        if (Judge.IsEffectiveCollection(list))
        {
            if (!Judge.IsEffectiveCollection(mList))
            {
                mList = new ArrayList<SystemMessageModel>();
            }
            templist=list;
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Overrides the inherited accessor, so callers of getList see the last batch rather than every
     * displayed row. It returns null before any batch is added.
     */
    @Override
    public List<SystemMessageModel> getList() {
        return templist;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View root = convertView;
        MessageListHolder holder;
        if (!Judge.IsEffectiveCollection(root))
        {
            root = inflater.inflate(R.layout.my_message_list, null);
            holder = new MessageListHolder();
            holder.MessageInfo = (TextView) root.findViewById(R.id.my_message_info_tv);
            holder.MessageDate = (TextView) root.findViewById(R.id.my_message_time_tv);
            holder.MessageArrow = (ImageView) root.findViewById(R.id.my_message_arrow);
            // The 20-pixel side padding is applied only when a row is inflated. Recycled rows keep
            // it without it being set again.
            holder.MessageInfo.setPadding(20, 0, 20, 0);
            root.setTag(holder);
        }
        else
        {
            holder = (MessageListHolder) root.getTag();
        }
        SystemMessageModel aclm = getItem(position);
        if(Judge.IsEffectiveCollection(aclm)){
            // The arrow starts hidden on every bind, so a recycled row never carries a visible
            // arrow from an earlier message. Only the club-join and video-pass keys turn it back
            // on.
            holder.MessageArrow.setVisibility(View.INVISIBLE);
            // Credit changes take the full creation time, amount and reason straight from model
            // fields. The club keys below instead read their values from the JSON message data.
            if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("creditchanged")){
                String creditchanged="您的车币在"+aclm.Getcreattime()+"时间变化"+aclm.Getamount()+"数量,操作理由:"+aclm.Getreason();
                holder.MessageInfo.setText(creditchanged);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("instancegiftsucceed")){
                String instance_gift_succeed="【礼物兑换系统消息】恭喜您，您的"+aclm.GetObjecttitle()+"物品兑换申请已通过审核，会在2周内邮寄发出，费用由易车承担";
                holder.MessageInfo.setText(instance_gift_succeed);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("instancegiftdelivery")){
                String instance_gift_delivery="【礼物兑换系统消息】您兑换的"+aclm.GetObjecttitle()+"物品已经发出，邮寄公司:“"+aclm.Getexpresstitle()+"”,邮寄单号:"+aclm.Getwaybill()+"";
                holder.MessageInfo.setText(instance_gift_delivery);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("instancegiftfailed")){
                String Instance_gift_failed="【礼物兑换系统消息】对不起，您的"+aclm.GetObjecttitle()+"物品兑换申请未通过审核，如有疑问请联系管理员复核";
                holder.MessageInfo.setText(Instance_gift_failed);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("userIdentificationRefuse")){
                String user_identification_refuse="对不起，您的车主认证申请未通过。可能原因如下：1.账号头像不能为空；2.上传的证件照片不符合规定或不清楚";
                holder.MessageInfo.setText(user_identification_refuse);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("userIdentificationPass")){
                String user_identification_pass="恭喜您，成功获得易车认证车主身份";
                holder.MessageInfo.setText(user_identification_pass);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_apply_pass")){
                // From here the club keys take club names, reasons or user names from the
                // messagedata JSON. A missing key or unparsable JSON puts an empty string into the
                // text rather than raising an error. The refuse, ban and admin-delete keys show
                // the stored reason on its own.
                String Other_ClubApplyPass="恭喜，您申请成立的“"+loadMessageData(aclm.Getmessagedata(),"clubname")+"”车友会已通过审核";
                holder.MessageInfo.setText(Other_ClubApplyPass);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_apply_refuse")){
                String Other_ClubApplyRefuse=loadMessageData(aclm.Getmessagedata(),"reason");
                holder.MessageInfo.setText(Other_ClubApplyRefuse);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_ban")){
                String Other_ClubBan=loadMessageData(aclm.Getmessagedata(),"reason");
                holder.MessageInfo.setText(Other_ClubBan);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_release")){
                String Other_ClubRelease="恭喜，您加入的“"+loadMessageData(aclm.Getmessagedata(),"clubname")+"”车友会已经被解除了禁言";
                holder.MessageInfo.setText(Other_ClubRelease);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_admin_set")){
                String Other_ClubAdminSet="恭喜，您已经被管理员任命为“"+loadMessageData(aclm.Getmessagedata(),"clubname")+"”车友会的会长了，快去看看吧！";
                holder.MessageInfo.setText(Other_ClubAdminSet);
            } else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_admin_delete")){
                String Other_ClubAdminDelete=loadMessageData(aclm.Getmessagedata(),"reason");
                holder.MessageInfo.setText(Other_ClubAdminDelete);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_user_join")){
                holder.MessageArrow.setVisibility(View.VISIBLE);
                String Other_ClubUserJoin="恭喜，您已成功加入“"+loadMessageData(aclm.Getmessagedata(), "clubname") + "”车友会，快去看看吧！";
                holder.MessageInfo.setText(Other_ClubUserJoin);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_user_refuse")){
                String Other_ClubUserRefuse="您好，会长已拒绝您加入“" + loadMessageData(aclm.Getmessagedata(), "clubname") + "”车友会，如有问题请发邮件到help@mail.example";
                holder.MessageInfo.setText(Other_ClubUserRefuse);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_user_ban")){
                String Other_ClubUserBan="您加入的“" + loadMessageData(aclm.Getmessagedata(), "clubname") + "”车友会会长对您进行了禁言，如有问题请发邮件到help@mail.example进行申诉";
                holder.MessageInfo.setText(Other_ClubUserBan);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_user_out")){
                String Other_ClubUserOut="您已被“" + loadMessageData(aclm.Getmessagedata(), "clubname") + "”车友会会长除名，如有问题请发邮件到help@mail.example进行申诉";
                holder.MessageInfo.setText(Other_ClubUserOut);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_apply_join")){
                String Other_ClubApplyJoin="您好，“"+loadMessageData(aclm.Getmessagedata(), "username") + "”申请加入您的【" + loadMessageData(aclm.Getmessagedata(), "clubname") + "】车友会，快去审批吧！";
                holder.MessageInfo.setText(Other_ClubApplyJoin);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_topic_forward")){
                String Other_ClubApplyJoin=loadMessageData(aclm.Getmessagedata(), "username") + "转发了您的动态“" + loadMessageData(aclm.Getmessagedata(), "message") + "”快去看看啦！【查看】";
                holder.MessageInfo.setText(Other_ClubApplyJoin);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_video_pass")){
                holder.MessageArrow.setVisibility(View.VISIBLE);
                String video_pass_title="恭喜, 您上传的视频 “ "+loadMessageData(aclm.Getmessagedata(), "tilte") + " ”已通过审核,快去看看吧~";
                // Left gravity is set for the video and report keys and is never reset for other
                // keys. A recycled row that once showed one of these messages therefore keeps left
                // alignment.
                holder.MessageInfo.setGravity(Gravity.LEFT);
                holder.MessageInfo.setText(video_pass_title);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_video_reject")){
                String video_reject_title="很遗憾,您上传的视频“"+loadMessageData(aclm.Getmessagedata(), "tilte") + "”未通过审核";
                holder.MessageInfo.setGravity(Gravity.LEFT);
                holder.MessageInfo.setText(video_reject_title);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("club_reported")){
                holder.MessageInfo.setGravity(Gravity.LEFT);
                // Combines four payload fields. reason and moreReason are joined with no
                // separator, so an empty moreReason leaves just the reason.
                String  reported = loadMessageData(aclm.Getmessagedata(), "userName")
                        +"发布的动态\u009c“"
                        +loadMessageData(aclm.Getmessagedata(), "topicTitle")+"”被举报了，举报理由：\u009a"
                        +loadMessageData(aclm.Getmessagedata(), "reason")
                        +loadMessageData(aclm.Getmessagedata(), "moreReason")+"。请您尽快前往车友会进行处理。";
                holder.MessageInfo.setText(reported);
                holder.MessageInfo.setText(reported);
            }
            // Runs after the key-specific branches so it can override an arrow they made visible.
            // When the model has both a club id and a view URL and isClickEnable returns false for
            // them, the arrow is removed from layout.
            if(Judge.IsEffectiveCollection(aclm.GetClubid()) && Judge.IsEffectiveCollection(aclm.GetViewurl()) && !aclm.isClickEnable(aclm.GetClubid(),aclm.GetViewurl())){
                holder.MessageArrow.setVisibility(View.GONE);
            }
            // A club id of "0" also hides the arrow with GONE, whatever the branches above set.
            if(Judge.IsEffectiveCollection(aclm.GetClubid()) && aclm.GetClubid().equals("0")){
                holder.MessageArrow.setVisibility(View.GONE);
            }
            // Uses the same fixed-position slicing as the question list. It needs at least 16
            // characters in a "yyyy-MM-dd HH:mm:ss" style layout, or substring throws.
            holder.MessageDate.setText(aclm.Getcreattime().substring(5, 10) + " " + aclm.Getcreattime().substring(11, 16));
        }
        return root;
    }
    /**
     * Parses the payload afresh on every call, so a template with several placeholders parses the
     * same JSON once per field. optString returns an empty string for a missing key.
     */
    private String loadMessageData(String json,String obj){
        JSONObject jo =null;
        try {
            jo = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed message data yields an empty value
        return jo == null ? "" : jo.optString(obj);
    }
    /**
     * Has the same shape as the question adapter's holder but is a separate nested type. A row
     * tagged by the other adapter would fail the cast in getView.
     */
    public static class MessageListHolder {
        public TextView MessageInfo;
        public TextView MessageDate;
        public ImageView MessageArrow;
    }
}
