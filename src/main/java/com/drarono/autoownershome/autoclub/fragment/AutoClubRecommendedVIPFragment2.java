/*
 * Shows recommended users as pages of three-column grids, lets the user toggle whom to follow, and
 * submits the chosen ids before leaving for the main screen. As on the club page, onCreateView
 * inflates once, initView wires the confirm button, and initData shows a dialog and requests the
 * list. mHandler then parses the what 3 reply into models, which setData lays out with everyone
 * preselected. Item clicks only flip a model's flag and its check image; the comma-joined ids and
 * the button state are computed by getSelects when confirm is pressed.
 */
package com.drarono.autoownershome.autoclub.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.model.data.AutoClubRecommendedVIPModel;
import com.drarono.autoownershome.autoclub.model.view.AutoClubRecommededVIPAdapter;
import com.drarono.autoownershome.autoclub.model.view.PageControlView;
import com.drarono.autoownershome.autoclub.model.view.ScrollLayout;
import com.drarono.autoownershome.autoclub.parser.AutoClubRecommendVIPListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.WebInterFace;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.LinkedHashMap;
import java.util.List;

public class AutoClubRecommendedVIPFragment2 extends BackHandledFragment implements AdapterView.OnItemClickListener{
	



private DataLoading dataLoad;

private ScrollLayout mScrollLayout;
private PageControlView pageControl;
private View mView;


private CancelableDialog dialog;
private AutoClubRecommendVIPListParser parser;
/**
 * Users parsed from the 577 reply, null until it arrives; their selected flags decide which ids
 * are posted.
 */
private List<AutoClubRecommendedVIPModel> models;
private ImageView ImageView;
private Button bt_focus;
private String FOCUS_IDS;
public int n=0;

private int[] ids;
private boolean[] selects;
private static final float APP_PAGE_SIZE = 9.0f;

private Context mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=getActivity();

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When Judge.IsEffectiveCollection accepts the cached mView, it is returned without
		// inflating or requesting again, so the loaded pages persist.
		if (Judge.IsEffectiveCollection(mView)){
    		//Do nothing
    	}else{
    		
    		mView=inflater.inflate(R.layout.fragment_viprecommended_2,null);
    		initView();
    		initData();
    		
    	}
    	// A reused view may still be attached to its previous container, and Android refuses to
    	// add a view that already has a parent.
    	ViewGroup vg = (ViewGroup)mView.getParent();
        if(Judge.IsEffectiveCollection(vg)) {
        	
            vg.removeView(mView);
        }
		return mView;
	}

/*
 * 初始化控件
 * 
 */
private void initView() {
	dialog = new CancelableDialog(mContext);
	parser=new AutoClubRecommendVIPListParser();
	dataLoad = new DataLoading();
	mScrollLayout = (ScrollLayout)mView.findViewById(R.id.f2_ScrollLayoutTest);
	bt_focus=(Button)mView.findViewById(R.id.f2_bt_commit);
	bt_focus.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Posts the selected user ids with reply code 4, then opens the main activity and
			// finishes this one right away, without waiting for the post's reply.
			WebInterFace.postData(getActivity(), 578, getVIPMap(getSelects()), mHandler, 4);
			Logic.StartToMainActivity(getActivity());
			getActivity().finish();
			
		}
	});
	
	
}
	/**
	 * Acts only on what 3: it closes the dialog, parses the list and builds the pages. Any other
	 * code, such as 4, is ignored, and a parse exception is only printed.
	 */
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					dialog.dismiss();
					models=parser.ParseJson(msg.obj.toString());
					if(models!=null){
						setData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			
			default:
				break;
			}
		};
	};
	/*
	 * 分页请求参数
	 */
	private static LinkedHashMap<String, String> getBaseMap(int pageindex,int pagesize){
		LinkedHashMap<String, String> hashMap=new LinkedHashMap<String, String>();
		hashMap.put("pageindex", pageindex+"");
		hashMap.put("pagesize", pagesize+"");
	
		return hashMap;
		
	}
	/**
	 * auth_ticket comes from the stored "uid_value_ac" preference; user_ids carries the
	 * comma-joined ids from getSelects.
	 */
	private static LinkedHashMap<String, String> getVIPMap(String join_ids){
		LinkedHashMap<String, String> hashMap=new LinkedHashMap<String, String>();
		hashMap.put("auth_ticket", PreferenceTool.get("uid_value_ac"));
		hashMap.put("user_ids", join_ids+"");
		return hashMap;
		
	}

	
