/*
 * Shows a filter bar of five toggles above a pull-to-refresh list of car series that match the
 * chosen conditions, fetched page by page over HTTP. Checking a toggle opens a child panel in the
 * fragment container and unchecks the others. A panel's result comes back through
 * onActivityResult, and for the four list conditions the handler installed by the matching show
 * method applies the chosen row to the shared SearchParamBuilder and refreshes the list. A
 * first-page search saves the current conditions to SharedPreferences. onActivityCreated restores
 * them before its first load, so the filters carry over between sessions.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.CarTypeAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.CarTypeParser;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.SearchParamBuilder;
import com.drarono.autoownershome.tool.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own list item click listener and pull-to-refresh listener: pulling down runs
 * search for page one, and pulling up runs it for the page after the last one loaded.
 */
public class SelectCarByConditionFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = SelectCarByConditionFragment.class.getSimpleName();

    /**
     * Checking one toggle unchecks the rest, which fires the shared listener for each box that was
     * checked and closes its panel.
     */
    private CheckBox mBtnPrice, mBtnLevel, mBtnCountry, mBtnDisplacement, mBtnMore;

    /**
     * Handles the next condition-list result. Each show method for a list condition replaces it
     * with a handler bound to its own condition, so a result applies to the condition whose panel
     * was opened last. It stays null until the first list panel is shown, and a result that
     * arrives before then is dropped.
     */
    private OnConditionItemClickListener mOnConditionItemClickListener;

    private PullToRefreshListView mPTRListView;

    private ListView mListView;

    private CarTypeAdapter mAdapter;

    /**
     * Counts are kept as the strings read from the response; both are "0" until the first
     * successful response.
     */
    private String mSerialCount, mCarTypeCount;

    private TextView mTVSerialCarTypeCount;

    /**
     * Tags for finding the child panels in the child fragment manager; each list condition has its
     * own tag, so finding or removing one panel leaves the others alone.
     */
    private final String TAG_MORE_OPTIONS_FRAGMENT = "more_options_fragment";
    private final String TAG_PRICE_LIST_FRAGMENT = "price_list_fragment";
    private final String TAG_LEVEL_LIST_FRAGMENT = "level_list_fragment";
    private final String TAG_COUNTRY_LIST_FRAGMENT = "country_list_fragment";
    private final String TAG_DISPLACEMENT_LIST_FRAGMENT = "displacement_list_fragment";

    /**
     * Distinguishes the results that the two child panels send back to their parent; each panel
     * gets its code as the argument KEY_REQUEST_CODE (a child fragment can't name its parent as
     * target fragment: the support library refuses a target from another FragmentManager).
     */
    private final int REQUEST_CODE_MORE_OPTION = 100;
    private final int REQUEST_CODE_CONDITION_LIST = 200;


    /**
     * Holds every current filter value plus the page number. search, saveConditionData and
     * restoreSavedCondition all read or write this one instance, and the setter can swap it.
     */
    private SearchParamBuilder mSearchParamBuilder = new SearchParamBuilder();

    /**
     * Page of the last successful response. Only onSuccess advances it, so after a failed
     * next-page load the next pull-up asks for the same page again.
     */
    private int mPageIndex = 1;

    /**
     * Preferences file for the last used conditions. It is written on each first-page search and
     * read once in onActivityCreated.
     */
    private final String SHARED_PREFERENCE_NAME = "select_car_conditions_data";
    private final String SHARED_PREFERENCE_KEY_PRICE = "price";
    private final String SHARED_PREFERENCE_KEY_LEVEL = "level";
    private final String SHARED_PREFERENCE_KEY_COUNTRY = "country";
    private final String SHARED_PREFERENCE_KEY_DISPLACEMENT = "displacement";
    private final String SHARED_PREFERENCE_KEY_GEARBOX = "gearbox";
    private final String SHARED_PREFERENCE_KEY_STRUCTURE = "structure";
    private final String SHARED_PREFERENCE_KEY_IS_TRAVEL = "is_travel";
    private final String SHARED_PREFERENCE_KEY_FUEL = "fuel";
    private final String SHARED_PREFERENCE_KEY_MULTI_CONFIG = "multi_config";
    private final String SHARED_PREFERENCE_KEY_MORE_BUTTON_TEXT = "more_button_text";

    /**
     * Extra in the result data that carries the index of the chosen row.
     */
    public static final String KEY_POSITION = "position";

    public static final String KEY_REQUEST_CODE = "request_code";

    /**
     * Row indexes into the matching string arrays. 0 means no filter and makes the toggle show its
     * default label.
     */
    private int mSelectedPricePosition, mSelectedLevelPosition, mSelectedCountryPosition, mSelectedDisplacementPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, so its rows outlive a rebuilt view;
        // onActivityCreated loads only when it is empty.
        mAdapter = new CarTypeAdapter(getActivity().getLayoutInflater());
        mCarTypeCount = "0";
        mSerialCount = "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_car_by_condition, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // 车系列表
        mPTRListView = (PullToRefreshListView) getView().findViewById(R.id.ptrlist_car_list);
        // The plain ListView inside the pull-to-refresh wrapper; onItemClick compares the clicked
        // parent against it.
        mListView = mPTRListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);


        mTVSerialCarTypeCount = (TextView) getView().findViewById(R.id.tv_serial_cartype_count);
        // Shows the counts held in the fields, which are zero on first creation and keep the last
        // response's values after that.
        mTVSerialCarTypeCount.setText(getString(R.string.there_are_x_serial_x_cars_match, mSerialCount, mCarTypeCount));

        mBtnPrice = (CheckBox) getView().findViewById(R.id.btn_filter_by_price);
        mBtnLevel = (CheckBox) getView().findViewById(R.id.btn_filter_by_level);
        mBtnCountry = (CheckBox) getView().findViewById(R.id.btn_filter_by_country);
        mBtnDisplacement = (CheckBox) getView().findViewById(R.id.btn_filter_by_displacement);
        mBtnMore = (CheckBox) getView().findViewById(R.id.btn_filter_by_more);

        // One listener serves all five toggles: checking opens the box's panel and unchecking
        // closes it. Because CompoundButton notifies only on a real change, unchecking an already
        // unchecked box does nothing.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.btn_filter_by_price:
                        if (isChecked)
                            showPriceListPop();
                        else
                            hideConditionListFragment(TAG_PRICE_LIST_FRAGMENT);
                        break;
                    case R.id.btn_filter_by_level:
                        if (isChecked)
                            showLevelListPop();
                        else
                            hideConditionListFragment(TAG_LEVEL_LIST_FRAGMENT);
                        break;
                    case R.id.btn_filter_by_country:
                        if (isChecked)
                            showCountryListPop();
                        else
                            hideConditionListFragment(TAG_COUNTRY_LIST_FRAGMENT);
                        break;
                    case R.id.btn_filter_by_displacement:
                        if (isChecked)
                            showDisplacementListPop();
                        else
                            hideConditionListFragment(TAG_DISPLACEMENT_LIST_FRAGMENT);
                        break;
                    case R.id.btn_filter_by_more:
                        // The More toggle uses its own panel type, added and removed through
                        // setMoreOptionsVisibility instead of the condition list helpers.
                        setMoreOptionsVisibility(isChecked);
                        break;
                    default:
                        // empty
                        break;
                }
            }
        };
        mBtnPrice.setOnCheckedChangeListener(listener);
        mBtnLevel.setOnCheckedChangeListener(listener);
        mBtnCountry.setOnCheckedChangeListener(listener);
        mBtnDisplacement.setOnCheckedChangeListener(listener);
        mBtnMore.setOnCheckedChangeListener(listener);

        mPTRListView.setOnRefreshListener(this);

        // Restoring must come before the first load so that the first request already carries the
        // saved conditions and the toggles show their saved labels.
        restoreSavedCondition();

        // Loads only when there are no rows yet; a rebuilt view that kept the adapter's rows skips
        // the reload.
        if (mAdapter.isEmpty()) {
            // 开始加载数据
            mPTRListView.setRefreshing();
        }
    }

    /**
     * Unchecks every toggle except the given one, and passing null unchecks all five. Each box
     * that was checked fires the shared listener, which closes that box's panel.
     */
    private void uncheckAllButtonExcept(View except) {
        ArrayList<CheckBox> btns = new ArrayList<>(5);
        btns.add(mBtnPrice);
        btns.add(mBtnLevel);
        btns.add(mBtnCountry);
        btns.add(mBtnDisplacement);
        btns.add(mBtnMore);
        for (CheckBox button : btns) {
            if (button != except) {
                button.setChecked(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks on the result list are handled.
        if (parent == mListView) {
            MobclickAgent.onEvent(mActivity, "car-filter-result-click");

            // The item is read through the parent's adapter, which a ListView may wrap around the
            // car adapter. A null item sends no second event and opens nothing.
            Serial serial = (Serial) parent.getAdapter().getItem(position);
            if (serial != null) {
                MobclickAgent.onEvent(mActivity, "car-selecting-condition-result-click");
                goToBrand(serial);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tells apart the two panel kinds by the request code each received in its arguments.
        switch (requestCode) {
            case REQUEST_CODE_MORE_OPTION:
                // The More panel is closed whether the result is OK or canceled; only OK changes
                // the label and reloads.
                setMoreOptionsVisibility(false);
                if (resultCode == Activity.RESULT_OK) {
                    String text = data.getStringExtra("button_text");
                    // An empty or missing label restores the default More text.
                    if (TextUtils.isEmpty(text)) {
                        mBtnMore.setText(R.string.filter_by_more);
                    } else {
                        mBtnMore.setText(text);
                    }

                    mPTRListView.setRefreshingFromStart();
                }
                break;
            case REQUEST_CODE_CONDITION_LIST:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing position falls back to 0, the no-filter row.
                    int position = data.getIntExtra(KEY_POSITION, 0);
                    if (mOnConditionItemClickListener != null) {
                        mOnConditionItemClickListener.onConditionItemClick(position);
                    }
                }
                // Runs for both OK and cancel. Unchecking every toggle closes whichever condition
                // panel is open.
                uncheckAllButtonExcept(null);
                break;
            default:
                // empty
                break;
        }
    }

    /**
     * Passes the series as a Serializable under "serial", together with the "serial_main" flag, to
     * the brand screen.
     */
    private void goToBrand(Serial serial) {
        Intent intent = new Intent(mActivity, BrandActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("serial", serial);
        args.putBoolean("serial_main", true);
        intent.putExtras(args);
        startActivity(intent);
    }

    private void search(final int page) {
        // Page one is a fresh search. It sets pull-from-start only, which turns off pull-up until
        // a full page arrives, and saves the conditions. Later pages append to the list.
        final boolean isRefresh = page == 1;

        if (isRefresh) {
            mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            saveConditionData();
        }

        // The page goes into the shared builder before the query string is built from it.
        mSearchParamBuilder.page = page;

        String url = "http://api.carapp.example/webapi/carpick.ashx?" + mSearchParamBuilder.convertToUrlString();

        Logger.d(TAG, "url= " + url);

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                mPTRListView.onRefreshComplete();
                ToastUtil.showNetworkErrorToast(mActivity);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                // The response can arrive after the fragment has left its activity, so the UI work
                // is skipped then.
                if (!isAdded()) {
                    return;
                }

                // The page index moves only on success, so onPullUpToRefresh always asks for the
                // page after the last one that loaded.
                mPageIndex = page;

                // If parsing throws, the list stays empty: a refresh then clears the adapter, and
                // a next page adds nothing.
                List<Serial> list = new ArrayList<>();
                CarTypeParser parser = new CarTypeParser();
                try {
                    list = parser.parseJsonToResult(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isRefresh) {
                    mAdapter.setList(list);
                    // After the rows are replaced, the list jumps back to the top.
                    mListView.setSelection(0);
                } else {
                    mAdapter.getList().addAll(list);
                    mAdapter.notifyDataSetChanged();
                }

                mPTRListView.onRefreshComplete();

                // A short page means no more results, so pull-up is turned off; a full page allows
                // both directions. For example, with a page size of 20, 20 rows keep pull-up and 7
                // rows turn it off.
                if (list.size() < mSearchParamBuilder.pageSize) {
                    mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // 解析汽车车系数量
                JSONObject jo = null;
                // The counts come from the same body as the rows; if that body does not parse as a
                // JSON object, both counts show "0".
                try {
                    jo = JSON.parseObject(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jo != null) {
                    mSerialCount = jo.getString("SerialCount");
                    mCarTypeCount = jo.getString("CarCount");
                } else {
                    mSerialCount = "0";
                    mCarTypeCount = "0";
                }

                mTVSerialCarTypeCount.setText(getString(R.string.there_are_x_serial_x_cars_match, mSerialCount, mCarTypeCount));
            }
        };

        // The HTTP client is shared. cancelRequests on this activity drops earlier requests tied
        // to it, so an older search cannot land after this one.
        AsyncHttpClient client = HttpUtil.getInstance();
        client.cancelRequests(mActivity, true);
        client.get(mActivity, url, handler);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down always starts again from the first page.
        mPageIndex = 1;
        search(mPageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the page after the last one that loaded successfully.
        search(mPageIndex + 1);
    }

    /**
     * Unchecks the other toggles, shows the price panel with the current row highlighted, and
     * installs the handler that applies the row the panel returns. Price passes 0 where level
     * passes an image array id.
     */
    private void showPriceListPop() {
        uncheckAllButtonExcept(mBtnPrice);

        final String[] priceArray = getResources().getStringArray(R.array.list_price);
        showConditionListFragment(TAG_PRICE_LIST_FRAGMENT, priceArray, 0, mSelectedPricePosition);
        mOnConditionItemClickListener = new OnConditionItemClickListener() {
            @Override
            public void onConditionItemClick(int position) {
                mSelectedPricePosition = position;
                // Row 0 shows the default label, and any other row shows its own text.
                mBtnPrice.setText(position != 0 ? priceArray[position] : getString(R.string.filter_by_price));
                // The label array and the value array are parallel: the same index selects both.
                // Both must keep the same order and length, or the label and the sent value
                // disagree.
                String[] value = getResources().getStringArray(R.array.list_price_return);
                mSearchParamBuilder.priceSpan = value[position];

                mPTRListView.setRefreshingFromStart();
                MobclickAgent.onEvent(getActivity(), "car-tiaojian-liebiao-jiage-click");
            }
        };
    }

    private void showLevelListPop() {
        uncheckAllButtonExcept(mBtnLevel);

        final String[] levelArray = getResources().getStringArray(R.array.list_level_quick);
        // Level is the only condition whose panel receives an image array.
        showConditionListFragment(TAG_LEVEL_LIST_FRAGMENT, levelArray, R.array.list_level_picture, mSelectedLevelPosition);
        mOnConditionItemClickListener = new OnConditionItemClickListener() {
            @Override
            public void onConditionItemClick(int position) {
                mSelectedLevelPosition = position;
                mBtnLevel.setText(position != 0 ? levelArray[position] : getString(R.string.filter_by_level));

                // Level values are integers, unlike the string spans used for price and
                // displacement.
                int[] value = getResources().getIntArray(R.array.list_level_quick_return);
                mSearchParamBuilder.level = value[position];

                mPTRListView.setRefreshingFromStart();
                MobclickAgent.onEvent(getActivity(), "car-tiaojian-liebiao-jibie-click");
            }
        };

    }

    private void showCountryListPop() {
        uncheckAllButtonExcept(mBtnCountry);

        final String[] array = getResources().getStringArray(R.array.list_country);
        showConditionListFragment(TAG_COUNTRY_LIST_FRAGMENT, array, 0, mSelectedCountryPosition);
        mOnConditionItemClickListener = new OnConditionItemClickListener() {
            @Override
            public void onConditionItemClick(int position) {
                mSelectedCountryPosition = position;
                mBtnCountry.setText(position != 0 ? array[position] : getString(R.string.filter_by_country));

                // Country values are integers looked up by the same row index as the labels.
                int[] value = getResources().getIntArray(R.array.list_country_para);
                mSearchParamBuilder.manufactureCountry = value[position];

                mPTRListView.setRefreshingFromStart();
                MobclickAgent.onEvent(getActivity(), "car-tiaojian-liebiao-guobie-click");
            }
        };
    }

    private void showDisplacementListPop() {
        uncheckAllButtonExcept(mBtnDisplacement);

        final String[] array = getResources().getStringArray(R.array.list_displacement);
        showConditionListFragment(TAG_DISPLACEMENT_LIST_FRAGMENT, array, 0, mSelectedDisplacementPosition);
        mOnConditionItemClickListener = new OnConditionItemClickListener() {
            @Override
            public void onConditionItemClick(int position) {
                mSelectedDisplacementPosition = position;
                mBtnDisplacement.setText(position != 0 ? array[position] : getString(R.string.filter_by_displacement));

                // Displacement is sent as a string span, in the same way as price.
                String[] value = getResources().getStringArray(R.array.list_displacement_return);
                mSearchParamBuilder.displacementSpan = value[position];

                mPTRListView.setRefreshingFromStart();
                MobclickAgent.onEvent(getActivity(), "car-tiaojian-liebiao-pailiang-click");
            }
        };
    }

    /**
     * Reuses the panel found by tag, so its request code is set only on a new
     * instance.
     */
    private void setMoreOptionsVisibility(boolean visible) {
        // Reuses the panel registered under the tag; the request code goes only into a new
        // instance's arguments, since an existing one already has it.
        SelectCarMoreOptionsFragment fragment = (SelectCarMoreOptionsFragment) getChildFragmentManager().findFragmentByTag(TAG_MORE_OPTIONS_FRAGMENT);
        if (fragment == null) {
            Logger.d(TAG, "fragment == null");
            fragment = new SelectCarMoreOptionsFragment();
            Bundle args = new Bundle();
            args.putInt(KEY_REQUEST_CODE, REQUEST_CODE_MORE_OPTION);
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.popupwindow_fade_in, R.anim.popupwindow_fade_out);
        if (visible) {
            uncheckAllButtonExcept(mBtnMore);
            // Adds only if not already added, so checking More twice never adds a second panel.
            if (!fragment.isAdded()) {
                transaction.add(R.id.fragment_container, fragment, TAG_MORE_OPTIONS_FRAGMENT);
            }
        } else {
            // Keeps the toggle unchecked when the panel closes from a result. If the box was
            // checked, this fires the shared listener, which reenters this method once with the
            // box already unchecked.
            mBtnMore.setChecked(false);
            transaction.remove(fragment);
        }
        // Committing allowing state loss lets this run even after the activity has saved its
        // state; the cost is that such a change is not kept if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * If a panel under this tag is visible, nothing changes. Otherwise a new panel is built with
     * the given labels, optional image array and highlighted row, and the request code is put into
     * the arguments that newInstance created.
     */
    private void showConditionListFragment(String tag, String[] itemTxt, int itemImgArrayId, int selected) {
        Logger.i(TAG, "showConditionListFragment   " + tag);
        SelectCarConditionListFragment fragment = (SelectCarConditionListFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment.isVisible()) {
            // 不用处理
        } else {
            fragment = SelectCarConditionListFragment.newInstance(itemTxt, itemImgArrayId, selected);
            fragment.getArguments().putInt(KEY_REQUEST_CODE, REQUEST_CODE_CONDITION_LIST);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.popupwindow_fade_in, R.anim.popupwindow_fade_out);
            if (fragment.isAdded()) {
                if (fragment.isDetached())
                    transaction.attach(fragment);
            } else {
                // The panel goes into the shared container under its tag, so
                // hideConditionListFragment can find it later.
                transaction.add(R.id.fragment_container, fragment, tag);
            }
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Removes the panel registered under the tag; if none exists, this does nothing.
     */
    private void hideConditionListFragment(String tag) {
        SelectCarConditionListFragment fragment = (SelectCarConditionListFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.popupwindow_fade_in, R.anim.popupwindow_fade_out);
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public SearchParamBuilder getSearchParamBuilder() {
        return mSearchParamBuilder;
    }

    /**
     * Later searches and saves use the new builder, but the selected positions and toggle labels
     * stay as they were.
     */
    public void setSearchParamBuilder(SearchParamBuilder paramBuilder) {
        mSearchParamBuilder = paramBuilder;
    }

    /**
     * The four list conditions are stored as row positions and turned back into values on restore.
     * The More panel fields are stored as raw builder values, along with the More label. commit
     * writes the file before it returns.
     */
    private void saveConditionData() {

        SharedPreferences pref = getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(SHARED_PREFERENCE_KEY_PRICE, mSelectedPricePosition);
        editor.putInt(SHARED_PREFERENCE_KEY_LEVEL, mSelectedLevelPosition);
        editor.putInt(SHARED_PREFERENCE_KEY_COUNTRY, mSelectedCountryPosition);
        editor.putInt(SHARED_PREFERENCE_KEY_DISPLACEMENT, mSelectedDisplacementPosition);

        editor.putInt(SHARED_PREFERENCE_KEY_GEARBOX, mSearchParamBuilder.gearbox);
        editor.putInt(SHARED_PREFERENCE_KEY_STRUCTURE, mSearchParamBuilder.body);
        editor.putInt(SHARED_PREFERENCE_KEY_FUEL, mSearchParamBuilder.fuel);
        editor.putInt(SHARED_PREFERENCE_KEY_IS_TRAVEL, mSearchParamBuilder.isTravelStyle);
        editor.putInt(SHARED_PREFERENCE_KEY_MULTI_CONFIG, mSearchParamBuilder.otherConfig);

        editor.putString(SHARED_PREFERENCE_KEY_MORE_BUTTON_TEXT, mBtnMore.getText().toString());
        Logger.d(TAG, "text : " + mBtnMore.getText().toString());

        editor.commit();
    }

    private void restoreSavedCondition() {
        SharedPreferences pref = getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

        // Each fallback is the builder's current value, so a missing key leaves that field
        // unchanged.
        mSearchParamBuilder.gearbox = pref.getInt(SHARED_PREFERENCE_KEY_GEARBOX, mSearchParamBuilder.gearbox);
        mSearchParamBuilder.body = pref.getInt(SHARED_PREFERENCE_KEY_STRUCTURE, mSearchParamBuilder.body);
        mSearchParamBuilder.fuel = pref.getInt(SHARED_PREFERENCE_KEY_FUEL, mSearchParamBuilder.fuel);
        mSearchParamBuilder.otherConfig = pref.getInt(SHARED_PREFERENCE_KEY_MULTI_CONFIG, mSearchParamBuilder.otherConfig);
        mSearchParamBuilder.isTravelStyle = pref.getInt(SHARED_PREFERENCE_KEY_IS_TRAVEL, mSearchParamBuilder.isTravelStyle);

        // Positions default to their current values, which are 0 before anything has been saved.
        mSelectedPricePosition = pref.getInt(SHARED_PREFERENCE_KEY_PRICE, mSelectedPricePosition);

        mSelectedLevelPosition = pref.getInt(SHARED_PREFERENCE_KEY_LEVEL, mSelectedLevelPosition);

        mSelectedCountryPosition = pref.getInt(SHARED_PREFERENCE_KEY_COUNTRY, mSelectedCountryPosition);

        mSelectedDisplacementPosition = pref.getInt(SHARED_PREFERENCE_KEY_DISPLACEMENT, mSelectedDisplacementPosition);

        // With no saved label, More shows its default text.
        String moreBtnTxt = pref.getString(SHARED_PREFERENCE_KEY_MORE_BUTTON_TEXT, getString(R.string.filter_by_more));
        mBtnMore.setText(moreBtnTxt);

        // Each list value is rebuilt from its saved position. For example, a saved price position
        // of 2 gives the label priceArray[2] and sets priceSpan to list_price_return[2].
        final String[] priceArray = getResources().getStringArray(R.array.list_price);
        mBtnPrice.setText(mSelectedPricePosition != 0 ? priceArray[mSelectedPricePosition] : getString(R.string.filter_by_price));
        String[] priceValue = getResources().getStringArray(R.array.list_price_return);
        mSearchParamBuilder.priceSpan = priceValue[mSelectedPricePosition];

        final String[] levelArray = getResources().getStringArray(R.array.list_level_quick);
        mBtnLevel.setText(mSelectedLevelPosition != 0 ? levelArray[mSelectedLevelPosition] : getString(R.string.filter_by_level));
        int[] levelValue = getResources().getIntArray(R.array.list_level_quick_return);
        mSearchParamBuilder.level = levelValue[mSelectedLevelPosition];

        final String[] countryArray = getResources().getStringArray(R.array.list_country);
        mBtnCountry.setText(mSelectedCountryPosition != 0 ? countryArray[mSelectedCountryPosition] : getString(R.string.filter_by_country));
        int[] countryValue = getResources().getIntArray(R.array.list_country_para);
        mSearchParamBuilder.manufactureCountry = countryValue[mSelectedCountryPosition];

        final String[] displArray = getResources().getStringArray(R.array.list_displacement);
        mBtnDisplacement.setText(mSelectedDisplacementPosition != 0 ? displArray[mSelectedDisplacementPosition] : getString(R.string.filter_by_displacement));
        String[] displValue = getResources().getStringArray(R.array.list_displacement_return);
        mSearchParamBuilder.displacementSpan = displValue[mSelectedDisplacementPosition];

    }

    /**
     * Lets the show methods for the list conditions install a per-condition handler that
     * onActivityResult calls with the chosen row.
     */
    public interface OnConditionItemClickListener {
        void onConditionItemClick(int position);
    }
}
