/*
 * Shows a list of recommended car clubs as pages of three-column grids, lets the user toggle which
 * ones to join, and submits the chosen ids. onCreateView inflates the layout once, initView wires
 * the join button, and initData shows a dialog and requests the list. The reply arrives on
 * mHandler with what 3, is parsed into models, and setData lays it out with every club
 * preselected. Item clicks flip a model's selected flag and then call getSelects, which rebuilds
 * the comma-joined id string and enables or disables the join button. Pressing join posts those
 * ids and replaces this fragment with AutoClubRecommendedVIPFragment2.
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
import com.drarono.autoownershome.autoclub.activity.AutoClubVIPRecommendedActivity;
import com.drarono.autoownershome.autoclub.model.data.AutoClubRecommendedCarClubModel;
import com.drarono.autoownershome.autoclub.model.view.AutoClubRecommededCarClubAdapter;
import com.drarono.autoownershome.autoclub.model.view.PageControlView;
import com.drarono.autoownershome.autoclub.model.view.ScrollLayout;
import com.drarono.autoownershome.autoclub.parser.AutoClubRecommendCarClubListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.WebInterFace;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.LinkedHashMap;
import java.util.List;

public class AutoClubRecommendedCarClubFragment1 extends  BackHandledFragment implements AdapterView.OnItemClickListener{

	
	
private AutoClubRecommendCarClubListParser parser;
/**
 * Clubs parsed from the 580 reply, null until it arrives; each model's selected flag is what
 * getSelects reads to build the ids.
 */
private List<AutoClubRecommendedCarClubModel> models;

private ImageView ImageView;
private Button bt_join;

private ScrollLayout mScrollLayout;
private PageControlView pageControl;
private View mView;
private CancelableDialog dialog;

public int n=0;

private int[] ids;
private boolean[] selects;
/**
 * Items per grid page. It is a float so that dividing the model count by it keeps the fraction for
 * Math.ceil.
 */
private static final float APP_PAGE_SIZE = 9.0f;
private DataLoading dataLoad;
private Context mContext;
/**
 * Comma-joined ids of the selected clubs, rebuilt from empty on every getSelects call.
 */
private String JOIN_IDS;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=getActivity();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated and the list requested only when Judge.IsEffectiveCollection
		// rejects mView; otherwise the cached view and its already loaded pages are returned as
		// they are.
		if (Judge.IsEffectiveCollection(mView)){
    		//Do nothing
    	}else{
    		mView=inflater.inflate(R.layout.fragment_viprecommended_1,null);
    		initView();
    		initData();
    		
    	}
    	// A reused view may still be attached to its previous container. Detaching it first avoids
    	// the error Android raises when a view that already has a parent is added again.
    	ViewGroup vg = (ViewGroup)mView.getParent();
        if(Judge.IsEffectiveCollection(vg)) {
        	
            vg.removeView(mView);
        }
		return mView;
	}

	
/*
 * 初始化控件
 * 俱乐部模块
 * 
 */
private void initView() {
	
	dialog = new CancelableDialog(mContext);
	parser=new AutoClubRecommendCarClubListParser();
	dataLoad = new DataLoading();
	mScrollLayout = (ScrollLayout)mView.findViewById(R.id.f1_ScrollLayoutTest);
	bt_join=(Button)mView.findViewById(R.id.f1_bt_commit);
	bt_join.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AutoClubVIPRecommendedActivity.changeText();
			// getSelects runs before the post, so the id string and the button state match the
			// current selections. The reply comes back with what 4, and the fragment swap below
			// happens at once without waiting for it.
			WebInterFace.postData(getActivity(), 579, getCLUBMap(getSelects()), mHandler, 4);
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_fragment, new AutoClubRecommendedVIPFragment2()).commit();
		
		}
	});
}
	/**
	 * Only what 3, the list reply, is acted on; it closes the loading dialog and builds the pages.
	 * Any other code, including the 4 from the join post, falls through to default. A parse
	 * exception is printed, and no pages are added.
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
	 * Both keys go to the join post: auth_ticket is read from the stored "uid_value_ac"
	 * preference, and club_ids is the string from getSelects.
	 */
	private static LinkedHashMap<String, String> getCLUBMap(String club_ids){
		LinkedHashMap<String, String> hashMap=new LinkedHashMap<String, String>();
		hashMap.put("auth_ticket", PreferenceTool.get("uid_value_ac"));
		hashMap.put("club_ids", club_ids+"");
		return hashMap;
		
	}

	
