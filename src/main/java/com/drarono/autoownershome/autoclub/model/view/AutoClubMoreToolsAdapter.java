/*
 * Grid adapter that shows one page of tool entries, APP_PAGE_SIZE at a time. The constructor
 * copies only the slice for the given page out of the full list, so counts, items and positions
 * all refer to that page. getView reuses convertView through a tag holder and loads each icon by
 * URL through the image loader. It labels the cell with the name plus the optional subname.
 */
package com.drarono.autoownershome.autoclub.model.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.baseapi.model.ToolBoxModel;

import java.util.ArrayList;
import java.util.List;

public class AutoClubMoreToolsAdapter extends BaseAdapter
{

    /**
     * 记录每屏应用程序个数
     */
    public static final int APP_PAGE_SIZE = 4;
    private List<ToolBoxModel> mList;
    /**
     * 上下文
     */
    private Context mContext;
    private int clickTemp = -1;

    public AutoClubMoreToolsAdapter(Context context, List<ToolBoxModel> appList, int page)
    {
        mContext = context;
        pm = mContext.getPackageManager();

        mList = new ArrayList<ToolBoxModel>();

        // For page 2 the slice is indices 8 to 11. The size check stops early on the last page,
        // and a page past the end gives an empty adapter.
        int startIndex = page * APP_PAGE_SIZE;
        int endIndex = startIndex + APP_PAGE_SIZE;
        for (int i = startIndex; i < appList.size() && i < endIndex; ++i)
        {
            mList.add(appList.get(i));
        }

    }

    public void setSeclection(int position)
    {
        clickTemp = position;
    }

    private PackageManager pm;

    public int getCount()
    {
        return mList.size();
    }

    public Object getItem(int position)
    {
        return mList.get(position);
    }

    public long getItemId(int position)
    {
        // Ids are positions within this page, not within the full list.
        return position;
    }

    /**
     * 获取每个应用程序的视图
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ToolBoxModel appInfo = mList.get(position);

        AppItem appItem;
        if (convertView == null)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommeded_item1, null);
            appItem = new AppItem();
            appItem.mAppIcon = (ImageView) view.findViewById(R.id.vip_iv_11);
            appItem.mAppName = (TextView) view.findViewById(R.id.vip_tv_11);
            // The holder stored on the tag lets recycled cells skip the findViewById lookups.
            view.setTag(appItem);
            convertView = view;
        }
        else
            appItem = (AppItem) convertView.getTag();

        ImageLoader.getInstance().displayImage(appInfo.getIconImage(), appItem.mAppIcon);
        // A null subname shows the name alone; otherwise the name and subname are joined with no
        // separator.
        if (appInfo.getSubname() == null)
            appItem.mAppName.setText(appInfo.getName());
        else
            appItem.mAppName.setText(appInfo.getName() + appInfo.getSubname());

        return convertView;
    }

    /**
     * 应用程序信息类
     */
    class AppItem
    {
        /**
         * 应用程序图标
         */
        ImageView mAppIcon;
        /**
         * 应用程序名称
         */
        TextView mAppName;
        ImageView selectIMG;
    }

}
