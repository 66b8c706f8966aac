/*
 * Lists Recycle entries and keeps paging state. The adapter wraps the caller's list, getView
 * reuses row views through ViewHolder, and three update methods replace, clear or append data
 * while keeping page in step. Every row shows the stored username preference, and its content text
 * depends on the entry type.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class DynamicRecycleAdapter extends BaseAdapter {

    private static final String TAG = RecycleAdapter.class.getSimpleName();
    private List<Recycle> dataList;
    private int page = 0;
    private ImageView mUserIcon;

    private LayoutInflater inflater;

    private ImageLoader mImageLoader;

    /**
     * A null list is replaced by a new empty one; otherwise the given list itself is kept, so the
     * clear and addAll calls below change the caller's list too.
     */
    public DynamicRecycleAdapter(List<Recycle> List) {
        if (List == null) {
            dataList = new ArrayList<Recycle>();
        } else {
            dataList = List;
            init(dataList);
        }
        inflater = ToolBox.getLayoutInflater();

    }

    /**
     * The shared image loader is fetched from the application only once data exists, so it stays
     * null while the list is empty.
     */
    private void init(List<Recycle> dataList) {
        if (!CollectionsWrapper.isEmpty(dataList)) {
            mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
        }
    }

    public int getCurrentPage() {
        return page;
    }

    public void setCurrentPage(int page) {
        this.page = page;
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
        ViewHolder viewHolder = null;

        // A row is inflated only when no view is offered for reuse; a reused view brings its
        // holder back through the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.adapter_dynamic_recycle, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Recycle item = dataList.get(position);

        if (item != null) {
            // Every row shows the same name, read from the 'username' preference with an empty
            // default rather than from the item.
            viewHolder.username.setText(PreferenceTool.get("username",""));

            // Type 998 is prefixed with the comment marker [评论], type 999 shows the content as is,
            // and other types set no content text.
            if (item.getType() == 998) {
                viewHolder.usercontent.setText("[评论]" + item.getContent());
            } else if (item.getType() == 999) {
                viewHolder.usercontent.setText(item.getContent());
            }

        }


        return convertView;
    }


    public static class ViewHolder {
        ImageView usericon;
        TextView username;
        TextView usercontent;

        ViewHolder(View convertView) {
            usericon = (ImageView) convertView.findViewById(R.id.dynamic_user_icon_view);
            username = (TextView) convertView.findViewById(R.id.user_name);
            usercontent = (TextView) convertView.findViewById(R.id.content);
        }
    }

    /**
     * Replaces the data with a fresh first page. The list is cleared first; if datas has entries
     * they are added, page resets to 1 and true is returned. With null or empty datas, the list
     * stays cleared and is refreshed, page is unchanged and the result is false.
     */
    public boolean updateRefrushData(List<Recycle> datas) {
        boolean isUpdate = false;
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        if (datas != null && !datas.isEmpty()) {
            isUpdate = true;
            dataList.addAll(0, datas);
            init(dataList);
            page = 1;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
        return isUpdate;
    }

    /**
     * Always empties the list, sets page to 1 and returns true.
     */
    public boolean clearData() {
        boolean isClear = false;
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        page = 1;
        isClear = true;

        notifyDataSetChanged();
        return isClear;
    }

    /**
     * Appends another page. page counts successful loads, so a refresh followed by two non-empty
     * calls here gives 3. Null or empty input changes nothing and returns false.
     */
    public boolean updateMoreData(List<Recycle> datas) {
        boolean isUpdate = false;
        if (datas != null && !datas.isEmpty()) {
            isUpdate = true;
            page++;
            dataList.addAll(datas);
            init(dataList);
            notifyDataSetChanged();
        }
        return isUpdate;
    }


}
