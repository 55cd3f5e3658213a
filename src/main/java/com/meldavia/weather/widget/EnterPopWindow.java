/*
 * Shows a full-screen popup over an activity and dims that activity's window while it is open. The
 * constructor inflates the layout and wires the buttons, showPopupWindow toggles it, and the
 * overridden dismiss restores full opacity; the outside tap and the No button both close through
 * that override.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.meldavia.weahter.R;

/**
 * Full-screen popup for typing a device model ID. Agree hands the trimmed text to onAgree and
 * leaves the popup open; the caller dismisses it once the ID is accepted.
 */
public class EnterPopWindow extends PopupWindow {
	private View conentView;
	private Activity activity;
	private OnCheckClickListener listener;

	public EnterPopWindow(final Activity context, OnCheckClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.enter_popup_dialog, null);
		this.activity = context;
		this.listener = listener;
		// The popup is as wide as the display, and its height matches the parent, so it covers the
		// screen.
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		this.setWidth(w);
		this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		// Focusable so the ID field can take input.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(android.R.style.Animation_Dialog);

		RelativeLayout all_rl = (RelativeLayout) conentView.findViewById(R.id.all_rl);
		final EditText id_et = (EditText) conentView.findViewById(R.id.id_et);
		Button agree_btn = (Button) conentView.findViewById(R.id.agree_btn);
		Button no_btn = (Button) conentView.findViewById(R.id.no_btn);
		// A tap outside the card closes the popup.
		all_rl.setOnClickListener(view -> dismiss());
		// Trimming turns " ab12 " into "ab12"; an empty field gives "", never null.
		agree_btn.setOnClickListener(view -> listener.onAgree(id_et.getText().toString().trim()));
		no_btn.setOnClickListener(view -> dismiss());
	}

	public void showPopupWindow(View parent) {
		// A call while it is showing closes it instead, so one control can open and close it.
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
		// Runs after super.dismiss, so the activity is no longer dimmed whichever control closed
		// the popup.
		setBackgroundAlpha(1f);
	}

	/**
	 * Changes the activity window's own attributes: 0.5 dims the whole window and 1 restores it.
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public interface OnCheckClickListener {
		void onAgree(String modelId);
	}
}
