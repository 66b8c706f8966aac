package com.drarono.autoownershome.theme;

/**
 * A screen or part of one that repaints itself for a display mode.
 */
public interface Themeable {

	void updateUIByTheme(Theme theme);

}
