/*
 * Shows club members with their avatar, name, mileage contribution, role badge and verification
 * mark. In two modes, chosen by State, it also adds a status label. State 1 labels each row by the
 * member's approval status, State 2 labels every row with the waiting text, and other values add
 * no label. SetState and AddList both trigger a redraw, so the mode can be switched or more
 * members appended without a new adapter. A tap on an avatar opens that user's personal home
 * through Logic.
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
import com.drarono.autoownershome.autoclub.model.data.AutoClubPeopleListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class AutoClubPeopleListAdapter extends ArrayListAdapter<AutoClubPeopleListModel>
{
    /**
     * Display mode given by the caller; getView reads it on every bind, so a change takes effect
     * on the next redraw.
     */
    private int State;

    /**
     * Prefix and suffix placed around the mileage number in the history line.
     */
    private final String HISTROY_MILEAGE_0 = "贡献: ";

    private final String HISTROY_MILEAGE_1 = "公里";

    /**
     * Label texts for approval status 1, approval status 3 and the State 2 mode, in that order.
     */
    private final String STATUS_NORMAL = "正常";

    private final String STATUS_NOTALK = "已禁言";

    private final String STATUS_APPLY = "待审批";

    public AutoClubPeopleListAdapter(LayoutInflater inflater, Activity context, int state)
    {
        super(inflater);
        // Kept for the colour lookups in getView and for starting the personal home screen from an
        // avatar tap.
        mContext = context;
        State = state;
    }

    /**
     * Redrawing after the change lets visible rows switch their status labels without reloading
     * any data.
     */
    public void SetState(int state)
    {
        State = state;
        notifyDataSetChanged();
    }

    public void AddList(List<AutoClubPeopleListModel> list)
    {
        // When the check on the argument fails, the list and the display stay unchanged; otherwise
        // the list is created on first use and then appended to.
        if (Judge.IsEffectiveCollection(list))
        {
            if (!Judge.IsEffectiveCollection(mList))
            {
                mList = new ArrayList<AutoClubPeopleListModel>();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PeolpleListHolder holder;

        if (!Judge.IsEffectiveCollection(convertView))
        {
            convertView = inflater.inflate(R.layout.ac_auto_people_list_model, null);

            holder = new PeolpleListHolder();

            holder.pV = (ImageView) convertView
                    .findViewById(R.id.details_model_upV_iv);

            holder.Logo = (CircularImage) convertView
                    .findViewById(R.id.ac_people_list_model_logo_iv);

            holder.Name = (TextView) convertView
                    .findViewById(R.id.ac_people_list_model_name_tv);

            holder.Histroy = (TextView) convertView
                    .findViewById(R.id.ac_people_list_model_history_tv);

            holder.Role = (ImageView) convertView
                    .findViewById(R.id.ac_people_list_model_role_iv);

            holder.Status = (TextView) convertView
                    .findViewById(R.id.ac_leader_tools_status_tv);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PeolpleListHolder) convertView.getTag();

            // A recycled row hides its status first, so a label from an earlier bind stays hidden
            // unless the current mode shows it again.
            holder.Status.setVisibility(View.GONE);
        }

        final AutoClubPeopleListModel acplm = getItem(position);

        if (Judge.IsEffectiveCollection(acplm))
        {
            loadImage(acplm.GetLogo(), holder.Logo);
            // Keeping the avatar unfocusable leaves row clicks to the list while the avatar takes
            // its own taps.
            holder.Logo.setFocusable(false);
            holder.Logo.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    Logic.StartToPersonalHome(mContext, String.valueOf(acplm.GetUserId()));
                }
            });

            holder.Name.setText(acplm.GetUserName());

            // For a mileage of 120 this gives one string: the prefix, then 120, then the suffix.
            holder.Histroy.setText(HISTROY_MILEAGE_0 + acplm.GetMileage()
                    + HISTROY_MILEAGE_1);

            int role = acplm.GetRole();

            // Role 0 clears the badge, and 1 and 2 pick the two badge drawables; any other value
            // leaves the badge the row already had.
            switch (role)
            {
            case 0:
                holder.Role.setBackgroundDrawable(null);
                break;

            case 1:
                holder.Role.setBackgroundResource(R.drawable.ac_pelple_list_leader);
                break;

            case 2:
                holder.Role.setBackgroundResource(R.drawable.ac_pelple_list_gm);
                break;
            }

            // Only the value 1 shows the verified mark; every other value clears it.
            if (1 == acplm.GetIsAuthentication())
            {
                holder.pV.setBackgroundResource(R.drawable.ac_details_model_v);
            }
            else
            {
                holder.pV.setBackgroundDrawable(null);
            }

            if (1 == State)
            {
                int status = acplm.GetApprovalStatus();
                // Starts empty, so a status other than 1 or 3 shows a blank label that is still
                // made visible, with the text colour from the previous bind.
                String statusString = "";

                if (1 == status)
                {
                    holder.Status
                            .setTextColor(mContext.getResources().getColor(
                                    R.color.ac_tools_normal));
                    statusString = STATUS_NORMAL;
                }
                else if (3 == status)
                {
                    holder.Status
                            .setTextColor(mContext.getResources().getColor(
                                    R.color.ac_tools_forbid));
                    statusString = STATUS_NOTALK;
                }

                holder.Status.setText(statusString);
                holder.Status.setVisibility(View.VISIBLE);
            }
            else if (2 == State)
            {
                // In this mode every row gets the same colour and text, whatever the member's own
                // approval status is.
                holder.Status.setTextColor(mContext.getResources().getColor(
                        R.color.ac_tools_waited));

                holder.Status.setText(STATUS_APPLY);

                holder.Status.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    public static class PeolpleListHolder
    {
        public ImageView pV;

        public CircularImage Logo;

        public TextView Name;

        public TextView Histroy;

        public ImageView Role;

        public TextView Status;
    }
}
