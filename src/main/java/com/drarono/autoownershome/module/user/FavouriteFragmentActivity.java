/*
 * Runs the "my collection" screen, where four tab buttons switch among favourite lists that are
 * shown as fragments in one container. onCreate first recovers any tagged fragments left from a
 * recreated instance and hides them. initView then wires the buttons, and onClick stores the
 * chosen tab in type and passes it to changeType, which marks that button and shows one fragment
 * while hiding the rest in a single transaction. Private helpers read and clear sync flags in
 * PreferenceTool, join item ids into comma-separated strings, and post forum favourites to the
 * club API.
 */
package com.drarono.autoownershome.module.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.bbs.model.data.BBsTopicCollectModel;
import com.drarono.autoownershome.db.model.SeriesCollectModel;
import com.drarono.autoownershome.module.user.fragment.FavouriteArticleFragment;
import com.drarono.autoownershome.module.user.fragment.FavouriteBbsFragment;
import com.drarono.autoownershome.module.user.fragment.FavouriteCarTypeFragment;
import com.drarono.autoownershome.module.user.fragment.FavouritePostFragment;
import com.drarono.autoownershome.module.user.fragment.FavouriteVideoFragment;
import com.drarono.autoownershome.module.user.view.MyBaseTitleMenuModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 我的收藏页
 */
