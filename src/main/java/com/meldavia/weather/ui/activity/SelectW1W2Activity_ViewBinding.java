/*
 * Binds SelectW1W2Activity's annotated fields to views by resource id and wires five of those
 * views to the activity's onViewClicked through debounced listeners. ButterKnife.bind locates this
 * class by the activity's class name plus the _ViewBinding suffix. Each lookup is required and
 * throws if the view is missing or of another type. The five clickable views are kept in fields so
 * that unbind can remove their listeners after it nulls the activity's fields. unbind works once
 * and throws on a second call.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class SelectW1W2Activity_ViewBinding implements Unbinder {
  private SelectW1W2Activity target;

  /**
   * The five view fields hold the clickable views, one per listener, and exist only for unbind.
   */
  private View view7f0802c1;

  private View view7f0802c2;

  private View view7f0802c3;

  private View view7f080076;

  private View view7f0802eb;

  /**
   * Uses the decor view, so the activity's content view must be set first.
   */
  public SelectW1W2Activity_ViewBinding(SelectW1W2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectW1W2Activity_ViewBinding(final SelectW1W2Activity target, View source) {
    this.target = target;

    // One local is reused for each clickable view. Its value is copied into a field before it is
    // reassigned, so every listener can be removed later.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_select_module_w1, "field 'rlSelectModuleW1' and method 'onViewClicked'");
    target.rlSelectModuleW1 = Utils.castView(view, R.id.rl_select_module_w1, "field 'rlSelectModuleW1'", RelativeLayout.class);
    view7f0802c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, which branches on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_module_w2, "field 'rlSelectModuleW2' and method 'onViewClicked'");
    target.rlSelectModuleW2 = Utils.castView(view, R.id.rl_select_module_w2, "field 'rlSelectModuleW2'", RelativeLayout.class);
    view7f0802c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_module_w3, "field 'rlSelectModuleW3' and method 'onViewClicked'");
    target.rlSelectModuleW3 = Utils.castView(view, R.id.rl_select_module_w3, "field 'rlSelectModuleW3'", RelativeLayout.class);
    view7f0802c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_sub, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.back_sub, "field 'ivBack'", ImageView.class);
    view7f080076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle and factoryModuleLl get no listener, so no view is stored for them and each is found
    // and type-checked in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.setting, "field 'ivSetting'", ImageView.class);
    view7f0802eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectW1W2Activity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSelectModuleW1 = null;
    target.rlSelectModuleW2 = null;
    target.rlSelectModuleW3 = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSetting = null;
    target.factoryModuleLl = null;

    // Detaching the listeners drops the reference to the activity that they captured and that the
    // views still hold.
    view7f0802c1.setOnClickListener(null);
    view7f0802c1 = null;
    view7f0802c2.setOnClickListener(null);
    view7f0802c2 = null;
    view7f0802c3.setOnClickListener(null);
    view7f0802c3 = null;
    view7f080076.setOnClickListener(null);
    view7f080076 = null;
    view7f0802eb.setOnClickListener(null);
    view7f0802eb = null;
  }
}
