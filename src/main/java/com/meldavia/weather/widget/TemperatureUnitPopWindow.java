/*
 * Bottom popup with a two-item wheel for choosing Celsius or Fahrenheit. The wheel index is kept
 * in value; done stores it in the TEMPERATURE_VALUE preference, which the other widgets read to
 * pick their unit, then reports the index to the listener and closes. Cancel closes without saving
 * or calling back.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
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

/**
 * @Description (温度单位选择)
 */
public class TemperatureUnitPopWindow extends PopupWindow {
    private View conentView;
    private Activity activity;
    private OnCheckClickListener listener;
    /**
     * Selected wheel index: 0 for °C and 1 for °F, matching the order of the data list.
     */
    private int value;

    public TemperatureUnitPopWindow(final Activity context, final OnCheckClickListener listener, Unit unit) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.temperature_unit_popup, null);
        activity = context;
        this.listener = listener;
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置外部可点击
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 设置背景色透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        TextView done = (TextView) conentView.findViewById(R.id.done);
        TextView cancel = (TextView) conentView.findViewById(R.id.cancel);
        LoopView loopView = conentView.findViewById(R.id.loopView);
        List<String> data = new ArrayList<>();
        data.add("\u00b0C");
        data.add("\u00b0F");

        done.setOnClickListener(v -> {
            // Index 0 saves true (Celsius) and index 1 saves false (Fahrenheit) before the
            // listener is told of the choice.
            if (value == 0) {
                SharedPreUtils.putBoolean(activity, "TEMPERATURE_VALUE", true);
            } else if (value == 1) {
                SharedPreUtils.putBoolean(activity, "TEMPERATURE_VALUE", false);
            }
            listener.onTemperatureAgree(value);
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            dismiss();
        });

        loopView.setItems(data);
        // A null tempUnit on the Unit falls back to 0, so the wheel opens on °C; this also seeds
        // what done saves if the wheel is never scrolled.
        value = unit.getTempUnit() == null ? 0 : unit.getTempUnit();
        loopView.setCurrentPosition(value);
        loopView.setNotLoop();
        loopView.setItemsVisibleCount(2);
        // Each scroll overwrites value, so done uses the last position reached.
        loopView.setListener(index -> {
            value = index;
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
            // Anchored to the bottom of the window, with the activity dimmed to half opacity until
            // dismiss resets it.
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
        void onTemperatureAgree(int unit);
    }
}
