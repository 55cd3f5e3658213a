/*
 * Supplies wheel item text from a list: an in-range index maps to its list element, which becomes
 * text through the bind listener if one is set, is used as is when already a CharSequence, and
 * otherwise goes through toString. The item count is the list size.
 */
package com.meldavia.weather.widget.wheel.adapters;

import android.content.Context;

import com.meldavia.weahter.R;

import java.util.List;

public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

	// items
	private List<T> items;

	private OnBindTextListener<T> bindTextListener;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the list of items
	 */
	public ListWheelAdapter(Context context, List<T> items) {
		super(context, R.layout.item_wheel_white_text);

		this.items = items;
	}

	public void setBindTextListener(OnBindTextListener<T> bindTextListener) {
		this.bindTextListener = bindTextListener;
	}

	/**
	 * Indexes outside the list yield null rather than throwing.
	 */
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.size()) {
			T item = items.get(index);
			if (bindTextListener != null) {
				return bindTextListener.onBindText(item);
			}
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	public int getItemsCount() {
		return items.size();
	}

	public interface OnBindTextListener<T> {

		String onBindText(T object);

	}
}
