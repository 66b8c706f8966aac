/*
 * setList regroups the incoming cars by displacement. getView then draws a header above the first
 * row of each group, found by comparing a row's displacement with the row before it. Row texts
 * come from the CarSummary, and the button bar shows only when the adapter was built with
 * serialMain true. The compare button checks and extends mCarIdList, stores the car through
 * BrandTypeDao, hands a snapshot of the row to the optional animation listener and redraws the
 * list.
 */
package com.drarono.autoownershome.module.cartype.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.dao1.BrandTypeDao;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.module.cartype.AskPriceActivity;
import com.drarono.autoownershome.module.cartype.CarDealerActivity;
import com.drarono.autoownershome.module.cartype.CarToolsFragmentActivity;
import com.drarono.autoownershome.module.cartype.view.AnimationListener;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The car models of one series on the series page, grouped under a displacement header. Each
 * row shows the name, the guide price and the lowest price. On the series page (serial_main) a
 * row opens the car's dealers (CarDealerActivity), and a bar below it asks for a price, opens the
 * calculator or adds the car to the comparison; in the pickers the list's item click acts.
 */
public class SectionCarTypeAdapter extends ArrayListAdapter<CarSummary> {

    /**
     * Shown in front of getCarReferPrice on every row.
     */
    private final String prefix = "指导价:";
    /**
     * When true, row clicks open the dealers and the button bar is visible; the value is fixed for
     * the adapter's life.
     */
    private boolean mSerialMain;
    private AnimationListener mAnimationListener;
    /**
     * Starts empty. setCarIdList replaces it with the caller's list object, so ids added by a
     * compare click also show up in the caller's list.
     */
    private List<String> mCarIdList = new ArrayList<String>();

    public SectionCarTypeAdapter(LayoutInflater inflater, Activity activity, boolean serialMain) {
        super(inflater);
        mContext = activity;
        mSerialMain = serialMain;
    }

    public void setOnAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    /**
     * Ids of the cars already in the comparison; their compare button is shown as added.
     */
    public void setCarIdList(List<String> carIdList) {
        mCarIdList = carIdList;
    }

