/*
 * Renders recommended clubs as cells showing a logo, club name, city, title and member count. The
 * holder pattern reuses recycled views. Items come from the inherited list, and images load
 * through the inherited loadImage. The right divider line is hidden only on the final cell.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

public class MainRecommendAdapter extends ArrayListAdapter<AutoClubListModel> {

	public MainRecommendAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		MainRecommendHolder holder;

		// A new cell and holder are built when Judge.IsEffectiveCollection rejects the recycled
		// view; otherwise the holder tagged onto it earlier is reused.
		if (!Judge.IsEffectiveCollection(root)) {
			root = inflater.inflate(R.layout.ac_main_recommend_model, null);
			holder = new MainRecommendHolder();

			holder.Logo = (ImageView) root.findViewById(R.id.recommend_model_logo_iv);
			holder.ClubName = (TextView) root.findViewById(R.id.recommend_model_clubname_tv);
			holder.Location = (TextView) root.findViewById(R.id.recommend_model_location_tv);
			holder.Car = (TextView) root.findViewById(R.id.recommend_model_car_tv);
			holder.PeopleNum = (TextView) root.findViewById(R.id.recommend_model_peoplenum_tv);

			root.setTag(holder);
		} else {
			holder = (MainRecommendHolder) root.getTag();
		}

		AutoClubListModel aclm = getItem(position);
		if (Judge.IsEffectiveCollection(aclm)) {
			loadImage(aclm.GetLogoUrl(), holder.Logo);
			holder.ClubName.setText(aclm.GetClubName());
			holder.Location.setText(aclm.GetCityName());
			holder.Car.setText(aclm.GetTitle());
			// The member count gets the 人 suffix, so 25 is shown as 25人.
			holder.PeopleNum.setText(aclm.GetMemberCount()+"人");
			// Only the final cell drops its right separator. The else branch turns it back on,
			// because a recycled view may come from a former last cell.
			if (position == mList.size() - 1) {
				root.findViewById(R.id.recommend_model_right_line_v).setVisibility(View.GONE);
			} else {
				root.findViewById(R.id.recommend_model_right_line_v).setVisibility(View.VISIBLE);
			}
		}

		return root;
	}

	public static class MainRecommendHolder {
		public ImageView Logo;
		public TextView ClubName;
		public TextView Location;
		public TextView Car;
		public TextView PeopleNum;
	}
}
