/*
 * Loads the driving-control analysis, shows it in a chart, and lets the user pick an entry to see
 * its mileage and score, open its details, or share it. getData starts the request. Every reply
 * lands in mhandle, where case 2 parses the JSON into mList and hands that list to the chart. Taps
 * on the chart come back through backClick, which sets nowPostion. The share and details buttons
 * read the entry at nowPostion and refuse to act until it is set. Share links are fetched once per
 * position and cached in shareUrlMap, so sharing the same entry again needs no request.
 */
package com.drarono.autoownershome.obd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.obd.model.data.OBDControlAnalysisItemModel;
import com.drarono.autoownershome.obd.model.data.OBDControlAnalysisModel;
import com.drarono.autoownershome.obd.model.data.OBDControlAnalysisShareUrlModel;
import com.drarono.autoownershome.obd.model.view.OBDMyCartogramView;
import com.drarono.autoownershome.obd.model.view.ODBLoadFail;
import com.drarono.autoownershome.obd.parser.OBDControlAnalysisParser;
import com.drarono.autoownershome.obd.parser.OBDControlAnalysisShareUrlParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.obd.tools.ODBShareScoreSingletonTools;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.NumUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 驾控分析
 */
public class OBDControlAnalysis extends BaseFragmentActivity implements OBDMyCartogramView.backClick, View.OnClickListener, ODBLoadFail.reloadBack, DialogInterface.OnCancelListener
{

