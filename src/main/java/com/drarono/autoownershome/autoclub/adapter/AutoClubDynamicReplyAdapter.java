/*
 * Supplies reply entries to a list in AutoClubDynamicDetailActivity. AddList appends pages of
 * replies, and getView fills each row with the avatar, poster name, elapsed time and content. Each
 * row gets one OnClick listener when it is built, kept in the row's tags. getView moves that
 * listener to the row's current position, so a tap on the reply icon hands the matching model to
 * the activity's Reply method. A tap on the avatar opens the poster's personal home through Logic.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.activity.AutoClubDynamicDetailActivity;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDynamicReplyModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;

import java.util.ArrayList;
import java.util.List;

public class AutoClubDynamicReplyAdapter extends ArrayListAdapter<AutoClubDynamicReplyModel>
{
    private AutoClubDynamicDetailActivity mContext;

    public AutoClubDynamicReplyAdapter(Activity context, LayoutInflater inflater)
    {
        super(inflater);
        // The cast requires the caller to be an AutoClubDynamicDetailActivity; any other Activity
        // throws ClassCastException here, and OnClick depends on this type to call Reply.
        mContext = (AutoClubDynamicDetailActivity) context;
    }

    public void AddList(List<AutoClubDynamicReplyModel> list)
    {
        if (Judge.IsEffectiveCollection(list))
        {
            // The list is created on first use, so appending works before any data was set; when
            // the check on the argument fails, nothing is appended and no refresh is fired.
            if (!Judge.IsEffectiveCollection(mList))
            {
                mList = new ArrayList<AutoClubDynamicReplyModel>();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DynamicReplyHolder holder;
        OnClick listener;

        if (!Judge.IsEffectiveCollection(convertView))
        {
            convertView = inflater.inflate(R.layout.ac_dynamic_reply_model, null);

            holder = new DynamicReplyHolder();

            holder.FirstTitle = (ImageView) convertView
                    .findViewById(R.id.reply_model_first_title_iv);

            holder.Logo = (ImageView) convertView.findViewById(R.id.reply_model_head_vm);

            holder.Title = (ImageView) convertView
                    .findViewById(R.id.reply_model_title_iv);

            holder.PostName = (TextView) convertView
                    .findViewById(R.id.reply_model_postname_tv);

            holder.Time = (TextView) convertView.findViewById(R.id.reply_model_time_tv);

            holder.Content = (TextView) convertView
                    .findViewById(R.id.reply_model_content_tv);

            holder.Reply = (ImageView) convertView.findViewById(R.id.reply_reply_iv);

            listener = new OnClick();

            holder.Reply.setOnClickListener(listener);

            convertView.setTag(holder);
            // The listener is stored as a keyed tag under the Reply view's id next to the holder,
            // so a recycled row gets back the same listener instead of allocating a new one on
            // each bind.
            convertView.setTag(holder.Reply.getId(), listener);
        }
        else
        {
            holder = (DynamicReplyHolder) convertView.getTag();
            listener = (OnClick) convertView.getTag(holder.Reply.getId());
        }

        final AutoClubDynamicReplyModel acdrm = getItem(position);

        // Set before the item check so the listener always tracks the position this row now shows;
        // a row recycled from position 2 to 9 sends mList.get(9) on its next tap.
        listener.setPosition(position);

        if (Judge.IsEffectiveCollection(acdrm))
        {
            // Both branches set visibility, so a row recycled away from position 0 hides the
            // FirstTitle image again, and only the first row shows it.
            if (0 == position)
            {
                holder.FirstTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.FirstTitle.setVisibility(View.GONE);
            }

            loadImage(acdrm.GetAvatar60(), holder.Logo);
            // A fresh listener capturing this bind's model replaces the old one, so the avatar
            // opens the current poster's page even after the row is recycled.
            holder.Logo.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View view)
                {
                    Logic.StartToPersonalHome(mContext, String.valueOf(acdrm.GetPosterId()));
                }
            });
            
            holder.PostName.setText(acdrm.GetPosterName());

            holder.Time.setText(Time.GetTimeGap(acdrm.GetPostDateTime()));

            holder.Content.setText(acdrm.GetContent());

            // Keeping the reply image unfocusable lets the enclosing list row still receive its
            // own item clicks while the image handles its own taps.
            holder.Reply.setFocusable(false);
        }

        return convertView;
    }

    public class OnClick implements View.OnClickListener
    {
        int position;

        public void setPosition(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // mList is read at tap time, so the model sent is whatever is stored at that position
            // when the tap happens.
            mContext.Reply(mList.get(position));
        }
    }

    public static class DynamicReplyHolder
    {
        public ImageView FirstTitle;

        public ImageView Logo;

        /**
         * Looked up when the row is built, but getView never sets it.
         */
        public ImageView Title;

        public TextView PostName;

        public TextView Time;

        public TextView Content;

        public ImageView Reply;
    }
}
