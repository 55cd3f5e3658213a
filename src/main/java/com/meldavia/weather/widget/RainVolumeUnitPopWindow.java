/*
 * A bottom sheet with a wheel picker for the rainfall unit, offering inch/h then mm/h. The wheel
 * starts at the Unit's rainfall index, or 0 when it is null, and scrolling updates value. Done
 * writes the label for index 0 or 1 under "rain volume", reports the index to the listener, and
 * closes. Cancel only closes, and every close restores the host window's alpha.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.Unit;
import com.meldavia.weather.widget.loopView.LoopView;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

public class RainVolumeUnitPopWindow extends PopupWindow {
	private View conentView;
	private Activity activity;
	private OnCheckClickListener listener;
	private int value; //0 inch/h   1 mm/h

	public RainVolumeUnitPopWindow(final Activity context, OnCheckClickListener listener, Unit mUnit) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.temperature_unit_popup, null);
		this.activity = context;
		this.listener = listener;
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		TextView done  =  (TextView) conentView.findViewById(R.id.done);
		TextView cancel  =  (TextView) conentView.findViewById(R.id.cancel);
		LoopView loopView  =  (LoopView) conentView.findViewById(R.id.loopView);
		final List<String> list = new ArrayList<>();
		list.add(context.getString(R.string.inchh));
		list.add(context.getString(R.string.mmh));
		// Only indices 0 and 1 write a preference. Any other value writes nothing but is still
		// passed to the listener.
		done.setOnClickListener(v -> {
			System.out.println("value = "+value);
			if(value==0) {
				SharedPreUtils.putString(activity, "rain volume", context.getResources().getString(R.string.inchh));
			}else if(value ==1){
				SharedPreUtils.putString(activity, "rain volume", context.getResources().getString(R.string.mmh));
			}
			listener.onRainVolumeAgree(value);
			dismiss();
		});
		cancel.setOnClickListener(v -> dismiss());
		loopView.setItems(list);
		// A null rainfall unit defaults to 0, which is inch/h.
		value = mUnit.getRainfallUnit() ==null ? 0 : mUnit.getRainfallUnit();
		loopView.setCurrentPosition(value);
		// Looping is off and two rows are visible, so the wheel stops at its two ends.
		loopView.setNotLoop();
		loopView.setItemsVisibleCount(2);
		// Each scroll overwrites value, and the last index shown when Done is pressed is the one
		// saved.
		loopView.setListener(index -> {
			RainVolumeUnitPopWindow.this.value = index;
		});
	}
	/**
	 * Shows the sheet at the bottom with a half-alpha dim, or closes it if it is already showing.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			setBackgroundAlpha(0.5f);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		// The overridden dismiss restores full alpha for both Done and Cancel.
		super.dismiss();
		setBackgroundAlpha(1f);
	}

	public void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public interface OnCheckClickListener {
		void onRainVolumeAgree(int value);
	}
}
