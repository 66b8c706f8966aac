/*
 * Binds each price-cut promotion to a list row: model and dealer, acting, reference and discount
 * prices, a sale region, a thumbnail, and two buttons. getView fills a recycled row from the item
 * at its position, then attaches click listeners that close over that item. The dial button feeds
 * that row's numbers into one DialDialog shared by the whole adapter, which opens the phone
 * dialer. The ask-price button starts AskPriceActivity for that car. The series id, series name
 * and serial flag come from the constructor or setParams, and getView and the listeners read them
 * when they run.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.LocalPromotionRankDao;
import com.drarono.autoownershome.model.PromotionRank;
import com.drarono.autoownershome.module.cartype.AskPriceActivity;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.widget.DialDialog;

import java.util.HashMap;

public class PromotionRankAdapter extends ArrayListAdapter<PromotionRank> {
    private static final String TAG = "PromotionRankAdapter";

    private LocalPromotionRankDao localDao;
    private LayoutInflater mInflater;
    private Activity context;
    private float scale;
    /**
     * One dialog for every row: each dial click replaces its wheel listener and its numbers before
     * it is used.
     */
    private DialDialog mDialDialog;
    /**
     * Series context read during binding: name is stripped from car names when serialflag is 0,
     * and serialid is passed on to AskPriceActivity.
     */
    private String serialid;
    private String name;
    private int serialflag;

    /**
     * Holds the child views of one inflated row, so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        public boolean isClick;
        public RelativeLayout box;
        public TextView mReferPriceTxt;
        public TextView mLoc;
        public TextView mActPriceTxt;
        public LinearLayout mFavPriceLayout;
        public TextView mFavPriceTxt;
        public TextView mFavPriceImgTxt;
        public TextView mDialNumTxt;
        public TextView mIs4sTxt;

        public ImageView mImgView;
        public ImageView mImgView4S;
        public TextView mtitleTxt;
        public LinearLayout bg;
        public LinearLayout mDialLl, mAskPriceLl;

    }

    public PromotionRankAdapter(Activity context,
                                String serialid, String name, int serialflag) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        localDao = LocalPromotionRankDao.getInstance();
        // Screen density in pixels per dp, used to size the image URL passed to AskPriceActivity.
        scale = context.getResources().getDisplayMetrics().density;
        this.serialid = serialid;
        this.name = name;
        this.serialflag = serialflag;
        mDialDialog = new DialDialog(context, 4);
    }

    /**
     * Changes the series context used by later getView calls and clicks; rows already on screen
     * keep their title until they are bound again.
     */
    public void setParams(String serialid, String name, int serialflag) {
        this.serialid = serialid;
        this.name = name;
        this.serialflag = serialflag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflate and cache the holder only for a new row; a recycled row carries its holder as
        // its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.promotionrank_list_item, null);
            holder.box = (RelativeLayout)convertView.findViewById(R.id.promotionrank_item_box_layout);
            holder.mImgView = (ImageView)convertView.findViewById(R.id.promotionrank_imgview_img);
            holder.mtitleTxt = (TextView)convertView.findViewById(R.id.promotionrank_title);
            holder.mActPriceTxt = (TextView)convertView.findViewById(R.id.promotionrank_ActPrice);
            holder.mReferPriceTxt = (TextView)convertView.findViewById(R.id.promotionrank_ReferPrice);
            holder.mFavPriceImgTxt = (TextView)convertView.findViewById(R.id.promotionrank_FavPrice_Img);
            holder.mFavPriceTxt = (TextView)convertView.findViewById(R.id.promotionrank_FavPrice);
            holder.mDialNumTxt = (TextView)convertView.findViewById(R.id.promotionrank_dial);
            holder.bg = (LinearLayout)convertView.findViewById(R.id.list_item_layout_bg);
            holder.mIs4sTxt = (TextView)convertView.findViewById(R.id.promotionrank_is4s);
            holder.mDialLl = (LinearLayout)convertView.findViewById(R.id.promotionrank_dial_ll);
            holder.mAskPriceLl = (LinearLayout)convertView.findViewById(R.id.promotionrank_askprice_ll);
            holder.mImgView4S = (ImageView)convertView.findViewById(R.id.promotionrank_iv4s);
            holder.mLoc = (TextView)convertView.findViewById(R.id.promotionrank_is4s_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final PromotionRank promotionRank = getItem(position);
        if (promotionRank != null) {
            @SuppressWarnings("UnusedAssignment") String title = "";
            @SuppressWarnings("UnusedAssignment") String carname = promotionRank.getCarName();
            holder.mActPriceTxt.setText(promotionRank.getActPrice() + "万");
            holder.mReferPriceTxt.setText(promotionRank.getReferPrice() + "万");
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
            // reference price is shown as a crossed-out old price.
            holder.mReferPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //添加删除线

            // With serialflag 0, every "name " occurrence is removed from the car name: for name
            // "X5" and car name "X5 2016 xDrive", the title becomes "2016 xDrive". Any other flag
            // shows the full car name.
            if (serialflag == 0) {
                if (carname.contains(name + " ")) {
                    title = carname.replaceAll(name + " ", "");
                } else {
                    title = carname;
                }

            } else {
                title = carname;
            }
            holder.mtitleTxt.setText(title);
            holder.mLoc.setText("售" + promotionRank.getSaleRegion());
            holder.mActPriceTxt.setText(promotionRank.getActPrice() + "万");
            holder.mReferPriceTxt.setText(promotionRank.getReferPrice() + "万");
            holder.mReferPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //添加删除线
            // A gift promotion hides the reference price and shows the gift text; otherwise the
            // reference price is shown and the discount amount is written in 万.
            if ("1".equals(promotionRank.getIsPresent())) {
                Logger.v(TAG, "promotionRank.getIsPresent() = " + promotionRank.getIsPresent());
                Logger.v(TAG, "promotionRank.getPreInfo() = " + promotionRank.getPreInfo());
                holder.mReferPriceTxt.setVisibility(View.GONE);
                holder.mFavPriceImgTxt.setBackgroundResource(R.drawable.promotionrank_image_present);
                if (!TextUtils.isEmpty(promotionRank.getPreInfo())) {
                    holder.mFavPriceTxt.setText(promotionRank.getPreInfo());
                } else {
                    // Cleared explicitly so a recycled row does not keep the previous item's gift
                    // or discount text.
                    holder.mFavPriceTxt.setText("");
                }
            } else {
                holder.mReferPriceTxt.setVisibility(View.VISIBLE);
                holder.mFavPriceImgTxt.setBackgroundResource(R.drawable.promotionrank_image_down);
                holder.mFavPriceTxt.setText(promotionRank.getFavPrice() + "万");
            }

            // The 4S badge is toggled in both branches so recycled rows never keep a stale badge;
            // the dealer name is shown either way.
            if (promotionRank.getIs4s().equals("1")) {
                holder.mImgView4S.setVisibility(View.VISIBLE);
                holder.mIs4sTxt.setText(promotionRank.getDealerName());
            } else {
                holder.mImgView4S.setVisibility(View.GONE);
                holder.mIs4sTxt.setText(promotionRank.getDealerName());

            }

            loadImage(promotionRank.getIamgeUrl(), holder.mImgView);
            String callCenterNumber = promotionRank.getCallCenterNumber();
            String[] ss = null;
            // Numbers are separated by ";" and the row shows only the first; with no numbers the
            // dial button is hidden.
            if (!TextUtils.isEmpty(callCenterNumber)) {
                ss = callCenterNumber.split(";");
                holder.mDialNumTxt.setText(ss[0]);
                holder.mDialLl.setVisibility(View.VISIBLE);
            } else {
                holder.mDialLl.setVisibility(View.GONE);
            }


            // Effectively-final copy for the listener; it is null only when the number was empty,
            // and in that case the click takes the toast branch.
            final String[] finalSs = ss;
            holder.mDialLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "jiangjia-call-click");
                    if (!TextUtils.isEmpty(promotionRank.getCallCenterNumber())) {

                        // Appends the free-hotline label to a number containing "400". This
                        // changes the shared array itself, so the contains check keeps repeated
                        // clicks from adding the label twice.
                        if (finalSs[0].contains("400") && !finalSs[0].contains("(免费热线)")) {
                            finalSs[0] = finalSs[0] + "(免费热线)";
                        }


                        // Set on every click because the dialog is shared, so the dial action
                        // always belongs to the row last clicked.
                        mDialDialog.setOnWheelOnClickListener(new DialDialog.OnWheelOnClickListener() {
                            @Override
                            public void onClick(View v, String tel) {
                                //电话
                                HashMap<String, String> purchase = new HashMap<String, String>();
                                purchase.put("Action", "拨打电话");
                                MobclickAgent.onEvent(mContext, "JiangJia_CallingButton_Clicked", purchase);
                                Uri uri = null;
                                // The label is stripped again so the tel: URI holds only the
                                // number.
                                if (tel.contains("(免费热线)")) {
                                    uri = Uri.parse("tel:" + tel.replace("(免费热线)", ""));
                                } else {
                                    uri = Uri.parse("tel:" + tel);
                                }
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                                context.startActivity(it);
                            }
                        });
                        if (mDialDialog != null) {
                            // Shown only if not already visible and the host activity is not
                            // finishing.
                            if (!mDialDialog.isShowing() && !mContext.isFinishing()) {
                                Logger.v(TAG, "mDialDialog");
                                mDialDialog.show();
                            }
                        }
                        // The numbers are handed over after show(), so the dialog displays this
                        // row's numbers, including any added label.
                        mDialDialog.setTel(finalSs);
                    } else {
                        Toast.makeText(mContext, "电话号码为空", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            holder.mAskPriceLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "jiangjia-pricebutton-click");
                    Intent intent = new Intent(mContext, AskPriceActivity.class);
                    intent.putExtra("carname", String.valueOf(promotionRank.getCarName()));
                    Logger.v(TAG, "carname = " + promotionRank.getCarName());
                    String img = "";
                    // Fills the {0} and {1} placeholders with a 120×90 dp size in pixels: at
                    // density 2.0 this gives 240 and 180.
                    img = promotionRank.getIamgeUrl().replace("{0}", String.valueOf((int) (120 * scale)))
                            .replace("{1}", String.valueOf((int) (90 * scale)));
                    intent.putExtra("img", img);
                    intent.putExtra("isFromWhere", "PromotionRankActivity");
                    intent.putExtra("dealerid", promotionRank.getDealerID());
                    intent.putExtra("carid", promotionRank.getCarID());
                    // Series id from the adapter's current context, not from the item.
                    intent.putExtra("serialid", serialid);
                    mContext.startActivity(intent);

                }
            });

        }

        return convertView;
    }

}
