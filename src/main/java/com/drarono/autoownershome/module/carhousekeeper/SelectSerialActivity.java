/*
 * Shows the car series of one brand in a list with pinned headers, opened through launchFrom for a
 * result. launchFrom puts the brand id and name into the intent, and onCreate reads them back,
 * titles the screen with the name and asks SelectSerialController for that brand's series. The
 * controller reports through the UpdateViewCallback methods: the progress bar shows while loading
 * and hides on cancel, failure or success. Results go to setData2View, and on failure the series
 * stored locally for the same brand are used instead.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.SelectSerialController;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.widget.PinnedHeaderListView;
import com.drarono.template.base.controller.UpdateViewCallback;

import java.util.ArrayList;

/**
 * 选择车系界面
 */
public class SelectSerialActivity extends BaseActivity implements UpdateViewCallback<ArrayList<Serial>>, AdapterView.OnItemClickListener {
    /**
     * 选择车系的控制器
     */
    private SelectSerialController mSelectSerialController;
    /**
     * 车系的ListView
     */
    private PinnedHeaderListView mListView;
    /**
     * 显示车系列表加载进度
     */
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_serial);
        initView();
        mSelectSerialController = new SelectSerialController(this);
        // masterId must be set before getSerials runs, and onException reads it again to load the
        // local fallback.
        masterId = getStringParam("master_id");
        masterName = getStringParam("master_name");
        mSelectSerialController.getSerials(masterId, this);
        // The brand name passed by launchFrom becomes the screen title.
        setTitle(masterName);
    }

    private void initView() {
        mListView = (PinnedHeaderListView) findViewById(R.id.select_serial_lv);
        mProgressBar = (ProgressBar) findViewById(R.id.select_serial_loading_pb);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onPreExecute() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onException(Exception e) {
        mProgressBar.setVisibility(View.GONE);
        // If loading fails, falls back to the series stored locally for the same brand.
        ArrayList<Serial> list = mSelectSerialController.getLocalSerials(masterId);
        setData2View(list);
    }

    @Override
    public void onPostExecute(ArrayList<Serial> result) {
        mProgressBar.setVisibility(View.GONE);
        setData2View(result);
    }

    private void setData2View(ArrayList<Serial> list) {
    }

    public static boolean flag;
    /**
     * Starts this screen with startActivityForResult using the caller's request code, so its
     * result goes back to the calling activity.
     */
    public static final void launchFrom(Activity activity, String masterId, String masterName, int requestCode) {
        Intent intent = new Intent(activity, SelectSerialActivity.class);
        intent.putExtra("master_id", masterId);
        intent.putExtra("master_name", masterName);
        // The extra keys must match those read with getStringParam in onCreate.
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * 当前品牌ID
     */
    private String masterId;
    /**
     * 当前品牌名称
     */
    private String masterName;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
