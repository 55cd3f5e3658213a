/*
 * Butter Knife binding for LoginFragment. It has only the two-argument constructor, so the caller
 * must pass the view to search in. It fills eight fields and wires four clickable views, all to
 * onViewClicked. unbind() nulls the fields and then removes the four listeners; like the other
 * bindings it works only once.
 */
package com.meldavia.weather.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View submitBtnView;

  private View forgotPwdView;

  private View registerView;

  /**
   * The view with id video has no field in the fragment and only gets a listener, so this is the
   * only reference to it.
   */
  private View videoView;

  /**
   * source must contain every id below; any missing id or wrong view type throws before binding
   * finishes.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The text fields and their TextInputLayout wrappers are looked up separately, so the layout
    // must use the Material text input classes for both.
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", TextInputEditText.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwdLayout'", TextInputLayout.class);
    // The tapped view is passed on, so onViewClicked must tell submit, forgot password, register
    // and video apart by id.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pwd, "field 'forgotPwd' and method 'onViewClicked'");
    target.forgotPwd = Utils.castView(view, R.id.forgot_pwd, "field 'forgotPwd'", TextView.class);
    forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    // The message names only the method, because the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.video, "method 'onViewClicked'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call throws here rather than failing on the nulled view fields
    // below.
    this.target = null;

    target.emailEt = null;
    target.emailLayout = null;
    target.pwdEt = null;
    target.pwdLayout = null;
    target.submitBtn = null;
    target.forgotPwd = null;
    target.register = null;
    target.factoryModuleLl = null;

    // Four listeners are removed, but only three of these views were fragment fields; video is
    // reached only through videoView.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
