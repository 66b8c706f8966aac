/*
 * Serves as the base for grouped lists. From a flat list of Groupable items it builds, in
 * first-appearance order, the section names, the per-section counts, each header's flattened list
 * position and a section-to-position-to-item lookup that the sectioned getters read. The rebuild
 * runs in the data-taking constructor or in setList. Subclasses supply the row and header views
 * and can call loadImage, which fetches the application's image loader on first use.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.Groupable;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 带分组的ListView的Adapter
 */
public abstract class SectionedGroupableBaseAdapter<T extends Groupable> extends SectionedBaseAdapter {
    private static final String TAG = SectionedGroupableBaseAdapter.class.getSimpleName();

    protected static final int TAG_HEADER = R.id.pinned_listview_header_tag;
    protected static final int TAG_ITEM = R.id.pinned_listview_item_tag;

    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * These parallel arrays are indexed by section and are rebuilt together by updateTotalCount.
     */
    protected String[] mSectionsName;
    protected int[] mCountsOfEachSection;
    /**
     * Holds the flattened position of each header, counting one slot for each earlier header plus
     * one per item of earlier sections.
     */
    protected int[] mHeaderPositions;
    protected int mTotalCount = 0;
    protected List<T> mDatas;
    /**
     * Maps section index to (position in section to item); it stays empty until data is set, so
     * getSectionCount reports zero sections.
     */
    protected SparseArray<SparseArray<T>> mPositionArray = new SparseArray<SparseArray<T>>();

    protected ImageLoader mImageLoader;

    public SectionedGroupableBaseAdapter(Context context) {
        mContext = context;
        init();
    }

    public SectionedGroupableBaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        if (!CollectionsWrapper.isEmpty(datas)) {
            updateTotalCount();
        }
        init();
    }

    private void init() {
        mInflater = ToolBox.getLayoutInflater();
    }

    public String[] getSections() {
        return mSectionsName;
    }

    /**
     * Arrays.binarySearch assumes mSectionsName is sorted ascending; a missing name gives a
     * negative result and maps to position 0.
     */
    public int getPositionForIndex(String index) {
        int headerPosition = Arrays.binarySearch(mSectionsName, index);
        return headerPosition >= 0 ? getPositionForSection(headerPosition) : 0;
    }

    /**
     * Clamps the section into range, so -1 gives the first header and a too-large index gives the
     * last; before any data is set it returns 0.
     */
    public int getPositionForSection(int section) {
        if (mHeaderPositions == null) {
            return 0;
        }

        if (section < 0) {
            section = 0;
        }
        if (section >= mHeaderPositions.length) {
            section = mHeaderPositions.length - 1;
        }
        return mHeaderPositions[section];
    }

    /**
     * 更新数量及分组信息
     */
    private synchronized void updateTotalCount() {
        mTotalCount = mDatas.size();
        // LinkedHashMap keeps groups in the order their first item appears and counts how many
        // items carry each group name.
        LinkedHashMap<String, Integer> sections = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < mTotalCount; i++) {
            final String sectionName = mDatas.get(i).getGroupName();
            if (sections.containsKey(sectionName)) {
                int sectionCount = sections.get(sectionName);
                sectionCount++;
                sections.put(sectionName, sectionCount);
            } else {
                sections.put(sectionName, 1);
            }
        }
        int sectionsCount = sections.size();

        mSectionsName = new String[sectionsCount];
        mCountsOfEachSection = new int[sectionsCount];
        mHeaderPositions = new int[sectionsCount];
        Set<Map.Entry<String, Integer>> es = sections.entrySet();
        int j = 0;
        int positionOfSection = 0;
        for (Map.Entry<String, Integer> entry : es) {
            mHeaderPositions[j] = positionOfSection;
            mSectionsName[j] = entry.getKey();
            int currentCounts = entry.getValue();
            mCountsOfEachSection[j] = currentCounts;
            // Example: groups A, A, B give counts [2, 1] and header positions [0, 3], since
            // section A fills slots 0 to 2 with its header and two items.
            positionOfSection += (currentCounts + 1);
            j++;
        }

        mPositionArray = new SparseArray<SparseArray<T>>();
        // Items are taken consecutively from mDatas, so items of one group must be adjacent in the
        // list: for A, B, A, section A would receive the first two elements.
        int dataIndex = 0;
        for (int i = 0; i < sectionsCount; i++) {
            SparseArray<T> inSectionItem = new SparseArray<T>();
            for (int k = 0; k < mCountsOfEachSection[i]; k++) {
                inSectionItem.put(k, mDatas.get(dataIndex));
                dataIndex++;
            }
            mPositionArray.put(i, inSectionItem);
        }

    }

    /**
     * A null or empty list is stored but skips the rebuild, so the previous sections and lookup
     * remain; this method does not notify observers, so callers refresh the view themselves.
     */
    public void setList(List<T> list) {
        this.mDatas = list;
        if (mDatas != null && mDatas.size() > 0) {
            updateTotalCount();
        }
    }

    @Override
    public T getItem(int section, int position) {
        // SparseArray.get returns null for an absent key, so an unknown section throws here and an
        // unknown position yields null.
        return mPositionArray.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mPositionArray.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mPositionArray.get(section).size();
    }
    
    /**
     * The application's loader is fetched on first use and reused afterwards.
     */
    protected void loadImage(String uri, ImageView imageView) {
        if (mImageLoader == null) {
            mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
        }

        mImageLoader.displayImage(uri, imageView);
    }
}
