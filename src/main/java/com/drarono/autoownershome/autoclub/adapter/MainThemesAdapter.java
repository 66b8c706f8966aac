/*
 * Lists themes as cells with a cover image, name, participant count and introduction. The holder
 * pattern reuses recycled views. AddList appends further themes to the inherited list and redraws.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.MainThemeModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;
import java.util.List;

public class MainThemesAdapter extends ArrayListAdapter<MainThemeModel>{
	/**
	 * Suffix for participant counts; getView writes the same literal inline.
	 */
	private final String INTRODUCTION = "人次参加";
	
	public MainThemesAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	/**
	 * Appends rather than replaces. An input list that Judge.IsEffectiveCollection rejects is
	 * ignored with no refresh, and a backing list it rejects is replaced by a new ArrayList before
	 * adding.
	 */
	public void AddList(List<MainThemeModel> list)
	{
		if (Judge.IsEffectiveCollection(list))
		{
			if (!Judge.IsEffectiveCollection(mList))
			{
				mList = new ArrayList<MainThemeModel>();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View root = convertView;
		MainThemeHolder holder;

		// A new cell and holder are built when Judge.IsEffectiveCollection rejects the recycled
		// view; otherwise the tagged holder is reused.
		if (!Judge.IsEffectiveCollection(root))
		{
			root = inflater.inflate(R.layout.ac_main_theme_model, null);
			holder = new MainThemeHolder();
			holder.Image = (ImageView)root.findViewById(R.id.ac_main_theme_back_iv);
			holder.Name = (TextView)root.findViewById(R.id.ac_main_theme_name_tv);
			holder.People = (TextView)root.findViewById(R.id.ac_main_theme_people_tv);
			holder.Introduction = (TextView)root.findViewById(R.id.ac_main_theme_introduction_tv);
			
			root.setTag(holder);
		}
		else
		{
			holder = (MainThemeHolder)root.getTag();
		}
		
		MainThemeModel mtm = getItem(position);
		// Items that Judge.IsEffectiveCollection rejects leave the cell showing whatever it held
		// before.
		if (Judge.IsEffectiveCollection(mtm))
		{
			loadImage(mtm.GetCoverUrl(), holder.Image);
			holder.Name.setText(mtm.GetTheme());
			// For example, 120 participants are shown as 120人次参加.
			holder.People.setText(mtm.GetParticiPants()+"人次参加");
			holder.Introduction.setText(mtm.GetIntroduction());
		}

		return root;
	}
	public static class MainThemeHolder
	{
		public ImageView Image;
		public TextView Name;
		public TextView People;
		public TextView Introduction;
	}
}
