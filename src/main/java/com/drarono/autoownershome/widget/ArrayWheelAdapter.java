package com.drarono.autoownershome.widget;

/**
 * Wheel adapter over an array of items, shown by their toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/** Maximum length taken when none is given: the longest item's. */
	public static final int DEFAULT_LENGTH = -1;

	private T[] items;
	private int length;

	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public ArrayWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		if (length != DEFAULT_LENGTH) {
			return length;
		}
		int max = 0;
		for (T item : items) {
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
