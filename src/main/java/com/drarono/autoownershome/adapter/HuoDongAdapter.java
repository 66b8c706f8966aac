/*
 * Backs a paged list of HuoDongModel entries and keeps the ids already shown so that later pages
 * append only unseen entries. setList replaces the data and rebuilds that id set.
 * updateMoreDataList filters each further page against the set before appending, and getLastItem
 * exposes the last entry. getView renders the title, dealer name, a start-to-end date range and an
 * image loaded through the application's image loader.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.HuoDongModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class HuoDongAdapter extends ArrayListAdapter<HuoDongModel> {

    private static final String TAG = "NewsAdapter";

    public HuoDongAdapter() {
        // The returned application instance is not kept.
        AutoOwnersHomeApplication.getInstance();
    }

    /**
     * Holds the ids of the entries in mList. It must be updated together with mList, or duplicate
     * filtering stops matching what is displayed.
     */
    private HashSet<String> mListIds = new HashSet<String>();

    @Override
    public void setList(List<HuoDongModel> list) {
        super.setList(list);
        // The set is cleared before refilling so that ids from the replaced list do not block
        // entries arriving in later pages.
        mListIds.clear();
        for (HuoDongModel huoDongModel : list) {
            mListIds.add(huoDongModel.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty page is ignored and no refresh happens. An empty or null mList is replaced
     * by a fresh ArrayList before appending.
     */
    public void updateMoreDataList(List<HuoDongModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            if (CollectionsWrapper.isEmpty(this.mList)) {
                this.mList = new ArrayList<HuoDongModel>();
            }
            distianceData(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes from the caller's list, in place, every entry whose id is already in mListIds,
     * because HashSet.add returns false for those ids, then appends the rest. Duplicates within
     * the same page are dropped too: for ids a, b, a with a already seen, only b is appended.
     */
    private void distianceData(List<HuoDongModel> nextList) {
        Iterator<HuoDongModel> iterator = nextList.iterator();
        while (iterator.hasNext()) {
            HuoDongModel HuoDongModel = iterator.next();
            if (!mListIds.add(HuoDongModel.getId())) {
                iterator.remove();
            }
        }
        mList.addAll(nextList);
    }

    /**
     * Returns null when mList is null or empty.
     */
    public HuoDongModel getLastItem() {
        HuoDongModel model = null;
        if (!CollectionsWrapper.isEmpty(mList)) {
            int size = mList.size();
            model = this.mList.get(size - 1);
        }
        return model;
    }

    public static class HuoDongHodler {
        public ImageView mImage;
        public TextView mTitle;
        public TextView mDealerName;
        public TextView mStartTime;

    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        HuoDongHodler holder = null;
        if (view == null) {
            holder = new HuoDongHodler();
            view = ToolBox.getLayoutInflater().inflate(R.layout.adapter_huodong_view, null);
            holder.mImage = (ImageView) view.findViewById(R.id.huodong_image);
            holder.mTitle = (TextView) view.findViewById(R.id.huodong_title);
            holder.mDealerName = (TextView) view.findViewById(R.id.dealer_name);
            holder.mStartTime = (TextView) view.findViewById(R.id.publish_time);
            view.setTag(holder);
        } else {
            holder = (HuoDongHodler) view.getTag();
        }
        final HuoDongModel huoDong = this.getItem(position);
        if (null != huoDong) {
            holder.mDealerName.setText(huoDong.getDealerName());
            holder.mTitle.setText(huoDong.getTitle());
            // Each date is expected as a date followed by a space and a time. Only the part before
            // the first space is kept, and dashes become dots, so "Y-M-D hh:mm" is shown as
            // "Y.M.D".
            String startTime = huoDong.getStart_date();
            String startDate = startTime.split(" ")[0];
            Logger.v(TAG, "startTime==" + startTime + "startDate==" + startDate);
            startDate = startDate.replace("-", ".");
            Logger.v(TAG, "startTime==" + startTime + "startDate==" + startDate);
            String endDate = huoDong.getEnd_date();
            endDate = endDate.split(" ")[0];
            endDate = endDate.replace("-", ".");
            // The start and end dates are joined by a fixed separator character.
            holder.mStartTime.setText(startDate + "至" + endDate);
            // The image loads asynchronously through the application-wide image loader into the
            // recycled ImageView.
            AutoOwnersHomeApplication.getInstance().getImageLoader()
                    .displayImage(huoDong.getHuoDong_image(), holder.mImage);
        }
        return view;
    }

    /**
     * @return the mList
     */
    public List<HuoDongModel> getList() {
        // Returns the backing list itself, so changes the caller makes are seen by the adapter.
        return mList;
    }

}