@Override
public void onDestroy() {
	
	super.onDestroy();
	
}
	/*
	 * 初始化数据
	 * 获取推荐的车俱乐部列表
	 */
	private void initData() {
		dialog.show();
		// Asks for page 1 with 9 items, the same count as APP_PAGE_SIZE; the reply is delivered to
		// mHandler with what 3.
		WebInterFace.getData(getActivity(), 580, getBaseMap(1, 9), mHandler, 3);
		
	}

	/*
	 * 获取推荐的俱乐部的选中的JOIN_IDS
	 */
	private String getSelects() {
		// For example, if clubs with ids 5 and 8 are selected, the loop builds "5,8," and the
		// substring below trims it to "5,8".
		JOIN_IDS="";
		if(models!=null)
		for(AutoClubRecommendedCarClubModel i:models ){
			if(i.isSelected()){
				JOIN_IDS=JOIN_IDS+i.getId()+",";
				
			}
			
		}
		// The button doubles as the selection indicator: with no club selected it is made
		// unclickable and given the cancel background, and the empty string is returned.
		if(!JOIN_IDS.equals("")){
			bt_join.setClickable(true);
			bt_join.setBackgroundResource(R.drawable.obd_base_mydevice_bt);
			JOIN_IDS=JOIN_IDS.substring(0, JOIN_IDS.length()-1);
			
		}else{
			bt_join.setClickable(false);
			bt_join.setBackgroundResource(R.drawable.bt_cancel_nor);
		}
		
		return JOIN_IDS;
		 
		}
	
	private void setData() {
		// Every club starts out selected, so pressing join right away submits them all.
		for(int j=0;j<models.size();j++){
			models.get(j).setSelected(true);
			
		}
		// For example, 10 clubs give 10 / 9.0 = 1.11, which Math.ceil rounds up to 2 pages; the
		// second page holds the one leftover club.
		int pageNo = (int)Math.ceil(models.size()/APP_PAGE_SIZE); //算页数

		for (int i = 0; i < pageNo; i++)
		{
			GridView appPage = new GridView(this.getActivity());
			// Each page's adapter receives the whole list together with its page index i.
			appPage.setAdapter(new AutoClubRecommededCarClubAdapter(mContext, models, i));
			appPage.setSelector(new ColorDrawable(0));
			appPage.setNumColumns(3);
			appPage.setOnItemClickListener(this);
			mScrollLayout.addView(appPage); //单页数据加到ScrollLayout控件里
		}
		
		// The page dots and the screen-change listener are bound only when there is more than one
		// page.
		if (pageNo > 1) //大于一页显示小圆点
		{
			pageControl = (PageControlView)mView.findViewById(R.id.f1_vip_pageControl);
			pageControl.bindScrollViewGroup(mScrollLayout);
			dataLoad.bindScrollViewGroup(mScrollLayout);
		}
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped model's flag is flipped and the check image in the cell is swapped to match;
		// getSelects then refreshes the join button.
		final AutoClubRecommendedCarClubModel model = (AutoClubRecommendedCarClubModel) parent.getAdapter().getItem(position);
		ImageView=(ImageView)view.findViewById(R.id.vip_iv_12);
		if(model.isSelected()){
			model.setSelected(false);
			ImageView.setBackgroundResource(R.drawable.btn_unselect_nor);
			ImageView.postInvalidate();
		}else{
			model.setSelected(true);
			ImageView.setBackgroundResource(R.drawable.btn_select_nor);
			ImageView.postInvalidate();
		}
		//每一次点击的时候要注意将JOIN_IDS置为空
			System.out.println(getSelects());
	}
	

	class DataLoading  {   //监听器
		private int count;
		public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
			// This runs after setData has added the pages, so count is the number of grid pages.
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
