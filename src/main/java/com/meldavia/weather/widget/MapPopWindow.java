/*
 * Shows a small popup with an address text, placed just above a given view and centered on it
 * horizontally. The content is measured once in the constructor, and that size drives the position
 * computed in showPopupWindow. Showing does not dim the activity and dismiss does not change its
 * alpha; setBackgroundAlpha is left to callers.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldavia.weahter.R;

public class MapPopWindow extends PopupWindow {

    private View               conentView;
    private Activity           activity;
    private int popupWidth;
    private int popupHeight;
    private OnCheckClickListener listener;
    private TextView textView;

    public MapPopWindow(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.map_popup, null);
        this.activity = context;

        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        conentView.measure(0,0);
        // Measured with unspecified specs before any address is set, and reused for every later
        // positioning.
        popupHeight = conentView.getMeasuredHeight();
        popupWidth = conentView.getMeasuredWidth();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        textView = (TextView) conentView.findViewById(R.id.address);
    }

    /**
     * 在parent上方居中显示popupWindow
     */
    public void showPopupWindow(View parent, String address) {
        // Calling it while the popup is showing closes the popup and ignores the new address.
        if (!this.isShowing()) {
            int[] location = new int[2] ;
            textView.setText(address);
            // 获取控件在屏幕中的位置
            parent.getLocationOnScreen(location) ;
            // E.g. a parent at screen x 100, y 500, 200 px wide, with a 120 by 80 px popup, gives
            // x = 100 + 100 - 60 = 140 and y = 500 - 80 = 420, so the popup's bottom edge meets
            // the parent's top.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth()/2 - popupWidth/2, location[1] - popupHeight) ;
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    public interface OnCheckClickListener {
        void onAgree();

        void onReject();

    }


}
