/*
 * Butter Knife binding for MapActivity. The constructor finds thirteen required views, stores each
 * in its activity field, and gives five of them (back_location, my_location, cancel, title_sub,
 * setting) debounced listeners that all call onViewClicked. Those five views are also kept here,
 * so unbind() can detach their listeners after it nulls the activity's fields. The object is
 * single-use: unbind() clears target, and a second call throws.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * These are the same view objects as the matching activity fields, held here so unbind() can
   * still reach them after those fields are nulled.
   */
  private View backLocationView;
  private View myLocationView;
  private View cancelView;
  private View titleSubView;
  private View settingView;

  /**
   * Searches from the window's decor view, so setContentView must come before this.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.parentMap = Utils.findRequiredViewAsType(source, R.id.parent_map, "field 'parentMap'", FrameLayout.class);
    // Lookup and cast are split because this view both fills backLocation and takes a listener;
    // the message names both uses for a missing id.
    view = Utils.findRequiredView(source, R.id.back_location, "field 'backLocation' and method 'onViewClicked'");
    target.backLocation = Utils.castView(view, R.id.back_location, "field 'backLocation'", ImageView.class);
    backLocationView = view;
    // The tapped view is passed on, so onViewClicked must tell all five clickable views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_location, "field 'myLocation' and method 'onViewClicked'");
    target.myLocation = Utils.castView(view, R.id.my_location, "field 'myLocation'", ImageView.class);
    myLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // markerImg and searchEt only fill fields and get no listener.
    target.markerImg = Utils.findRequiredViewAsType(source, R.id.marker_img, "field 'markerImg'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id search_rl must be a LinearLayout in this layout, or the cast throws.
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", LinearLayout.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    // Unlike backSub just above, titleSub is clickable, so it is looked up with findRequiredView
    // and kept for unbind().
    view = Utils.findRequiredView(source, R.id.title_sub, "field 'titleSub' and method 'onViewClicked'");
    target.titleSub = Utils.castView(view, R.id.title_sub, "field 'titleSub'", TextView.class);
    titleSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast here needs setting to be a TextView in this activity's layout; each binding class
    // checks its own layout.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if page_layout is missing or is not a RelativeLayout.
    target.pageLayout = Utils.findRequiredViewAsType(source, R.id.page_layout, "field 'pageLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call stops at the check above.
    this.target = null;

    // All thirteen fields are nulled, including the five clickable ones, whose views stay
    // reachable through this object's fields.
    target.parentMap = null;
    target.backLocation = null;
    target.myLocation = null;
    target.markerImg = null;
    target.searchEt = null;
    target.cancel = null;
    target.searchRl = null;
    target.addressList = null;
    target.titleRl = null;
    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.pageLayout = null;

    // Detaching the listeners drops their captured reference to the activity, and later taps do
    // nothing.
    backLocationView.setOnClickListener(null);
    backLocationView = null;
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    titleSubView.setOnClickListener(null);
    titleSubView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
