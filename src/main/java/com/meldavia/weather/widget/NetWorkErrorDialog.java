/*
 * Shows a one-button notice from an inflated layout. The dialog itself is the button's click
 * listener, and a tap only dismisses it.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * Tells the user that the server could not be reached; its button only closes it.
 */
public class NetWorkErrorDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;

    public NetWorkErrorDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.network_error_dialog, null);
        setView(view);
        // Not cancelable, so the back key and outside taps leave it open and the button is the
        // only way out.
        setCancelable(false);
        TextView okTv = view.findViewById(R.id.ok_tv);
        okTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
