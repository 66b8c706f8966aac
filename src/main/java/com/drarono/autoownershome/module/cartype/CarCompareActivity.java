/*
 * Lists the cars stored for comparison in BrandTypeDao below a header row with an add button, lets
 * the user tick up to three, and starts CarCompareResultActivity with the chosen car IDs.
 * carIdlist and count hold the current selection; onResume rebuilds both from the dao each time
 * the screen comes back, so cars added through SelectCarByBrandFragmentActivity show up. When
 * launched with a nonzero "compareType" extra, tapping a row returns that car's ID as the activity
 * result instead of toggling it. Every list position is offset by one because of the header row.
 */
package com.drarono.autoownershome.module.cartype;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.BrandTypeDao;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.module.cartype.adapter.CarCompareAdapter;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.util.ArrayList;

public class CarCompareActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    private final static String TAG                  = CarCompareActivity.class.getSimpleName();
    private final String        TAG_SELECT_CAR_FRAGMENT = "select_car_fragment";
    private TitleView           mTitleView;
    private Button              mStartCompareBtn;
    private Button              mAddCarBtn;
    private View                mAddCarView;
    private TextView            mMessageTxt;
    private ListView            mListView;
    private CarCompareAdapter   mCarCompareAdapter;
    /**
     * Rows from the dao, indexed by list position minus one.
     */
    private ArrayList<CarSummary> mList;
    private String[]            deleteOptions     = new String[] { "删除" };
    /**
     * Kept in step with carIdlist's size; it drives the message text, the enabled state of the
     * start button and the three-car cap.
     */
    private int                 count;
    /**
     * The same list instance is handed to the adapter to mark selected rows and is sent as the
     * "carids" extra.
     */
    private ArrayList<String>   carIdlist;
    private int                 compareType;                                  // 非0时点击条目将所选车款作为结果返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_carcompare);
        initData();
        initView();

    }

    private void initData() {
        carIdlist = new ArrayList<String>();
        compareType = this.getIntent().getIntExtra("compareType", 0);
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("车型对比");
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        mStartCompareBtn = (Button) findViewById(R.id.compare_start_btn);
        mStartCompareBtn.setOnClickListener(this);
        mMessageTxt = (TextView) findViewById(R.id.compare_message_tv);

        // The header is added here, before showView sets the adapter, since older platform
        // versions require addHeaderView to precede setAdapter.
        mAddCarView = ToolBox.getLayoutInflater().inflate(R.layout.component_compare_addcar, null);
        mAddCarBtn = (Button) mAddCarView.findViewById(R.id.compare_add_btn);
        mAddCarBtn.setOnClickListener(this);
        mListView.addHeaderView(mAddCarView);
    }

    private void showView() {
        // A new adapter is built on every resume, sharing the carIdlist instance that onResume
        // just refilled.
        mCarCompareAdapter = new CarCompareAdapter(this, compareType, carIdlist);
        mCarCompareAdapter.setList(mList);
        mListView.setAdapter(mCarCompareAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mList = BrandTypeDao.getInstance().queryCompareCar();
        carIdlist.clear();
        count = 0;
        for (int i = 0; i < mList.size(); i++) {
            CarSummary carType = mList.get(i);
            // Only rows whose compare flag is "1" count as selected, and a repeated car ID is
            // counted once.
            if ("1".equals(carType.getmCompareSel()) && !carIdlist.contains(carType.getCar_ID())) {
                carIdlist.add(carType.getCar_ID());
                count++;
            }
        }
        // Example: three stored cars with none flagged picks the first two IDs and sets count to
        // 2; one car picks that one; an empty list leaves count at 0, so the start button is
        // disabled.
        if (carIdlist.size() == 0) {// 没有已选对比车型时，默认选中列表前两项
            if (mList.size() > 1) {
                carIdlist.add(mList.get(0).getCar_ID());
                carIdlist.add(mList.get(1).getCar_ID());
                count = 2;
            } else if (mList.size() > 0) {
                carIdlist.add(mList.get(0).getCar_ID());
                count = 1;
            }

        }
        setTextView();
        changeCompareButtonState();
        showView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.compare_add_btn:
            MobclickAgent.onEvent(this, "car-model-PK-add-click");
            Bundle b = new Bundle();
            b.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_CAR_COMPARE_ACTIVITY);
            Intent intent = new Intent(mSelf, SelectCarByBrandFragmentActivity.class);
            intent.putExtras(b);
            startActivity(intent);
            break;

        case R.id.compare_start_btn:
            MobclickAgent.onEvent(this, "car-model-PK-start-click");
            // Every chosen ID, including defaults picked in onResume, is saved as selected so the
            // next onResume finds them flagged.
            for (int i = 0; i < carIdlist.size(); i++) {
                BrandTypeDao.getInstance().seletedCompare(carIdlist.get(i));
            }
            Intent intent1 = new Intent(this, CarCompareResultActivity.class);
            intent1.putExtra("cartools", 1);
            intent1.putStringArrayListExtra("carids", carIdlist);
            startActivity(intent1);
            break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.v(TAG, "position = " + position);
        // 第0项是添加车型的头部
        if (position < 1) {
            return false;
        }
        // Position 1 is the first stored car, so position-1 maps the tap to mList.
        dialog_Delete(mList.get(position-1)).show();

        return true;
    }

    public AlertDialog dialog_Delete(final CarSummary carType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(carType.getCar_Name());
        builder.setItems(deleteOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                case 0:
                    // The car is dropped from the shown list whether or not it was selected.
                    mList.remove(carType);
                    if (carIdlist.contains(carType.getCar_ID())) {
                        carIdlist.remove(carType.getCar_ID());
                        // count is lowered only when the deleted car was part of the selection, so
                        // it keeps matching carIdlist.
                        count--;
                        setTextView();
                        changeCompareButtonState();
                    }
                    // The car is also removed from the stored compare list, so it stays gone after
                    // the next onResume.
                    BrandTypeDao.getInstance().removeCompare(carType.getCar_ID());
                    mCarCompareAdapter.notifyDataSetChanged();
                    Toast.makeText(CarCompareActivity.this, carType.getCar_Name() + "-已从车型对比删除", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
        return builder.create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第0项是添加车型的头部
        if (position < 1) {
            return;
        }
        ImageView carSelImg = (ImageView) view.findViewById(R.id.compare_sel_iv);
        CarSummary carType = mList.get(position-1);
        // Result mode: the tapped car's ID goes back to the caller under "carid", and the screen
        // closes without changing the selection.
        if (compareType != 0) {
            Intent it = new Intent();
            it.putExtra("carid", carType.getCar_ID());
            setResult(RESULT_OK, it);
            finish();
        } else {
            String carid = carType.getCar_ID();
            // A selected car is cleared both on screen and in the dao, so the tick mark and the
            // stored flag stay in step.
            if (carIdlist.contains(carid)) {
                carSelImg.setImageResource(R.drawable.cartype_unselected);
                BrandTypeDao.getInstance().unSeletedCompare(carid);
                carIdlist.remove(carid);
                count--;
            } else {
                // Example: with three cars already ticked, tapping a fourth only shows the toast
                // and changes nothing.
                if (count >= 3) {
                    Toast.makeText(getApplicationContext(), "至多选择三款车对比噢！", Toast.LENGTH_SHORT).show();
                } else {
                    carSelImg.setImageResource(R.drawable.cartype_selected);
                    BrandTypeDao.getInstance().seletedCompare(carid);
                    // New picks go to the front, so carIdlist holds the most recent choice first.
                    carIdlist.add(0, carid);
                    count++;
                }
            }
            // The adapter is handed the updated selection before the count text and button state
            // are refreshed.
            mCarCompareAdapter.setCarIdlist(carIdlist);
            setTextView();
            changeCompareButtonState();
        }
    }

    /**
     * 显示已选车款数量
     */
    private void setTextView() {
        mMessageTxt.setText("最多选择3个，已选择" + count + "个车款");
    }

    private void changeCompareButtonState() {
        // The start button stays disabled while nothing is selected, so the result screen is never
        // opened with an empty ID list.
        if (count == 0) {
            mStartCompareBtn.setEnabled(false);
        } else {
            mStartCompareBtn.setEnabled(true);
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // Views are restyled only when the theme actually changes, tracked in mCurrentTheme.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;

            mTitleView.setTitleViewBackground(theme.common_title_bg);
            mTitleView.setLeftImgBtnBackground(theme.common_title_back);
            findViewById(R.id.all_view).setBackgroundResource(theme.common_bg);
            mAddCarBtn.setBackgroundResource(theme.CarCompareAddCar);
            // The adapter is created only in onResume, so it can still be null if a theme update
            // arrives before the first resume.
            if (mCarCompareAdapter != null) {
                mCarCompareAdapter.notifyDataSetChanged();
            }
            mMessageTxt.setTextColor(ToolBox.getColor(theme.car_compare_txt_color));
            mStartCompareBtn.setTextColor(ToolBox.getColor(theme.txt_message_textcolor));
      
        }
    }

}
