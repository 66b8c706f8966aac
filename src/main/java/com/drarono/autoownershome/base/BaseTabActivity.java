/*
 * Base tab activity that keeps its screen in step with the app theme. It registers with the
 * application's theme manager while resumed and unregisters on pause. Theme changes recolour the
 * title through ThemeHelper.
 */
package com.drarono.autoownershome.base;

import android.app.TabActivity;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.theme.ThemeHelper;
import com.drarono.autoownershome.theme.Themeable;

public abstract class BaseTabActivity extends TabActivity implements Themeable {
	protected Theme mCurrentTheme = Theme.DAY_MODE;

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike BaseFragmentActivity, there is no night-mode overlay here, only the theme
		// registration.
		getApplicationContext().getThemeManager().register(this, getApplicationContext().getCurrentTheme());
	}

	@Override
	public void onPause() {
		getApplicationContext().getThemeManager().unRegister(this);
		super.onPause();
	}

	@Override
	public AutoOwnersHomeApplication getApplicationContext() {
		return AutoOwnersHomeApplication.getInstance();
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		ThemeHelper.resetTitleColor(this, theme);
	}
	
	
}
