/*
 * Non-cancelable dialog built from close_device_ap_dialog. It shows a caller-set message and
 * closes only through agree_tv, which first calls the optional ClickConfirmListener and then
 * dismisses.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * 已进行气象仪AP连接连接提示框
 */
public class ApConnectDialog extends AlertDialog {

    private Context mContext;
    private TextView tvTitle;
    private ClickConfirmListener mListener;

    /**
     * initView runs before mListener is assigned. This order works because the click handler reads
     * the field only when tapped.
     */
    public ApConnectDialog(Context context, ClickConfirmListener mListener) {
        super(context);
        mContext = context;
        initView();
        this.mListener = mListener;
    }

    /**
     * This constructor leaves mListener null, and the confirm handler then only dismisses.
     */
    public ApConnectDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.
                from(mContext).inflate(R.layout.close_device_ap_dialog, null);
        setView(view);
        setCancelable(false);
        tvTitle = view.findViewById(R.id.msg_title);
        TextView tv = view.findViewById(R.id.agree_tv);
        tv.setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.clickConfirm();
            }
            dismiss();
        });

    }

    /**
     * Sets the msg_title text inside the inflated layout, not the AlertDialog's own title. tvTitle
     * exists from construction, so this may be called before show().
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
