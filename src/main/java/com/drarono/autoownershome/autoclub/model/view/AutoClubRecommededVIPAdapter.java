/*
 * Grid adapter for one page of recommended VIP entries, nine per page, taken from the full list
 * when it is constructed. Positions, ids and items all refer to that page's slice. getView
 * inflates the shared item layout once per recycled cell and caches its icon, name and select
 * image in a tag holder. It then loads the icon URL and sets the title.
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
import com.drarono.autoownershome.autoclub.model.data.AutoClubRecommendedVIPModel;

import java.util.ArrayList;
import java.util.List;

public class AutoClubRecommededVIPAdapter extends BaseAdapter
{

    /**
     * 记录每屏应用程序个数
     */
    public static final int APP_PAGE_SIZE = 9;
    private List<AutoClubRecommendedVIPModel> mList;
    /**
     * 上下文
     */
    private Context mContext;
    private int clickTemp = -1;

    public AutoClubRecommededVIPAdapter(Context context, List<AutoClubRecommendedVIPModel> appList, int page)
    {
        mContext = context;
        pm = mContext.getPackageManager();

        mList = new ArrayList<AutoClubRecommendedVIPModel>();

        // With a 20-item list, page 2 starts at 18 and stops at 20, so the last page holds two
        // entries.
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
        // Ids are page-relative positions.
        return position;
    }

    /**
     * 获取每个应用程序的视图
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {

        AutoClubRecommendedVIPModel appInfo = mList.get(position);

        AppItem appItem;
        if (convertView == null)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommeded_item, null);
            appItem = new AppItem();
            appItem.mAppIcon = (ImageView) view.findViewById(R.id.vip_iv_11);
            appItem.mAppName = (TextView) view.findViewById(R.id.vip_tv_11);
            appItem.selectIMG = (ImageView) view.findViewById(R.id.vip_iv_12);
            // The holder on the tag lets recycled cells skip the findViewById lookups.
            view.setTag(appItem);
            convertView = view;
        }
        else
            appItem = (AppItem) convertView.getTag();

        ImageLoader.getInstance().displayImage(appInfo.getUrl(), appItem.mAppIcon);
        // getTitle() must be non-null, because toString is called on it.
        appItem.mAppName.setText(appInfo.getTitle().toString());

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
