/*
 * Cancelable dialog built from connect_popup_dialog. It shows a caller-set message, and its
 * agree_btn calls the optional ClickConfirmListener, dismisses the dialog, then starts MapActivity
 * with the extra ACTION = "2". Closing it with the back key skips both the callback and the
 * MapActivity launch.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.meldavia.weather.ui.activity.MapActivity;

/**
 * 关闭气象仪Ap，弹框提示
 */
public class CloseDeviceApDialog extends AlertDialog {

    private Context mContext;
    private TextView tvTitle;
    private ClickConfirmListener mListener;

    /**
     * initView runs before mListener is set; the click handler reads the field only on tap, so the
     * listener is in place by then.
     */
    public CloseDeviceApDialog(Context context, ClickConfirmListener mListener) {
        super(context);
        mContext = context;
        initView();
        this.mListener = mListener;
    }

    /**
     * This constructor leaves mListener null, and the confirm handler skips the callback then.
     */
    public CloseDeviceApDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.
                from(mContext).inflate(R.layout.connect_popup_dialog, null);
        // setCancelable is not called here, so the AlertDialog default applies and back presses or
        // outside taps can close the dialog without the confirm path.
        setView(view);
        tvTitle = view.findViewById(R.id.msg_title);
        Button agreeBtn = view.findViewById(R.id.agree_btn);
        agreeBtn.setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.clickConfirm();
            }
            dismiss();
            // MapActivity starts after dismiss, using the dialog's Context; the "2" extra is what
            // MapActivity receives under the key ACTION.
            mContext.startActivity(new Intent(mContext, MapActivity.class).putExtra("ACTION","2"));
        });

    }

    /**
     * Sets the msg_title text in the inflated layout, not the AlertDialog title bar.
     */
    public void setTitle(String msg){
        tvTitle.setText(msg);
    }

    /**
     * 确定按钮点击点击回调接口
     */
    public interface ClickConfirmListener {
        void clickConfirm();
    }
}
