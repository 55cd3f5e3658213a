/*
 * Shows a help message from an inflated layout with one button that closes it. It stays
 * cancelable, so the back key also closes it.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * 找不到设备热点时的帮助提示框
 */
public class SolveDialog extends AlertDialog {

    private Context mContext;

    public SolveDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.
                from(mContext).inflate(R.layout.solve_dialog, null);
        setView(view);
        TextView tv = view.findViewById(R.id.agree_tv);
        tv.setOnClickListener(view1 -> dismiss());
    }
}
