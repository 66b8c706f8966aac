/*
 * newInstance packs the item texts, an optional image array resource id and the selected index
 * into the arguments, and onActivityCreated reads them back to build the list. An image array id
 * selects a LevelAdapter over name and image maps; an id of 0 selects a PriceAdapter over the
 * texts. Both adapters get a flag array with only the selected index set. Picks and cancels are
 * delivered by calling the parent fragment's onActivityResult directly.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.module.cartype.adapter.LevelAdapter;
import com.drarono.autoownershome.module.cartype.adapter.PriceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One condition of SelectCarByConditionFragment as a one-column list (with a picture per row when
 * an image array is given). A pick returns its position to the target fragment as
 * SelectCarByConditionFragment.KEY_POSITION, to its parent under the argument KEY_REQUEST_CODE; a
 * tap on the dim area below cancels.
 */
public class SelectCarConditionListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String KEY_ITEM_TXT = "item_txt";
    private static final String KEY_ITEM_IMG_ARRAY_ID = "item_img_array_id";
    private static final String KEY_SELECTED = "selected";

    /**
     * selected must be a valid index into itemTxt, and itemImgArrayId is 0 for a text-only list.
     * KEY_REQUEST_CODE is not put here, yet onItemClick and onClick read it from these arguments.
     */
    public static SelectCarConditionListFragment newInstance(String[] itemTxt, int itemImgArrayId, int selected) {
        SelectCarConditionListFragment fragment = new SelectCarConditionListFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_ITEM_TXT, itemTxt);
        args.putInt(KEY_ITEM_IMG_ARRAY_ID, itemImgArrayId);
        args.putInt(KEY_SELECTED, selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_car_condition_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] itemTxt = getArguments().getStringArray(KEY_ITEM_TXT);
        int itemImgArrayId = getArguments().getInt(KEY_ITEM_IMG_ARRAY_ID);
        // Exactly one flag is true. A selected index outside the texts throws
        // ArrayIndexOutOfBoundsException.
        boolean[] select = new boolean[itemTxt.length];
        select[getArguments().getInt(KEY_SELECTED)] = true;

        ListView listView = (ListView) findViewById(R.id.lv_condition_list);
        if (itemImgArrayId != 0) {
            // Images are read in step with the texts: row i gets resource i, or 0 where the array
            // has none. The TypedArray is recycled once the ids have been copied.
            TypedArray images = getResources().obtainTypedArray(itemImgArrayId);
            ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < itemTxt.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", itemTxt[i]);
                map.put("image", images.getResourceId(i, 0));
                list.add(map);
            }
            images.recycle();
            LevelAdapter adapter = new LevelAdapter(list);
            adapter.initSelect(select);
            listView.setAdapter(adapter);
        } else {
            PriceAdapter adapter = new PriceAdapter(itemTxt);
            adapter.initSelect(select);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(this);
        // The dim area below the list is the cancel target.
        findViewById(R.id.view_bottom_transparent_blackbar).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra(SelectCarByConditionFragment.KEY_POSITION, position);
        // The position is the list row index, which is also the index into the item texts.
        getParentFragment().onActivityResult(getArguments().getInt(SelectCarByConditionFragment.KEY_REQUEST_CODE), Activity.RESULT_OK, data);
    }

    @Override
    public void onClick(View v) {
        // Tapping the dim area cancels.
        getParentFragment().onActivityResult(getArguments().getInt(SelectCarByConditionFragment.KEY_REQUEST_CODE), Activity.RESULT_CANCELED, null);
    }
}
