/*
 * Hosts one BBSTopicFragment under a title bar. onCreate registers the activity with ExitApp.
 * initView then inflates the layout and creates the fragment, and initData swaps that fragment
 * into fragment_container. When the user is not logged in, the back key clears any handler pending
 * in Logic and proceeds. If no handler is pending, it opens MainActivity and consumes the key.
 */
package com.drarono.autoownershome.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.bbs.fragment.BBSTopicFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.otherplatform.ExitApp;

public class BBSTopicActivity extends WipeableBaseActivity implements OnClickListener{
	
	private TextView mUserMyBbsTitle;
	private BBSTopicFragment mBBSTopicFragment;
	private ImageView mUserMyBbsBackImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		initView();
		initData();
	}
	
	public void initView()
	{
		// The layout must be set before findViewById, or the title views would be null.
		setContentView(R.layout.view_kind_of_bbs_fragment);
		
		mBBSTopicFragment = new BBSTopicFragment();
		mUserMyBbsTitle = (TextView) findViewById(R.id.title_name);
		mUserMyBbsTitle.setText(R.string.bbs_tab_topic);
		
		
		mUserMyBbsBackImg = (ImageView) findViewById(R.id.title_back);
		mUserMyBbsBackImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	public void initData(){
		changeFragment();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void changeFragment()
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, mBBSTopicFragment);
		// Commits even after the state has been saved, instead of throwing.
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// A logged-in user backs out normally.
			boolean flag = TouristCheckLogic.IsLogin();
			if (!flag)
			{
				Handler mGetHandler = Logic.GetHandle();
				if (mGetHandler != null)
				{
					// The pending handler is cleared before leaving, so a later check does not see
					// it again.
					Logic.SetHandle(null);
					return super.onKeyDown(keyCode, event);
				} else
				{
					// This screen is not finished here; MainActivity is put on top of it and true
					// stops default back handling.
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					return true;
				}
			} else
			{
				return super.onKeyDown(keyCode, event);
			}

		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void back()
	{
		finish();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/** 顶部栏根据主题变化而变化 */
	@Override
	public void updateUIByTheme(Theme theme)
	{
		// The title background is redrawn only when the theme changes.
		if (mCurrentTheme != theme)
		{
			mCurrentTheme = theme;
			findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}

	@Override
	public void finish()
	{
		super.finish();
		
	}

	@Override
	public void onClick(View v)
	{
		
	}
}