public class FavouriteFragmentActivity extends BaseFragmentActivity
		implements View.OnClickListener {

	/**
	 * Tag for the Logger call in the forum sync response.
	 */
	private static final String TAG = "FavouriteActivity";
	/**
	 * Length of btn and the loop bound in changeType; each TYPE_ value is an index into btn, so
	 * TYPE_POST 3 selects btn[3].
	 */
	private static final int BUTTONSIZE = 4;
	private static final int TYPE_CAROWNER = 0;
	private static final int TYPE_DYNAMIC = 1;
	private static final int TYPE_BBS = 2;
	private static final int TYPE_POST = 3;

	private Context mContext;
	/**
	 * Filled in initView, which must run before changeType, because changeType reads every slot.
	 */
	private MyBaseTitleMenuModel[] btn = new MyBaseTitleMenuModel[BUTTONSIZE];
	/**
	 * Field initializer, so a recreated activity always starts on TYPE_CAROWNER.
	 */
	private int type = TYPE_CAROWNER;
	private FragmentManager mFragmentManager;

	/**
	 * Created lazily in changeType and kept, so switching tabs hides and shows existing fragments
	 * instead of rebuilding them.
	 */
	FavouriteArticleFragment articleFragment;
	FavouriteVideoFragment videoFragment;
	FavouriteBbsFragment bbsFragment;
	FavouritePostFragment postFragment;
	FavouriteCarTypeFragment cartypeFragment;

	private TextView mFavouriteTitle;
	private ImageView mFavouriteBackImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_fragment_favoutite);
		mFragmentManager = getSupportFragmentManager();
		mContext = this;
		// After recreation the FragmentManager re-adds the old fragments but these fields are
		// null, so they are looked up by the tags changeType used; otherwise changeType would add
		// a second instance on top of each.
		if (savedInstanceState != null) {
			articleFragment = (FavouriteArticleFragment) mFragmentManager.findFragmentByTag("fav_article");
			videoFragment = (FavouriteVideoFragment) mFragmentManager.findFragmentByTag("fav_video");
			bbsFragment = (FavouriteBbsFragment) mFragmentManager.findFragmentByTag("fav_bbs");
			postFragment = (FavouritePostFragment) mFragmentManager.findFragmentByTag("fav_post");
			FragmentTransaction restoreFt = mFragmentManager.beginTransaction();
			if (articleFragment != null)
				restoreFt.hide(articleFragment);
			if (videoFragment != null)
				restoreFt.hide(videoFragment);
			if (bbsFragment != null)
				restoreFt.hide(bbsFragment);
			if (postFragment != null)
				restoreFt.hide(postFragment);
			// Allowing state loss keeps the commit from throwing if the state has already been
			// saved.
			restoreFt.commitAllowingStateLoss();
		}
		// initView has to come first because changeType dereferences btn.
		initView();
		changeType(type);
	}

	/**
	 * 页面初始化
	 */
	public void initView() {
		mFavouriteTitle = (TextView) findViewById(R.id.title_name);
		mFavouriteTitle.setText(R.string.bbs_my_collect);
		mFavouriteBackImg = (ImageView) findViewById(R.id.title_back);
		mFavouriteBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Order must match the TYPE_ constants, since changeType selects btn[type].
		btn[0] = (MyBaseTitleMenuModel) findViewById(R.id.brand_button01);//车主
		btn[1] = (MyBaseTitleMenuModel) findViewById(R.id.brand_button02);//动态
		btn[2] = (MyBaseTitleMenuModel) findViewById(R.id.brand_button03);//论坛
		btn[3] = (MyBaseTitleMenuModel) findViewById(R.id.brand_button04);//帖子
		// Both the row container and the button route to onClick, so a tap on either area picks
		// the same tab.
		findViewById(R.id.li01).setOnClickListener(this);
		findViewById(R.id.li02).setOnClickListener(this);
		findViewById(R.id.li03).setOnClickListener(this);
		findViewById(R.id.li04).setOnClickListener(this);
		btn[0].setOnClickListener(this);
		btn[1].setOnClickListener(this);
		btn[2].setOnClickListener(this);
		btn[3].setOnClickListener(this);
		btn[0].SetText(R.string.fav_carowner);
		btn[1].SetText(R.string.fav_dynamic);
		btn[2].SetText(R.string.fav_bbs);
		btn[3].SetText(R.string.fav_post);
	}

	private void showSyncDialog() {
		if (TouristCheckLogic.IsLogin() &&
				NetUtil.isCheckNet(mContext) &&
				isNeedAsyn()) {

		}
	}

	/**
	 * Checks the cartype, forum and topic flags in that order and stops at the first true one;
	 * true means at least one flag is set.
	 */
	private boolean isNeedAsyn() {
		boolean result = isNeedCatTypeAsyn();
		if (!result) {
			result = isNeedForumAsyn();
			if (!result) {
				result = isNeedTopicAsyn();
			}
		}
		return result;
	}

	private boolean isNeedCatTypeAsyn() {
		// Missing key reads as false.
		return PreferenceTool.get("favorite_cartype", false);
	}

	private boolean isNeedForumAsyn() {
		return PreferenceTool.get("favorite_forum", false);
	}

	private boolean isNeedTopicAsyn() {
		return PreferenceTool.get("favorite_topic", false);
	}

	/**
	 * Writing false makes the matching isNeed...Asyn check report no pending sync for that key.
	 */
	private void closeSpFavorite(String key) {
		PreferenceTool.put(key, false);
		PreferenceTool.commit();
	}

	/**
	 * Example: type 2 checks btn[2] and unchecks the others, adds bbsFragment under "fav_bbs" if
	 * it is still null, hides any other visible fragment and shows bbsFragment. A type outside 0
	 * to 3 only clears every button, and the transaction is never committed.
	 */
	private void changeType(int type) {
		for (int i = 0; i < BUTTONSIZE; i++) {
			if (i == type) {
				btn[i].setSelected(true);
				btn[i].SetChecked(true);
			} else {
				btn[i].setSelected(false);
				btn[i].SetChecked(false);
			}
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (type == TYPE_CAROWNER) {
			if (articleFragment == null) {
				articleFragment = new FavouriteArticleFragment();
				// Tag must match the one onCreate searches for after recreation.
				ft.add(R.id.content, articleFragment, "fav_article");
			}
			// Only fragments that exist and are currently visible are hidden.
			if (postFragment != null && postFragment.isVisible())
				ft.hide(postFragment);
			if (bbsFragment != null && bbsFragment.isVisible())
				ft.hide(bbsFragment);
			if (cartypeFragment != null && cartypeFragment.isVisible())
				ft.hide(cartypeFragment);
			if (videoFragment != null && videoFragment.isVisible())
				ft.hide(videoFragment);
			ft.show(articleFragment);
			ft.commitAllowingStateLoss();
		} else if (type == TYPE_DYNAMIC) {
			if (videoFragment == null) {
				videoFragment = new FavouriteVideoFragment();
				ft.add(R.id.content, videoFragment, "fav_video");
			}
			if (postFragment != null && postFragment.isVisible())
				ft.hide(postFragment);
			if (bbsFragment != null && bbsFragment.isVisible())
				ft.hide(bbsFragment);
			if (articleFragment != null && articleFragment.isVisible())
				ft.hide(articleFragment);
			if (cartypeFragment != null && cartypeFragment.isVisible())
				ft.hide(cartypeFragment);
			ft.show(videoFragment);
			ft.commitAllowingStateLoss();
		} else if (type == TYPE_BBS) {
			if (bbsFragment == null) {
				bbsFragment = new FavouriteBbsFragment();
				ft.add(R.id.content, bbsFragment, "fav_bbs");
			}
			if (postFragment != null && postFragment.isVisible())
				ft.hide(postFragment);
			if (cartypeFragment != null && cartypeFragment.isVisible())
				ft.hide(cartypeFragment);
			if (articleFragment != null && articleFragment.isVisible())
				ft.hide(articleFragment);
			if (videoFragment != null && videoFragment.isVisible())
				ft.hide(videoFragment);
			ft.show(bbsFragment);
			ft.commitAllowingStateLoss();
		} else if (type == TYPE_POST) {
			if (postFragment == null) {
				postFragment = new FavouritePostFragment();
				ft.add(R.id.content, postFragment, "fav_post");
			}
			if (bbsFragment != null && bbsFragment.isVisible())
				ft.hide(bbsFragment);
			if (cartypeFragment != null && cartypeFragment.isVisible())
				ft.hide(cartypeFragment);
			if (articleFragment != null && articleFragment.isVisible())
				ft.hide(articleFragment);
			if (videoFragment != null && videoFragment.isVisible())
				ft.hide(videoFragment);
			ft.show(postFragment);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab has two ids, the button and its row, and both map to the same type.
		int i = v.getId();
		if (i == R.id.brand_button01 || i == R.id.li01) {
			type = TYPE_CAROWNER;
			changeType(type);
		} else if (i == R.id.brand_button02 || i == R.id.li02) {
			type = TYPE_DYNAMIC;
			changeType(type);
		} else if (i == R.id.brand_button03 || i == R.id.li03) {//论坛
			type = TYPE_BBS;
			changeType(type);
		} else if (i == R.id.brand_button04 || i == R.id.li04) {
			type = TYPE_POST;
			changeType(type);
		}
	}

	/**
	 * Joins FGid values with commas: ["12","34"] gives "12,34". An empty or null list leaves null.
	 * Leading empty ids are dropped because buffer is still empty, so ["","7"] gives "7", but a
	 * later empty id leaves a gap: ["7","","8"] gives "7,,8".
	 */
	private String getBBsId(ArrayList<BBSUnit> bbsList) {
		String buffer = null;
		if (!CollectionsWrapper.isEmpty(bbsList)) {
			for (BBSUnit bbsArea : bbsList) {
				if (TextUtils.isEmpty(buffer)) {
					buffer = bbsArea.getFGid();
				} else {
					buffer += "," + bbsArea.getFGid();
				}
			}
		}
		return buffer;
	}

	/**
	 * Same joining rule as getBBsId, over each forum's Tid.
	 */
	private String getForumId(ArrayList<BBSForum> forumList) {
		String buffer = null;
		if (!CollectionsWrapper.isEmpty(forumList)) {
			for (BBSForum item : forumList) {
				if (TextUtils.isEmpty(buffer)) {
					buffer = item.getTid();
				} else {
					buffer += "," + item.getTid();
				}
			}
		}
		return buffer;
	}

	@Override
	public void onBackPressed() {
		// Closes the screen the same way as the title back button.
		finish();
	}

	/**
	 * 同步论坛收藏
	 */

	private boolean syncFavorBBS() {
		// Nothing is posted when the DAO returns no rows.
		List<BBsCollectModel> list = BBsCollectDao.getInstance().querySync();
		if (!CollectionsWrapper.isEmpty(list)) {
			try {
				String ids = getBBsCollectModelIds(list);

				// TreeMap keeps the request parameters sorted by key.
				TreeMap<String, String> map = new TreeMap<String, String>();
				// Only the method and auth_ticket values are URL-encoded in UTF-8; forumid is sent
				// as joined.
				map.put("method", URLEncoder.encode("user.favorite.addforum", "UTF-8"));
				map.put("forumid", ids);
				String auth = PreferenceTool.get("uid_value_ac", "");
				// auth_ticket is added only when Judge.IsEffectiveCollection accepts the stored
				// value.
				if (Judge.IsEffectiveCollection(auth)) {
					map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
				}
				map.put("pid", "16");

				// The post is asynchronous, so this method returns before any response arrives.
				AutoClubApi.PostAutoClub(609, map,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								// The body is logged, then parsed as JSON for its Status field;
								// any parse error is caught and printed so the callback cannot
								// crash.
								try {
									Logger.i(TAG, "syncFavorBBS  result==" + content);
									if (!TextUtils.isEmpty(content)) {
										try {
											if (!TextUtils.isEmpty(content)) {
												JSON.parseObject(content).getIntValue("Status");
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Same comma-joining rule as getBBsId, over FGid.
	 */
	private String getBBsCollectModelIds(List<BBsCollectModel> list) {
		String buffer = null;
		if (!CollectionsWrapper.isEmpty(list)) {
			for (BBsCollectModel item : list) {
				if (TextUtils.isEmpty(buffer)) {
					buffer = item.getFGid();
				} else {
					buffer += "," + item.getFGid();
				}
			}
		}
		return buffer;
	}

	/**
	 * Same comma-joining rule, over Tid.
	 */
	private String getTopicCollectModelIds(List<BBsTopicCollectModel> list) {
		String buffer = null;
		if (!CollectionsWrapper.isEmpty(list)) {
			for (BBsTopicCollectModel item : list) {
				if (TextUtils.isEmpty(buffer)) {
					buffer = item.getTid();
				} else {
					buffer += "," + item.getTid();
				}
			}
		}
		return buffer;
	}

	/**
	 * Same comma-joining rule, over SerialID.
	 */
	private String getSeriesCollectModelIds(List<SeriesCollectModel> list) {
		String buffer = null;
		if (!CollectionsWrapper.isEmpty(list)) {
			for (SeriesCollectModel item : list) {
				if (TextUtils.isEmpty(buffer)) {
					buffer = item.getSerialID();
				} else {
					buffer += "," + item.getSerialID();
				}
			}
		}
		return buffer;
	}
}
