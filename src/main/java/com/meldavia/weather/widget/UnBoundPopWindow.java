/*
 * Full-screen centered popup offering two choices, rebind and log out, each forwarded to
 * OnUnBoundClickListener before the popup closes. It is neither focusable nor closed by outside
 * touches, so within this class only its two buttons or a repeated showPopupWindow call close it;
 * each close restores the activity dimming set on show.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.meldavia.weahter.R;

/**
 * @Description (解绑)
 */
public class UnBoundPopWindow extends PopupWindow {
    private View conentView;
    private Activity activity;
    private OnUnBoundClickListener listener;

    public UnBoundPopWindow(final Activity context, final OnUnBoundClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.unbound_popup_dialog, null);
        activity = context;
        this.listener = listener;
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With focus and outside touch off, back presses and taps outside do not dismiss the
        // popup, leaving the buttons as the way out.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.update();
        // 设置背景色透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        Button reBindBtu = conentView.findViewById(R.id.rebind_btn);
        Button unEnableBtu = conentView.findViewById(R.id.log_out_btn);
        // The rebind button maps to onUnBound; the listener runs before dismiss, so it is called
        // while the popup is still showing.
        reBindBtu.setOnClickListener(v -> {
            listener.onUnBound();
            dismiss();
        });

        unEnableBtu.setOnClickListener(v -> {
            listener.onLogOut();
            dismiss();
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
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
        // Resets the activity window to full opacity after every close, undoing the 0.5 set in
        // showPopupWindow.
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnUnBoundClickListener {
        void onUnBound();
        void onLogOut();
    }
}
