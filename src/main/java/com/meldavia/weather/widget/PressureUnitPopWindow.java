/*
 * A bottom sheet with a wheel picker for the pressure unit, offering hPa, inHg or mmHg in that
 * order. The wheel starts at the Unit's stored atmo index, or 0 when it is null, and each scroll
 * stores the new index in value. Done saves the matching label under "pressure unit", which the
 * chart marker reads, passes the index to the listener, and closes. Cancel closes without saving
 * anything.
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

public class PressureUnitPopWindow extends PopupWindow {
	private View conentView;
	private Activity activity;
	private OnCheckClickListener listener;
	private int value; //0 hPa   1 inHg   2 mmHg

	public PressureUnitPopWindow(final Activity context, OnCheckClickListener listener, Unit mUnit) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.temperature_unit_popup, null);
		this.activity = context;
		this.listener = listener;
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 設置彈出框高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		TextView done  =  (TextView) conentView.findViewById(R.id.done);
		TextView cancel  =  (TextView) conentView.findViewById(R.id.cancel);
		LoopView loopView  =  (LoopView) conentView.findViewById(R.id.loopView);
		final List<String> list = new ArrayList<>();
		// Done reads list by index, so value must stay within 0–2 and match the order of the adds
		// below. An index of 1 saves the inHg string.
		done.setOnClickListener(v -> {
			String temperture_unit = list.get(value);
			SharedPreUtils.putString(activity,"pressure unit",temperture_unit);
			listener.onPressureAgree(value);
			dismiss();
		});
		cancel.setOnClickListener(v -> dismiss());
		list.add(context.getString(R.string.hpa));
		list.add(context.getString(R.string.inhg));
		list.add(context.getString(R.string.mmhg));
		loopView.setItems(list);
		// A null atmo unit falls back to index 0, which is hPa.
		value = mUnit.getAtmoUnit()==null ? 0 : mUnit.getAtmoUnit();
		loopView.setCurrentPosition(value);
		// Two visible rows, and with looping off the wheel stops at the first and last unit.
		loopView.setItemsVisibleCount(2);
		loopView.setNotLoop();
		// value changes only when the user scrolls, so Done with no scroll reports the initial
		// index.
		loopView.setListener(index -> {
			PressureUnitPopWindow.this.value = index;
		});
	}
	/**
	 * Anchored to the bottom of the screen. A call while it is showing closes it.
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
		super.dismiss();
		setBackgroundAlpha(1f);
	}

	public void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public interface OnCheckClickListener {
		void onPressureAgree(int value);
	}
}
