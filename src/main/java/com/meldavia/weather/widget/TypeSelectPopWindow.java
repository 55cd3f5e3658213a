/*
 * Narrow dropdown listing type strings in a RecyclerView; tapping a row reports its index and
 * string through OnTypeCheckClickListener and closes the popup. The list passed in is held by
 * reference and given to the adapter, so setNotifyDataChange and selectDevice edit what the
 * adapter shows; setNotifyDataChange refreshes at once, while selectDevice needs a following
 * notifyData call. Showing dims the activity window, and dismiss restores it.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.TypeSelectAdpter;

import java.util.List;

/**
 * @Description (类型选择)
 */
public class TypeSelectPopWindow extends PopupWindow implements TypeSelectAdpter.TypeSelectListener {
    private View conentView;
    private Activity activity;
    private RecyclerView nameList;
    private OnTypeCheckClickListener listener;
    private TypeSelectAdpter adpter;
    /**
     * Same list object the caller passed and the adapter displays; edits here change both.
     */
    private List<String> list;

    public TypeSelectPopWindow(final Activity context, OnTypeCheckClickListener listener, List<String> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.type_select_popup, null);
        activity = context;
        this.listener = listener;
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置外部可点击
        this.setContentView(conentView);
        // Width is a sixth of the screen width, e.g. 180 px on a 1080 px wide display.
        this.setWidth(w / 6);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Measuring with unspecified specs gives the content a measured size before it is first
        // shown.
        conentView.measure(0, 0);
        // 设置背景色透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        this.list = list;
        nameList = conentView.findViewById(R.id.type_list);
        nameList.setLayoutManager(new LinearLayoutManager(activity));
        nameList.setHasFixedSize(true);
        nameList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        adpter = new TypeSelectAdpter(activity, this.list, this);
        nameList.setAdapter(adpter);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent, int x, int y) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            // x and y are offsets from the top-start corner of the parent's window.
            this.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnTypeCheckClickListener {
        void onTypeCheck(int index, Object obj);
    }


    @Override
    public void select(int type) {
        // type is the row position from the adapter, used to fetch the matching string from the
        // list.
        listener.onTypeCheck(type, list.get(type));
        dismiss();
    }

    /**
     * Adds befStr at the end and removes the first occurrence of newStr, then redraws; if newStr
     * is absent only the add happens.
     */
    public void setNotifyDataChange(String befStr, String newStr) {
        list.add(befStr);
        list.remove(newStr);
        adpter.notifyDataSetChanged();
    }

    public void selectDevice(int type, String newStr) {
        // Restores any missing "1" to "6" at positions 0 to 5 so each filter below starts from the
        // full set.
        if (!list.contains("1")) {
            list.add(0, "1");
        }
        if (!list.contains("2")) {
            list.add(1, "2");
        }
        if (!list.contains("3")) {
            list.add(2, "3");
        }
        if (!list.contains("4")) {
            list.add(3, "4");
        }
        if (!list.contains("5")) {
            list.add(4, "5");
        }
        if (!list.contains("6")) {
            list.add(5, "6");
        }

        // Example: list "1".."6", newStr "2", type 0: removing "2" leaves 1,3,4,5,6, and case 0
        // then drops 3, 4 and 5, giving "1","6".
        list.remove(newStr);
        switch (type) {
            case 0:
                list.remove("3");
                list.remove("4");
                list.remove("5");
                break;
            case 1:
            case 2:
            case 3:
                list.remove("3");
                list.remove("4");
                list.remove("5");
                list.remove("6");
                break;
            // Any type other than 0 to 3 keeps "3" to "5" and drops only "6".
            default:
                list.remove("6");
                break;
        }
    }

    /**
     * selectDevice does not refresh the adapter itself, so call this after it.
     */
    public void notifyData() {
        adpter.notifyDataSetChanged();
    }
}
