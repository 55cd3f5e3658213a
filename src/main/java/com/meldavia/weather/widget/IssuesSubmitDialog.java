/*
 * Shows a confirm/cancel dialog from an inflated layout. Confirm closes it and then calls the
 * listener's confirmSubmit, while cancel only closes it and tells the listener nothing.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * Asks the user to confirm sending the feedback.
 */
public class IssuesSubmitDialog extends AlertDialog {

    private Context mContext;
    private ConfirmSubmitListener mListener;

    public IssuesSubmitDialog(Context context, ConfirmSubmitListener mListener) {
        super(context);
        mContext = context;
        this.mListener = mListener;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.
                from(mContext).inflate(R.layout.issues_submit_dialog, null);
        setView(view);
        TextView confirmTv = view.findViewById(R.id.tv_confirm);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        // Dismiss runs before the callback, so the dialog is already closed when the submission
        // starts.
        confirmTv.setOnClickListener(view1 -> {
            dismiss();
            mListener.confirmSubmit();
        });
        // Cancel has no callback, so the caller sees no difference between a cancel and any other
        // way the dialog closes.
        cancelTv.setOnClickListener(view1 -> dismiss());
    }

    /**
     * 确认提交回调接口
     */
    public interface ConfirmSubmitListener {
        void confirmSubmit();
    }
}
