/*
 * Shows a series' reputation report made of text sections, each filled from one entry of a
 * string-to-string map. When the activity is created, it binds the views and registers each
 * section's title, content and line views under one key. It then shows a loading dialog and asks
 * SerialController for the report of the series set through setSerialId. ListCallBack closes the
 * dialog and shows either a network-error message, the empty text, or the report, which
 * setDatdToView copies into the sections whose keys are registered. updateUIByTheme repaints
 * backgrounds when the theme changes.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.asyncontroller.SerialController;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.theme.ThemeHelper;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.HashMap;
import java.util.Set;

/**
*    口碑
*/
public class RepulationFragment extends BaseFragment {
    
    /**
     * 加载对话框
     */
    private CancelableDialog mDialog;
    
    /**
     * 口碑页面
     */
    private View mWholeView;
	
	/**
	 *    优点
	 */
	private static final String ADVANGE = "优点";
	
	/**
	 *  缺点
	 */
	private static final String DEFECT = "缺点";
	
	/**
	 * From here to SUMMARY, each constant is a key expected in the report map and names one
	 * section registered in initView; a section only fills when the response uses exactly the same
	 * key.
	 */
	private static final String NAME = "标题";
	
    private static final String IMPRESS = "口碑印象";
    
    private static final String ASPECT = "外观";
    
    private static final String TRIM = "内饰";
    
    private static final String SPACE = "空间";
    
    private static final String CONTROLL = "操控"; 
    
    private static final String PROWER = "动力";
    
    private static final String OIL = "油耗";
    
    private static final String CRAFT = "装配工艺";
    
    private static final String SAFTE = "安全性";
    
    private static final String SALE = "售后";
    
    private static final String SUMMARY = "总结";
    
    
    /**
     * 优点
     */
    private ImageView mAdvangeView; 
    
    /**
     * 优点内容
     */
	private TextView mAdvanageContent;
	
	
	/**
	 * Shows the text under the DEFECT key, set directly in setDatdToView; it is separate from the
	 * row titled by mDefectTitle, which is registered under NAME.
	 */
	private TextView mWeaknessContent;
	
	
	private TextView mDefectTitle;
	
	private TextView mDefectContent;
	
	/**
	 * 缺点View
	 */
	private ImageView mDefectView;
	
    /**
     * 口碑印象
     */
    private TextView mImpressTitle;
    
    /**
     * 口碑印象内容
     */
    private TextView mImpressContent;
    /**
     * 口碑印象View
     */
    private ImageView mImpressView;
    
    /**
     * 文本为空时显示
     */
    private TextView mEmptyViewTXt;
    
	/**
	 * 外观
	 */
	private TextView mAspectTitle;
	
	/**
	 * 外观内容
	 */
	private TextView mAspectContent;
	
	/**
	 * 外观view
	 */
	 private ImageView mAspectView;
	
	/**
	 * 内饰
	 */
	
	private TextView mTrimTitle;
	
	/**
	 * 内饰内容
	 */
	private TextView mTrimContent;
	
	/**
	 * 内饰view
	 */
	private ImageView mTrimView;
	
	/**
	 * 空间
	 */
	private TextView mSpaceTitle;
	
	/**
	 * 空间内容
	 */
	private TextView mSpaceContent;
	
	/**
	 * 空间view
	 */
	private ImageView mSpaceView;
	
	/**
	 * 操控
	 */
	private TextView mControllTitle;
	
	/**
	 * 操控内容
	 */
	private TextView mControllContent;
	
	
	/**
	 * 操控view
	 */
	private ImageView mControllView;
	
	/**
	 * 动力
	 */
	private TextView mPowerTitle;
	
	/**
	 * 动力内容
	 */
	private TextView mPowerContent;
	
	/**
	 * 动力view
	 */
	private ImageView mProwerView;
	
	
	/**
	 * 油耗
	 */
	private TextView mOilTitle;
	
	/**
	 * 油耗内容
	 */
	private TextView mOilContent;
	
	
	/**
	 * 油耗view
	 */
	private ImageView mOilView;
	
	/**
	 * 装配工艺
	 */
	private TextView mCraftTitle;
	
	/**
	 * 装配工艺内容
	 */
	private TextView mCraftContent;
	
	
	/**
	 * 装配工艺view
	 */
	private ImageView mCraftView;
	
	
	
	
	/**
	 * 安全性
	 */
    private TextView mStafeTitle;
	
	/**
	 * 安全性
	 */
	private TextView mStafeContent;
	
	
	/**
	 * 安全性view
	 */
	private ImageView mSafteView;
	
	

	/**
	 * 售后
	 */
	private TextView mSaleTitle;
	
	/**
	 * 售后内容
	 */
	private TextView mSaleContent;
	
	/**
	 * 售后view
	 */
	private ImageView mSaleView;
	
	/**
	 * 总结
	 */
	private TextView mSummaryTitle;
	
