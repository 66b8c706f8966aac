/*
 * Shows a tools screen with six fixed tiles and a paged grid of tool boxes fetched from the
 * server. The tiles open AutoClubWeiZhangActivity or CarSettingActivity, two fixed web pages,
 * CarToolsFragmentActivity, InsuranceCalActivity and ApplyNumberActivity. onCreate binds views
 * through initView, which ends in initData. initData sends the tool-box request, whose reply
 * apiHandler splits into pager fragments of up to four tools, and it loads the saved cars from
 * UserCarInfoDao. mCar is reloaded in onResume, so the first tile decides from current car data,
 * while four indicator dots follow the ViewPager position.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.fragment.AutoClubBoxesPagerFragment;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.ToolBoxModel;
import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import com.drarono.autoownershome.buytool.activity.ApplyNumberActivity;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.module.carhousekeeper.CarSettingActivity;
import com.drarono.autoownershome.module.carhousekeeper.InsuranceCalActivity;
import com.drarono.autoownershome.module.cartype.CarToolsFragmentActivity;
import com.drarono.autoownershome.module.user.MyFragmentPagerAdapter;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoClubMoreToolsActivity extends FragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Six tappable tiles, each handled by its own case in onClick.
	 */
	private RelativeLayout weizhangchaxun_rl, zijiayoubaoxian_rl,
			lvyoubaoxian_rl, gouchejisuanqi_rl, baoxianjisuanqi_rl,
			yaohaochaxun_rl;
	private TextView title_name;
	private ImageView title_back;
	private ViewPager vp;
	/**
	 * Page indicator dots. Only point3 and point4 have their visibility set, from the number of
	 * tools received in apiHandler.
	 */
	private ImageView point1, point2, point3, point4;

	/**
	 * Last tool list from the server, kept after apiHandler splits it into pages.
	 */
	private ArrayList<ToolBoxModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_moretools);
		initView();
	}

	private void initView() {
		initTitle();
		weizhangchaxun_rl = (RelativeLayout) this
				.findViewById(R.id.moretools_weizhangchaxun_rl);
		weizhangchaxun_rl.setOnClickListener(this);
		zijiayoubaoxian_rl = (RelativeLayout) findViewById(R.id.moretools_zijiayoubaoxian_rl);
		zijiayoubaoxian_rl.setOnClickListener(this);
		lvyoubaoxian_rl = (RelativeLayout) findViewById(R.id.moretools_lvyoubaoxian_rl);
		lvyoubaoxian_rl.setOnClickListener(this);
		gouchejisuanqi_rl = (RelativeLayout) findViewById(R.id.moretools_gouchejisuanqi_rl);
		gouchejisuanqi_rl.setOnClickListener(this);
		baoxianjisuanqi_rl = (RelativeLayout) findViewById(R.id.moretools_baoxianjisuanqi_rl);
		baoxianjisuanqi_rl.setOnClickListener(this);
		yaohaochaxun_rl = (RelativeLayout) findViewById(R.id.moretools_yaohaochaxun_rl);
		yaohaochaxun_rl.setOnClickListener(this);
		vp = (ViewPager) findViewById(R.id.moretools_pager);
		point1 = (ImageView) findViewById(R.id.moretools_viewpager_point1);
		point2 = (ImageView) findViewById(R.id.moretools_viewpager_point2);
		point3 = (ImageView) findViewById(R.id.moretools_viewpager_point3);
		point4 = (ImageView) findViewById(R.id.moretools_viewpager_point4);
		initData();
	}

	private void initTitle() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("更多工具");
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
	}

	private void initData() {
		getBoxesList();
		// The DAO must be assigned here, during onCreate and before onResume runs, because
		// onResume queries it directly.
		mUserCarInfoDao = new UserCarInfoDao(this);
		// mCar is read here and again in onResume, so car changes made elsewhere are seen when
		// this screen is shown again.
		mCar = mUserCarInfoDao.queryAllCarInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCar = mUserCarInfoDao.queryAllCarInfo();
	}

	private UserCarInfoDao mUserCarInfoDao;
	/**
	 * Starts as an empty list and is replaced as a whole by each queryAllCarInfo call.
	 */
	private ArrayList<UserCarInfo> mCar = new ArrayList<UserCarInfo>();

	@Override
	public void onClick(View v) {
		Intent it;
		// Every tile that opens another screen first logs an analytics event: numeric ids go
		// through AutoOwnersHomeApplication.umengAnalytics with an empty map, and string ids go
		// through MobclickAgent.
		switch (v.getId()) {
		case R.id.moretools_weizhangchaxun_rl:

			// This tile has three outcomes: no saved cars, saved cars with no match, or a match.
			// Only a match opens AutoClubWeiZhangActivity.
			if (0 == mCar.size()) {
				MobclickAgent.onEvent(AutoClubMoreToolsActivity.this,
						"video-click");
				startActivity(new Intent(this, CarSettingActivity.class));// 用户无车，进入车管家设置
			} else {
				boolean flag = false;
				// The lookup is nested: the value stored under "userid" is itself used as a
				// preference key, and the value found there is compared with each car's number.
				// Example: if "userid" holds X and key X holds a number equal to one saved car's
				// number, flag becomes true.
				String useridstr = PreferenceTool.get(PreferenceTool
						.get("userid"));
				// The loop does not stop at the first match, and flag only ever turns true, so any
				// one matching car is enough.
				for (int i = 0; i < mCar.size(); i++) {
					String carnumberstr = mCar.get(i).getmCarNumber();
					if (carnumberstr != null && carnumberstr.equals(useridstr)) {
						flag = true;
					}
				}
				if (!flag) {
					MobclickAgent.onEvent(AutoClubMoreToolsActivity.this,
							"video-click");
					startActivity(new Intent(this, CarSettingActivity.class));// 用户有车 ， 但是没有选择
																				// ，进入车管家设置
				} else {
					HashMap<String, String> map11 = new HashMap<String, String>();
					AutoOwnersHomeApplication.umengAnalytics(this,
							29, map11);
					startActivity(new Intent(this, AutoClubWeiZhangActivity.class));// 用户有车，并且已经选择了车，进入违章查询界面
				}
			}
			break;
		case R.id.moretools_zijiayoubaoxian_rl:
			HashMap<String, String> map21 = new HashMap<String, String>();
			AutoOwnersHomeApplication.umengAnalytics(this,
					30, map21);
			String zijiurl = "http://insurance.example/baoxian/InsuranceDriving/ProductDetails/?from=NMH0002";
			// Both web tiles open a fixed address in the in-app web view through
			// Logic.StartToWebView, with a title and a null last argument.
			Logic.StartToWebView(this, zijiurl, "自驾游保险", null);
			break;
		case R.id.moretools_lvyoubaoxian_rl:
			HashMap<String, String> map31 = new HashMap<String, String>();
			AutoOwnersHomeApplication.umengAnalytics(this,
					31, map31);
			String lvyouurl = "http://insurance.example/baoxian/InsuranceTourism/index/?from=NMH0002";
			Logic.StartToWebView(this, lvyouurl, "旅游保险", null);
			break;
		case R.id.moretools_gouchejisuanqi_rl:
			MobclickAgent.onEvent(AutoClubMoreToolsActivity.this,
					"my-calculator-click");
			it = new Intent(this, CarToolsFragmentActivity.class);
			it.putExtra("cartools", 0);
			it.putExtra("carcaulator_index", 0);
			startActivity(it);
			break;
		case R.id.moretools_baoxianjisuanqi_rl:
			MobclickAgent.onEvent(AutoClubMoreToolsActivity.this,
					"insur-click");
			startActivity(new Intent(this, InsuranceCalActivity.class));
			break;
		case R.id.moretools_yaohaochaxun_rl:
			MobclickAgent.onEvent(AutoClubMoreToolsActivity.this,
					"my-applynumber-click");
			startActivity(new Intent(this, ApplyNumberActivity.class));
			break;
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@SuppressWarnings("unchecked")
	private Handler apiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reply to the 5001 request sent by getBoxesList. msg.obj is cast unchecked to the
			// tool list.
			case 5001:
				list = (ArrayList<ToolBoxModel>) msg.obj;
				ArrayList<Fragment> templist = new ArrayList<Fragment>();
				// 每页4个工具
				for (int i = 0; i < (list.size() / 4); i++) {
					ArrayList<ToolBoxModel> mlist = new ArrayList<ToolBoxModel>();
					mlist.add(list.get(i * 4));
					mlist.add(list.get(i * 4 + 1));
					mlist.add(list.get(i * 4 + 2));
					mlist.add(list.get(i * 4 + 3));
					AutoClubBoxesPagerFragment fragment = new AutoClubBoxesPagerFragment(
							mlist);
					templist.add(fragment);
				}
				// The remainder goes on one last short page that starts at index size / 4 * 4.
				// With 10 tools that is indices 8 and 9, so there are three pages in total.
				if ((list.size() % 4) != 0) {
					ArrayList<ToolBoxModel> mlist = new ArrayList<ToolBoxModel>();
					int temp = list.size() % 4;
					for (int i = 0; i < temp; i++) {
						mlist.add(list.get((list.size() / 4 * 4) + i));
					}
					AutoClubBoxesPagerFragment fragment = new AutoClubBoxesPagerFragment(
							mlist);
					templist.add(fragment);
				}
				// A new adapter replaces any previous one, so each reply rebuilds all pages and
				// the pager goes back to page 0.
				MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
						getSupportFragmentManager(), templist);
				vp.setAdapter(adapter);
				vp.setCurrentItem(0);
				// More than 8 tools means a third page and more than 12 a fourth, so these dots
				// follow the page count. With 10 tools point3 shows and point4 is hidden, and with
				// exactly 8 both are hidden.
				if (list.size() > 8) {
					point3.setVisibility(View.VISIBLE);
				} else {
					point3.setVisibility(View.GONE);
				}
				if (list.size() > 12) {
					point4.setVisibility(View.VISIBLE);
				} else {
					point4.setVisibility(View.GONE);
				}
				vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int index) {
						// Selecting page i sets dot i to the pressed drawable and the others to
						// the normal one. Pages past index 3 change no dot.
						switch (index) {
						case 0:
							point1.setBackgroundResource(R.drawable.moretools_viewpager_point_press);
							point2.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point3.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point4.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							break;
						case 1:
							point1.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point2.setBackgroundResource(R.drawable.moretools_viewpager_point_press);
							point3.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point4.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							break;
						case 2:
							point1.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point2.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point3.setBackgroundResource(R.drawable.moretools_viewpager_point_press);
							point4.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							break;
						case 3:
							point1.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point2.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point3.setBackgroundResource(R.drawable.moretools_viewpager_point_nor);
							point4.setBackgroundResource(R.drawable.moretools_viewpager_point_press);
							break;
						default:
							break;
						}
					}
				});
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 获取更多工具
	 **/
	private void getBoxesList() {
		// Only the context, handler and API number are set; no paging or id parameters are sent.
		// apiHandler handles the reply.
		BaseParamModel m = new BaseParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setmApi(5001);
		WebInterface i = new WebInterface();
		i.WebAPI(m);
	}
}
