/*
 * Bottom popup in which the user picks the wind-speed unit from a LoopView with two items, index 0
 * for KPH and index 1 for MPH. The wheel starts at the unit's stored index and writes each scroll
 * position into value. Done saves that choice to the "wind speed" preference, which the wind
 * markers read, then passes the index to the listener and dismisses. Showing the popup dims the
 * activity window to half alpha, and the dismiss override restores it.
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

public class WindSpeendUnitPopWindow extends PopupWindow {
    private Activity activity;
    private View conentView;
    private OnCheckClickListener listener;
    /**
     * Index of the selected unit. The constructor sets it, the wheel listener updates it, and the
     * Done handler reads it.
     */
    private int value;

    public interface OnCheckClickListener {
        void onWindSpeedAgree(int index);
    }

    public WindSpeendUnitPopWindow(Activity context, OnCheckClickListener listener, Unit unit) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.temperature_unit_popup, null);
        this.activity = context;
        this.listener = listener;

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        TextView doneView = (TextView) conentView.findViewById(R.id.done);
        TextView cancelView = (TextView) conentView.findViewById(R.id.cancel);
        LoopView loopView = (LoopView) conentView.findViewById(R.id.loopView);
        List<String> windSpeedList = new ArrayList<>();
        windSpeedList.add(context.getString(R.string.KPH));
        windSpeedList.add(context.getString(R.string.MPH));

        doneView.setOnClickListener(v -> {
            // Index 0 stores true (KPH) and index 1 stores false (MPH), which matches the order of
            // windSpeedList.
            if(value == 0){
                SharedPreUtils.putBoolean(activity, "wind speed", true);
            }else if(value == 1){
                SharedPreUtils.putBoolean(activity, "wind speed", false);
            }
            // The listener receives the raw index, not the boolean that was stored.
            listener.onWindSpeedAgree(value);
            dismiss();
        });

        cancelView.setOnClickListener(v -> dismiss());

        loopView.setItems(windSpeedList);
        // A null stored unit falls back to index 0, which is KPH.
        value = unit.getWindSpeedUnit() == null ? 0 : unit.getWindSpeedUnit();
        loopView.setCurrentPosition(value);
        loopView.setNotLoop();
        // Two visible rows let both units show at once.
        loopView.setItemsVisibleCount(2);
        loopView.setListener(position -> value = position);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Calling this while the popup is open closes it instead, so the method acts as a toggle.
        if (!this.isShowing()) {
            // 从底部显示popupwindow
            setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Overriding dismiss makes every close path bring the window back to full alpha: Done,
        // Cancel, a tap outside the popup or a repeated show call.
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // lp.alpha applies to the whole activity window, so 0.5 dims everything behind the popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
