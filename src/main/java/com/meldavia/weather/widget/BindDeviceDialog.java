/*
 * Non-cancelable two-button dialog built from bind_device_dialog. Both bind_tv and exit_tv route
 * to onClick, which dismisses the dialog and then calls binding() or logout() on the listener when
 * one was given. The listener is stored before initView, but it is only read when a button is
 * tapped.
 */
package com.meldavia.weather.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * 插上气象仪，绑定气象仪，进入地图
 *
 */
public class BindDeviceDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private OnBindDeviceClickListener listener;

    public BindDeviceDialog(Context context, OnBindDeviceClickListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        initView();
    }

    public BindDeviceDialog(Context context, int themeResId, OnBindDeviceClickListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.
                from(mContext).inflate(R.layout.bind_device_dialog, null);
        setView(view);
        setCancelable(false);
        TextView bind_tv = view.findViewById(R.id.bind_tv);
        TextView exit_tv = view.findViewById(R.id.exit_tv);
        bind_tv.setOnClickListener(this);
        exit_tv.setOnClickListener(this);
    }

    /**
     * Case labels must be compile-time constants, so this switch depends on the R ids being final.
     * The annotation silences lint's warning about switching on resource ids.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_tv:
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dismiss();
                if (this.listener != null)
                    this.listener.binding();
                break;
            case R.id.exit_tv:
                dismiss();
                if (this.listener != null)
                    this.listener.logout();
                break;
        }
    }


    /**
     * 确定按钮点击点击回调接口
     */
    public interface OnBindDeviceClickListener {
        void binding();

        void logout();
    }
}
