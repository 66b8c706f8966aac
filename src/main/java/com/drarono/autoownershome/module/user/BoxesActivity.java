/*
 * Loads the tool list from API 5001 and shows it as an icon grid whose items open a web view.
 * onCreate sends the request with apiHandler attached, then sets up the title bar, whose back
 * button closes the screen. When the 5001 reply reaches apiHandler, it fills the grid and stores
 * the list in a field, which the item click listener later reads by position.
 */
package com.drarono.autoownershome.module.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.ToolBoxModel;
import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.user.view.ImageAndText;
import com.drarono.autoownershome.module.user.view.ImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoxesActivity extends Activity {
	
	private GridView gv;
	private ArrayList<ToolBoxModel> list;
	private TitleView mTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boxes);
		// The reply is handled in apiHandler, which looks up the grid itself, so this call does
		// not rely on initView having run.
		getBoxesList();
		initView();
	}
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("百宝箱");
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BoxesActivity.this.finish();
			}
		});
	}
	/**
	 * 获取百宝箱列表数据
	 */
	private void getBoxesList(){
		BaseParamModel param = new BaseParamModel();
		param.setmContext(BoxesActivity.this);
		param.setmHandler(apiHandler);
		// apiHandler only handles messages whose what is 5001, the same number set here.
		param.setmApi(5001);
		WebInterface mWebInterface = new WebInterface();
		mWebInterface.WebAPI(param);
	}
	
	@SuppressWarnings("unchecked")
	private Handler apiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/**百宝箱*/
			case 5001:
				list = (ArrayList<ToolBoxModel>) msg.obj;
				gv = (GridView) findViewById(R.id.gridView_boxes);
				
				ToolBoxModel tbm;
				List<ImageAndText> adaplist=new ArrayList<ImageAndText>();
				// Grid items are built in list order, so a clicked grid position indexes the
				// matching ToolBoxModel in list.
				for(int i=0;i<list.size();i++){ 
					tbm=list.get(i);
					String tempname;
					// A null subname shows the name alone; otherwise the two are joined with no
					// separator, so "A" and "B" show as "AB".
					if(tbm.getSubname()==null){
						tempname=tbm.getName();
					}else{
						tempname=tbm.getName()+tbm.getSubname();
					}
					adaplist.add(new ImageAndText(tbm.getIconImage(), tempname));
				}
				gv.setAdapter(new ImageAndTextListAdapter(BoxesActivity.this, adaplist, gv));
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String linkurl = list.get(position).getLinkUrl();
						String name = list.get(position).getName();
						Logic.StartToWebView(BoxesActivity.this, linkurl, name, "cant_pull");
					}
				});
				break;
			}
		}
	};
}
