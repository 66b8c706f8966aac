/*
 * Binds AutoClubListModel entries to cells of the club chooser, showing each club's logo and name.
 * A holder cached in the cell's tag lets recycled cells skip the view lookups.
 */
package com.drarono.autoownershome.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

public class ChatSelectClubAdapter extends ArrayListAdapter<AutoClubListModel>
{
	public ChatSelectClubAdapter(LayoutInflater inflater)
	{
		super(inflater);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View itemView = convertView;
		TalkClubsHolder holder;
		// A new cell is inflated and its holder stored as the tag only when
		// Judge.IsEffectiveCollection rejects the recycled view. Otherwise the holder is read back
		// from the tag set on an earlier pass.
		if (!Judge.IsEffectiveCollection(itemView))
		{
			itemView = inflater.inflate(R.layout.ac_talk_club_model, null);
			holder = new TalkClubsHolder();
			holder.Image = (ImageView) itemView.findViewById(R.id.ac_talk_club_back_iv);
			holder.Name = (TextView) itemView.findViewById(R.id.ac_talk_club_name_tv);
			holder.CantTalk = itemView.findViewById(R.id.ac_talk_club_notalk_v);
			itemView.setTag(holder);
		} else
		{
			holder = (TalkClubsHolder) itemView.getTag();
		}
		AutoClubListModel acmtcm = getItem(position);
		// If the item fails this check, the cell is returned without setting its image or name.
		if (Judge.IsEffectiveCollection(acmtcm))
		{
			loadImage(acmtcm.GetLogoUrl(), holder.Image);
			holder.Name.setText(acmtcm.GetClubName());
		}
		return itemView;
	}

	public static class TalkClubsHolder
	{
		public ImageView Image;
		public TextView Name;
		public View CantTalk;
	}
}
