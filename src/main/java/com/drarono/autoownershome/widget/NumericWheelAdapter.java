package com.drarono.autoownershome.widget;

/**
 * Wheel adapter over the whole numbers minValue..maxValue, each formatted with format (plain when
 * null) and followed by label when showLabel is set, e.g. 1990..2220 with "年" gives "1990年".
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;
	private boolean showLabel;
	private String label;

	public NumericWheelAdapter(int minValue, int maxValue, String format, boolean showLabel, String label) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.showLabel = showLabel;
		this.label = label;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			String text = format != null ? String.format(format, value) : Integer.toString(value);
			return showLabel && label != null ? text + label : text;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		if (showLabel && label != null) {
			maxLen += label.length();
		}
		return maxLen;
	}
}
