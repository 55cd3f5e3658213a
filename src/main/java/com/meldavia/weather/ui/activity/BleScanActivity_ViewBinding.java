/*
 * Binds BleScanActivity's five view fields from its window's decor view. It routes list item taps
 * to onItemClicked and taps on the setting view to onViewClicked through a debouncing listener.
 * unbind clears the fields and both listeners and may be called only once.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class BleScanActivity_ViewBinding implements Unbinder {
  private BleScanActivity target;

  private View lvDeviceItemView;

  private View tvSearchClickView;

  public BleScanActivity_ViewBinding(BleScanActivity target) {
    // Without an explicit root, views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BleScanActivity_ViewBinding(final BleScanActivity target, View source) {
    this.target = target;

    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    View view;
    // findRequiredView throws an exception naming the field and method if this id is not found in
    // the layout.
    view = Utils.findRequiredView(source, R.id.lv_device, "field 'lvDevice' and method 'onItemClicked'");
    target.lvDevice = Utils.castView(view, R.id.lv_device, "field 'lvDevice'", ListView.class);
    // Kept so unbind can remove the item listener after the field itself is nulled.
    lvDeviceItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClicked(p0, p1, p2, p3);
      }
    });
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.mkloader, "field 'mkLoader'", MKLoader.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.setting, "field 'tvSearch'", TextView.class);
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScanNodevice = Utils.findRequiredViewAsType(source, R.id.tv_scan_nodevice, "field 'tvScanNodevice'", TextView.class);
  }

  @Override
  public void unbind() {
    BleScanActivity target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSub = null;
    target.lvDevice = null;
    target.mkLoader = null;
    target.tvSearch = null;
    target.tvScanNodevice = null;

    ((AdapterView<?>) lvDeviceItemView).setOnItemClickListener(null);
    lvDeviceItemView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
  }
}
