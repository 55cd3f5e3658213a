/*
 * Connects NewApConnectActivity to its layout. The constructor looks up each view by resource id
 * and stores it in a field of the activity. The six clickable ones also get a listener that passes
 * the tapped view to the activity's onViewClicked. Those six views are kept in this object's own
 * fields, so unbind can detach their listeners after the activity fields are cleared. unbind runs
 * once; calling it again throws IllegalStateException.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class NewApConnectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; the null value is what makes a second unbind fail.
   */
  private NewApConnectActivity target;

  /**
   * Each ...ClickView field is the same instance as the matching activity field. It is kept here
   * because unbind nulls the activity fields before it removes the listeners.
   */
  private View nextBtnClickView;

  private View retryBtnClickView;

  private View solveIvClickView;

  private View privacyPolicyTvClickView;

  private View tvSetClickView;

  private View tvIssuesClickView;

  /**
   * Searches the window's decor view, so the activity's layout must be set before this runs; any
   * missing id makes the lookup throw.
   */
  public NewApConnectActivity_ViewBinding(NewApConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewApConnectActivity_ViewBinding(final NewApConnectActivity target, View source) {
    this.target = target;

    View view;
    // Field names and ids differ here: backIv comes from back_sub and titleSubTv from title_sub. A
    // change to either id in the layout must be mirrored in these lookups.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backIv'", ImageView.class);
    target.titleSubTv = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSubTv'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.pwdDispalyCb = Utils.findRequiredViewAsType(source, R.id.cb_pwd_dispaly, "field 'pwdDispalyCb'", CheckBox.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'passwordEt'", EditText.class);
    // The view is looked up once and then cast. A view that is not a Button makes castView throw
    // IllegalStateException, naming nextBtn in the message.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    nextBtnClickView = view;
    // The listener captures the final target parameter, which is why unbind must detach it.
    // DebouncingOnClickListener drops a click that arrives in quick succession after another
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryBtn' and method 'onViewClicked'");
    target.retryBtn = Utils.castView(view, R.id.btn_retry, "field 'retryBtn'", Button.class);
    retryBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputRl = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'inputRl'", RelativeLayout.class);
    target.connectSv = Utils.findRequiredViewAsType(source, R.id.sv_connect, "field 'connectSv'", ScrollView.class);
    target.connectSchedulePb = Utils.findRequiredViewAsType(source, R.id.pb_connect_schedule, "field 'connectSchedulePb'", ProgressBar.class);
    // These icons and progress bars are only stored here. Like the other views that have no
    // listener, they need no cleanup beyond nulling the field in unbind.
    target.connectIv1 = Utils.findRequiredViewAsType(source, R.id.iv_connect1, "field 'connectIv1'", ImageView.class);
    target.connectIv2 = Utils.findRequiredViewAsType(source, R.id.iv_connect2, "field 'connectIv2'", ImageView.class);
    target.connectIv3 = Utils.findRequiredViewAsType(source, R.id.iv_connect3, "field 'connectIv3'", ImageView.class);
    target.connectIv4 = Utils.findRequiredViewAsType(source, R.id.iv_connect4, "field 'connectIv4'", ImageView.class);
    target.connectPb1 = Utils.findRequiredViewAsType(source, R.id.pb_connect1, "field 'connectPb1'", ProgressBar.class);
    target.connectPb2 = Utils.findRequiredViewAsType(source, R.id.pb_connect2, "field 'connectPb2'", ProgressBar.class);
    target.connectPb3 = Utils.findRequiredViewAsType(source, R.id.pb_connect3, "field 'connectPb3'", ProgressBar.class);
    target.connectPb4 = Utils.findRequiredViewAsType(source, R.id.pb_connect4, "field 'connectPb4'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_solve, "field 'solveIv' and method 'onViewClicked'");
    target.solveIv = Utils.castView(view, R.id.iv_solve, "field 'solveIv'", ImageView.class);
    solveIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gifIv = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'gifIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'privacyPolicyTv' and method 'onViewClicked'");
    target.privacyPolicyTv = Utils.castView(view, R.id.tv_privacy_policy, "field 'privacyPolicyTv'", TextView.class);
    privacyPolicyTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.privacyDisplayCb = Utils.findRequiredViewAsType(source, R.id.cb_privacy_dispaly, "field 'privacyDisplayCb'", CheckBox.class);
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issues, "field 'tvIssues' and method 'onViewClicked'");
    target.tvIssues = Utils.castView(view, R.id.tv_issues, "field 'tvIssues'", TextView.class);
    tvIssuesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNetworkCancel is bound as a field only. No listener is attached here, so any click
    // handling for it must be set by the activity itself.
    target.tvNetworkCancel = Utils.findRequiredViewAsType(source, R.id.tv_network_cancel, "field 'tvNetworkCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    NewApConnectActivity target = this.target;
    // The null check, together with clearing this.target before any other work, makes a repeated
    // unbind fail at once instead of dereferencing click views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields lets the view tree be released even if the activity object
    // outlives it.
    target.backIv = null;
    target.titleSubTv = null;
    target.spinner = null;
    target.pwdDispalyCb = null;
    target.passwordEt = null;
    target.nextBtn = null;
    target.retryBtn = null;
    target.inputRl = null;
    target.connectSv = null;
    target.connectSchedulePb = null;
    target.connectIv1 = null;
    target.connectIv2 = null;
    target.connectIv3 = null;
    target.connectIv4 = null;
    target.connectPb1 = null;
    target.connectPb2 = null;
    target.connectPb3 = null;
    target.connectPb4 = null;
    target.solveIv = null;
    target.gifIv = null;
    target.privacyPolicyTv = null;
    target.privacyDisplayCb = null;
    target.factoryModuleLl = null;
    target.tvSet = null;
    target.tvIssues = null;
    target.tvNetworkCancel = null;

    // Removing each listener drops the view's captured reference to the activity. The kept click
    // view is then nulled, so this binding holds no views either.
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;
    retryBtnClickView.setOnClickListener(null);
    retryBtnClickView = null;
    solveIvClickView.setOnClickListener(null);
    solveIvClickView = null;
    privacyPolicyTvClickView.setOnClickListener(null);
    privacyPolicyTvClickView = null;
    tvSetClickView.setOnClickListener(null);
    tvSetClickView = null;
    tvIssuesClickView.setOnClickListener(null);
    tvIssuesClickView = null;
  }
}
