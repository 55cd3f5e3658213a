/*
 * Butter Knife binding for DataDownloadActivity. The constructor looks up each required view,
 * stores it in the activity's field and attaches listeners, keeping the four clickable views in
 * its own fields. unbind() later clears the activity's fields and detaches the listeners. The
 * object is single-use: unbind() clears target, so a second call throws.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

/**
 * Fills DataDownloadActivity's view fields and sends the clicks of the two date rows, the
 * download button and the history button to onViewClicked.
 */
public class DataDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(); the null check there turns a repeated call into an exception.
   */
  private DataDownloadActivity target;

  private View startTimeRlClickView;

  private View endTimeRlClickView;

  private View tvDownloadClickView;

  private View settingClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public DataDownloadActivity_ViewBinding(DataDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataDownloadActivity_ViewBinding(final DataDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // string names the field in that error.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mTvEndTime'", TextView.class);
    // Lookup and cast are split because this one view both fills mTvDownload and takes a listener;
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
    target.mTvDownload = Utils.castView(view, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    tvDownloadClickView = view;
    // Every listener passes the tapped view itself, so onViewClicked must tell the four views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onViewClicked'");
    target.mSetting = Utils.castView(view, R.id.setting, "field 'mSetting'", TextView.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // start_time_rl has no activity field and only gets a listener, so this field is the only
    // place it is kept for unbind().
    view = Utils.findRequiredView(source, R.id.start_time_rl, "method 'onViewClicked'");
    startTimeRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_rl, "method 'onViewClicked'");
    endTimeRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view is touched, so a repeated call stops at the check above.
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvDownload = null;
    target.mTitle = null;
    target.mSetting = null;

    // Removing the listeners drops their captured reference to the activity, and later taps on
    // these views no longer reach onViewClicked.
    tvDownloadClickView.setOnClickListener(null);
    tvDownloadClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    startTimeRlClickView.setOnClickListener(null);
    startTimeRlClickView = null;
    endTimeRlClickView.setOnClickListener(null);
    endTimeRlClickView = null;
  }
}
