/*
 * Shows a narrow drop-down list of DeviceName entries at a position the caller gives, and reports
 * the tapped entry. The constructor sizes the popup, then binds the list to a RecyclerView through
 * DeviceSelectAdpter, passing this window as the adapter's selection callback. select forwards the
 * chosen row to the listener and closes the popup. setNotifyDataChange edits the same list object
 * the popup keeps, filling in default entries and removing some by channel, then asks the adapter
 * to redraw. Showing dims the activity window and dismiss restores it.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.DeviceSelectAdpter;
import com.meldavia.weather.bean.DeviceName;
import com.google.gson.Gson;

import java.util.List;

public class DeviceSelectPopWindow extends PopupWindow implements DeviceSelectAdpter.DeviceSelectListener {

    private View               conentView;
    private Activity           activity;
    private OnCheckClickListener listener;
    private RecyclerView nameList;
    private DeviceSelectAdpter adpter;
    private List<DeviceName> list;

    public DeviceSelectPopWindow(final Activity context, OnCheckClickListener listener,List<DeviceName> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.device_select_popup, null);
        this.activity = context;

        this.listener = listener;
        context.getWindowManager().getDefaultDisplay().getHeight();
        // The popup is one sixth of the display width, e.g. 180 px on a 1080 px wide display.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w/6);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        conentView.measure(0,0);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.list = list;
        nameList = conentView.findViewById(R.id.device_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        nameList.setLayoutManager(linearLayoutManager);
        nameList.setHasFixedSize(true);
        nameList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        adpter = new DeviceSelectAdpter(activity,list,this);
        nameList.setAdapter(adpter);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent, int x, int y) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            // x and y are offsets from the top-left corner, so the caller picks the exact spot.
            showAtLocation(parent, Gravity.START|Gravity.TOP, x, y);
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

    /**
     * position is the adapter row index; the entry at that index goes to the listener before the
     * popup closes.
     */
    @Override
    public void select(int position) {
        listener.onCheck(list.get(position));
        dismiss();
    }
    public void setNotifyDataChange(int chanel) {
        Gson gson = new Gson();
        String listJson = gson.toJson(list);
        String defaultSize = gson.toJson(new DeviceName(0L,activity.getString(R.string.Master),0));
        String title = gson.toJson(new DeviceName(1L,activity.getString(R.string.outdoor),99));
        String ch1 = gson.toJson(new DeviceName(2L,activity.getString(R.string.defualt_ch1),1));
        String ch2 = gson.toJson(new DeviceName(3L,activity.getString(R.string.defualt_ch2),2));
        // A default counts as present only if its serialized JSON appears verbatim in the
        // serialized list, so an entry with the same id but a different name or field value does
        // not match and the default is inserted. Each insert goes at a fixed index from 0 to 3, in
        // order, so missing defaults end up at the head.
        if(!listJson.contains(defaultSize))
            list.add(0,new DeviceName(0L,activity.getString(R.string.Master),0));
        if(!listJson.contains(title))
            list.add(1,new DeviceName(1L,activity.getString(R.string.outdoor),99));
        if(!listJson.contains(ch1))
            list.add(2,new DeviceName(2L,activity.getString(R.string.defualt_ch1),1));
        if(!listJson.contains(ch2))
            list.add(3,new DeviceName(3L,activity.getString(R.string.defualt_ch2),2));
        // For any chanel other than 0, 1 or 5, rows whose getChanel() is 0, 1 or 2 are removed,
        // whether they were inserted above or were already present.
        if(chanel != 0 && chanel != 1 && chanel != 5) {
            // Walks from the end so a removal does not shift the rows still to be checked.
            for(int i = list.size()-1;i>=0;i--) {
                if(list.get(i).getChanel() == 0 || list.get(i).getChanel() == 1
                        || list.get(i).getChanel() == 2) {
                    list.remove(i);
                }
            }
        }
        adpter.notifyDataSetChanged();
    }

    public interface OnCheckClickListener {
        void onCheck(Object text);

    }


}
