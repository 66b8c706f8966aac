/*
 * Lists the forums saved in the local collect table and opens whichever one the user taps.
 * onResume re-queries the table and builds a new adapter each time, so changes made on other
 * screens show up on return. A tap chooses the topic screen or the forum screen from the stored
 * type. When no type is stored, it checks whether the id is in the BBSUnitDao id set or in
 * FavouriteBbsFragment. The chosen screen receives fgid, name, forumlink and a from_bbs_collect
 * marker.
 */
package com.drarono.autoownershome.module.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.dao1.BBSUnitDao;
import com.drarono.autoownershome.dao1.BBsCollectDao;
import com.drarono.autoownershome.db.model.BBsCollectModel;
import com.drarono.autoownershome.module.user.fragment.FavouriteBbsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 论坛收藏列表页
 */
public class BBSMoreFavActivity extends BaseFragmentActivity implements OnItemClickListener, OnClickListener{

	/**
	 * Kept so onItemClick can turn a row position back into its model by indexing this list.
	 */
	private List<BBsCollectModel> favList;
	private ListView favListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_more_fav);
		
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads on every resume, not only on creation.
		Updata();
	}
	
	
	private void initData() {
		favList = BBsCollectDao.getInstance().query();
		ArrayList<HashMap<String,Object>> listItem = new ArrayList<HashMap<String,Object>>();
		for (int i=0; i<favList.size(); i++) {
			BBsCollectModel tf = favList.get(i);
			if (tf != null) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", tf.getForumName());
				listItem.add(map);
			}
			
		}
		// Binds each map's "name" value to R.id.name in the row layout.
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.view_bbs_favlist_item,
	                new String[] {"name"}, 
	                new int[] {R.id.name});
		favListView.setAdapter(listItemAdapter);

	}
	
	
	private void initView() {
		
		((TextView)findViewById(R.id.title_name)).setText(R.string.bbs_mybbs);
		
		favListView = (ListView) findViewById(R.id.fav_list);
		favListView.setOnItemClickListener(this);
		
		findViewById(R.id.title_back).setOnClickListener(this);
		
	}
	
	private void Updata(){
		initData();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BBsCollectModel item = favList.get(position);
		if(item!=null){
			String typeStr = item.getType();
			String fid = item.getFGid();
			// The set of forum ids returned for "1" is used only when the item has no stored type.
			HashSet<String> bbs = BBSUnitDao.getInstance().queryTopicIds("1");
	        Intent intent = null;
	        
	        // With no type, the topic screen is chosen if either the id set or
	        // FavouriteBbsFragment knows the id; otherwise the forum screen is used.
	        if (TextUtils.isEmpty(typeStr)) {
	        	if (bbs != null && bbs.contains(fid)) {
					intent = new Intent(this, BBSForumTopicActivity.class);
				}else if(FavouriteBbsFragment.isContainsTopicId(this, fid)){
					intent = new Intent(this, BBSForumTopicActivity.class);
				}else {
					intent = new Intent(this, BBSForumActivity.class);
				}
	        } else {
	        	// Only the type "1" opens the topic screen; any other non-empty type opens the
	        	// forum screen.
	        	if(typeStr.equalsIgnoreCase("1")){
					intent = new Intent(this, BBSForumTopicActivity.class);
				}else{
					intent = new Intent(this, BBSForumActivity.class);
				}
	        }
	        
			// BBSForumTopicActivity passes this marker on to its fragments under the key
			// fromCollect.
			intent.putExtra("from_bbs_collect", "from_bbs_collect");
			intent.putExtra("fgid", item.getFGid());
			intent.putExtra("name", item.getForumName());
			intent.putExtra("forumlink", item.getForumlink());
			startActivity(intent);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}		
	}

}