@Override
public void onDestroy() {
	
	super.onDestroy();
	
}
	/*
	 * 初始化数据
	 * 获取推荐的用户列表
	 */
	private void initData() {
		dialog.show();
		// Requests page 1 with 9 items, matching APP_PAGE_SIZE; mHandler receives the reply as
		// what 3.
		WebInterFace.getData(getActivity(), 577, getBaseMap(1, 9), mHandler, 3);
		
	}


	private void setData() {
		// Every user starts selected, so confirming without any taps follows them all.
		for(int j=0;j<models.size();j++){
			models.get(j).setSelected(true);
			
		}
		
		// For example, 9 users give 9 / 9.0 = 1.0, which is exactly 1 page, while 19 users give
		// 2.11, which rounds up to 3.
		int pageNo = (int)Math.ceil(models.size()/APP_PAGE_SIZE); //算页数

		for (int i = 0; i < pageNo; i++)
		{
			GridView appPage = new GridView(this.getActivity());
			appPage.setAdapter(new AutoClubRecommededVIPAdapter(mContext, models, i));
			appPage.setNumColumns(3);
			appPage.setSelector(new ColorDrawable(0));
			appPage.setOnItemClickListener(this);
			mScrollLayout.addView(appPage);
		}
			// Unlike the club page, the dots and the listener are bound even when there is only
			// one page.
			pageControl = (PageControlView)mView.findViewById(R.id.f2_vip_pageControl);
			pageControl.bindScrollViewGroup(mScrollLayout);
			dataLoad.bindScrollViewGroup(mScrollLayout);
	
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Flips the tapped user's flag and swaps the check image to match; the confirm button's
		// state is not refreshed here.
		final AutoClubRecommendedVIPModel model = (AutoClubRecommendedVIPModel) parent.getAdapter().getItem(position);
		ImageView=(ImageView)view.findViewById(R.id.vip_iv_12);
		if(model.isSelected()){
			model.setSelected(false);
			ImageView.setBackgroundResource(R.drawable.btn_unselect_nor);
		}else{
			model.setSelected(true);
			ImageView.setBackgroundResource(R.drawable.btn_select_nor);
		}
		
	}
	
/*
 * 点击确定按钮时获取选中模块的FOCUS_IDS
 * 
 */
	private String getSelects() {
		// For example, if users with ids 3 and 7 are selected, the loop builds "3,7," and the
		// trailing comma is cut to give "3,7". With none selected, the result is "" and the button
		// is made unclickable.
		FOCUS_IDS="";
		if(models!=null) for(AutoClubRecommendedVIPModel i:models ){
			if(i.isSelected()){
				FOCUS_IDS=FOCUS_IDS+i.getId()+",";
				
			}
			
		}
		if(!FOCUS_IDS.equals("")){
			bt_focus.setClickable(true);
			bt_focus.setBackgroundResource(R.drawable.obd_base_mydevice_bt);
			FOCUS_IDS=FOCUS_IDS.substring(0, FOCUS_IDS.length()-1);
			
		}else{
			bt_focus.setClickable(false);
			bt_focus.setBackgroundResource(R.drawable.bt_cancel_nor);
		}
		
		return FOCUS_IDS;
		 
		}
	class DataLoading  {   //监听器
		private int count;
		public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
			// This is called after setData adds the pages, so count holds the number of pages.
			count = scrollViewGroup.getChildCount();
			scrollViewGroup.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {
				
				@Override
				public void onScreenChange(int currentIndex) {
				
				}
			});
		}

	}
	@Override
	public boolean onBackPressed() {
		return false;
	}
}
