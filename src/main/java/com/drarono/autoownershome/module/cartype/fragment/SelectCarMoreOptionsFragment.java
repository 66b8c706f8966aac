/*
 * Shows a filter panel nested inside SelectCarByConditionFragment for gearbox, body style, fuel
 * type and up to 28 extra options, with a live count of matching car types. onCreate builds maps
 * from widget id to search value, onActivityCreated finds the views and wires listeners, and the
 * first onResume clones the parent's SearchParamBuilder and checks the widgets to match it. From
 * then on every widget change writes into the clone and schedules a delayed HTTP count request.
 * The confirm button hands the clone to the parent with RESULT_OK and a label summary; the back
 * key and the transparent bar report RESULT_CANCELED with no data.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.SearchParamBuilder;

import java.util.HashSet;

public class SelectCarMoreOptionsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    private static final String TAG = SelectCarMoreOptionsFragment.class.getSimpleName();

    public static final String KEY_BUTTON_TEXT = "button_text";
    private final String KEY_PARAMS = "params";
    private final int CONFIG_NUM = 26;

    /**
     * Holds one CheckBox per key of mMultipleConfigsSet and is filled in
     * initMutipleConfigCheckBox; it is used to clear all options and to count the checked ones.
     */
    private HashSet<CheckBox> mCheckBoxSet;// 多选项
    /**
     * Maps a gearbox radio button id to the value stored in mSearchParamBuilder.gearbox;
     * indexOfValue is used for the reverse lookup from a value back to its button.
     */
    private SparseIntArray mGearboxConfigsSet;// 变速方式
    /**
     * Both the unlimited and the travel buttons map to body 0, so the travel choice is told apart
     * by isTravelStyle rather than by body.
     */
    private SparseIntArray mStructureConfigsSet;// 车型结构
    private SparseIntArray mFuelConfigsSet;// 燃料类型

    /**
     * Each checkbox id maps to one distinct power of two, from 0x08000000 down to 1, so OR and
     * AND-NOT on otherConfig toggle one option without touching the others.
     */
    private SparseIntArray mMultipleConfigsSet;// 多选配置

    private SelectCarByConditionFragment mParentFragment;
    /**
     * Holds a clone of the parent's builder; it stays null until the first onResume, and the
     * listeners ignore changes while it is null.
     */
    private SearchParamBuilder mSearchParamBuilder;

    private TextView mCheckedConfigNum;
    private Button btnMatchedCount;
    private RadioGroup rgStructure;
    private RadioGroup rgGearbox;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.d(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        // Casting means this fragment only works when nested as a child of
        // SelectCarByConditionFragment; any other parent throws ClassCastException here.
        mParentFragment = (SelectCarByConditionFragment) getParentFragment();

        // Built before the views exist because initView's checkbox loop reads the keys of
        // mMultipleConfigsSet.
        initConfigSet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_car_more_options, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG, "onActivityCreated");
        // initView must run before initListener, which reads rgGearbox, rgStructure and
        // btnMatchedCount assigned there.
        initView();
        initListener();

        if (savedInstanceState != null) {
            Logger.d(TAG, "savedInstanceState != null");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view has to be focusable and focused to receive key events, otherwise the
        // back-key listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Only the first press, not key repeats or the release, cancels, so one back press
                // sends a single cancel to the parent and the event is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    // The request code comes from this fragment's arguments, so the parent must
                    // pass KEY_REQUEST_CODE when creating it.
                    mParentFragment.onActivityResult(getArguments().getInt(SelectCarByConditionFragment.KEY_REQUEST_CODE), Activity.RESULT_CANCELED, null);
                    ret = true;
                }
                return ret;
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.d(TAG, "onViewStateRestored");
        if (savedInstanceState != null) {
            Logger.d(TAG, "onViewStateRestored savedInstanceState != null");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume clones the parent's parameters; later resumes keep the edits made
        // so far.
        if (mSearchParamBuilder == null) {
            initConfigState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause");
        // Drops a pending delayed count task and cancels in-flight requests for mActivity, so no
        // count response updates the views while paused.
        if (mUpdateMatchedCountTask != null) {
            mHandler.removeCallbacks(mUpdateMatchedCountTask);
        }

        AsyncHttpClient client = HttpUtil.getInstance();
        client.cancelRequests(mActivity, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d(TAG, "onSaveInstanceState");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d(TAG, "onDetach");
    }

    private void initView() {
        // 燃料类型
        RadioButton rbFuelUnlimited = (RadioButton) getView().findViewById(R.id.rb_fuel_unlimited);
        RadioButton rbFuelQiyou = (RadioButton) getView().findViewById(R.id.rb_fuel_qiyou);
        RadioButton rbFuelChaiyou = (RadioButton) getView().findViewById(R.id.rb_fuel_chaiyou);
        RadioButton rbFuelYoudian = (RadioButton) getView().findViewById(R.id.rb_fuel_youdianhunhe);
        RadioButton rbFuelDiandong = (RadioButton) getView().findViewById(R.id.rb_fuel_diandong);
        // Makes the five fuel buttons mutually exclusive without a RadioGroup and records the
        // chosen fuel value.
        RadioButtonHelper helper = new RadioButtonHelper();
        helper.add(rbFuelUnlimited, rbFuelQiyou, rbFuelChaiyou, rbFuelYoudian, rbFuelDiandong);

        // 已选配置
        mCheckedConfigNum = (TextView) getView().findViewById(R.id.tv_already_chosen_num);
        // 变速箱
        rgGearbox = (RadioGroup) getView().findViewById(R.id.radiogroup_gearbox);
        // 车型
        rgStructure = (RadioGroup) getView().findViewById(R.id.radiogroup_carbody);

        btnMatchedCount = (Button) getView().findViewById(R.id.btn_matched_cartype_count);

        // Shows zero until the first count response arrives.
        btnMatchedCount.setText(getString(R.string.there_are_x_cars_match, "0"));

        initMutipleConfigCheckBox();
    }

    private void initListener() {
        getView().findViewById(R.id.clear_all_configs).setOnClickListener(this);
        getView().findViewById(R.id.view_bottom_transparent_blackbar).setOnClickListener(this);

        RadioGroup.OnCheckedChangeListener radioGroupCheckListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changes before initConfigState has created the clone are ignored.
                if (mSearchParamBuilder == null) {
                    return;
                }
                if (group == rgGearbox) {
                    // The -1 default marks an id missing from the map, which leaves the field
                    // unchanged.
                    int bit = mGearboxConfigsSet.get(checkedId, -1);
                    if (bit != -1) {
                        mSearchParamBuilder.gearbox = bit;
                    }
                } else if (group == rgStructure) {
                    int bit = mStructureConfigsSet.get(checkedId, -1);
                    if (bit != -1) {
                        mSearchParamBuilder.body = bit;
                    }

                    // Example: choosing rb_carbody_3xiang sets body=2 and isTravelStyle=0, while
                    // choosing the travel button sets body=0 and isTravelStyle=1.
                    if (checkedId == R.id.rb_carbody_travel) {
                        mSearchParamBuilder.isTravelStyle = 1;
                    } else {
                        mSearchParamBuilder.isTravelStyle = 0;
                    }
                }
                updateMatchedCartypeCount();
            }
        };

        rgGearbox.setOnCheckedChangeListener(radioGroupCheckListener);
        rgStructure.setOnCheckedChangeListener(radioGroupCheckListener);

        btnMatchedCount.setOnClickListener(this);
    }

    /** 初始化配置项 */
    private void initConfigSet() {
        mMultipleConfigsSet = new SparseIntArray();
        // 变速箱
        mGearboxConfigsSet = new SparseIntArray();
        // 车型
        mStructureConfigsSet = new SparseIntArray();
        // 燃料
        mFuelConfigsSet = new SparseIntArray();

        // 多选配置，每项对应一个二进制位
        mMultipleConfigsSet.append(R.id.checkbox_config_wolunzengya, 0x08000000);
        mMultipleConfigsSet.append(R.id.checkbox_config_silunqudong, 0x04000000);
        mMultipleConfigsSet.append(R.id.checkbox_config_silundiesha, 0x02000000);
        mMultipleConfigsSet.append(R.id.checkbox_config_tianchuang, 0x01000000);
        mMultipleConfigsSet.append(R.id.checkbox_config_diandongchechuang, 8388608);
        mMultipleConfigsSet.append(R.id.checkbox_config_pizuoyi, 4194304);
        mMultipleConfigsSet.append(R.id.checkbox_config_diandongzuoyi, 2097152);
        mMultipleConfigsSet.append(R.id.checkbox_config_zuoyijiare, 1048576);
        mMultipleConfigsSet.append(R.id.checkbox_config_zidongkongtiao, 524288);
        mMultipleConfigsSet.append(R.id.checkbox_config_diandongwaihou, 262144);
        mMultipleConfigsSet.append(R.id.checkbox_config_esp, 131072);
        mMultipleConfigsSet.append(R.id.checkbox_config_daocheyingxiang, 65536);
        mMultipleConfigsSet.append(R.id.checkbox_config_daocheleida, 32768);
        mMultipleConfigsSet.append(R.id.checkbox_config_gps, 16384);
        mMultipleConfigsSet.append(R.id.checkbox_config_bochefuzhu, 8192);
        mMultipleConfigsSet.append(R.id.checkbox_config_dingsuxunhang, 4096);
        mMultipleConfigsSet.append(R.id.checkbox_config_wuyaoshiqidong, 2048);
        mMultipleConfigsSet.append(R.id.checkbox_config_anquandaitishi, 1024);
        mMultipleConfigsSet.append(R.id.checkbox_config_zhudonganquantouzhen, 512);
        mMultipleConfigsSet.append(R.id.checkbox_config_ertongsuo, 256);
        mMultipleConfigsSet.append(R.id.checkbox_config_ertongzuoyiguding, 128);
        mMultipleConfigsSet.append(R.id.checkbox_config_xianqidadeng, 64);
        mMultipleConfigsSet.append(R.id.checkbox_config_5zuoweiyishang, 32);
        mMultipleConfigsSet.append(R.id.checkbox_config_taiyajiance, 16);
        mMultipleConfigsSet.append(R.id.checkbox_config_xinnengyuan, 8);
        mMultipleConfigsSet.append(R.id.checkbox_config_kongqijinghuaqi, 4);
        mMultipleConfigsSet.append(R.id.checkbox_config_diandongchefangjia, 2);
        mMultipleConfigsSet.append(R.id.checkbox_config_huandangbopian, 1);

        // 变速箱
        mGearboxConfigsSet.append(R.id.rb_gearbox_unlimited, 0);
        mGearboxConfigsSet.append(R.id.rb_gearbox_manual, 1);
        mGearboxConfigsSet.append(R.id.rb_gearbox_automatic, 2);
        // 车型
        mStructureConfigsSet.append(R.id.rb_carbody_unlimited, 0);
        mStructureConfigsSet.append(R.id.rb_carbody_2xiang, 1);
        mStructureConfigsSet.append(R.id.rb_carbody_3xiang, 2);

        mStructureConfigsSet.append(R.id.rb_carbody_travel, 0);

        // 燃料类型
        mFuelConfigsSet.append(R.id.rb_fuel_unlimited, 0);
        // Fuel values are plain codes rather than bit flags, so only one fuel type is stored at a
        // time.
        mFuelConfigsSet.append(R.id.rb_fuel_qiyou, 7);
        mFuelConfigsSet.append(R.id.rb_fuel_chaiyou, 8);
        mFuelConfigsSet.append(R.id.rb_fuel_youdianhunhe, 2);
        mFuelConfigsSet.append(R.id.rb_fuel_diandong, 16);
    }

    /**
     * 初始化多选配置的CheckBox并注册选中监听
     */
    private void initMutipleConfigCheckBox() {
        mCheckBoxSet = new HashSet<CheckBox>(mMultipleConfigsSet.size());

        for (int i = 0; i < mMultipleConfigsSet.size(); i++) {
            int id = mMultipleConfigsSet.keyAt(i);
            // Every key must be a CheckBox in the inflated layout; this fragment is also
            // registered as its change listener.
            CheckBox cb = (CheckBox) getView().findViewById(id);
            cb.setOnCheckedChangeListener(this);
            mCheckBoxSet.add(cb);
        }
    }

    /** 按上次选择的参数初始化各选项的选中状态 */
    private void initConfigState() {
        // Editing a clone leaves the parent's parameters untouched until the confirm button hands
        // the clone back.
        mSearchParamBuilder = mParentFragment.getSearchParamBuilder().clone();

        // 设置变速箱选择
        int index = mGearboxConfigsSet.indexOfValue(mSearchParamBuilder.gearbox);
        int viewId = mGearboxConfigsSet.keyAt(index);

        RadioButton rb = (RadioButton) getView().findViewById(viewId);
        // setChecked fires the group listener, which writes the same value back and calls
        // updateMatchedCartypeCount; the repeated calls during this method collapse into one
        // request because of the delay.
        rb.setChecked(true);

        // Travel style is restored from its own flag because its body value 0 is shared with the
        // unlimited button.
        if (mSearchParamBuilder.isTravelStyle == 1) {
            RadioButton rbIsTravel = (RadioButton) getView().findViewById(R.id.rb_carbody_travel);
            rbIsTravel.setChecked(true);
        } else {
            // 车型
            index = mStructureConfigsSet.indexOfValue(mSearchParamBuilder.body);
            viewId = mStructureConfigsSet.keyAt(index);

            rb = (RadioButton) getView().findViewById(viewId);
            rb.setChecked(true);
        }

        // 燃料类型
        index = mFuelConfigsSet.indexOfValue(mSearchParamBuilder.fuel);
        viewId = mFuelConfigsSet.keyAt(index);

        rb = (RadioButton) getView().findViewById(viewId);
        rb.setChecked(true);

        for (int i = 0; i < mMultipleConfigsSet.size(); i++) {
            int id = mMultipleConfigsSet.keyAt(i);
            int bit = mMultipleConfigsSet.get(id);
            // Example: otherConfig 0x0C000000 checks only the wolunzengya and silunqudong boxes.
            boolean checked = (mSearchParamBuilder.otherConfig & bit) != 0;

            ((CheckBox) getView().findViewById(id)).setChecked(checked);
        }

        // Done once after the loop so the count label and match count reflect the fully restored
        // state.
        updateCheckedCountTextView();
        updateMatchedCartypeCount();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids not in the multi-option map return -1 and are ignored.
        int bit = mMultipleConfigsSet.get(buttonView.getId(), -1);

        if (bit != -1 && mSearchParamBuilder != null) {
            if (isChecked) {
                // Example: with otherConfig 1, checking the box mapped to 2 gives 3, and
                // unchecking it returns to 1.
                mSearchParamBuilder.otherConfig |= bit;
            } else {
                mSearchParamBuilder.otherConfig &= ~bit;
            }

            updateCheckedCountTextView();
            updateMatchedCartypeCount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.clear_all_configs:
            // Each uncheck fires onCheckedChanged, which clears that box's bit, so afterwards
            // every option bit in otherConfig is zero.
            for (CheckBox cb : mCheckBoxSet) {
                cb.setChecked(false);
            }
            updateCheckedCountTextView();
            updateMatchedCartypeCount();
            break;

        case R.id.btn_matched_cartype_count:
            // The parent receives this fragment's clone, and the RESULT_OK intent below carries
            // the label text built from it.
            mParentFragment.setSearchParamBuilder(mSearchParamBuilder); // passing data to parent
            Intent intent = new Intent();
            intent.putExtra(KEY_BUTTON_TEXT, getButtonText());
            mParentFragment.onActivityResult(getArguments().getInt(SelectCarByConditionFragment.KEY_REQUEST_CODE), Activity.RESULT_OK, intent);
            // Reports the confirm click to Umeng analytics.
            MobclickAgent.onEvent(getActivity(), "car-tiaojian-fuheyaoqiu-button-click");
            break;

        case R.id.view_bottom_transparent_blackbar:
            // Tapping the transparent bar cancels without sending the clone, so the parent keeps
            // its earlier parameters.
            mParentFragment.onActivityResult(getArguments().getInt(SelectCarByConditionFragment.KEY_REQUEST_CODE), Activity.RESULT_CANCELED, null);
            break;
        default:
            break;
        }
    }

    /** 显示当前已选中的多选配置数量 */
    private void updateCheckedCountTextView() {
        // Counts the checked boxes directly rather than bits in otherConfig.
        int num = 0;
        for (CheckBox cb : mCheckBoxSet) {
            num += cb.isChecked() ? 1 : 0;
        }

        mCheckedConfigNum.setText(num + "");
    }

    /**
     * Runs the delayed count task on the thread that created the fragment.
     */
    private Handler mHandler = new Handler();
    private Runnable mUpdateMatchedCountTask;

    /** 根据当前已选筛选条件，更新符合条件的车型数量 */
    private void updateMatchedCartypeCount() {
        // Dropping the previous pending task means several quick changes produce only one request.
        if (mUpdateMatchedCountTask != null) {
            mHandler.removeCallbacks(mUpdateMatchedCountTask);
        }

        // The URL is built now, so the request reflects the parameters at the moment of the
        // change.
        final String url = "http://api.carapp.example/webapi/carpick.ashx?" + mSearchParamBuilder.convertToUrlString();

        final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Responses arriving while the fragment is not visible are dropped so its views
                // are not touched.
                if (isVisible()) {
                    try {
                        JSONObject json = JSON.parseObject(content);
                        // A missing or non-string SerialCount throws here and is caught below,
                        // leaving the old text.
                        String count = (String) json.get("SerialCount");
                        btnMatchedCount.setText(getString(R.string.there_are_x_cars_match, count));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.w(TAG, "fail to get matched cartype count. " + content);
            }
        };

        // 延迟发起请求，短时间内多次变更只请求最后一次
        mUpdateMatchedCountTask = new Runnable() {

            @Override
            public void run() {
                AsyncHttpClient client = HttpUtil.getInstance();
                // Cancels earlier requests for the same context, so only the newest request can
                // deliver a count.
                client.cancelRequests(mActivity, true);
                client.get(url, handler);

            }
        };

        // Waits 300 ms before requesting; another change within that window replaces this task.
        mHandler.postDelayed(mUpdateMatchedCountTask, 300);
    }

    /** 获得外部选择车型按钮上的文字内容 */
    private String getButtonText() {
        // Joins button labels with commas in the order gearbox, body, travel, fuel, then
        // checkboxes in ascending id order; returns an empty string when every value is zero.
        StringBuilder sb = new StringBuilder();
        if (mSearchParamBuilder.gearbox != 0) {
            int index = mGearboxConfigsSet.indexOfValue(mSearchParamBuilder.gearbox);
            int id = mGearboxConfigsSet.keyAt(index);
            // The cast to Button works because RadioButton and CheckBox both extend Button.
            Button btn = (Button) getView().findViewById(id);
            sb.append(btn.getText());
        }

        // A body value of 0 adds no label here; the travel button is handled by its own flag in
        // the next block.
        if (mSearchParamBuilder.body != 0) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            int index = mStructureConfigsSet.indexOfValue(mSearchParamBuilder.body);
            int id = mStructureConfigsSet.keyAt(index);
            Button btn = (Button) getView().findViewById(id);
            sb.append(btn.getText());
        }

        if (mSearchParamBuilder.isTravelStyle != 0) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            Button btn = (Button) getView().findViewById(R.id.rb_carbody_travel);
            sb.append(btn.getText());
        }

        if (mSearchParamBuilder.fuel != 0) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            int index = mFuelConfigsSet.indexOfValue(mSearchParamBuilder.fuel);
            int id = mFuelConfigsSet.keyAt(index);
            Button btn = (Button) getView().findViewById(id);
            sb.append(btn.getText());
        }

        if (mSearchParamBuilder.otherConfig != 0) {
            for (int i = 0; i < mMultipleConfigsSet.size(); i++) {
                // Bits are tested in the map's key order, so labels follow view id order rather
                // than layout order.
                int bit = mMultipleConfigsSet.valueAt(i);

                if ((mSearchParamBuilder.otherConfig & bit) != 0) {
                    if (sb.length() != 0) {
                        sb.append(",");
                    }

                    int id = mMultipleConfigsSet.keyAt(i);
                    Button btn = (Button) getView().findViewById(id);
                    sb.append(btn.getText());
                }
            }
        }

        Logger.d(TAG, sb.toString());
        return sb.toString();
    }

    /** 页面中RadioButton组的策略实现 */
    public class RadioButtonHelper implements CompoundButton.OnCheckedChangeListener {
        /**
         * Guards against re-entry, because setChecked on the other buttons fires this same
         * listener.
         */
        boolean proceeding = false;
        HashSet<RadioButton> mRadioButtonList = new HashSet<RadioButton>();

        /**
         * Returns the helper so single adds can be chained.
         */
        public RadioButtonHelper add(RadioButton button) {
            mRadioButtonList.add(button);
            button.setOnCheckedChangeListener(this);
            return this;
        }

        public void add(RadioButton... buttons) {
            for (RadioButton button : buttons) {
                mRadioButtonList.add(button);
                button.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Before the clone exists, no exclusivity is enforced and nothing is stored.
            if (!proceeding && mSearchParamBuilder != null) {
                proceeding = true;
                for (RadioButton b : mRadioButtonList) {
                    if (b != buttonView) {
                        // When one button becomes checked every other button is unchecked; the
                        // guard stops those nested events from doing anything.
                        b.setChecked(!isChecked);
                    }
                }
                proceeding = false;

                // 统计燃料类型
                int bit = mFuelConfigsSet.get(buttonView.getId(), -1);
                if (bit != -1) {
                    mSearchParamBuilder.fuel = bit;
                }

                updateMatchedCartypeCount();
            }
        }
    }
}
