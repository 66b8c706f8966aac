/*
 * Shows plate-number restriction entries for the stored city in a grid, five more at a time. The
 * controller delivers the full list once; it is copied into limitArraymiddle and the first five
 * are shown. Each press of the more button builds a new adapter that includes the next five, and
 * index counts how many entries should be shown so far, growing by 5 per page.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.GetLimitAdapter;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.GetLimitController;
import com.drarono.autoownershome.model.LimitModel;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.NoScrollGridView;

import java.util.ArrayList;

public class GetLimitActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backbtn;

    private Button morebtn;

    private NoScrollGridView mListView;

    private ImageView mGetLimitBackImg;

    private TextView titleTxt;

    /**
     * 全部限号数据
     */
    ArrayList<LimitModel> limitArraymiddle = new ArrayList<LimitModel>();

    /**
     * 计数器
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_limit);
        initView();
        initData();
    }

    private void initData() {
        // The city id comes from the "city_id_temp" preference, or "201" if that is unset.
        String cityId = PreferenceTool.get("city_id_temp", "201");
        getApp().getLimitController().requestLoading(new GetLimitController.LimitCallback() {

            @Override
            public void getComplete(ArrayList<LimitModel> limitArray) {
                // An empty result shows nothing and leaves the empty view unset; only getFail
                // shows the no-data message.
                if (limitArray != null && limitArray.size() != 0) {
                    ArrayList<LimitModel> limitArraytemp = new ArrayList<LimitModel>();
                    for (LimitModel limitarrays : limitArray) {
                        limitArraymiddle.add(limitarrays);
                    }
                    // With index at 0 this takes at most the first five entries; a list of 3 shows
                    // all 3, and index becomes 5 either way.
                    for (int i = 0; i < index + 5 && i < limitArray.size(); i++) {
                        LimitModel limitArraytempsingle = limitArray.get(i);
                        limitArraytemp.add(limitArraytempsingle);
                    }
                    index += 5;
                    mListView.setAdapter(new GetLimitAdapter(limitArraytemp));
                }
            }

            @Override
            public void getFail() {
                // On failure the empty view shows a no-data message in place of the grid.
                errInfo.setText("暂时没有限号数据");
                mListView.setEmptyView(viewNull);
            }
        }, cityId);
    }

    private TextView errInfo;

    private View viewNull;

    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        morebtn = (Button) findViewById(R.id.more_btn);
        morebtn.setOnClickListener(this);
        mListView = (NoScrollGridView) findViewById(R.id.master_gridView);
        mGetLimitTitle = (TextView) findViewById(R.id.title_name);
        mGetLimitTitle.setText("限号");
        mGetLimitBackImg = (ImageView) findViewById(R.id.title_back);
        mGetLimitBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewNull = findViewById(R.id.get_limit_ll_null);
        errInfo = (TextView) viewNull.findViewById(R.id.get_limit_tv_content);
    }

    private TextView mGetLimitTitle;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_btn:

                ArrayList<LimitModel> limitArraytemp = new ArrayList<LimitModel>();
                // For example, with 12 entries and index 5: 12 - 5 = 7 >= 5, so the first 10 are
                // shown and index becomes 10. On the next press, 12 - 10 = 2 < 5, so all 12 are
                // shown and index becomes 15. After that 15 > 12, and presses do nothing.
                if (index <= limitArraymiddle.size()) {
                    if (limitArraymiddle.size() - index >= 5) {
                        if (limitArraymiddle.size() > 0) {
                            // The check above guarantees that index + 5 is at most the size, so
                            // get(i) stays in range. The adapter is rebuilt over the whole prefix
                            // rather than appended to.
                            for (int i = 0; i < index + 5; i++) {
                                LimitModel limitArraytempsingle = limitArraymiddle.get(i);
                                limitArraytemp.add(limitArraytempsingle);
                            }
                            index += 5;
                            mListView.setAdapter(new GetLimitAdapter(limitArraytemp));
                        }
                    } else {
                        if (limitArraymiddle.size() > 0) {
                            for (int i = 0; i < limitArraymiddle.size(); i++) {
                                LimitModel limitArraytempsingle = limitArraymiddle.get(i);
                                limitArraytemp.add(limitArraytempsingle);
                            }
                            index += 5;
                            mListView.setAdapter(new GetLimitAdapter(limitArraytemp));
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
