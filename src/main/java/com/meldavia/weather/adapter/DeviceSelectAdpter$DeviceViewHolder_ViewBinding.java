/*
 * Connects DeviceSelectAdpter.DeviceViewHolder's single nameTv field to device_name_tv in the row
 * and clears it on unbind. A second unbind throws because target is already null.
 */
package com.meldavia.weather.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class DeviceSelectAdpter$DeviceViewHolder_ViewBinding implements Unbinder {

  private DeviceSelectAdpter.DeviceViewHolder target;

  public DeviceSelectAdpter$DeviceViewHolder_ViewBinding(DeviceSelectAdpter.DeviceViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no device_name_tv or if that view is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceSelectAdpter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
