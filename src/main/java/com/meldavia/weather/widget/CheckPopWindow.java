/*
 * Screen-wide popup that shows a caller's message with agree and reject buttons and dims the host
 * activity while open. Unlike CheckGpsWindow, it is focusable and outside-touchable, and a tap on
 * the root layout all_rl also closes it, so it can end without any callback. Both buttons call the
 * listener first and then dismiss. The overridden dismiss restores the activity alpha after each
 * close.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * 弹出框
 * <p>
 */
public class CheckPopWindow extends PopupWindow {

    private View conentView;
    private Activity activity;
    private OnCheckClickListener listener;

    public CheckPopWindow(final Activity context, String msg, final OnCheckClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.check_popup_dialog, null);
        activity = context;
        this.listener = listener;
        context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(w);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 弹出窗体可获取焦点，点击外部可消失
        this.setFocusable(true);
        // Being focusable lets the back key reach the popup and close it; outside-touchable lets
        // touches outside it close it too.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        RelativeLayout reMain = (RelativeLayout) conentView.findViewById(R.id.all_rl);
        TextView tvTitle = (TextView) conentView.findViewById(R.id.msg_title);
        tvTitle.setText(msg);
        final Button agreeBtn = (Button) conentView.findViewById(R.id.agree_btn);
        Button cancelBtn = (Button) conentView.findViewById(R.id.no_btn);

        // Taps on the root layout outside the buttons dismiss the popup without calling onAgree or
        // onReject.
        reMain.setOnClickListener(view -> dismiss());
        // 确定按钮
        agreeBtn.setOnClickListener(v -> {
            // 销毁弹出框
            listener.onAgree();
            // The listener runs before dismiss, so it is called while the popup is still showing.
            dismiss();
        });
        //设置按钮监听
        // 取消按钮
        cancelBtn.setOnClickListener(v -> {
            // 销毁弹出框
            listener.onReject();
            dismiss();
        });

    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 居中显示popupwindow
            setBackgroundAlpha(0.5f);//设置屏幕透明度
            // Dims first and then shows. If the popup is already open, the else branch closes it,
            // so repeated calls toggle it.
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Each dismiss call, whether from a button, the root layout or a toggle, ends here and
        // resets the alpha to 1.
        setBackgroundAlpha(1f);
    }

    /**
     * 设置背景灰色
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the entire activity window: 0.5 while the popup is up, 1 after it
        // closes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 确定按钮点击点击回调接口
     */
    public interface OnCheckClickListener {
        void onAgree();

        void onReject();
    }
}
