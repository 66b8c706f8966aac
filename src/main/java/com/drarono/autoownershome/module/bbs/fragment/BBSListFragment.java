/*
 * Shows the user's favourite forums in a grid and opens the matching forum screen when one is
 * tapped. The view is inflated once and reused. initView builds the favourites grid, and update
 * refills it from BBsCollectDao on every onResume, so favourites changed on other screens show up
 * on return. onItemClick chooses between the topic screen and the forum screen from the stored
 * type and two topic-id lookups, then passes the forum's id, name and link as extras.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SearchBbsFavAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BBSUnitDao;
import com.drarono.autoownershome.dao1.BBsCollectDao;
import com.drarono.autoownershome.db.model.BBsCollectModel;
import com.drarono.autoownershome.module.bbs.BBSAllActivity;
import com.drarono.autoownershome.module.bbs.BBSForumActivity;
import com.drarono.autoownershome.module.bbs.BBSForumTopicActivity;
import com.drarono.autoownershome.module.user.fragment.FavouriteBbsFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;

import java.util.HashSet;
import java.util.List;

public class BBSListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    
    private View mView;
    private RelativeLayout favLayout;
    private NoScrollGridView favGridview;
    private TextView favEmptyView;
    private SearchBbsFavAdapter favAdapter;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in mView, so later calls reuse it and initView runs only
		// once per fragment instance.
		if(mView == null)
		{
			mView = inflater.inflate(R.layout.view_bbs_all_list, null);
			initView(mView);
		}
		// A view can have only one parent. If the cached view is still attached to an earlier
		// container it is detached first; otherwise returning it to a new container would throw.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView(View view) {
		//收藏
		favLayout = (RelativeLayout) view.findViewById(R.id.bbs_fav_layout);
        // The grid and its empty-text view come from a separate layout that is added into
        // favLayout. The item listener is set here once, because update later replaces only the
        // adapter.
        View viewFav = ToolBox.getLayoutInflater().inflate(R.layout.adapter_bbs_search_gridview, null);
        favGridview = (NoScrollGridView) viewFav.findViewById(R.id.gridView);
        favEmptyView = (TextView) viewFav.findViewById(R.id.empty_view);
        favEmptyView.setText("快去收藏喜欢的论坛!");
        favGridview.setOnItemClickListener(this);
        favLayout.addView(viewFav);
        
		
	}
	

	@Override
	public void onResume() {
		super.onResume();
		update();
	}

	private void update() {
		 // The argument 6 is passed to the DAO as given. A null or empty result clears the grid's
		 // adapter and shows the empty prompt. Otherwise a new adapter is built for the fresh list
		 // on each call.
		 List<BBsCollectModel> favList = BBsCollectDao.getInstance().query(6);
		    if (favList != null && favList.size() > 0) {
		        favAdapter = new SearchBbsFavAdapter(ToolBox.getLayoutInflater());
		        favAdapter.setList(favList);
		        favGridview.setAdapter(favAdapter);
		        favEmptyView.setVisibility(View.GONE);
		    } else {
		    	favGridview.setAdapter(null);
		        favEmptyView.setVisibility(View.VISIBLE);
		    }
	}

	
	@Override
	public void updateUIByTheme(Theme theme) {
		// Only a change of theme repaints the background, so repeated calls with the same theme do
		// nothing.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			findViewById(R.id.bbs_car_view).setBackgroundResource(theme.common_bg);
		}
	}

	@Override
    public void onClick(View v) {
		Intent intent = new Intent(getActivity(), BBSAllActivity.class);
		getActivity().startActivity(intent);
    }

	

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == favGridview) {
            BBsCollectModel item = favAdapter.getItem(position);
            if (item != null) {
                Intent intent = null;
                String typeStr = item.getType();
                String fid = item.getFGid();
                HashSet<String> bbs= BBSUnitDao.getInstance().queryTopicIds("1");
                // With no stored type, the forum counts as a topic when its id is in the topic-id
                // set read for key "1" or is found by FavouriteBbsFragment.isContainsTopicId. For
                // example, an empty type and an id present in the set opens BBSForumTopicActivity,
                // while an id found in neither opens BBSForumActivity.
                if(TextUtils.isEmpty(typeStr)) {
                    if(bbs!=null && bbs.contains(fid)) {
                        intent = new Intent(getActivity(), BBSForumTopicActivity.class);
                    }else {
                        if(FavouriteBbsFragment.isContainsTopicId(getActivity(), fid)) {
                            intent = new Intent(getActivity(), BBSForumTopicActivity.class);
                        }else {
                            intent = new Intent(getActivity(), BBSForumActivity.class);
                        }
                    }
                }else {
                    // A stored type of "1", compared without case, opens the topic screen, and any
                    // other non-empty type opens the forum screen. Every branch assigns the
                    // intent, so it is not null below.
                    if(typeStr.equalsIgnoreCase("1")) {
                            intent = new Intent(getActivity(), BBSForumTopicActivity.class);
                    }else {
                        intent = new Intent(getActivity(), BBSForumActivity.class);
                    }
                }
                // Both target screens receive the same four extras, including the from_bbs_collect
                // marker.
                intent.putExtra("from_bbs_collect", "from_bbs_collect");
                intent.putExtra("fgid", item.getFGid());
                intent.putExtra("name", item.getForumName());
                intent.putExtra("forumlink", item.getForumlink());
                startActivity(intent);
            }
        }
    }

}
