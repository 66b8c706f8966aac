/*
 * Fills one page of a tool grid with up to four slots, each showing an icon and a short name taken
 * from a list of ToolBoxModel entries. onCreateView inflates the page, looks up the four slot
 * views, then fills them in list order. Tapping a slot hands that entry's link and name to the
 * web-view helper.
 */
package com.drarono.autoownershome.autoclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.model.ToolBoxModel;

import java.util.ArrayList;

public class AutoClubBoxesPagerFragment extends BaseFragment implements View.OnClickListener {
	
	private View mView;//主View
	
	private LinearLayout ll1,ll2,ll3,ll4; 
	
	private TextView tv1,tv2,tv3,tv4;
	
	private ImageView iv1,iv2,iv3,iv4;
	
	/**
	 * Entry i drives slot i+1. The no-argument constructor leaves the list empty, so every slot
	 * stays blank and does nothing when tapped.
	 */
	private ArrayList<ToolBoxModel> mList;//ToolBoxModel的ArrayList
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mView = inflater.inflate(R.layout.ac_moretools_boxes, null);

		initView();
		initData();
		
		return mView;
	}
	
	/**
	 * The given list is stored as the page's source, and initData and onClick read it later.
	 */
	public AutoClubBoxesPagerFragment(ArrayList<ToolBoxModel> list){
		this.mList = list;
	}
	
	public AutoClubBoxesPagerFragment(){
		this.mList = new ArrayList<ToolBoxModel>();
	}
	
	//初始化View
	private void initView() {

		
		ll1 = (LinearLayout)mView.findViewById(R.id.moretools_fragment_ll1);
		ll1.setOnClickListener(this);
		
		ll2 = (LinearLayout)mView.findViewById(R.id.moretools_fragment_ll2);
		ll2.setOnClickListener(this);
		
		ll3 = (LinearLayout)mView.findViewById(R.id.moretools_fragment_ll3);
		ll3.setOnClickListener(this);
		
		ll4 = (LinearLayout)mView.findViewById(R.id.moretools_fragment_ll4);
		ll4.setOnClickListener(this);
		
		tv1 = (TextView)mView.findViewById(R.id.moretools_fragment_tv1);
		
		tv2 = (TextView)mView.findViewById(R.id.moretools_fragment_tv2);

		tv3 = (TextView)mView.findViewById(R.id.moretools_fragment_tv3);

		tv4 = (TextView)mView.findViewById(R.id.moretools_fragment_tv4);
		
		iv1 = (ImageView)mView.findViewById(R.id.moretools_fragment_iv1);
		
		iv2 = (ImageView)mView.findViewById(R.id.moretools_fragment_iv2);
		
		iv3 = (ImageView)mView.findViewById(R.id.moretools_fragment_iv3);
		
		iv4 = (ImageView)mView.findViewById(R.id.moretools_fragment_iv4);
	}
	
	
	//初始化页面信息
	private void initData() {
		
		//定义ImageView数组
		ArrayList<ImageView> ivs = new ArrayList<ImageView>();
		
		// The four icons and labels are gathered into lists in slot order, so the loop can reach
		// them by index.
		ivs.add(iv1);
		
		ivs.add(iv2);
		
		ivs.add(iv3);
		
		ivs.add(iv4);
		
		//定义TextView数组
		ArrayList<TextView> tvs = new ArrayList<TextView>();
		
		tvs.add(tv1);
		
		tvs.add(tv2);
		
		tvs.add(tv3);
		
		tvs.add(tv4);
		
		//获取ImageLoader进行图片加载
		ImageLoader imageloader = AutoOwnersHomeApplication.getInstance().getImageLoader();
		
		// Slots are filled by index, pairing mList.get(i) with the i-th icon and label; with two
		// entries, only the first two slots receive content.
		for(int i=0;i< mList.size();i++){
			
			ToolBoxModel tbm = new ToolBoxModel();
			
			tbm = mList.get(i);

			// Icons load through the application's shared ImageLoader, using each entry's icon
			// address.
			imageloader.displayImage(tbm.getIconImage(), ivs.get(i));
			
			String temp = tbm.getName();
			// Names longer than five characters are cut to their first four: a six-character name
			// shows four characters, while a five-character name is kept whole.
			if(temp.length()>5){
				temp = temp.substring(0, 4);
			}
			tvs.get(i).setText(temp);
		}
	}

	@Override
	public void onClick(View v) {
		// Each slot opens its entry's link in a web view titled with the full name. A slot with no
		// matching list entry does nothing when tapped.
		switch (v.getId()) {
		
		case R.id.moretools_fragment_ll1:
			if(mList.size()>0) Logic.StartToWebView(getContext(),mList.get(0).getLinkUrl(),mList.get(0).getName(),null);
			break;
		case R.id.moretools_fragment_ll2:
			if(mList.size()>1) Logic.StartToWebView(getContext(),mList.get(1).getLinkUrl(),mList.get(1).getName(),null);
			break;
		case R.id.moretools_fragment_ll3:
			if(mList.size()>2) Logic.StartToWebView(getContext(),mList.get(2).getLinkUrl(),mList.get(2).getName(),null);
			break;
		case R.id.moretools_fragment_ll4:
			if(mList.size()>3) Logic.StartToWebView(getContext(),mList.get(3).getLinkUrl(),mList.get(3).getName(),null);
			break;
		default:
			break;
		}
		
	}
}