    /**
     * Entries in display order, the reverse of the server's order, with scores clamped to at least
     * 20. It is cleared and refilled on each successful load, and nowPostion indexes into it.
     */
    private ArrayList<OBDControlAnalysisItemModel> mList = new ArrayList<OBDControlAnalysisItemModel>();
    private final String WAITING_TIP = "正在加载,请稍后";
    private OBDLoading obdloading;
    private OBDMyCartogramView myCartogramView;
    private TextView date;
    private TextView driving_km;
    private TextView score;
    private ODBLoadFail load_fail;
    private CancelableDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obd_controlanalysis_activity);
        findById();
        // Built once before the first load, because getData and the share button both show it and
        // every handler message dismisses it.
        obdloading = new OBDLoading(this, this, false);
        getData();

    }

    /**
     * Shows the loading indicator, then either reports no network straight to the handler as
     * message 1 or asks the web interface to deliver the result to mhandle. reload also calls
     * this, so a retry after failure takes the same path.
     */
    private void getData()
    {

        // Showing a dialog on a finishing activity can fail, so the show is skipped in that state.
        if (!isFinishing())
        {
            obdloading.show();
        }

        if (!NetUtil.isCheckNet(OBDControlAnalysis.this))
        {
            mhandle.sendEmptyMessage(1);
        }
        else
        {
            OBDWebInterFace.GetOBDInfo(541, null, mhandle);
        }
    }

    private void findById()
    {
        myCartogramView = (OBDMyCartogramView) findViewById(R.id.myCartogramView);
        myCartogramView.seOnClick(this);
        date = (TextView) findViewById(R.id.date);
        driving_km = (TextView) findViewById(R.id.driving_km);
        score = (TextView) findViewById(R.id.score);
        TextView control_analysis_details = (TextView) findViewById(R.id.control_analysis_details);
        control_analysis_details.setOnClickListener(this);
        load_fail = (ODBLoadFail) findViewById(R.id.load_fail);
        load_fail.setReloadBack(this);
        ImageView left_img_btn = (ImageView) findViewById(R.id.left_img_btn);
        left_img_btn.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_txt);
        title.setText("驾控分析");
        final ImageView right_img_btn = (ImageView) findViewById(R.id.right_img_btn);
        right_img_btn.setOnClickListener(this);
        // Swaps the share icon between its pressed and normal images. Returning false leaves the
        // event unconsumed, so the click listener still gets the tap and onClick can start the
        // share.
        right_img_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.obd_controlanalysis_share_press);
                        right_img_btn.setImageBitmap(bm);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.obd_controlanalysis_share_nor);
                        right_img_btn.setImageBitmap(bm);
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Receives both local error signals and replies from the web interface on the UI thread. Each
     * message first dismisses the loading indicator: 1 means no network on the main load, 2
     * carries the analysis JSON, 3 means no network while fetching a share link, and 4 carries the
     * share-link JSON.
     */
    Handler mhandle = new Handler()
    {

        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            obdloading.dismiss();
            switch (msg.what)
            {
                // A failed main load shows the reload view and hides the chart, so that reload can
                // trigger getData again.
                case 1:
                {
                    Tool.Toast(OBDControlAnalysis.this, "网络不给力呦,亲~", true);
                    load_fail.setVisibility(View.VISIBLE);
                    myCartogramView.setVisibility(View.GONE);
                    break;
                }
                case 2:
                {
                    try
                    {
                        // A successful reply may follow an earlier failure, so the failure view is
                        // hidden and the chart is shown again before the chart gets the new list.
                        if (load_fail.getVisibility() == View.VISIBLE)
                        {
                            load_fail.setVisibility(View.GONE);
                        }
                        if (myCartogramView.getVisibility() != View.VISIBLE)
                        {
                            myCartogramView.setVisibility(View.VISIBLE);
                        }
                        parserCarJson((String) msg.obj);
                        myCartogramView.setList(mList);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
                case 3:
                {
                    Tool.Toast(OBDControlAnalysis.this, "网络不给力呦,亲~", true);
                    break;
                }
                case 4:
                {
                    // The share dialog opens even when parsing stored no link; showShareDialog
                    // then reads whatever shareUrlMap holds for nowPostion.
                    parserShareUrlJson((String) msg.obj);
                    showShareDialog();
                    break;
                }
            }
        }

    };

    /**
     * 解析数据并倒序存入 mList
     */
    private void parserCarJson(String content)
    {
        // Parse or conversion errors are printed and swallowed. mList then keeps its earlier
        // contents, and case 2 still passes it to the chart.
        try
        {
            OBDControlAnalysisParser parser = new OBDControlAnalysisParser();
            OBDControlAnalysisModel controlAnalysisModel = parser.parseJsonToResult(content);
            if (Judge.IsEffectiveCollection(controlAnalysisModel))
            {
                int num = controlAnalysisModel.getStatus();

                // Status 0 is success. Status 13 also stores false under "obd_bind" in
                // preferences. Any other status only shows the server message, or a generic
                // message if that is empty.
                if (num == 0)
                {
                    ArrayList<OBDControlAnalysisItemModel> list = controlAnalysisModel.getList();
                    mList.clear();
                    int length = list.size();
                    // Walks the server list backwards, so server order [A, B, C] becomes mList [C,
                    // B, A]. A score that parses below 20 is rewritten as "20": "12.5" becomes
                    // "20" and "35" stays as it is. A score that does not parse as a float throws
                    // and is caught below.
                    for (int i = length - 1; i >= 0; i--)
                    {
                        OBDControlAnalysisItemModel im = list.get(i);
                        if (Float.valueOf(im.getScore()) < 20)
                        {
                            im.setScore("20");
                        }
                        mList.add(im);
                    }
                }
                else if (num == 13)
                {
                    PreferenceTool.put("obd_bind", false);
                    PreferenceTool.commit();
                    if (!TextUtils.isEmpty(controlAnalysisModel.getMessage()))
                    {
                        Tool.Toast(this, controlAnalysisModel.getMessage(), true);
                    }
                    else
                    {
                        Tool.Toast(this, "数据返回异常，请稍后再试~", true);
                    }
                }
                else
                {
                    if (!TextUtils.isEmpty(controlAnalysisModel.getMessage()))
                    {
                        Tool.Toast(this, controlAnalysisModel.getMessage(), true);
                    }
                    else
                    {
                        Tool.Toast(this, "数据返回异常，请稍后再试~", true);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void parserShareUrlJson(String content)
    {
        try
        {
            OBDControlAnalysisShareUrlParser parser = new OBDControlAnalysisShareUrlParser();
            OBDControlAnalysisShareUrlModel controlAnalysisShareUrlModel = parser.parseJsonToResult(content);
            if (Judge.IsEffectiveCollection(controlAnalysisShareUrlModel))
            {
                int num = controlAnalysisShareUrlModel.getStatus();

                if (num == 0)
                {
                    // The link is filed under whatever nowPostion is when the reply is handled,
                    // which is the entry the share request was built from.
                    shareUrlMap.put(nowPostion, controlAnalysisShareUrlModel.getUrl());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * -1 means no chart entry has been chosen yet. The share and details buttons check this before
     * indexing mList.
     */
    private int nowPostion = -1;

    /**
     * Called by the chart when an entry is chosen. It records the position and shows that entry's
     * values. Mileage is cut to its first four characters, so "12.345" shows as "12.3".
     */
    @Override
    public void backClick(int postion)
    {
        nowPostion = postion;
        driving_km.setText(mList.get(postion).getMile().length() > 4 ? mList.get(postion).getMile().substring(0, 4) : mList.get(postion).getMile());
        score.setText(mList.get(postion).getScore());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.right_img_btn:
            {
                // nowPostion stays at -1 until the chart reports a selection, so there is no entry
                // to share yet.
                if (nowPostion <= -1)
                {
                    Tool.Toast(OBDControlAnalysis.this, "数据获取异常,请稍后再试~", true);
                    return;
                }

                // The score must be numeric, because needSubShareUrlMap and showShareDialog both
                // convert it with Float.valueOf.
                if (!NumUtil.isNum(mList.get(nowPostion).getScore()))
                {
                    ToastUtil.showMessageShort(this, "驾控分数异常,请稍后再试");
                    return;
                }

                // With no cached link for this position, it requests one, and the reply comes back
                // as message 4. With a cached link, the dialog opens at once.
                if (TextUtils.isEmpty(shareUrlMap.get(nowPostion)))
                {
                    if (!isFinishing())
                    {
                        obdloading.show();
                    }

                    if (!NetUtil.isCheckNet(OBDControlAnalysis.this))
                    {
                        mhandle.sendEmptyMessage(3);
                    }
                    else
                    {
                        OBDWebInterFace.getControlAnalysisShareUrl(OBDControlAnalysis.this, needSubShareUrlMap(), mhandle);
                    }
                }
                else
                {
                    showShareDialog();
                }

                break;
            }
            case R.id.control_analysis_details:
                if (nowPostion <= -1)
                {
                    Tool.Toast(OBDControlAnalysis.this, "数据获取异常,请稍后再试~", true);
                    return;
                }
                Intent intent = new Intent(this, OBDControlDetails.class);
                // The details screen is identified only by the selected entry's date, passed under
                // the "time" extra.
                intent.putExtra("time", mList.get(nowPostion).getDate());
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the share request parameters in insertion order: date, score, mileage, and a phrase
     * picked by score band. Each band excludes its lower bound and includes its upper bound, so 20
     * falls in the first band, 75 in the (60, 80] band, and 85 in (80, 90]. A score of 0 or below,
     * or above 100, leaves the phrase empty.
     */
    private LinkedHashMap<String, String> needSubShareUrlMap()
    {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("date", mList.get(nowPostion).getDate());
        map.put("score", mList.get(nowPostion).getScore());
        map.put("mileage", mList.get(nowPostion).getMile());
        float controlScore = Float.valueOf(mList.get(nowPostion).getScore());
        String phrase = "";
        if (controlScore > 0.0f && controlScore <= 20.0f)
        {
            phrase = "生命安全，始于足下，且行且珍惜";
        }
        else if (controlScore > 20.0f && controlScore <= 40.0f)
        {
            phrase = "至诚关怀，安全驾驶，必先再慢一会";
        }
        else if (controlScore > 40.0f && controlScore <= 60.0f)
        {
            phrase = "高手必经历练，亲还需努力";
        }
        else if (controlScore > 60.0f && controlScore <= 80.0f)
        {
            phrase = "驾控之趣，世界共享";
        }
        else if (controlScore > 80.0f && controlScore <= 90.0f)
        {
            phrase = "轻松展露，车技风采难挡";
        }
        else if (controlScore > 90.0f && controlScore <= 100.0f)
        {
            phrase = "车王一出，谁与争锋";
        }
        map.put("message", phrase);
        return map;
    }

    /**
     * Maps a chart position to the share link fetched for it. Positions are not cleared when mList
     * reloads.
     */
    private HashMap<Integer, String> shareUrlMap = new HashMap<Integer, String>();

    private void showShareDialog()
    {
        // Stores the selected score in the shared singleton before ShareUtil is called. Share type
        // 9 and the fixed icon go into the config together with the cached link for this position.
        ODBShareScoreSingletonTools.getInstance().controlScore = Float.valueOf(mList.get(nowPostion).getScore());
        ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
        config.netUrl = shareUrlMap.get(nowPostion);
        config.shareType = 9;
        config.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_obd_icon);
        ShareUtil.share(this, config);
    }

    @Override
    public void reload()
    {
        getData();
    }

    /**
     * Cancelling the dialog closes the whole screen rather than leaving it without data.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        finish();

    }


}
