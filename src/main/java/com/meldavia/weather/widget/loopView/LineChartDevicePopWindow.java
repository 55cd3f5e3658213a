/*
 * Small popup that shows an address string just above an anchor view, centred on it horizontally.
 * The constructor inflates the layout and measures it once to learn its natural size.
 * showPopupWindow uses that size with the anchor's screen position to place the popup.
 */
package com.meldavia.weather.widget.loopView;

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

public class LineChartDevicePopWindow extends PopupWindow {
    private Activity activity;
    private View conentView;
    private OnCheckClickListener listener;
    private int popupWidth,popupHeight;
    private TextView textView;

    public interface OnCheckClickListener {
        void onAgree();

        void onReject();
    }

    public LineChartDevicePopWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.map_popup, null);
        this.activity = context;

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        this.update();

        // Measuring with zero specs, which means UNSPECIFIED, gives the content's natural size
        // before it is shown; the placement below needs that size.
        conentView.measure(0,0);
        popupHeight = conentView.getMeasuredHeight();
        popupWidth = conentView.getMeasuredWidth();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        textView = (TextView)conentView.findViewById(R.id.address);

    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent, String address) {
        // When the popup is already visible, calling this again closes it.
        if (!this.isShowing()) {
            int[] location = new int[2];
            textView.setText(address);
            parent.getLocationOnScreen(location);
            // The x position is the anchor's left edge plus half its width minus half the popup
            // width. For example, an anchor at 100 that is 200 wide, with a popup 120 wide, gives
            // 140. Subtracting popupHeight from the anchor's top puts the popup's bottom edge on
            // that top.
            this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth()/2 - popupWidth/2,
                    location[1] - popupHeight);

        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
