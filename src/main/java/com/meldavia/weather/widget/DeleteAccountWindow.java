/*
 * Shows a full-screen popup that asks for the account password before a deletion goes ahead. The
 * constructor inflates the layout, configures the popup and wires its three click targets. Only
 * the agree button can reach the listener, and only when the typed text equals the value stored
 * under the "PASSWORD" key. showPopupWindow dims the host activity's window and the overridden
 * dismiss restores it, so every close path undoes the dimming.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meldavia.weahter.R;
import com.zalvelio.health.utils_lib.SharedPreUtils;

public class DeleteAccountWindow extends PopupWindow {

    private View conentView;
    private Activity activity;
    private OnCheckClickListener listener;
    public DeleteAccountWindow(final Activity context, OnCheckClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.delete_account_dialog, null);
        this.activity = context;

        this.listener = listener;
        context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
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
        RelativeLayout alLayout = (RelativeLayout) conentView.findViewById(R.id.all_rl);
        Button agreeBtn = (Button) conentView.findViewById(R.id.agree_btn);
        Button no = (Button) conentView.findViewById(R.id.no_btn);
        EditText passwordEt = (EditText) conentView.findViewById(R.id.et_password);
        agreeBtn.setOnClickListener(v -> {
            // An empty field only shows the password-length prompt and returns, leaving the popup
            // open.
            if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                Toast.makeText(context, context.getResources().getString(R.string.please_enter_6_16_bit_password), Toast.LENGTH_SHORT).show();
                return;
            }
            String pwd = SharedPreUtils.getString2(context, "PASSWORD");
            // Exact string comparison with the stored value; on a mismatch an error toast is shown
            // and the popup stays open for another try.
            if (pwd.equals(passwordEt.getText().toString())) {
                listener.confirm();
                dismiss();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.password_error), Toast.LENGTH_SHORT).show();
            }
        });
        no.setOnClickListener(v -> dismiss());
        // A tap on the all_rl layout closes the popup like the no button does, without calling the
        // listener.
        alLayout.setOnClickListener(v -> dismiss());
    }

    /**
     * Works as a toggle: calling it while the popup is showing closes it instead.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    /**
     * Sets the alpha of the activity's whole window, not of the popup; 0.5 dims it and 1 restores
     * it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnCheckClickListener {
        void confirm();

    }


}
