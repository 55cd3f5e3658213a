/*
 * Connects OperateActivity's layout to its fields when constructed and detaches it in unbind(),
 * which may run only once; btnNext's view is the only one this object keeps for listener removal.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

/**
 * Binds the three view fields of OperateActivity; only btn_next routes its clicks to onViewClicked.
 */
public class OperateActivity_ViewBinding implements Unbinder {
  private OperateActivity target;

  /**
   * Kept so unbind() can remove the listener from the same view after the activity's btnNext has
   * been nulled.
   */
  private View btnNextClickView;

  /**
   * Binds against the decor view, so the content view must be set before this constructor runs.
   */
  public OperateActivity_ViewBinding(OperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateActivity_ViewBinding(final OperateActivity target, View source) {
    this.target = target;

    View view;
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    // The debounced listener passes the tapped view on, so onViewClicked receives the btn_next
    // view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.btnNext = null;

    // Runs after the fields are cleared; removing the listener stops later taps from reaching the
    // activity.
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
