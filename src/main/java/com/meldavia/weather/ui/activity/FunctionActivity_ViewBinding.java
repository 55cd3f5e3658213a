/*
 * Butter Knife binding for FunctionActivity. It looks up the mode-switch text and the factory
 * module row in the given view tree, routes clicks on the mode switch to onViewClicked, and unbind
 * clears both.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class FunctionActivity_ViewBinding implements Unbinder {
  private FunctionActivity target;

  private View view7f080375;

  public FunctionActivity_ViewBinding(FunctionActivity target) {
    // With no source given, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FunctionActivity_ViewBinding(final FunctionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvModeSwitching, "field 'modeSwitchingTv' and method 'onViewClicked'");
    target.modeSwitchingTv = Utils.castView(view, R.id.tvModeSwitching, "field 'modeSwitchingTv'", TextView.class);
    // Kept so unbind can detach the click listener.
    view7f080375 = view;
    // Clicks pass through Butter Knife's debouncing listener and then through the activity's own
    // CheckClickUtils check.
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
    FunctionActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeSwitchingTv = null;
    target.factoryModuleLl = null;

    view7f080375.setOnClickListener(null);
    view7f080375 = null;
  }
}
