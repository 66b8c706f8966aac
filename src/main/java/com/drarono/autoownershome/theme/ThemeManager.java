package com.drarono.autoownershome.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Themeables that are on screen; each is painted with the theme it registers with.
 */
public class ThemeManager {

	private List<Themeable> mThemeables = new ArrayList<Themeable>();

	public void register(Themeable themeable, Theme theme) {
		if (!mThemeables.contains(themeable)) {
			mThemeables.add(themeable);
		}
		themeable.updateUIByTheme(theme);
	}

	public void unRegister(Themeable themeable) {
		mThemeables.remove(themeable);
	}

}
