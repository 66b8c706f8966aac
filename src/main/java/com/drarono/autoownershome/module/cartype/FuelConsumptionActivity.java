/*
 * Shows fuel-consumption statistics for the car series whose id arrives in the launching intent's
 * extras. It reads a locally cached JSON response first, and requests the web API only when that
 * cache is treated as missing, older than three days, or fails to parse. onCreate must run
 * getDataFromPrePage before the load, because both the request parameters and the cache key are
 * built from serialId. Either path ends in setDataToView, which binds the parsed list to the list
 * view and switches to an empty-state message when it holds nothing.
 */
package com.drarono.autoownershome.module.cartype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.FuelConsumptionAdapter;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.FuelConsumption;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.FuelConsumptionParser;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.ArrayList;

/**
 * 油耗页面
 */
public class FuelConsumptionActivity extends WipeableBaseActivity {
    private static final String TAG = "FuelConsumptionActivity";
    /**
     * 车系ID
     */
    private String serialId;

    private ListView listview;

    private FuelConsumptionAdapter adapter;

    private ArrayList<FuelConsumption> list;

    private TitleView title_view;
    private CancelableDialog progressDialog;

    /**
     * Cache age limit in milliseconds: 1000 × 60 × 60 × 24 × 3 = 259,200,000, which still fits in
     * an int, whose limit is about 2.1 billion.
     */
    private final int SAVA_MAXTIME = 1000 * 60 * 60 * 24 * 3;// 缓存有效期 3天

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuelconsumption_activity);
        getDataFromPrePage();
        initView();
        getFuelList();
    }

    private void getDataFromPrePage() {
        // Reads the extras bundle directly, so the activity depends on being started with extras
        // attached.
        serialId = getIntent().getExtras().getString("serialId");
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);

        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setLayoutFlag(TitleView.TITLE_STYLE4);
        title_view.setLeftImgBtnClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_view.setCenterTitieText("油耗");
        progressDialog = new CancelableDialog(this);
    }

    // 设置空数据显示
    private void setEmptyView() {
        // Called from setDataToView only when the adapter has no rows, so the message is attached
        // after a load has produced an empty list.
        TextView emptyTxt = (TextView) findViewById(R.id.msg);
        emptyTxt.setText("暂无油耗信息~");
        listview.setEmptyView(emptyTxt);
    }

    private void getFuelList() {
        // A null or zero-length result is treated as a cache miss for this series and sends the
        // load to the network.
        String content = HttpCacheUtil.getAgeCache(this, getCacheIdentification(), SAVA_MAXTIME);
        if (content != null && content.length() > 0) {
            FuelConsumptionParser parser = new FuelConsumptionParser();
            try {
                list = parser.parseJsonToResult(content);
                setDataToView();
            } catch (Exception e) {
                e.printStackTrace();
                // A cached body that fails to parse is not shown; the data is fetched again from
                // the API instead.
                getFuelListFromRemote();
            }
        } else {
            getFuelListFromRemote();
        }
    }

    private void getFuelListFromRemote() {
        ToolBox.showDialog(this, progressDialog);
        try {
            final RequestParams params = new RequestParams();
            params.put("method",
                    "bit.serialfuelstatistic");
            params.put("serialid", serialId);
            // The signature is computed from the params as they stand at this point, which hold
            // only method and serialid, and is then added as its own parameter.
            String sign = HttpUtil.getGetSign(params);
            params.put("sign", sign);
            AsyncHttpClient client = HttpUtil.getInstance();
            client.get("http://api.app.example/webapi/api.ashx", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "Urls is: " + "http://api.app.example/webapi/api.ashx" + "  params is: "
                            + params.toString() + "  error content ===" + content);
                    // The dialog is dismissed on both outcomes; on failure the code only logs, so
                    // the list view is left as it was.
                    ToolBox.dismissDialog(FuelConsumptionActivity.this, progressDialog);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, "Urls is: " + "http://api.app.example/webapi/api.ashx" + "  params is: "
                            + params.toString() + "  onSuccess content ===" + content);
                    ToolBox.dismissDialog(FuelConsumptionActivity.this, progressDialog);
                    FuelConsumptionParser parser = new FuelConsumptionParser();
                    try {
                        // The response is parsed and shown before the caching decision, so the
                        // caching check below sees the freshly assigned list whenever parsing
                        // succeeds.
                        list = parser.parseJsonToResult(content);
                        setDataToView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The raw response text is cached only when the list is non-empty, under the
                    // same key that getFuelList reads, so the next visit within three days skips
                    // the request.
                    if (!CollectionsWrapper.isEmpty(list)) {
                        HttpCacheUtil
                                .putAgeCache(FuelConsumptionActivity.this, getCacheIdentification(),
                                        content);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getCacheIdentification() {
        // Read and write share this key; for a serialId of 123 the key ends in
        // /?method=bit.serialfuelstatistic&serialid=123.
        String s = "serialid=" + serialId;
        return "http://api.app.example/webapi/api.ashx" + "/?method=" + "bit.serialfuelstatistic"
                + "&" + s;
    }

    private void setDataToView() {
        // A fresh adapter is built on every call and replaces whatever adapter the list view held
        // before.
        adapter = new FuelConsumptionAdapter(LayoutInflater.from(FuelConsumptionActivity.this));

        adapter.setList(list);

        listview.setAdapter(adapter);

        if (adapter.getCount() == 0) {
            setEmptyView();
        }
    }

}
