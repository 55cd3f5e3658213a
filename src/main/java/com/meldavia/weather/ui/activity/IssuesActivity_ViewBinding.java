/*
 * Butter Knife binding for IssuesActivity. It fills the five view fields from the given view tree,
 * routes submit-button clicks to onViewClicked, and unbind nulls the fields and detaches the
 * listener. Each lookup fails with an exception naming the field when its id is missing or has the
 * wrong view type.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class IssuesActivity_ViewBinding implements Unbinder {
  private IssuesActivity target;

  private View view7f08008e;

  public IssuesActivity_ViewBinding(IssuesActivity target) {
    // Searches the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public IssuesActivity_ViewBinding(final IssuesActivity target, View source) {
    this.target = target;

    View view;
    target.issuesDetailEt = Utils.findRequiredViewAsType(source, R.id.etIssuesDeatil, "field 'issuesDetailEt'", EditText.class);
    target.IssuesDetailLl = Utils.findRequiredViewAsType(source, R.id.llIssuesDetail, "field 'IssuesDetailLl'", LinearLayout.class);
    target.issuesTv = Utils.findRequiredViewAsType(source, R.id.tvIssues, "field 'issuesTv'", TextView.class);
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tvTitleSub, "field 'tvTitleSub'", TextView.class);
    // The submit button has no field in the activity, so only its click is bound and the view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    view7f08008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IssuesActivity target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issuesDetailEt = null;
    target.IssuesDetailLl = null;
    target.issuesTv = null;
    target.factoryModuleLl = null;
    target.tvTitleSub = null;

    view7f08008e.setOnClickListener(null);
    view7f08008e = null;
  }
}
