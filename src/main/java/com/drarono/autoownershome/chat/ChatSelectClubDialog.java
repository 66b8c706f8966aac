/*
 * Dialog for choosing an auto club to chat in, built in one of two layouts depending on the list
 * it receives. A non-empty list is shown as a grid backed by ChatSelectClubAdapter, and tapping a
 * cell reports its position. A null or empty list shows a prompt whose join button reports a plain
 * click instead. Either action closes the dialog with cancel(). Each click handler calls its
 * listener directly, so the matching setter must run before the dialog is shown.
 */
package com.drarono.autoownershome.chat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

public class ChatSelectClubDialog extends Dialog
{
    private GridView talkClubList;
    private ChatSelectClubAdapter acscaAdapter;

    private OnSelectClubClickListener osccListener;

    private OnSelectClubJoinClickListener osccjoinListener;

    public interface OnSelectClubClickListener
    {
        /**
         * Receives the grid position, which indexes the same list that was passed to the
         * constructor.
         */
        void OnSelectClubClick(int position);
    }

    public interface OnSelectClubJoinClickListener
    {
        /**
         * Called from the join button on the layout shown when the club list is empty.
         */
        void OnSelectClubClick();
    }

    public void setOnSelectClubClickListener(OnSelectClubClickListener l)
    {
        osccListener = l;
    }

    public void setOnSelectCluJoinbClickListener(OnSelectClubJoinClickListener l)
    {
        osccjoinListener = l;
    }

    public ChatSelectClubDialog(Context context, List<AutoClubListModel> list, String title, String desc)
    {
        super(context, R.style.select_club_dialog);
        // A null list and an empty list both take the else branch and show the join prompt.
        if (list != null && list.size() > 0)
        {
            View root = LayoutInflater.from(context).inflate(R.layout.ac_select_club_dialog, null);
            setContentView(root);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            talkClubList = (GridView) root.findViewById(R.id.ac_select_club_list_gv);
            TextView titleTV = (TextView) root.findViewById(R.id.title);
            // An empty or null title leaves whatever text the layout defines.
            if (!TextUtils.isEmpty(title))
            {
                titleTV.setText(title);
            }
            talkClubList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The listener is called before cancel(), so it runs while the dialog is still
                    // showing.
                    osccListener.OnSelectClubClick(position);
                    ChatSelectClubDialog.this.cancel();
                }
            });
            TextView tv = (TextView) root.findViewById(R.id.title);
            tv.setText("选择车友会");
            // The adapter gets its inflater from ToolBox rather than from this dialog's context.
            acscaAdapter = new ChatSelectClubAdapter(ToolBox.getLayoutInflater());
            talkClubList.setAdapter(acscaAdapter);
            acscaAdapter.setList(list);
        } else
        {
            View root = LayoutInflater.from(context).inflate(R.layout.chat_nojoin_autoclubs,
                    null);
            setContentView(root);
            TextView titleTV = (TextView) root.findViewById(R.id.title);
            TextView descTV = (TextView) root.findViewById(R.id.desc);
            // Title and description are made visible only when text is supplied, so otherwise
            // their visibility stays as the layout sets it.
            if (!TextUtils.isEmpty(title))
            {
                titleTV.setText(title);
                titleTV.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(desc))
            {
                descTV.setText(desc);
                descTV.setVisibility(View.VISIBLE);
            }
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            TextView join = (TextView) root.findViewById(R.id.join);
            join.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same order as the grid: notify the listener first, then cancel.
                    osccjoinListener.OnSelectClubClick();
                    ChatSelectClubDialog.this.cancel();

                }
            });
        }

    }
}
