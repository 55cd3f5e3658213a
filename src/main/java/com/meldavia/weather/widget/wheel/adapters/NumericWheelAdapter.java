/*
 * Shows a run of consecutive integers on a wheel, where index 0 is minValue and each step adds
 * one, so the count is maxValue - minValue + 1. Text comes from the optional format string or
 * plain Integer.toString, and can be left-padded with a zero for values below 10.
 */
package com.meldavia.weather.widget.wheel.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.meldavia.weahter.R;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	public static final int DEFAULT_MAX_VALUE = 9;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;

	private boolean isNeedAddZero = false;

	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.isNeedAddZero = false;
		// The four- and five-argument constructors both set the item text color from the black
		// color resource.
		int textColor = context.getResources().getColor(R.color.black);
		setTextColor(textColor);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, boolean isNeedAddZero) {
		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.isNeedAddZero = isNeedAddZero;
		int textColor = context.getResources().getColor(R.color.black);
		setTextColor(textColor);
	}

	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Example: with minValue 1, index 4 shows value 5.
			int value = minValue + index;

			String tempStr;
			if (!TextUtils.isEmpty(format)) {
				tempStr = String.format(format, value);
			} else {
				tempStr = Integer.toString(value);
			}
			// The zero goes in front of whatever the format produced, so value 7 with format "%d"
			// gives "07".
			return (isNeedAddZero && value < 10) ? ("0" + tempStr) : tempStr;
		}
		return null;
	}

	public int getItemValue(int index) {
		int value;
		if (index >= 0 && index < getItemsCount()) {
			value = minValue + index;
		} else {
			// An index outside the range returns 1 instead of a value from the range.
			value = 1;
		}
		return value;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}
}
