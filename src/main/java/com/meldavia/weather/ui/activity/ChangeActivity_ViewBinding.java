/*
 * Connects a ChangeActivity to its layout. The constructor finds each required view by id under a
 * root view, casts it and stores it in the activity's fields. It also wires the submit and
 * code-send buttons to the activity's single onClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 * unbind reverses all of this and can succeed only once.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; the first unbind sets it to null, which makes
   * any later call throw.
   */
  private ChangeActivity target;

  /**
   * The submit button kept as a plain View so unbind can still detach its click listener after the
   * typed field on the activity is cleared.
   */
  private View submitBtnView;

  private View btnCodeView;

  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // Searches the whole window hierarchy, which holds the views only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.newEt = Utils.findRequiredViewAsType(source, R.id.new_et, "field 'newEt'", TextInputEditText.class);
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", TextInputLayout.class);
    target.newAgEt = Utils.findRequiredViewAsType(source, R.id.new_ag_et, "field 'newAgEt'", TextInputEditText.class);
    target.newAgLayout = Utils.findRequiredViewAsType(source, R.id.new_ag_layout, "field 'newAgLayout'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, then passes the view on; onClick has to tell the two buttons apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et_pswd, "field 'codeEt'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code_send_pswd, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code_send_pswd, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeActivity target = this.target;
    // A second unbind finds target null and throws instead of running on with cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.emailEt = null;
    target.emailLayout = null;
    target.newEt = null;
    target.newLayout = null;
    target.newAgEt = null;
    target.newAgLayout = null;
    target.submitBtn = null;
    target.factoryModuleLl = null;
    target.codeEt = null;
    target.btnCode = null;

    // Removing the listeners drops the anonymous classes, which hold references to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
  }
}
