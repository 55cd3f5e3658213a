/*
 * Connects ChangeFragment's fields to the views in its layout and attaches click handlers for the
 * submit and send-code buttons. Both handlers forward to the fragment's onClick. The clicked views
 * are kept so unbind can remove their listeners. unbind then nulls every field and clears the
 * target, so a second call throws.
 */
package com.meldavia.weather.ui.fragment.login;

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

public class ChangeFragment_ViewBinding implements Unbinder {
  private ChangeFragment target;

  /**
   * Kept only so unbind can detach the listener that refers back to the fragment.
   */
  private View submitBtnView;

  private View btnCodeView;

  public ChangeFragment_ViewBinding(final ChangeFragment target, View source) {
    this.target = target;

    View view;
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.newEt = Utils.findRequiredViewAsType(source, R.id.new_et, "field 'newEt'", TextInputEditText.class);
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", TextInputLayout.class);
    target.newAgEt = Utils.findRequiredViewAsType(source, R.id.new_ag_et, "field 'newAgEt'", TextInputEditText.class);
    target.newAgLayout = Utils.findRequiredViewAsType(source, R.id.new_ag_layout, "field 'newAgLayout'", TextInputLayout.class);
    // Finds the view and casts it in two steps, because the same view also needs a click listener;
    // the description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one has
    // been handled. The click is then passed to onClick with the clicked view, and onClick
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_code_send_pswd, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code_send_pswd, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // Same forwarding as the submit button; onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et_pswd, "field 'codeEt'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    ChangeFragment target = this.target;
    // The cleared target marks the binding as already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.newEt = null;
    target.newLayout = null;
    target.newAgEt = null;
    target.newAgLayout = null;
    target.submitBtn = null;
    target.emailEt = null;
    target.emailLayout = null;
    target.factoryModuleLl = null;
    target.btnCode = null;
    target.codeEt = null;

    // Removing the listeners stops the buttons from holding onto the fragment after its view is
    // destroyed.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;

    this.target = null;
  }
}
