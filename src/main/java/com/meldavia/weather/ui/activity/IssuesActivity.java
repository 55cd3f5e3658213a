/*
 * Feedback screen where the user types an issue, confirms in IssuesSubmitDialog, and
 * IssuesPresenterImp sends the text. The submit click stores the text in emailText, and
 * confirmSubmit shows a progress dialog and hands that text to the presenter. The presenter
 * answers through refreshIssuesSuccess or refreshIssuesFail, and each of them dismisses the
 * progress dialog. On success the input area is replaced by the issuesTv message.
 */
package com.meldavia.weather.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.event.IssuesEvent;
import com.meldavia.weather.presenter.IssuesPresenterImp;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.widget.IssuesSubmitDialog;
import com.zalvelio.health.utils_lib.SharedPreUtils;

public class IssuesActivity extends MvpBaseActivity<IssuesEvent.IssuesView, IssuesPresenterImp> implements
        IssuesEvent.IssuesView, IssuesSubmitDialog.ConfirmSubmitListener {

    @BindView(R.id.etIssuesDeatil)
    EditText issuesDetailEt;
    @BindView(R.id.llIssuesDetail)
    LinearLayout IssuesDetailLl;
    @BindView(R.id.tvIssues)
    TextView issuesTv;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.tvTitleSub)
    TextView tvTitleSub;

    private String emailText;

    @Override
    protected int getActivityRId() {
        return R.layout.activity_issues;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only a stored factory_url of 0 hides the factory module row; the default -1 shows it.
        if (SharedPreUtils.getInt(this, "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        tvTitleSub.setText(getString(R.string.issuses));
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked(View view) {
        if (CheckClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The text is captured here, before confirmation, and confirmSubmit sends this
                // copy rather than reading the field again.
                emailText=issuesDetailEt.getText().toString();
                new IssuesSubmitDialog(this, this).show();
                break;
        }
    }

    @Override
    protected IssuesPresenterImp createPresenter() {
        return new IssuesPresenterImp(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refreshIssuesSuccess() {
        dismissProgressDialog();
        Toast.makeText(this,getString(R.string.feedback_suc),Toast.LENGTH_SHORT).show();
        IssuesDetailLl.setVisibility(View.GONE);
        issuesTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshIssuesFail() {
        dismissProgressDialog();
        Toast.makeText(this,getString(R.string.feedback_fail),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirmSubmit() {
        // The progress dialog stays up until the presenter calls one of the two refresh callbacks.
        showProgressDialog();
        mPresenter.sendMail(emailText);
    }
}
