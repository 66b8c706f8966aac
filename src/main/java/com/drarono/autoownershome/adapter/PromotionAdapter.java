/*
 * Lists dealer promotions page by page, keeping a set of promotion ids beside the inherited list
 * so appended pages skip promotions already shown. setList replaces the data and rebuilds the id
 * set, and updateMoreData filters each page against it before appending. getView binds title,
 * publish date and dealer name, coloring each title from the current Theme by whether
 * CarTypeRelatedHistoryDao has recorded the promotion, and passes the holder to APPTheme helpers.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.CarTypeRelatedHistoryDao;
import com.drarono.autoownershome.db.model.BrandPromotion;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PromotionAdapter extends ArrayListAdapter<BrandPromotion> {
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_NO_CONTENT = 0;
    /**
     * Ids of the promotions in mList; setList rebuilds it, distianceData adds to it, and its add
     * result marks duplicates.
     */
    private HashSet<String> mListIds = new HashSet<String>();
    public PromotionAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public void setList(List<BrandPromotion> list) {
        super.setList(list);
        mListIds.clear();
        // The list must be non-null, as it is iterated directly; an empty list clears the ids and
        // still triggers a refresh.
        for (BrandPromotion promotion : list) {
            mListIds.add(promotion.getPromotionID());
        }
        notifyDataSetChanged();
    }

    public void updateMoreData(List<BrandPromotion> promotions) {
        if (!CollectionsWrapper.isEmpty(promotions)) {
            // Also true for an existing empty list, which is swapped for a new one without losing
            // anything.
            if (CollectionsWrapper.isEmpty(mList)) {
                mList = new ArrayList<BrandPromotion>();
            }
            distianceData(promotions);
            notifyDataSetChanged();
        } else {
            return;
        }
    }

    // 经销商促销数据去重
    private void distianceData(List<BrandPromotion> promotions) {
        // Filters the caller's list in place, so it loses duplicates too: for incoming ids [p1,
        // p2, p1] where p2 is already shown, only the first p1 survives and is appended.
        for (Iterator<BrandPromotion> iterator = promotions.iterator(); iterator.hasNext(); ) {
            final boolean add = mListIds.add(iterator.next().getPromotionID());
            if (!add) {
                iterator.remove();
            }

        }
        mList.addAll(promotions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_promotion, null);
            holder = new PromotionHolder();
            holder.promotionTitleTxt = (TextView) convertView
                    .findViewById(R.id.promotion_name);
            holder.promotionDateTxt = (TextView) convertView
                    .findViewById(R.id.promotion_data);
            holder.promotionName = (TextView) convertView.findViewById(R.id.promotion_names);
            holder.allItem = (RelativeLayout) convertView.findViewById(R.id.list_all_item);
            holder.mDevider = convertView.findViewById(R.id.devider);
            convertView.setTag(holder);
        } else {
            holder = (PromotionHolder) convertView.getTag();
        }
        BrandPromotion item = getItem(position);
        if (item != null) {
            String publishTime = ToolBox.changeTToSpace("Z", item.getPublishTime());
            // After the two ToolBox.changeTToSpace passes only the first ten characters are kept
            // as the date, so a publish time shorter than ten characters makes substring throw.
            publishTime = ToolBox.changeTToSpace("T", publishTime).substring(0, 10);
            holder.promotionTitleTxt.setText(item.getTitle());

            holder.promotionDateTxt.setText(TimeUtil.getDateTime(publishTime));
            holder.promotionName.setText(item.getDealerName());
            APPTheme.promotionTheme(holder);
            Theme theme = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
            // A promotion found in the PROMOTION history gets the theme's content color and others
            // the title color; both branches set a color, so a recycled row does not carry the
            // previous one.
            boolean isAlreadyInHistory = CarTypeRelatedHistoryDao.getInstance().isAlreadyInHistory(item.getPromotionID(), CarTypeRelatedHistoryDao.Type.PROMOTION);
            if (isAlreadyInHistory) {
                holder.promotionTitleTxt.setTextColor(ToolBox.getColor(theme.news_item_content));
            } else {
                holder.promotionTitleTxt.setTextColor(ToolBox.getColor(theme.news_item_title));
            }

        }
        // Runs for every row, including one whose item is null.
        APPTheme.dealerPromotionHolder(holder);

        return convertView;
    }


    public static class PromotionHolder {
        public TextView promotionTitleTxt, promotionDateTxt;
        public TextView promotionName;
        public RelativeLayout allItem;
        public View mDevider;               // 虚线
    }
}
