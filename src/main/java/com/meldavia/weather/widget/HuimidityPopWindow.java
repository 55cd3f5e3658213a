/*
 * Shows a bottom popup with two picker wheels for the high and low humidity alarm bounds, each
 * paired with a one-item "%" unit wheel. initView fills the wheels with 20 to 94, preselects the
 * alarm's current bounds and tracks the selected indexes in maxIndex and minIndex. Done checks
 * that the low bound is below the high one, writes both into the DeviceAlarm and passes it to the
 * listener. Cancel resets the alarm mode and also calls the listener. The activity window is
 * dimmed while the popup is shown and restored on dismiss.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.widget.loopView.LoopView;
import com.meldavia.weather.widget.loopView.OnItemSelectedListener;
import com.zalvelio.health.utils_lib.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HuimidityPopWindow extends PopupWindow {

    private View               conentView;
    private Activity           activity;
    private HuimidityPopWindow.OnCheckClickListener listener;
    private int type;
    private DeviceAlarm deviceAlarm;

    public HuimidityPopWindow(final Activity context, OnCheckClickListener listener, int type, DeviceAlarm deviceAlarm) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.huimidity_pop, null);
        this.activity = context;
        this.listener = listener;
        this.type = type;
        this.deviceAlarm = deviceAlarm;
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        initView(conentView);

    }

    /**
     * Updated by the wheel listeners and read only when done is tapped.
     */
    private int maxIndex, minIndex;
    private String maxValue, minValue;
    private void initView(View conentView) {
        LoopView maxLoop = (LoopView) conentView.findViewById(R.id.max_loop_view);
        LoopView minLoop = (LoopView) conentView.findViewById(R.id.min_loop_view);
        LoopView maxUnit = (LoopView) conentView.findViewById(R.id.max_unit);
        LoopView minUnit = (LoopView) conentView.findViewById(R.id.min_unit);
        List<String> vals = new ArrayList<>();
        List<String> units = new ArrayList<>();
        // Values run from 20 to 94 inclusive, so index i stands for 20 + i, e.g. index 30 is "50".
        for (int i = 20; i < 95; i++) {
            vals.add(String.valueOf(i));
        }
        units.add("%");
        settingUnit(maxUnit,units);
        settingUnit(minUnit,units);
        // The stored bound is truncated to int before lookup, e.g. 55.9 selects 55. A bound
        // outside 20 to 94 gives -1 and falls back to index 0, which is 20.
        maxIndex = vals.indexOf(String.valueOf((int) deviceAlarm.getAlarmHighVal()));
        if (maxIndex < 0)
            maxIndex = 0;
        settingLoopView(maxLoop, vals, maxIndex);
        maxLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                maxIndex = index;
            }
        });
        minIndex = vals.indexOf(String.valueOf((int)deviceAlarm.getAlarmLowVal()));
        if (minIndex < 0)
            minIndex = 0;
        settingLoopView(minLoop, vals, minIndex);
        minLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minIndex = index;
            }
        });
        TextView done = (TextView) conentView.findViewById(R.id.done);
        TextView cancel = (TextView) conentView.findViewById(R.id.cancel);
        done.setOnClickListener(v -> {
            maxValue = vals.get(maxIndex);
            minValue = vals.get(minIndex);
            // Equal bounds are rejected too, e.g. 50 and 50 shows the error and keeps the popup
            // open.
            if(Integer.valueOf(minValue) >= Integer.valueOf(maxValue)) {
                ToastUtil.show(activity.getString(R.string.huimidity_setting_error),activity);
                return;
            }
            // The DeviceAlarm passed to the constructor is changed in place before it goes to the
            // listener.
            deviceAlarm.setAlarmHighVal(Float.parseFloat(maxValue));
            deviceAlarm.setAlarmLowVal(Float.parseFloat(minValue));
            deviceAlarm.setAlarmMode(3);
            deviceAlarm.setType(2);
            listener.onHuimidity(deviceAlarm,type);
            dismiss();
        });
        // Cancel still changes the alarm and notifies the listener. Closing by an outside tap or
        // the back key goes only through dismiss and does not notify it.
        cancel.setOnClickListener(v ->{
            dismiss();
            deviceAlarm.setAlarmMode(0);
            listener.onHuimidity(deviceAlarm,type);});
    }

    /**
     * 设置选项数据及默认选中项
     */
    public void settingLoopView(LoopView pickerView,
                                   List<String> data, int selectedPostion) {

        // 添加数据
        pickerView.setItems(data);
        // 设置默认选中项
        pickerView.setCurrentPosition(selectedPostion);
        // 每页5条数据（必须是奇数个条目，否则无法知道哪个是选中条目）
        pickerView.setItemsVisibleCount(5);
        pickerView.setNotLoop();

    }

    /**
     * 设置单位选项
     */
    public void settingUnit(LoopView pickerView,
                                List<String> data) {
        // 添加数据
        pickerView.setItems(data);
        // 每页5条数据（必须是奇数个条目，否则无法知道哪个是选中条目）
        pickerView.setItemsVisibleCount(5);
        pickerView.setNotLoop();
        // 设置默认选中项
        pickerView.setCurrentPosition(0);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            // Anchored to the bottom of the window that parent belongs to; the popup closes
            // instead if it is already showing.
            showAtLocation(parent,Gravity.BOTTOM, 0, 0);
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
        /**
         * type is the value given to the constructor, passed back unchanged.
         */
        void onHuimidity(DeviceAlarm alarm, int type);

    }


}
