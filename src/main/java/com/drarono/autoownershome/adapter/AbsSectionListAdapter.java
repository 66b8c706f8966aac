/*
 * Groups a list of Groupable items into sections by group name and answers the position questions
 * a pinned-header list asks. updateTotalCount counts items per group in first-appearance order and
 * fills three parallel arrays: section names, each section's first row, and its size. The lookups
 * below read only those arrays and mTotalCount. Positions from the list view are first shifted
 * down by getHeaderCount(), since row 0 there is a header. The arrays only match the list when
 * items of one group sit next to each other.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.Groupable;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.widget.PinnedHeaderListView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public abstract class AbsSectionListAdapter<T extends Groupable> extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {
    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<T> mDatas;
    protected int mTotalCount = 0;
    protected String[] mSections;                //保存分类名称
    protected int[] mPositions;                  //保存分类位置
    protected int[] mCountsOfEachSection;         //保存分类成员数

    public AbsSectionListAdapter(Context context) {
        this.mContext = context;
    }
    public AbsSectionListAdapter(LayoutInflater inflater, List<T> datas) {
        this.inflater = inflater;
        this.mDatas = datas;
        // For null or empty data the section arrays stay null and getCount() returns 0.
        if (!CollectionsWrapper.isEmpty(mDatas)) {
            updateTotalCount();
        }
    }

    public AbsSectionListAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
        if (!CollectionsWrapper.isEmpty(mDatas)) {
            updateTotalCount();
        }
    }

    /**
     * Example: groups A, A, B, C, C, C give sections [A, B, C], counts [2, 1, 3] and starts [0, 2,
     * 3]. The LinkedHashMap keeps first-appearance order, so each start is the running sum of
     * earlier counts.
     */
    private synchronized void updateTotalCount() {
        mTotalCount = mDatas.size();
        //统计各个分类的人数
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
        for (int i=0; i<mTotalCount; i++) {
            String groupName = mDatas.get(i).getGroupName();
            if (map.containsKey(groupName)) {
                int count = map.get(groupName);
                count++;
                map.put(groupName, count);
            } else {
                map.put(groupName, 1);
            }
        }
        //将统计结果放入数组
        int sectionCount = map.size();
        mSections = new String[sectionCount];
        mCountsOfEachSection = new int[sectionCount];
        mPositions = new int[sectionCount];
        int currentIndex=0;
        int positionOfSection = 0;
        Set<Map.Entry<String, Integer>> es = map.entrySet();
        for (Map.Entry<String, Integer> entry : es) {
            mPositions[currentIndex] = positionOfSection;
            mSections[currentIndex] = entry.getKey();
            int currentCounts = entry.getValue();
            mCountsOfEachSection[currentIndex] = currentCounts;
            positionOfSection += currentCounts;
            currentIndex++;
        }
    }

    /**
     * Returns 0 for the header row or when there is no data, 2 for the last row of a section, and
     * 1 otherwise. With starts [0, 2, 3], row 1 is in section 0 and the next start is 2, so it
     * gets 2. For the last section the clamped lookup returns its own start, so its rows get 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        position = position - getHeaderCount();
        if (mDatas == null || position < 0) {
            return 0;
        }
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Rows outside the item range give section -1 and leave the header text unchanged.
        position = position - getHeaderCount();
        int section = getSectionForPosition(position);
        if (section != -1) {
            String title = mSections[section];
            ((TextView) header.findViewById(R.id.header_text)).setText(title);
        }
    }

    @Override
    public int getCount() {
        return mTotalCount;
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Out-of-range sections are clamped to the first or last one, and 0 is returned before any
     * grouping.
     */
    public int getPositionForSection(int section) {
        if (mPositions == null) {
            return 0;
        }
        if (section < 0) {
            section = 0;
        }
        if (section >= mPositions.length) {
            section = mPositions.length - 1;
        }
        return mPositions[section];
    }

    public int getSectionForPosition(int position) {
        int res = -1;
        if ( position>=0 && position<mTotalCount) {
            // A miss returns -(insertion point)-1, so -index-2 is the section starting just below:
            // with starts [0, 2, 3], position 4 gives -4, hence section 2.
            int index = Arrays.binarySearch(mPositions, position);
            if (index < 0) {
                res = -index - 2;
            } else {
                res = index;
            }
        }
        return res;
    }

    /**
     * True only when the position is the first row of some section; no header shift is applied.
     */
    public boolean isPinnerPosition(int position) {
        int index = Arrays.binarySearch(mPositions, position);
        if (index >= 0) {
            return true;
        }
        return false;
    }

    public String[] getSections() {
        return mSections;
    }

    /**
     * The binary search assumes mSections is in ascending order. The +1 skips the header row, and
     * an unknown name yields 0.
     */
    public int getPositionForIndex(String index) {
        int section = Arrays.binarySearch(mSections, index);
        if (section >= 0) {
            return (getPositionForSection(section) + 1);
        }
        return 0;
    }

    protected int getHeaderCount(){
        return 1;
    }

    public void setList(List<T> list) {
        this.mDatas = list;
        // Null or empty lists keep the previous sections and count.
        if(mDatas!=null&&mDatas.size()>0){
            updateTotalCount();
        }
    }
}
