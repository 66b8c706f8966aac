/*
 * Shows a paged list of Recycle records, each row giving a froum name, a prefixed title and a
 * short-formatted time. The list passed to the constructor is kept by reference and filled in
 * place, and init looks up each record's froum name through BBSUnitDao whenever data arrives.
 * updateRefrushData replaces the whole list and resets the page counter to 1, updateMoreData
 * appends a further page and raises it by one, and clearData empties the list; all three call
 * notifyDataSetChanged so the bound list redraws.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecycleAdapter extends BaseAdapter {
    private static final String TAG = RecycleAdapter.class.getSimpleName();
    /**
     * Never null after construction, because a null argument is swapped for an empty ArrayList, so
     * the update methods add to it without a check.
     */
    private List<Recycle> dataList;
    private LayoutInflater inflater;
    /**
     * Count of pages loaded so far: it starts at 0, is set to 1 by a refresh or a clear, and rises
     * by one for each non-empty load of more data, so the caller can read it to pick the next page
     * to request.
     */
    private int page = 0;

    public RecycleAdapter(List<Recycle> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<Recycle>();
        }
        else {
            this.dataList = dataList;
            // 根据贴吧id填充贴吧名字
            init(this.dataList);
        }
        this.inflater = ToolBox.getLayoutInflater();
    }

    /**
     * Walks the whole list, not just newly added rows, so after updateMoreData every earlier row
     * is looked up again; a null map leaves that row's froum name as it was.
     */
    private void init(List<Recycle> dataList) {
        if (!CollectionsWrapper.isEmpty(dataList)) {
            int length = dataList.size();
            for (int i = 0; i < length; i++) {
                Recycle tiebaRecycle = dataList.get(i);
                HashMap<String, String> urlMap = BBSUnitDao
                        .getInstance().getShareUrlPrefix(tiebaRecycle.getFroumid());
                if (urlMap != null) {
                    String froumName = urlMap.get("froumName");
                    tiebaRecycle.setFroumName(froumName);
                }
            }
        }
    }

    public int getCurrentPage() {
        return page;
    }

    public void setCurrentPage(int currentPage) {
        this.page = currentPage;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Recycle getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A newly inflated row gets a ViewHolder stored as its tag, so recycled rows skip the
        // findViewById calls.
        ViewHolder holer = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_recycle, null);
            holer = new ViewHolder(convertView);
            convertView.setTag(holer);
        }
        else
            holer = (ViewHolder) convertView.getTag();

        Recycle item = dataList.get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getFroumName()))
                holer.froumName.setText(item.getFroumName());
            else
                holer.froumName.setText("");

            Logger.i(TAG, "title=" + item.getTitle() + " content==" + item.getContent());
            int type = item.getType();
            String title = item.getTitle();
            Logger.i(TAG, "type==" + type);
            // Type 2 gets the 主贴: prefix and any other type is treated as a reply: with floor name
            // "A" and title "ok" the row shows 回复A:ok, and with no floor name it shows 回复:ok.
            if (type == 2)
                title = "主贴:" + title;
            else {
                String floorName = item.getFloorname();
                // 如果没有floorname,则表明回复的是主贴
                if (!TextUtils.isEmpty(floorName))
                    title = "回复" + item.getFloorname() + ":" + title;
                else
                    title = "回复:" + title;
            }
            holer.title.setText(title);

            long updateTime = item.getTime();
            String formattedTime = TimeUtil.formatShortly(updateTime);
            holer.date.setText(formattedTime);
        }
        return convertView;
    }

    /**
     * Returns false when the new list is null or empty, after clearing the old rows so the list
     * shows empty; otherwise the rows become exactly the new entries and page becomes 1.
     */
    public boolean updateRefrushData(List<Recycle> newDatalist) {
        boolean ismoreData = true;
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        if (newDatalist == null || newDatalist.isEmpty()) {
            notifyDataSetChanged();
            ismoreData = false;
        }
        else {
            // 更新数据,同时把初始页置为1
            dataList.addAll(0, newDatalist);
            // The new list object itself is not kept; its elements were added into dataList, and
            // init then runs over them.
            init(dataList);
            page = 1;
            notifyDataSetChanged();
        }
        return ismoreData;
    }

    /**
     * 清空列表中的所有数据
     */
    public boolean clearData() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        // Resets to 1, not 0, matching the value a refresh leaves.
        page = 1;
        notifyDataSetChanged();
        return true;
    }

    /**
     * A null or empty page changes nothing and returns false, which the caller can take as no more
     * data; page only advances when rows were actually added.
     */
    public boolean updateMoreData(List<Recycle> moreRecyclelist) {
        boolean ismoreData = false;
        if (moreRecyclelist != null && !moreRecyclelist.isEmpty()) {
            page++;
            ismoreData = true;
            dataList.addAll(moreRecyclelist);
            init(dataList);
            notifyDataSetChanged();
        }
        return ismoreData;
    }

    public static class ViewHolder {
        TextView froumName;
        TextView title;
        TextView date;

        ViewHolder(View convertView) {
            froumName = (TextView) convertView.findViewById(R.id.froum_name);
            title = (TextView) convertView.findViewById(R.id.title);
            date = (TextView) convertView.findViewById(R.id.date);
        }
    }
}
