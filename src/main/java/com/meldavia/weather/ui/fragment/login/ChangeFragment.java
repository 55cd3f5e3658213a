/*
 * A password reset screen. The user enters an email, requests a verification code, then types the
 * code and a new password twice. Clicks go through onClick to sendCode or subMitRequest, which
 * check the fields in order and stop at the first one that fails with a toast. Otherwise they call
 * the presenter, which reads the input back through getEmail, getPwd and getCode. The presenter
 * answers through refreshContentView: a SEND_CODE result starts a 60-second countdown on the code
 * button, and any other result opens CompleteActivity and finishes the host activity.
 */
package com.meldavia.weather.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.MvpFragment;
import com.meldavia.weather.base.ResponseType;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.event.UserEvent;
import com.meldavia.weather.presenter.ChangePwdPresenterImp;
import com.zalvelio.health.utils_lib.RegexUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeFragment extends MvpFragment<UserEvent.UserView, ChangePwdPresenterImp> implements UserEvent.UserView {
    public static final String TITLE = "title";

    @BindView(R.id.back_sub)
    ImageView backSub;//返回
    @BindView(com.meldavia.weahter.R.id.title_sub)
    TextView titleSub;//标题
    @BindView(com.meldavia.weahter.R.id.setting)
    ImageView setting;
    @BindView(com.meldavia.weahter.R.id.title_rl)
    RelativeLayout titleRl;

    @BindView(R.id.new_et)
    TextInputEditText newEt;
    @BindView(R.id.new_layout)
    TextInputLayout newLayout;
    @BindView(R.id.new_ag_et)
    TextInputEditText newAgEt;
    @BindView(R.id.new_ag_layout)
    TextInputLayout newAgLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.email_et)
    TextInputEditText emailEt;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.btn_code_send_pswd)
    Button btnCode;
    @BindView(R.id.code_et_pswd)
    TextInputEditText codeEt;

    Unbinder unbinder;
    /**
     * Holds the single running countdown; it is replaced on each code sent and cancelled when the
     * view is destroyed.
     */
    private VerificationCodeTimer timer;

    public static ChangeFragment newInstance() {
        Bundle args = new Bundle();
        ChangeFragment fragment = new ChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int fragmentRid() {
        return com.meldavia.weahter.R.layout.fragment_change;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        titleSub.setText(getString(com.meldavia.weahter.R.string.Retrieve));
        // The factory block is hidden only when the stored value is exactly 0; a missing key reads
        // as -1 and shows it.
        if (SharedPreUtils.getInt(getActivity(), "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbinding so no tick writes to a button whose view has already been
        // torn down.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unbinder.unbind();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected ChangePwdPresenterImp createrPresenter() {
        return new ChangePwdPresenterImp(this);
    }

    /**
     * Checks run in a fixed order: email present, email format, new password present, length at
     * least 6, code present, confirmation present, both passwords equal. For example, a valid
     * email with the password "abc12" (5 characters) shows the 6–16 message and sends nothing.
     */
    public void subMitRequest() {
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            showToastMessage(com.meldavia.weahter.R.string.please_enter_the_email_address);
            return;
        }
        if (!RegexUtils.isEmail(emailEt.getText().toString())) {
            showToastMessage(com.meldavia.weahter.R.string.please_enter_the_email_address);
            return;
        }
        if (TextUtils.isEmpty(newEt.getText().toString())) {
            showToastMessage(com.meldavia.weahter.R.string.please_enter_new_password);
            return;
        }
        if (newEt.getText().toString().length() < 6) {
            showToastMessage(com.meldavia.weahter.R.string.please_enter_6_16_bit_password);
            return;
        }
        //校验验证码
        if (TextUtils.isEmpty(codeEt.getText().toString())) {
            showToastMessage(R.string.code_str);
            return;
        }

        if (TextUtils.isEmpty(newAgEt.getText().toString())) {
            showToastMessage(com.meldavia.weahter.R.string.please_enter_again_new_password);
            return;
        }

        // Reached only when both passwords are non-empty, so the exact string comparison decides
        // whether they match.
        if (!(newEt.getText().toString()).equals(newAgEt.getText().toString())) {
            showToastMessage(com.meldavia.weahter.R.string.password_inconsistent);
            return;
        }

        // Takes no arguments; the presenter pulls the email, password and code through this view's
        // getters.
        mPresenter.requestData();
    }


    @Override
    public void dismissLoadingViews() {
        dismissProgressDialog();
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int code, String msg) {
        // The server message is shown as is; any exception from the toast is caught and printed,
        // so an error response cannot crash the screen.
        try {
            ToastUtil.show(msg, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshContentView(int type, User data) {
        if (type == ResponseType.SEND_CODE) {
            //验证码已发送，开始倒计时
            String btnStr = getResources().getString(R.string.code_send);
            String unit = getResources().getString(R.string.seconds);
            // Stops any countdown still running so two timers don't fight over the button's text
            // and enabled state.
            if (timer != null) {
                timer.cancel();
            }
            // Runs for 60000 ms in total and updates the button every 1000 ms.
            timer = new VerificationCodeTimer(btnCode, 60000, 1000, btnStr, unit);
            timer.start();
            ToastUtil.show(getResources().getString(R.string.code_success), mContext);
        } else {
            System.out.println("lyq ChangeFragment CompleteActivity");
            startActivity(new Intent(mContext, CompleteActivity.class));
            // Ends the hosting activity so the back button cannot return to this form once the
            // reset is done.
            getActivity().finish();
        }
    }

    @Override
    public void showToastMessage(int msgId) {
        ToastUtil.show(getString(msgId), mContext);
    }

    /**
     * A countdown that keeps the code button disabled and shows the remaining seconds on each
     * tick. When it finishes it restores the original label and enables the button again.
     */
    private class VerificationCodeTimer extends CountDownTimer {

        private Button button;
        private String btnStr;
        private String unit;

        public VerificationCodeTimer(Button button, long millisInFuture, long countDownInterval, String btnStr, String unit) {
            super(millisInFuture, countDownInterval);
            System.out.println("---- VerificationCodeTimer controller ----");
            this.button = button;
            this.btnStr = btnStr;
            this.unit = unit;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println("---- VerificationCodeTimer onTick ----");
            this.button.setEnabled(false);
            // Integer division drops the remainder, so 59999 ms left shows "59" followed by the
            // unit.
            this.button.setText((millisUntilFinished / 1000) + " " + unit);
        }

        @Override
        public void onFinish() {
            System.out.println("---- VerificationCodeTimer onFinish ----");
            this.button.setEnabled(true);
            this.button.setText(btnStr);
        }
    }

    @OnClick({R.id.submit_btn, R.id.btn_code_send_pswd})
    public void onClick(View view) {
        // The switch handles only the two ids bound in the annotation; any other view does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_code_send_pswd:
                sendCode();
                break;
            case R.id.submit_btn:
                subMitRequest();
                break;
        }
    }

    private void sendCode() {
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            showToastMessage(com.meldavia.weahter.R.string.please_enter_the_email_address);
            return;
        }
        if (!RegexUtils.isEmail(emailEt.getText().toString())) {
            showToastMessage(com.meldavia.weahter.R.string.please_enter_the_email_address);
            return;
        }
        mPresenter.sendCode();
    }

    @Override
    public String getEmail() {
        return emailEt.getText().toString();
    }

    @Override
    public String getPwd() {
        // Returns the confirmation field; after subMitRequest passes, it holds the same text as
        // the first password field.
        return newAgEt.getText().toString();
    }

    @Override
    public String getCode() {
        return codeEt.getText().toString();
    }

}
