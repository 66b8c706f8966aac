/*
 * Shows the car colours passed in the "data" argument as a pinned-header list with an extra header
 * row, and forwards taps to listeners supplied by the host. onCreateView reads the data and builds
 * the adapter, then onActivityCreated finds the list, adds the header and attaches the adapter and
 * click handler. Both listeners are called without null checks, so the host has to set them before
 * the user can tap.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.PhotoFilterColorAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.model.PhotoCarColor;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;

import java.util.ArrayList;

/**
 * 颜色筛选
 */
public class ColorFilterFragment extends BaseFragment {
    private PinnedHeaderListView2 mListView;
    /**
     * This empty list is replaced by the argument data in onCreateView.
     */
    private ArrayList<PhotoCarColor> list = new ArrayList<PhotoCarColor>();
    private PhotoFilterColorAdapter colorfilterAdapter;
    public OnHeaderClickedListener mHeaderListener;
    public OnListItemClickedListener mListItemListener;

    public void setHeaderListener(OnHeaderClickedListener listener) {
        this.mHeaderListener = listener;
    }

    public void setListItemClickedListener(OnListItemClickedListener listener) {
        this.mListItemListener = listener;
    }

    public interface OnHeaderClickedListener {
        public void onHeaderClicked();
    }

    public interface OnListItemClickedListener {
        /**
         * Called with the tapped item's section index and its position within that section.
         */
        public void onListItemClicked(int favoriteTypeID, int photoCarColorID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs arguments with a Serializable ArrayList of PhotoCarColor under "data"; the cast is
        // unchecked.
        list = (ArrayList<PhotoCarColor>) getArguments().getSerializable("data");

        colorfilterAdapter = new PhotoFilterColorAdapter(getContext(), list);
        return inflater.inflate(R.layout.fragment_color_filter, container, false);
    }

    private void initView() {
        mListView = (PinnedHeaderListView2) findViewById(R.id.pinnedlistview);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_photocolor_header, null);
        // The header row is added before the adapter is set.
        mListView.addHeaderView(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHeaderListener.onHeaderClicked();
            }
        });
        mListView.setAdapter(colorfilterAdapter);
        mListView.setOnItemClickListener(new PinnedHeaderListView2.OnItemClickListener() {
            // Taps on section headers do nothing.
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, int rawPosition,
                                    long id) {
                // rawPosition and id are only logged; the listener gets section and position.
                mListItemListener.onListItemClicked(section, position);
                Logger.d("mylog", "section is: " + section);
                Logger.d("mylog", "position is: " + position);
                Logger.d("mylog", "rawPosition is: " + rawPosition);
                Logger.d("mylog", "id is: " + id);
                Logger.d("mylog", "---------------------------");
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // A repeated theme does nothing; a new one recolours the root and list, and notifies the
        // adapter so its rows redraw.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            findViewById(R.id.all_view).setBackgroundResource(theme.price_fragment_bg);
            mListView.setBackgroundResource(theme.common_bg);
            colorfilterAdapter.notifyDataSetChanged();
        }

    }
}
