/*
 * Bottom sheet that lets the user pick upper and lower alarm temperatures from two wheel pickers
 * and hands the edited DeviceAlarm back through OnCheckClickListener. The constructor configures
 * the popup, and initView builds one shared string list of whole degrees, positions both wheels
 * from the alarm's current limits and records each scroll in maxIndex and minIndex. Done reads
 * those indices back through the same list, validates them and writes converted values into the
 * alarm; cancel reports the alarm with mode 0. The unit shown follows the TEMPERATURE_VALUE
 * preference, true meaning Celsius.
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
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.utils.TemperatureUtils;
import com.meldavia.weather.widget.loopView.LoopView;
import com.meldavia.weather.widget.loopView.OnItemSelectedListener;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: (报警温度上下限设置)
 */
public class TemperaturePopWindow extends PopupWindow {
    private View conentView;
    private Activity activity;
    private OnCheckClickListener listener;
    private DeviceAlarm deviceAlarm;
    /**
     * Positions into the shared degree list for the two wheels, kept current by the wheel
     * listeners and read only when done is pressed.
     */
    private int maxIndex;
    private int minIndex;
    private String maxValue;
    private String minValue;
    /**
     * Opaque tag supplied by the caller and returned unchanged with every onTemperature callback.
     */
    private int type;

    public TemperaturePopWindow(final Activity context, final OnCheckClickListener listener, int type, DeviceAlarm deviceAlarm) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.temperature_pop, null);
        activity = context;
        this.listener = listener;
        this.type = type;
        this.deviceAlarm = deviceAlarm;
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

        initView(conentView);
    }

    private void initView(View conentView) {
        LoopView maxLoopView = conentView.findViewById(R.id.max_loop_view);
        LoopView minLoopView = conentView.findViewById(R.id.min_loop_view);
        LoopView maxUnitView = conentView.findViewById(R.id.max_unit);
        LoopView minUnitView = conentView.findViewById(R.id.min_unit);
        List<String> data = new ArrayList<>();

        int TFNum = 0;
        // Defaults to true when unset, so a fresh install uses the Celsius range and label.
        Boolean value = SharedPreUtils.getBoolean(activity, "TEMPERATURE_VALUE", true);

        List<String> unitList = new ArrayList<>();
        if (value) {
            // TFNum is the exclusive upper end of the list, which always starts at -40: Celsius
            // gives -40..69 (110 entries) and Fahrenheit gives -40..157 (198 entries).
            TFNum = 70;
            unitList.add(activity.getString(R.string.centigrade));
            settingUnit(maxUnitView, unitList);
            settingUnit(minUnitView, unitList);
        } else {
            TFNum = 158;
            unitList.add(activity.getString(R.string.Fahrenheit));
            settingUnit(maxUnitView, unitList);
            settingUnit(minUnitView, unitList);
        }
        // With no alarm supplied, limits default to 60/-20 in Celsius or 140/-4 in Fahrenheit, the
        // same pair of temperatures in each scale.
        if (deviceAlarm == null) {
            deviceAlarm = new DeviceAlarm();
            if (value) {
                deviceAlarm.setAlarmHighVal(60);
                deviceAlarm.setAlarmLowVal(-20);
            } else {
                deviceAlarm.setAlarmHighVal(140);
                deviceAlarm.setAlarmLowVal(-4);
            }
        }
        for (int index = -40; index < TFNum; index++) {
            data.add(String.valueOf(index));
        }
        // The list is consecutive from -40, so an item's index is its value plus 40; for example a
        // converted high of 60 lands at index 100. The int cast truncates the converted value
        // toward zero before the lookup.
        maxIndex = data.indexOf(String.valueOf((int) TemperatureUtils.getTemperatureValue(deviceAlarm.getAlarmHighVal(), value)));
        settingLoopView(maxLoopView, data, maxIndex);
        maxLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                maxIndex = index;
            }
        });

        minIndex = data.indexOf(String.valueOf((int) TemperatureUtils.getTemperatureValue(deviceAlarm.getAlarmLowVal(), value)));
        settingLoopView(minLoopView, data, minIndex);
        minLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minIndex = index;
            }
        });

        TextView done = conentView.findViewById(R.id.done);
        TextView cancel = conentView.findViewById(R.id.cancel);
        done.setOnClickListener(v -> {
            maxValue = data.get(maxIndex);
            minValue = data.get(minIndex);
            // Equal or reversed limits show an error toast and leave the popup open with the alarm
            // untouched.
            if (Integer.valueOf(minValue) >= Integer.valueOf(maxValue)) {
                ToastUtil.show(activity.getString(R.string.temperature_setting_error), activity);
            } else {
                // Selected strings are parsed back to integers and converted by
                // putTemperatureValue with the same unit flag used to read them, then the alarm is
                // marked with mode 3 and type 1 before the callback.
                deviceAlarm.setAlarmHighVal(TemperatureUtils.putTemperatureValue(Integer.valueOf(maxValue), value));
                deviceAlarm.setAlarmLowVal(TemperatureUtils.putTemperatureValue(Integer.valueOf(minValue), value));
                deviceAlarm.setAlarmMode(3);
                deviceAlarm.setType(1);

                listener.onTemperature(deviceAlarm, type);
                dismiss();
            }
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            // Cancel still reports to the listener, but with mode 0; the limits already in the
            // alarm are left as they were.
            deviceAlarm.setAlarmMode(0);
            listener.onTemperature(deviceAlarm, type);
        });
    }

    public void settingLoopView(LoopView mLoopView, List<String> data, int index) {
        mLoopView.setItems(data);
        // Five visible rows with looping off, so the list does not wrap from its highest value
        // back to -40.
        mLoopView.setItemsVisibleCount(5);
        mLoopView.setNotLoop();
        mLoopView.setCurrentPosition(index);
    }

    public void settingUnit(LoopView mLoopView, List<String> data) {
        mLoopView.setItems(data);
        // Unit wheels hold a single label, so position 0 is the only choice.
        mLoopView.setItemsVisibleCount(2);
        mLoopView.setNotLoop();
        mLoopView.setCurrentPosition(0);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Calling again while showing hides the popup instead, making this a toggle.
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
        // Restoring alpha here means every dismiss, whether from done, cancel or the toggle,
        // undoes the 0.5 dim set on show.
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window behind the popup, not to the popup view.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnCheckClickListener {
        void onTemperature(DeviceAlarm deviceAlarm, int type);
    }
}
