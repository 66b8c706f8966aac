/*
 * Shows a user's question-and-answer notifications as list rows. AddList appends batches to the
 * mList inherited from ArrayListAdapter and refreshes the view. getView turns each
 * QuestionMessageModel into a sentence chosen by its source key, plus a short timestamp. Rows are
 * reused through a MessageListHolder kept in the view tag, so the inflate path and the reuse path
 * must agree on that tag type.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.QuestionMessageModel;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionMessageListAdapter extends ArrayListAdapter<QuestionMessageModel>
{
    public MyQuestionMessageListAdapter(LayoutInflater inflater)
    {
        super(inflater);
    }
    /**
     * Batches that Judge.IsEffectiveCollection rejects are ignored without a refresh. Otherwise
     * mList is created on first use and the batch is appended after the existing items, so passing
     * the same list twice shows its items twice.
     */
    public void AddList(List<QuestionMessageModel> list) {
        if (Judge.IsEffectiveCollection(list))
        {
            if (!Judge.IsEffectiveCollection(mList))
            {
                mList = new ArrayList<QuestionMessageModel>();
            }
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View root = convertView;
        MessageListHolder holder;
        // A fresh row has its three views looked up once and cached in the tag. A recycled row
        // reuses that cached holder, which avoids repeated findViewById calls on every bind.
        if (!Judge.IsEffectiveCollection(root))
        {
            root = inflater.inflate(R.layout.my_message_list, null);
            holder = new MessageListHolder();
            holder.MessageInfo = (TextView) root.findViewById(R.id.my_message_info_tv);
            holder.MessageDate = (TextView) root.findViewById(R.id.my_message_time_tv);
            holder.MessageArrow = (ImageView) root.findViewById(R.id.my_message_arrow);
            root.setTag(holder);
        }
        else
        {
            holder = (MessageListHolder) root.getTag();
        }
        QuestionMessageModel aclm = getItem(position);
        if(Judge.IsEffectiveCollection(aclm)){
            // Each source key selects one template built from the subject and object titles. The
            // first-answer and multiple-answer keys share the same wording, as do need-answer and
            // person-recommend. A null or unlisted key sets no text, so a recycled row keeps the
            // text it showed before.
            if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("ask_firstanswer")){
                String Ask_FirstAnswer=aclm.GetSubjectTitle()+"用户回复了您的“"+aclm.GetObjecttitle()+"”问题，快去看看吧~(打开问题详情页)";
                holder.MessageInfo.setText(Ask_FirstAnswer);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("ask_multipleanswers")){
                String Ask_Multipleanswers=aclm.GetSubjectTitle()+"用户回复了您的“"+aclm.GetObjecttitle()+"”问题，快去看看吧~(打开问题详情页)";
                holder.MessageInfo.setText(Ask_Multipleanswers);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("ask_bestanswer")){
                String Ask_Bsetanswer ="恭喜，您的答案被“"+aclm.GetSubjectTitle()+"”用户设置为最佳答案，网友嘱咐小编向您表达感谢哦~（打开问题详情页）";
                holder.MessageInfo.setText(Ask_Bsetanswer);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("ask_needanswer")){
                String Ask_NeedAnswer=aclm.GetSubjectTitle()+"向您提问“"+aclm.GetObjecttitle()+"”问题，快去看看吧~(打开问题详情页)";
                holder.MessageInfo.setText(Ask_NeedAnswer);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("ask_personrecommend")){
                String Ask_Personrecommend=aclm.GetSubjectTitle()+"向您提问“"+aclm.GetObjecttitle()+"”问题，快去看看吧~(打开问题详情页)";
                holder.MessageInfo.setText(Ask_Personrecommend);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("ask_followquestion")){
                String Ask_FollowQuestion=aclm.GetSubjectTitle()+"用户向您“"+aclm.GetObjecttitle()+"”回答进行了追问，快去帮帮他吧~(打开问题详情页)";
                holder.MessageInfo.setText(Ask_FollowQuestion);
            }else if(aclm.GetSourcekey()!=null && aclm.GetSourcekey().equals("ask_replyanswer")){
                String Ask_ReplyAnswer=aclm.GetSubjectTitle()+"用户已经回复了您的追问，快去看看吧~(打开问题详情页)";
                holder.MessageInfo.setText(Ask_ReplyAnswer);
            }
            // Expects a creation time of at least 16 characters laid out like "yyyy-MM-dd
            // HH:mm:ss". Characters 5–9 give "MM-dd" and 11–15 give "HH:mm", joined by a space. A
            // shorter string makes substring throw.
            holder.MessageDate.setText(
                    aclm.Getcreattime().substring(5, 10) + " " + aclm.Getcreattime().substring(11, 16));
        }
        return root;
    }

    /**
     * Caches the row's views between getView calls. This adapter looks up the arrow view but never
     * changes its visibility.
     */
    public static class MessageListHolder {
        public TextView MessageInfo;
        public TextView MessageDate;
        public ImageView MessageArrow;
    }
}