    /**
     * Rows of one displacement are put together, the groups in the order they first appear, so
     * the price order of the list holds within each group.
     */
    @Override
    public void setList(List<CarSummary> list) {
        // LinkedHashMap keeps keys in first-seen order. Example: cars a, b, c with exhausts 1.6,
        // 2.0, 1.6 give groups 1.6 [a, c] and 2.0 [b], so the rows become a, c, b.
        Map<String, List<CarSummary>> groups = new LinkedHashMap<String, List<CarSummary>>();
        for (CarSummary car : list) {
            // String.valueOf turns a null displacement into the key "null", so such cars form
            // their own group.
            String key = String.valueOf(car.getEngine_ExhaustForFloat());
            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<CarSummary>());
            }
            groups.get(key).add(car);
        }
        List<CarSummary> sorted = new ArrayList<CarSummary>();
        for (List<CarSummary> group : groups.values()) {
            sorted.addAll(group);
        }
        // The base adapter keeps the regrouped list, so positions in getItem follow the grouped
        // order.
        super.setList(sorted);
    }

    /**
     * This relies on setList having placed equal displacements next to each other; otherwise one
     * displacement would get several headers.
     */
    private boolean isSectionStart(int position) {
        return position == 0 || !TextUtils.equals(getItem(position - 1).getEngine_ExhaustForFloat(),
                getItem(position).getEngine_ExhaustForFloat());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandTypeViewHolder holder;
        // Rows are inflated once and recycled with their holder in the tag. Each field below is
        // set on every call, so a recycled row keeps nothing from its last car.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_section_cartype, null);
            holder = new BrandTypeViewHolder();
            holder.mHeader = (TextView) convertView.findViewById(R.id.section_header);
            holder.mSpaceView = convertView.findViewById(R.id.section_space);
            holder.mLayout = convertView.findViewById(R.id.cartype_item_layout);
            holder.mName = (TextView) convertView.findViewById(R.id.brandname);
            holder.mPrice = (TextView) convertView.findViewById(R.id.brandprice);
            holder.mPrice2 = (TextView) convertView.findViewById(R.id.brandprice2);
            holder.mUnderPan_TransmissionTypeTxt = (TextView) convertView.findViewById(R.id.underPan_TransmissionType);
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.cartype_btn_layout);
            holder.mAskPriceBtn = (TextView) convertView.findViewById(R.id.cartype_askprice_btn);
            holder.mCarCalculateBtn = (TextView) convertView.findViewById(R.id.cartype_calculate_btn);
            holder.mModelCompareBtn = (TextView) convertView.findViewById(R.id.cartype_compare_btn);
            convertView.setTag(holder);
        } else {
            holder = (BrandTypeViewHolder) convertView.getTag();
        }
        final CarSummary cartype = getItem(position);

        if (isSectionStart(position)) {
            holder.mHeader.setVisibility(View.VISIBLE);
            // The spacer separates groups, so the header at row 0 hides it and later headers show
            // it.
            holder.mSpaceView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.mHeader.setText(cartype.getEngine_ExhaustForFloat());
        } else {
            holder.mHeader.setVisibility(View.GONE);
            holder.mSpaceView.setVisibility(View.GONE);
        }

        String name = cartype.getCar_Name();
        // Cars in the 待销 sale state get the state appended in brackets; for example, name X
        // becomes X(待销).
        if ("待销".equals(cartype.getCar_SaleState())) {
            name += "(" + cartype.getCar_SaleState() + ")";
        }
        holder.mName.setText(name);
        holder.mPrice.setText(prefix + cartype.getCarReferPrice());
        // An empty lowest price shows 暂无报价. Otherwise the trimmed value gets 万起, so " 12.5"
        // becomes 12.5万起.
        if (TextUtils.isEmpty(cartype.getMinPrice())) {
            holder.mPrice2.setText("暂无报价");
        } else {
            holder.mPrice2.setText(cartype.getMinPrice().trim() + "万起");
        }
        holder.mUnderPan_TransmissionTypeTxt.setText(getDesc(cartype));

        holder.mLinearLayout.setVisibility(mSerialMain ? View.VISIBLE : View.GONE);
        // A null id list counts as no car being compared. The flag is final, so the compare
        // listener below sees the state at bind time, and the button is disabled once the car is
        // added.
        final boolean inCompare = mCarIdList != null && mCarIdList.contains(cartype.getCar_ID());
        holder.mModelCompareBtn.setText(inCompare ? "已加入对比" : "加入对比");
        holder.mModelCompareBtn.setEnabled(!inCompare);

        // A final reference to the bound row, used for the snapshot in the compare listener.
        final View rowView = convertView;
        // Only the series page opens CarDealerActivity from the row; elsewhere no row listener is
        // set here.
        if (mSerialMain) {
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "car-model-click");
                    Intent intent = new Intent(mContext, CarDealerActivity.class);
                    intent.putExtra("carid", cartype.getCar_ID());
                    intent.putExtra("serialid", cartype.getmSerierId());
                    intent.putExtra("name", cartype.getmSeriesName());
                    intent.putExtra("title", cartype.getmSeriesName());
                    intent.putExtra("carname", cartype.getCar_Name());
                    intent.putExtra("img", cartype.getCarImg());
                    intent.putExtra("referprice", cartype.getCarReferPrice());
                    // The minimum and maximum prices joined by a hyphen, for example 12.5-15.8.
                    intent.putExtra("rang", cartype.getMinPrice() + "-" + cartype.getMaxPrice());
                    intent.putExtra("year", cartype.getCar_YearType());
                    intent.putExtra("pailiang", cartype.getEngine_ExhaustForFloat());
                    intent.putExtra("speed", cartype.getUnderPan_ForwardGearNum());
                    intent.putExtra("bsx", cartype.getUnderPan_TransmissionType());
                    mContext.startActivity(intent);
                }
            });
        }
        holder.mAskPriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "car-model-chexingxunjia-click");
                Intent intent = new Intent(mContext, AskPriceActivity.class);
                intent.putExtra("isFromWhere", "frombrandamtivity");
                intent.putExtra("carid", cartype.getCar_ID());
                intent.putExtra("serialid", cartype.getmSerierId());
                intent.putExtra("name", cartype.getmSeriesName());
                intent.putExtra("carname", cartype.getCar_Name());
                mContext.startActivity(intent);
            }
        });
        holder.mCarCalculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refer price is turned into yuan: commas and 万 are stripped and the rest is
                // scaled by 10000, so 15.5万 gives 155000. The value 无, or one that fails to parse,
                // leaves 0.
                int refer = 0;
                if (!TextUtils.equals("无", cartype.getCarReferPrice())) {
                    String coverSize = cartype.getCarReferPrice().replace(",", "");
                    try {
                        refer = (int) (Float.valueOf(coverSize.replace("万", "")) * 10000);
                    } catch (Exception e) {
                    }
                }
                // The car is saved to preferences before the tools screen opens with cartools set
                // to 0.
                ToolPreferenceUtils.saveCalculator(cartype.getmSeriesName(), cartype.getmSerierId(),
                        cartype.getCar_Name(), cartype.getCarImg(), refer);
                Intent intent = new Intent(mContext, CarToolsFragmentActivity.class);
                intent.putExtra("cartools", 0);
                mContext.startActivity(intent);
            }
        });
        holder.mModelCompareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a second add for a car that is already being compared.
                if (inCompare) return;
                MobclickAgent.onEvent(mContext, "car-model-PK-add-click");
                // The id is stored through the DAO and also added to mCarIdList, so the next
                // redraw shows the row as added without reloading the list.
                BrandTypeDao.getInstance().addCompare(cartype.getCar_ID());
                mCarIdList.add(cartype.getCar_ID());
                if (mAnimationListener != null) {
                    // The bitmap has the row's current size and holds the row exactly as it is
                    // drawn at the moment of the click.
                    Bitmap bitmap = Bitmap.createBitmap(rowView.getWidth(), rowView.getHeight(), Bitmap.Config.ARGB_8888);
                    rowView.draw(new Canvas(bitmap));
                    mAnimationListener.startAnimation(rowView, bitmap);
                }
                // Rebinding updates the button text and its enabled state from the extended list.
                notifyDataSetChanged();
            }
        });

        // Theme styling is applied last, after every text on the row is set.
        APPTheme.brandTypeHodler(holder);
        return convertView;
    }

    /**
     * Horse power (kW * 1000 / 735), gears and transmission, e.g. "136马力6档手动"; a "无级" gear
     * count is left out.
     */
    private String getDesc(CarSummary cartype) {
        // mali stays 0 when the power is empty or fails to parse, and the horsepower part is then
        // dropped. Example: 100 kW gives 100000 / 735 = 136.05, which rounds to 136.
        int mali = 0;
        try {
            if (!TextUtils.isEmpty(cartype.getEngine_MaxPower())) {
                mali = (int) Math.rint(Float.parseFloat(cartype.getEngine_MaxPower()) * 1000 / 735);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty gear count is also left out, so a car with none of the three values gets an
        // empty description.
        String gear = TextUtils.isEmpty(cartype.getUnderPan_ForwardGearNum()) || "无级".equals(cartype.getUnderPan_ForwardGearNum())
                ? "" : cartype.getUnderPan_ForwardGearNum() + "档";
        String transmission = cartype.getUnderPan_TransmissionType() == null ? "" : cartype.getUnderPan_TransmissionType();
        return (mali == 0 ? "" : mali + "马力") + gear + transmission;
    }

    /**
     * Holds the row's views and is stored in the row's tag. It is public so
     * APPTheme.brandTypeHodler can style the views.
     */
    public class BrandTypeViewHolder {
        public TextView mHeader;
        public View mSpaceView;
        public View mLayout;
        public TextView mName;
        public TextView mPrice;
        public TextView mPrice2;
        public TextView mUnderPan_TransmissionTypeTxt;
        public LinearLayout mLinearLayout;
        public TextView mAskPriceBtn;
        public TextView mCarCalculateBtn;
        public TextView mModelCompareBtn;
    }
}
