/*
 * Gives the wheel exactly one row, which holds the unit string; the base class builds that row's
 * view and puts the text into it.
 */
package com.meldavia.weather.widget.wheel.adapters;

import android.content.Context;

/**
 * A wheel of one item: the unit text alone.
 */
public class SimpleWheelStringUnitAdapter extends AbstractWheelTextAdapter {

	private String unit;

	public SimpleWheelStringUnitAdapter(Context context, String unit) {
		super(context);
		this.unit = unit;
	}

	@Override
	public CharSequence getItemText(int index) {
		return index == 0 ? unit : null;
	}

	@Override
	public int getItemsCount() {
		return 1;
	}
}
