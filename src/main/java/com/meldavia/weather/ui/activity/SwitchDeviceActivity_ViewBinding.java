/*
 * Connects SwitchDeviceActivity's annotated fields to the views with matching ids under a root
 * view, and routes taps on the setting view to onViewClicked. unbind undoes this once by clearing
 * the fields and the click listener.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class SwitchDeviceActivity_ViewBinding implements Unbinder {
  private SwitchDeviceActivity target;

  private View view7f0802ec;

  public SwitchDeviceActivity_ViewBinding(SwitchDeviceActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchDeviceActivity_ViewBinding(final SwitchDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    // Kept so that unbind can remove the listener later.
    view7f0802ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv_devices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'lv_devices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchDeviceActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSub = null;
    target.backSub = null;
    target.setting = null;
    target.lv_devices = null;

    // The listener captures target, so clearing it drops the view's hold on the activity.
    view7f0802ec.setOnClickListener(null);
    view7f0802ec = null;
  }
}
