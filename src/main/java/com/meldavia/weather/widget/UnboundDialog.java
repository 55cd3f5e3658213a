/*
 * AlertDialog form of the same rebind or log-out choice, inflating the layout UnBoundPopWindow
 * uses and sending each button to the matching OnUnBoundClickListener method before dismissing.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldavia.weahter.R;

public class UnboundDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvTitle;
    private OnUnBoundClickListener listener;

    public UnboundDialog(Context context, OnUnBoundClickListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        initView();
    }

    public UnboundDialog(Context context, int themeResId, OnUnBoundClickListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.unbound_popup_dialog, null);
        setView(view);
        // Not cancelable, so the dialog closes only after one of the two buttons has called the
        // listener.
        setCancelable(false);
        Button reBindBtu = view.findViewById(R.id.rebind_btn);
        Button unEnableBtu = view.findViewById(R.id.log_out_btn);
        reBindBtu.setOnClickListener(this);
        unEnableBtu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through with no effect.
        switch (v.getId()) {
            case R.id.rebind_btn:
                listener.onUnBound();
                dismiss();
                break;
            case R.id.log_out_btn:
                listener.onLogOut();
                dismiss();
                break;
        }
    }

    public interface OnUnBoundClickListener {
        void onUnBound();

        void onLogOut();
    }
}
