/*
 * Base for wheel dialogs that slide up from the bottom: a subclass builds its wheel layout and
 * passes it to loadView, and onInitView then adds that view to the bottom container, so loadView
 * must run first. Cancel and submit buttons call the abstract callbacks and then dismiss, and a
 * tap on the backdrop dismisses too. Dismissal plays a slide-down animation and calls the real
 * dismiss only when it ends, or at once if dismiss is asked for again while it runs.
 */
package com.meldavia.weather.widget.wheel.extendDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.AnimationListenerAdapter;
import com.meldavia.weather.dialog.BaseDialog;
import com.meldavia.weather.widget.wheel.WheelView;
import com.meldavia.weather.widget.wheel.adapters.SimpleWheelStringUnitAdapter;

public abstract class BaseWheelDialog extends BaseDialog {

	private View wheelView;

	private Animation inAnim, outAnim;

	/**
	 * When true, the button bar is hidden in onInitView, so the flag must be set before that runs;
	 * the date picker then reports a selection after each scroll.
	 */
	protected boolean isScrollSubmit = false;

	private PopupWindow mPop;

	private LinearLayout layout_bottom;

	private TextView tv_curr_info;

	private String info;

	private View parent_btn;

	private boolean isAnimationing = false;

	public BaseWheelDialog(Context context) {
		super(context);

		inAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		outAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_pull_down);
		outAnim.setAnimationListener(new AnimationListenerAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// Calls the inherited dismiss directly, bypassing the override below, which would
				// start the out-animation again.
				BaseWheelDialog.super.dismiss();
				isAnimationing = false;
			}
		});
	}

	protected void setEmptyWheel(View layout, int wheelId) {
		WheelView wheelView = (WheelView) layout.findViewById(wheelId);
		// Shows a disabled wheel backed by an adapter built from an empty string.
		SimpleWheelStringUnitAdapter adapter = new SimpleWheelStringUnitAdapter(context, "");
		adapter.setTextSize(24);
		wheelView.setViewAdapter(adapter);
		wheelView.setEnabled(false);
	}

	protected void loadView(View wheel) {
		wheelView = wheel;
	}

	@Override
	public void show() {
		super.show();

		setFullContent();
		if (layout_bottom != null) {
			layout_bottom.startAnimation(inAnim);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			cancelClick();
			break;
		case R.id.btn_submit:
			submitClick();
			break;
		default:
			break;
		}

		// Every click, including ids other than the two buttons, ends with dismiss.
		dismiss();
	}

	protected abstract void cancelClick();

	protected abstract void submitClick();

	@Override
	protected View onInflateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_pop_set, null);
		return view;
	}

	@Override
	protected void onInitView(View view) {
		tv_curr_info = (TextView) view.findViewById(R.id.tv_curr_info);

		parent_btn = view.findViewById(R.id.parent_btn);

		layout_bottom = (LinearLayout) view.findViewById(R.id.layout_bottom);

		layout_bottom.addView(wheelView);

		if (isScrollSubmit) {
			parent_btn.setVisibility(View.GONE);
		}

		setClickable(view, R.id.btn_cancel);
		setClickable(view, R.id.btn_submit);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		layout_bottom.startAnimation(inAnim);

		setInfo();
	}

	public void setScrollSubmit(boolean isScrollSubmit) {
		this.isScrollSubmit = isScrollSubmit;
	}

	public void setCurrInfo(String info) {
		this.info = info;
		setInfo();
	}

	private void setInfo() {
		if (tv_curr_info != null) {
			if (!TextUtils.isEmpty(info)) {
				tv_curr_info.setText(info);
				tv_curr_info.setVisibility(View.VISIBLE);
			} else {
				tv_curr_info.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void dismiss() {
		hideAnim();
	}

	private void hideAnim() {
		// A second dismiss during the out-animation cancels it and closes immediately instead of
		// waiting.
		if (isAnimationing) {
			outAnim.cancel();
			BaseWheelDialog.super.dismiss();
			isAnimationing = false;
		} else {
			isAnimationing = true;
			layout_bottom.startAnimation(outAnim);
		}
	}
}
