/*
 * Feeds club detail posts to a list and leaves all row building to Logic. Each row is either the
 * pinned-post view or the full detail view. The choice depends on flags fixed by whichever
 * constructor was used, plus the GM flag set later. AddList appends further posts and SetGM
 * redraws every row, both through notifyDataSetChanged. mContext is not declared here and comes
 * from the superclass.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter extends ArrayListAdapter<AutoClubDetailsModel> {
    private Handler mHandler;

    public DetailsAdapter(Activity context, LayoutInflater inflater) {
        super(inflater);
        mContext = context;
    }

    /**
     * Constructors that don't set these keep the defaults: isGM false, needFrom and avatarClick
     * true. mHandler stays null unless a Handler-taking constructor was used.
     */
    private boolean isGM = false;
    private boolean needFrom = true;
    private boolean avatarClick = true;

    public DetailsAdapter(Activity context, LayoutInflater inflater, boolean needfrom, Handler handler) {
        super(inflater);
        mContext = context;
        needFrom = needfrom;
        mHandler = handler;
    }

    private boolean isShowUpTop = false;

    public DetailsAdapter(Activity context, LayoutInflater inflater, boolean needfrom, Handler handler, boolean showUpTop) {
        super(inflater);
        mContext = context;
        needFrom = needfrom;
        mHandler = handler;
        isShowUpTop = showUpTop;
    }

    public DetailsAdapter(Activity context, LayoutInflater inflater, boolean needfrom, boolean avatarclick) {
        super(inflater);
        mContext = context;
        needFrom = needfrom;
        avatarClick = avatarclick;
    }

    /**
     * Appends rather than replaces. A list that Judge.IsEffectiveCollection rejects is ignored
     * with no refresh, and a backing list it rejects is replaced by a new ArrayList first.
     */
    public void AddList(List<AutoClubDetailsModel> list) {
        if (Judge.IsEffectiveCollection(list)) {
            if (!Judge.IsEffectiveCollection(mList)) {
                mList = new ArrayList<AutoClubDetailsModel>();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The flag changes how every row renders, so the whole list is redrawn at once.
     */
    public void SetGM(boolean is) {
        isGM = is;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoClubDetailsModel dm = getItem(position);

        // The pinned layout is used only when three things hold: the adapter was built with
        // showUpTop true, the post's GetIsTop() is 1, and isGM is false. So a post with GetIsTop()
        // of 1 seen while isGM is true still gets the normal detail view. Both branches receive
        // convertView, so view recycling is left to Logic.
        return (isShowUpTop && dm.GetIsTop() == 1 && !isGM) ? Logic.GetAutoClubUpTopDetailView(mContext, inflater, convertView, dm, position) :
                Logic.GetAutoClubDetailView(mContext, inflater, convertView, dm, isGM, avatarClick, needFrom, false, null, mHandler, position);

    }

}
