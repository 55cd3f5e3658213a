/*
 * Connects PairSelectActivity's view fields to the views in its layout, and sends clicks on the
 * back, enter-ID and flashlight views to its onViewClicked. unbind undoes all of this: it clears
 * the fields and removes the click listeners, and it may run only once.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class PairSelectActivity_ViewBinding implements Unbinder {
  private PairSelectActivity target;

  /**
   * These hold the three clickable views so unbind can remove their listeners.
   */
  private View view7f080076;

  private View view7f08015e;

  private View view7f080149;

  public PairSelectActivity_ViewBinding(PairSelectActivity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PairSelectActivity_ViewBinding(final PairSelectActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout throws an exception naming the field and method
    // given in this description.
    view = Utils.findRequiredView(source, R.id.back_sub, "field 'backSub' and method 'onViewClicked'");
    target.backSub = Utils.castView(view, R.id.back_sub, "field 'backSub'", ImageView.class);
    view7f080076 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly; onViewClicked also
    // has its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    view = Utils.findRequiredView(source, R.id.enter_id_btn, "field 'enterIdBtn' and method 'onViewClicked'");
    target.enterIdBtn = Utils.castView(view, R.id.enter_id_btn, "field 'enterIdBtn'", ImageView.class);
    view7f080149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enterIdTv = Utils.findRequiredViewAsType(source, R.id.enter_id_tv, "field 'enterIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flashlight_btn, "field 'flashlightBtn' and method 'onViewClicked'");
    target.flashlightBtn = Utils.castView(view, R.id.flashlight_btn, "field 'flashlightBtn'", ImageView.class);
    view7f08015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PairSelectActivity target = this.target;
    // Clearing target first marks the binding as released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.scannerView = null;
    target.enterIdBtn = null;
    target.enterIdTv = null;
    target.flashlightBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    view7f080076.setOnClickListener(null);
    view7f080076 = null;
    view7f080149.setOnClickListener(null);
    view7f080149 = null;
    view7f08015e.setOnClickListener(null);
    view7f08015e = null;
  }
}