	/**
	 * 总结内容
	 */
	private TextView mSummaryContent;
	
	/**
	 * 总结view
	 */
	private ImageView mSummaryView;

	private String TAG = "RepulationActivity";
	
	private LinearLayout mLinearLayout;

	/**
	 * The three maps share keys: add puts a section's title, content and line view under one key,
	 * and setDatdToView checks mMapCotent to decide which response keys have a section.
	 */
	private HashMap<String, TextView> mMapTitle;
	
	private HashMap<String, TextView> mMapCotent;
	
	private HashMap<String, ImageView> mMapLine;
	/**
	 * Set through setSerialId and passed to SerialController once the activity is created.
	 */
	private String mSerialId;
	
	
	
	/**
	 * 隐藏空视图
	 */
	public void setEmptyVisable(boolean isShow) {
	    mEmptyViewTXt.setVisibility(View.GONE);
	}
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_repulation_report,container,false);
    }
    
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The cancel listener does nothing, so cancelling the dialog does not stop the request
        // below; its callback still runs and fills the views.
        mDialog = new CancelableDialog(getActivity(), new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        ToolBox.showDialog(getActivity(), mDialog);
        // mSerialId must already be set by setSerialId; it is passed as it is, even when null.
        SerialController.getRepulationOfCar(this, new ListCallBack(),mSerialId);
    }
	
	
	public void initView() {
	    mWholeView = findViewById(R.id.repulation_whole);
		// ListCallBack makes this container visible only when the report has entries.
		mLinearLayout = (LinearLayout) findViewById(R.id.advantage);
		mEmptyViewTXt = (TextView) findViewById(R.id.repulaton_empty);
		mMapCotent = new HashMap<String,TextView>();
		mMapLine = new HashMap<String,ImageView>();
		mMapTitle = new HashMap<String,TextView>();
		mAdvanageContent = (TextView) findViewById(R.id.repulation_advange_txt);
		mWeaknessContent = (TextView) findViewById(R.id.repulation_defect_txt);
		
		mDefectTitle = (TextView) findViewById(R.id.generall_defect);
		mDefectContent = (TextView) findViewById(R.id.generall_defect_content);
		mDefectView = (ImageView) findViewById(R.id.defect_line);
		// This row's views are registered under NAME, so the row is shown only when the response
		// has that key.
		add(mDefectTitle,mDefectContent,mDefectView,NAME);
		
		mImpressTitle = (TextView) findViewById(R.id.generall_impress);
		mImpressContent = (TextView) findViewById(R.id.generall_impress_content);
		mImpressView = (ImageView) findViewById(R.id.impress_line);
		add(mImpressTitle,mImpressContent,mImpressView,IMPRESS);
		
		mAspectTitle = (TextView) findViewById(R.id.generall_aspect);
		mAspectContent = (TextView) findViewById(R.id.generall_aspect_content);
		mAspectView = (ImageView) findViewById(R.id.aspect_line);
		add(mAspectTitle,mAspectContent,mAspectView,ASPECT);
		
		
		mTrimTitle = (TextView) findViewById(R.id.generall_trim);
		mTrimContent = (TextView) findViewById(R.id.generall_trim_content);
		mTrimView = (ImageView) findViewById(R.id.trim_line);
		add(mTrimTitle,mTrimContent,mTrimView,TRIM);
		
		mSpaceTitle = (TextView) findViewById(R.id.generall_space);
		mSpaceContent = (TextView) findViewById(R.id.generall_space_content);
		mSpaceView = (ImageView) findViewById(R.id.space_line);
		add(mSpaceTitle,mSpaceContent,mSpaceView,SPACE);
		
		mControllTitle = (TextView) findViewById(R.id.generall_control);
		mControllContent = (TextView) findViewById(R.id.generall_control_content);
		mControllView = (ImageView) findViewById(R.id.control_line);
		add(mControllTitle,mControllContent,mControllView,CONTROLL);
		
		mPowerTitle = (TextView) findViewById(R.id.generall_power);
		mPowerContent = (TextView) findViewById(R.id.generall_power_content);
		mProwerView = (ImageView) findViewById(R.id.power_line);
	    add(mPowerTitle,mPowerContent,mProwerView,PROWER);
	    
	    mOilTitle = (TextView) findViewById(R.id.generall_oil_wear);
		mOilContent = (TextView) findViewById(R.id.generall_oil_wear_content);
		mOilView = (ImageView) findViewById(R.id.oil_wear_line);
		add(mOilTitle,mOilContent,mOilView,OIL);
		
		mCraftTitle = (TextView) findViewById(R.id.generall_craft);
		mCraftContent = (TextView) findViewById(R.id.generall_craft_content);
		mCraftView = (ImageView) findViewById(R.id.craft_line);
		add(mCraftTitle,mCraftContent,mCraftView,CRAFT);
		
		mStafeTitle = (TextView) findViewById(R.id.generall_safety);
		mStafeContent = (TextView) findViewById(R.id.generall_safety_content);
		mSafteView = (ImageView) findViewById(R.id.safety_line);
		add(mStafeTitle,mStafeContent,mSafteView,SAFTE);
		
		mSaleTitle = (TextView) findViewById(R.id.generall_after_sale);
		mSaleContent = (TextView) findViewById(R.id.generall_after_sale_content);
		mSaleView = (ImageView) findViewById(R.id.after_sale_line);
		add(mSaleTitle,mSaleContent,mSaleView,SALE);
		
		mSummaryTitle = (TextView) findViewById(R.id.generall_summary);
		mSummaryContent = (TextView) findViewById(R.id.generall_summary_content);
		mSummaryView = (ImageView) findViewById(R.id.summary_line);
		add(mSummaryTitle,mSummaryContent,mSummaryView,SUMMARY);
	}
	
	/**
	 * Must be called before onActivityCreated, since the only request is sent there; a later call
	 * does not fetch again.
	 */
	public void setSerialId(String serialId){
	    mSerialId = serialId;
	}
	
	
	/**
	 * Registers one section: the same key goes into all three maps, and a repeated key replaces
	 * the views stored earlier.
	 */
	private void add(TextView mTitle,TextView mContent,ImageView mLine, String mKey) {
	    mMapTitle.put(mKey, mTitle);
	    mMapCotent.put(mKey, mContent);
	    mMapLine.put(mKey, mLine);
	}
	
	private void setDatdToView(HashMap<String,String> map) {
	    // A null or empty map returns at once and leaves every view as it is.
	    if(map == null || (map != null && map.size() == 0)) {
	        return ;
	    }
        // ADVANGE and DEFECT fill their fixed views directly rather than through the maps; a key
        // missing from the map makes map.get return null.
        mAdvanageContent.setText(map.get(ADVANGE));
        mWeaknessContent.setText(map.get(DEFECT));
        Set<String> mKey = map.keySet();
        // Loops over the response's keys, not the registered ones. A key with no section is
        // skipped, and a section whose key is absent keeps its layout visibility and text. For
        // example, a map holding only ASPECT and OIL shows just those two sections.
        for(String key:mKey) {
            if(mMapCotent.containsKey(key)) {
                mMapTitle.get(key).setVisibility(View.VISIBLE);
                mMapCotent.get(key).setVisibility(View.VISIBLE);
                mMapCotent.get(key).setText(map.get(key));
            }
        }
	}
	
    class ListCallBack extends DefaultHttpCallback<HashMap<String, String>> {

        @Override
        public void onReceive(HashMap<String, String> result, int state) {
            // The dialog is closed first so that it goes away on every outcome.
            ToolBox.dismissDialog(getActivity(), mDialog);
            // null is treated as a failed request and gets a network-error message, while an empty
            // map only makes the empty text visible with whatever text it already holds.
            if(result == null) {
                mEmptyViewTXt.setVisibility(View.VISIBLE);
                mEmptyViewTXt.setText("网络不给力，请稍后再试");
            } else if(result.size() < 1) {
                mEmptyViewTXt.setVisibility(View.VISIBLE);
            } else {
                // Both containers are made visible and the empty text hidden before the sections
                // are filled.
                mWholeView.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.VISIBLE);
                mEmptyViewTXt.setVisibility(View.GONE);
                setDatdToView(result);
            }
            
        }
        
    }
	
	@Override
	public void updateUIByTheme(Theme theme) {
		/**
		 * 判断当前的主题和传过来的主题一样就不改变了
		 */
	    if (mCurrentTheme != theme) {

	        mCurrentTheme = theme;
	        // The root view and the advantage container both take the common background.
	        findViewById(R.id.all_view).setBackgroundResource(theme.common_bg);
	        findViewById(R.id.advantage).setBackgroundResource(theme.common_bg);
			// Every section title id, plus the empty-state text, takes the black-or-white
			// background.
			ThemeHelper.setBackground(getActivity(), theme.common_black_or_white,
					R.id.generall_advantage, R.id.generall_defect, R.id.generall_impress, R.id.generall_aspect,
					R.id.generall_trim, R.id.generall_space, R.id.generall_control,
					R.id.generall_power, R.id.generall_oil_wear, R.id.generall_craft,
					R.id.generall_safety, R.id.generall_after_sale,
					R.id.generall_summary, R.id.repulaton_empty);

			// These ids take the common background like the root view, while the title ids above
			// take the black-or-white one.
			ThemeHelper.setBackground(getActivity(), theme.common_bg,
	                R.id.defect, R.id.impress, R.id.aspect, R.id.trim,
	                R.id.space, R.id.control, R.id.power,
	                R.id.oil_wear, R.id.craft,
	                R.id.safety, R.id.after_sale,
	                R.id.summary);

		}
	
	}
}
