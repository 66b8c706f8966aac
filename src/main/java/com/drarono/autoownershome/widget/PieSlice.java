package com.drarono.autoownershome.widget;

/**
 * One slice of a PieGraph: its colour and its value (the slice's share is value / sum of values).
 */
public class PieSlice {

	private int color;
	private float value;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
