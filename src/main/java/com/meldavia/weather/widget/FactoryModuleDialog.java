/*
 * Builds an alert dialog from an inflated layout with a command field and confirm and cancel
 * buttons, wired once in the constructor through initView. Either button dismisses the dialog
 * first and then calls the listener. Confirm passes the field's text with outer whitespace
 * trimmed, so a blank field arrives as an empty string.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * Asks for the factory-mode command and hands the typed text to the listener.
 */
public class FactoryModuleDialog extends AlertDialog {

    private Context mContext;
    private ClickConfirmListener mListener;

    /**
     * The listener must be non-null, since both button handlers call it without a check.
     */
    public FactoryModuleDialog(Context context, ClickConfirmListener mListener) {
        super(context);
        mContext = context;
        this.mListener = mListener;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.
                from(mContext).inflate(R.layout.factory_module_dialog, null);
        setView(view);
        EditText commandEt = view.findViewById(R.id.et_command);
        TextView confirmTv = view.findViewById(R.id.tv_confirm);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        // The text is read when the button is tapped, not when the dialog is built, so it holds
        // whatever the user typed.
        confirmTv.setOnClickListener(view1 -> {
            dismiss();
            mListener.clickConfirm(commandEt.getText().toString().trim());
        });
        cancelTv.setOnClickListener(view1 -> {
            dismiss();
            mListener.clickCancel();
        });
    }

    /**
     * 确定、取消按钮点击回调接口
     */
    public interface ClickConfirmListener {
        void clickConfirm(String command);

        void clickCancel();
    }
}
