/*
 * Screen-wide popup with a single agree button that dims its host activity while shown. It reuses
 * the connect_popup_dialog layout and finds agree_btn in it. It is neither focusable nor
 * outside-touchable, so it closes only through the agree button or a second showPopupWindow call.
 * The overridden dismiss restores the activity's alpha to 1 each time.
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

import com.meldavia.weahter.R;

/**
 * AP连接通知
 * <p>
 */
public class ConnectPopWindow extends PopupWindow {

    private View conentView;
    private Activity activity;
    private OnCheckClickListener listener;

    public ConnectPopWindow(final Activity context, final OnCheckClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.connect_popup_dialog, null);
        activity = context;
        this.listener = listener;
        context.getWindowManager().getDefaultDisplay().getHeight();
        // The display width becomes the popup width, and the height is MATCH_PARENT, so the
        // transparent popup spans the screen.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(w);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 弹出窗体不获取焦点，点击外部不消失
        this.setFocusable(false);
        // With focus and outside touches both off, the back key and outside taps leave the popup
        // open.
        this.setOutsideTouchable(false);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        Button agreeBtn = (Button) conentView.findViewById(R.id.agree_btn);
        //设置按钮监听
        // 确定按钮
        agreeBtn.setOnClickListener(v -> {
            // 销毁弹出框
            listener.onAgree();
            // onAgree runs before dismiss, so the listener is called while the popup is still on
            // screen.
            dismiss();
        });

    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Shows the popup centred and dimmed when hidden; if it is already showing, the call
        // closes it.
        if (!this.isShowing()) {
            // 居中显示popupwindow
            setBackgroundAlpha(0.5f);//设置屏幕透明度
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Lifting the dim after super.dismiss() means each close, from the button or a toggle,
        // brings the activity back to alpha 1.
        setBackgroundAlpha(1f);
    }

    /**
     * 设置背景灰色
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha, content included: 0.5 while open and 1 after
        // closing.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 确定按钮点击点击回调接口
     */
    public interface OnCheckClickListener {
        void onAgree();
    }
}
