/*
 * Butter Knife binding for DownloadHistoryActivity that fills its list and subtitle fields from
 * the layout and clears them in unbind(); no listeners are attached, so unbinding only nulls
 * fields.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class DownloadHistoryActivity_ViewBinding implements Unbinder {
  private DownloadHistoryActivity target;

  public DownloadHistoryActivity_ViewBinding(DownloadHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadHistoryActivity_ViewBinding(DownloadHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // mTitle is read from the id tvTitleSub, so a layout without that id fails here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleSub, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadHistoryActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
  }
}
