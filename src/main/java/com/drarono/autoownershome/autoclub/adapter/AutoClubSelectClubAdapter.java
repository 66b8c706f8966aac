/*
 * Lists club models, each row showing the club's logo and name, plus a marker for clubs whose
 * GetCanTalk is false. Rows are built once and reused through a TalkClubsHolder tag. Every bind
 * with a model that passes the check resets the logo, the name and the marker from that model.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubMyTalkClubsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

public class AutoClubSelectClubAdapter extends ArrayListAdapter<AutoClubMyTalkClubsModel>
{
    public AutoClubSelectClubAdapter(LayoutInflater inflater)
    {
        super(inflater);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TalkClubsHolder holder;

        if (!Judge.IsEffectiveCollection(convertView))
        {
            convertView = inflater.inflate(R.layout.ac_talk_club_model, null);

            holder = new TalkClubsHolder();

            holder.Image = (ImageView) convertView.findViewById(R.id.ac_talk_club_back_iv);

            holder.Name = (TextView) convertView.findViewById(R.id.ac_talk_club_name_tv);

            // Kept as a plain View, because getView only changes its visibility.
            holder.CantTalk = convertView.findViewById(R.id.ac_talk_club_notalk_v);

            convertView.setTag(holder);
        }
        else
        {
            holder = (TalkClubsHolder) convertView.getTag();
        }

        final AutoClubMyTalkClubsModel acmtcm = getItem(position);

        if (Judge.IsEffectiveCollection(acmtcm))
        {
            // loadImage is inherited from ArrayListAdapter and fills the image view from the
            // model's logo value.
            loadImage(acmtcm.GetClubLogo(), holder.Image);
            holder.Name.setText(acmtcm.GetClubName());

            // Both branches set visibility, so a recycled row never keeps the marker from another
            // club: false shows it and true hides it.
            if (!acmtcm.GetCanTalk())
            {
                holder.CantTalk.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.CantTalk.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public static class TalkClubsHolder
    {
        public ImageView Image;

        public TextView Name;

        public View CantTalk;
    }
}
