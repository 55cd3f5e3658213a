/*
 * A full-screen popup for editing a name. The text field starts with the given name. Confirming
 * passes the trimmed text and the caller's type to the listener, and rejecting calls onReject.
 * Tapping the backdrop layout closes the popup without any callback. While it is shown, the host
 * activity's window is dimmed to half alpha, and the overridden dismiss restores full alpha.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.meldavia.weahter.R;
import com.zalvelio.health.utils_lib.ToastUtil;

public class NameInputPopWindow extends PopupWindow {
	private View conentView;
	private Activity activity;
	private OnCheckClickListener listener;
	private int type;
	public NameInputPopWindow(final Activity context, String name, OnCheckClickListener listener, int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.input_popup_dialog, null);
		this.activity = context;
		this.listener = listener;
		this.type = type;
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		this.setWidth(w);
		// 設置彈出框高度
		this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		
		RelativeLayout all_rl = (RelativeLayout) conentView.findViewById(R.id.all_rl);
		final EditText name_et = (EditText) conentView.findViewById(R.id.name_et);
		name_et.setText(name);
		Button agree_btn = (Button) conentView.findViewById(R.id.agree_btn);
		Button no_btn = (Button) conentView.findViewById(R.id.no_btn);
		// Backdrop taps close the popup without notifying the listener.
		all_rl.setOnClickListener(view -> dismiss());
		agree_btn.setOnClickListener(view -> {
			// Blank or whitespace-only input shows a toast and keeps the popup open. Otherwise the
			// trimmed text is sent, so "  Ann " arrives as "Ann".
			if(TextUtils.isEmpty(name_et.getText().toString().trim())){
				ToastUtil.show(context.getString(R.string.please_enter_name),context);
				return;
			}
			listener.onAgree(name_et.getText().toString().trim(), type);
			dismiss();
		});
		no_btn.setOnClickListener(view -> {
			listener.onReject();
			dismiss();
		});
	}
	/**
	 * Acts as a toggle: calling it while the popup is showing closes it instead.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			setBackgroundAlpha(0.5f);
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		setBackgroundAlpha(1f);
	}

	/**
	 * Changes the alpha of the whole activity window: 0.5 dims it behind the popup, and 1 makes it
	 * opaque again.
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public interface OnCheckClickListener {
		void onAgree(String name, int type);

		void onReject();
	}
}
