/*
 * Home screen with eight bottom tabs and a centre "+" button. Each tab's fragment is created on
 * its first visit and later hidden or shown in one container, so it keeps its state. The TAB_*
 * indices, the order of TAB_IDS, each tab view's tag, the slots of mFragments and the cases in
 * newTabFragment all describe the same numbering and must change together. Start and re-delivered
 * intents go through handleIntent, which can switch to the car keeping tab. onNewIntent and
 * onActivityResult pass their data on to that tab's fragment when it exists. The static
 * mainActivity is cleared in onDestroy only while it still points to this instance.
 */
package com.drarono.autoownershome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drarono.autoownershome.autoclub.AutoClubBaseFragment;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.BBSBaseFragment;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.finals.SP;
import com.drarono.autoownershome.module.carhousekeeper.CarHouseKeeperFragment;
import com.drarono.autoownershome.module.cartype.SelectCarTabFragment;
import com.drarono.autoownershome.module.news.NewsTabFragment;
import com.drarono.autoownershome.module.price.PriceTabFragment;
import com.drarono.autoownershome.module.user.ActivePhoneNumber;
import com.drarono.autoownershome.module.user.UserTabFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.welfare.WelfareBaseFragment;

/**
 * 首页: the tabs at the bottom (news, forum, car types, price cuts, car clubs, car keeping, welfare,
 * me) and the centre "+" that opens the post / video / ask menu. ADActivity opens it, and the other
 * screens come back to it (singleTask, so a return reaches onNewIntent).
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	/** The running home screen; CarHouseKeeperFragment hands it to AddCarInfoAdapter. */
	public static MainActivity mainActivity;

	/**
	 * These indices must match the order of TAB_IDS and the cases in newTabFragment.
	 */
	private static final int TAB_NEWS = 0;
	private static final int TAB_BBS = 1;
	private static final int TAB_SELECT_CAR = 2;
	private static final int TAB_PRICE = 3;
	private static final int TAB_AUTOCLUB = 4;
	private static final int TAB_CAR_HOUSE_KEEPER = 5;
	private static final int TAB_WELFARE = 6;
	private static final int TAB_USER = 7;

	/**
	 * The position of an id in this array is that tab's index.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_news, R.id.main_tab_bbs, R.id.main_tab_select_car,
			R.id.main_tab_price, R.id.main_tab_autoclub, R.id.main_tab_car_house_keeper, R.id.main_tab_welfare,
			R.id.main_tab_user };

	private TextView[] mTabs;
	private Fragment[] mFragments;
	/**
	 * Starts at -1 so the first changeTab(TAB_NEWS) is not skipped by the same-index check.
	 */
	private int mIndex = -1;
	/**
	 * Stays selected while the menu is open, until resetAddBt clears it.
	 */
	private View mAddBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout and the tabs exist, so other code can reach the screen from this
		// point on.
		mainActivity = this;
		// The tabs hold pagers and lists; a right swipe must not close the home screen.
		disableWipe();
		setContentView(R.layout.activity_main);

		mTabs = new TextView[TAB_IDS.length];
		mFragments = new Fragment[TAB_IDS.length];
		for (int i = 0; i < TAB_IDS.length; i++) {
			mTabs[i] = (TextView) findViewById(TAB_IDS[i]);
			// The tag holds the tab's index, which onClick reads back to choose the tab.
			mTabs[i].setTag(i);
			mTabs[i].setOnClickListener(this);
		}
		mAddBt = findViewById(R.id.main_add_bt);
		mAddBt.setOnClickListener(this);

		// News is shown first and handleIntent may then switch away, so a start intent with
		// car-keeping extras ends on that tab.
		changeTab(TAB_NEWS);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later calls to getIntent see the new extras.
		setIntent(intent);
		handleIntent(intent);
		// Forces the fragment that handleIntent's changeTab may have just added to attach before
		// it is handed the intent.
		getSupportFragmentManager().executePendingTransactions();
		if (mFragments[TAB_CAR_HOUSE_KEEPER] != null) {
			onNewIntent((BaseFragment) mFragments[TAB_CAR_HOUSE_KEEPER], intent);
		}
	}

	/**
	 * The extras the other screens start it with.
	 */
	private void handleIntent(Intent intent) {
		// 从web跳转到app
		if (intent.getBooleanExtra(SP.ISFROMWEB, false)) {
			// Saves the flag in preferences, so it lasts beyond this intent.
			PreferenceTool.put(SP.ISFROMWEB, true);
			PreferenceTool.commit();
		}
		// 登录后需绑定手机号
		if (intent.getBooleanExtra(SP.ISACTIVEPHONENUMBER, false)) {
			// The first-use flag is passed on to the activation screen and defaults to false.
			Intent active = new Intent(this, ActivePhoneNumber.class);
			active.putExtra(SP.ISFIRSTUSE, intent.getBooleanExtra(SP.ISFIRSTUSE, false));
			startActivity(active);
		}
		// 违章、记账、问答、城市选择回到车管家
		if (intent.hasExtra("weizhang_update") || intent.hasExtra("quest_detail")
				|| intent.hasExtra(SP.CITY_ID_TEMP)) {
			// Any one of the three extras is enough; their values are not read here.
			changeTab(TAB_CAR_HOUSE_KEEPER);
		}
	}

	/**
	 * Shows tab index; each tab's fragment is made on its first visit and then hidden and shown.
	 */
	private void changeTab(int index) {
		// Tapping the current tab again does nothing, so its fragment is neither rebuilt nor
		// reloaded.
		if (index == mIndex) {
			return;
		}
		mIndex = index;
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == index);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideFragment(transaction, mFragments);
		// A fragment is added only on its first visit; after that the same instance is shown
		// again.
		if (mFragments[index] == null) {
			mFragments[index] = newTabFragment(index);
			transaction.add(R.id.main_tab_content, mFragments[index]);
		} else {
			transaction.show(mFragments[index]);
		}
		// Can run from onNewIntent after the state has been saved, where commit() would throw;
		// this call accepts that the tab choice may be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	private Fragment newTabFragment(int index) {
		// TAB_NEWS and any index without a case fall to the default and get the news fragment.
		switch (index) {
		case TAB_BBS:
			return new BBSBaseFragment();
		case TAB_SELECT_CAR:
			return new SelectCarTabFragment();
		case TAB_PRICE:
			return new PriceTabFragment();
		case TAB_AUTOCLUB:
			return new AutoClubBaseFragment();
		case TAB_CAR_HOUSE_KEEPER:
			return new CarHouseKeeperFragment();
		case TAB_WELFARE:
			return new WelfareBaseFragment();
		case TAB_USER:
			return new UserTabFragment();
		default:
			return new NewsTabFragment();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mAddBt) {
			// Marked selected while the menu is open; resetAddBt unmarks it.
			mAddBt.setSelected(true);
			Logic.openDialogActivity(this);
		} else {
			// Any other clicked view is a tab, whose tag holds its Integer index.
			changeTab((Integer) v.getTag());
		}
	}

	/**
	 * Puts the "+" back when the post / video / ask menu closes.
	 */
	public static void resetAddBt() {
		// Static so the menu can call it without a reference; does nothing when no home screen is
		// running.
		if (mainActivity != null) {
			mainActivity.mAddBt.setSelected(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The car keeping tab starts the car settings (800) and violation (505) screens for this activity.
		if ((requestCode == 800 || requestCode == 505) && mFragments[TAB_CAR_HOUSE_KEEPER] != null) {
			mFragments[TAB_CAR_HOUSE_KEEPER].onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The shown tab gets the key first. If it returns true, the activity's default handling,
		// such as back, is skipped.
		if (mIndex >= 0 && mFragments[mIndex] instanceof BaseFragment
				&& ((BaseFragment) mFragments[mIndex]).onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// 底部 button 图标
		mTabs[TAB_NEWS].setCompoundDrawablesWithIntrinsicBounds(0, theme.main_tab_icon_news, 0, 0);
		// Only five tabs get themed icons; the price, car club and car keeping tabs keep the icons
		// from their layout.
		mTabs[TAB_BBS].setCompoundDrawablesWithIntrinsicBounds(0, theme.main_tab_icon_forum, 0, 0);
		mTabs[TAB_SELECT_CAR].setCompoundDrawablesWithIntrinsicBounds(0, theme.main_tab_icon_cartype, 0, 0);
		mTabs[TAB_WELFARE].setCompoundDrawablesWithIntrinsicBounds(0, theme.main_tab_icon_favour, 0, 0);
		mTabs[TAB_USER].setCompoundDrawablesWithIntrinsicBounds(0, theme.main_tab_icon_more, 0, 0);
		// Called after the icons are set.
		super.updateUIByTheme(theme);
	}

	@Override
	protected void onDestroy() {
		// Checks identity, so an older instance destroyed later does not clear a newer home
		// screen.
		if (mainActivity == this) {
			mainActivity = null;
		}
		super.onDestroy();
	}
}
