/*
 * Lets a user reset a password with an email verification code. The send-code button validates the
 * email and asks the presenter to send a code. The submit button validates all fields and asks the
 * presenter to submit, and the presenter reads the inputs back through getEmail, getPwd and
 * getCode. Results arrive in refreshContentView: a SEND_CODE result starts a 60-second countdown
 * on the send button, and any other result opens the completion page and closes this one. One
 * countdown at a time is kept in verificationCodeTimer, which onDestroy cancels.
 */
package com.meldavia.weather.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.base.ResponseType;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.event.UserEvent;
import com.meldavia.weather.presenter.ChangePwdPresenterImp;
import com.meldavia.weather.ui.fragment.login.CompleteActivity;
import com.zalvelio.health.utils_lib.RegexUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeActivity extends MvpBaseActivity<UserEvent.UserView, ChangePwdPresenterImp> implements UserEvent.UserView {


    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.email_et)
    TextInputEditText emailEt;
    @BindView(R.id.new_layout)
    TextInputLayout newLayout;
    @BindView(R.id.new_et)
    TextInputEditText newEt;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.code_et_pswd)
    TextInputEditText codeEt;
    @BindView(R.id.btn_code_send_pswd)
    Button btnCode;
    @BindView(R.id.new_ag_layout)
    TextInputLayout newAgLayout;
    @BindView(R.id.new_ag_et)
    TextInputEditText newAgEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * The running resend countdown, or null; it is replaced on each successful send and cancelled
     * on destroy.
     */
    private VerificationCodeTimer verificationCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        titleSub.setText(getString(R.string.change_pwd));
        // A stored factory_url of exactly 0 hides the factory module row; any other value,
        // including the default of -1 when the key is absent, shows it.
        if (SharedPreUtils.getInt(this, "factory_url", -1) ==0)
        {
            factoryModuleLl.setVisibility(View.GONE);
        }
        else
        {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks run in this order and stop at the first failure with a toast: email present and well
     * formed, new password present, code present, new password at least six characters (so "abc12"
     * fails), confirmation present, and both passwords equal. Only then is the presenter asked to
     * submit.
     */
    public void subMitRequest() {
        if(TextUtils.isEmpty(emailEt.getText().toString())){
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }

        if (!RegexUtils.isEmail(emailEt.getText().toString())){
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }

        if(TextUtils.isEmpty(newEt.getText().toString())){
            showToastMessage(R.string.please_enter_new_password);
            return;
        }

        if(TextUtils.isEmpty(codeEt.getText().toString())){
            showToastMessage(R.string.code_str);
            return;
        }

        if (newEt.getText().toString().length() < 6){
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }

        if(TextUtils.isEmpty(newAgEt.getText().toString())){
            showToastMessage(R.string.please_enter_again_new_password);
            return;
        }

        if (!newEt.getText().toString().equals(newAgEt.getText().toString())){
            showToastMessage(R.string.password_inconsistent);
            return;
        }

        mPresenter.requestData();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further tick touches the button of a finished
        // page.
        if (verificationCodeTimer != null) {
            verificationCodeTimer.cancel();
            verificationCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected ChangePwdPresenterImp createPresenter() {
        return new ChangePwdPresenterImp(this);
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
    public void showErrorViews(int errorCode, String msg) {
        // Any failure while showing the message is only printed.
        try {
            ToastUtil.show(msg, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refreshContentView(int type, User data) {
        System.out.println("lyq ChangeActivity refreshContentView type:" + type);
        // Any type other than SEND_CODE is handled as a completed password change.
        if (type == ResponseType.SEND_CODE) {
            String codeSendText = getResources().getString(R.string.code_send);
            String secondsText = getResources().getString(R.string.seconds);
            // An earlier countdown is cancelled first so that two timers do not write to the same
            // button.
            if (verificationCodeTimer != null) {
                verificationCodeTimer.cancel();
            }
            // Counts down 60,000 ms in 1,000 ms steps, keeping the button disabled until onFinish.
            verificationCodeTimer  = new VerificationCodeTimer(btnCode, 60 * 1000L, 1000, codeSendText ,secondsText);
            verificationCodeTimer.start();

            ToastUtil.show(getResources().getString(R.string.code_success),this);
        } else {
            System.out.println("lyq ChangeActivity CompleteActivity");
            startActivity(new Intent(this, CompleteActivity.class));
            finish();
        }
    }

    @Override
    public void showToastMessage(int msg) {
        ToastUtil.show(getString(msg), this);
    }


    @OnClick({R.id.submit_btn,R.id.btn_code_send_pswd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                subMitRequest();
                break;
            case R.id.btn_code_send_pswd:
                sendCode();
                break;
        }
    }

    private void sendCode(){
        // Sending a code needs only a present, well-formed email; the other fields are not
        // checked.
        if(TextUtils.isEmpty(emailEt.getText().toString())){
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }

        if (!RegexUtils.isEmail(emailEt.getText().toString())){
            showToastMessage(R.string.please_enter_the_email_address);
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
        // Returns the confirmation field; submission happens only after it equals the new password
        // field, so both give the same value.
        return newAgEt.getText().toString();
    }

    @Override
    public String getCode() {
        return codeEt.getText().toString();
    }

    @Override
    protected int getActivityRId() {
        return R.layout.fragment_change;
    }

    @Override
    public Context getContext() {
        return this;
    }
    /**
     * Turns the given button into a countdown label and restores its text and enabled state when
     * the time runs out.
     */
    private class VerificationCodeTimer extends CountDownTimer {
        private Button button;
        private String btnStr;
        private String unit;

        public VerificationCodeTimer(Button button, long millisInFuture, long countDownInterval,
                                     String btnStr,
                                     String unit) {
            super(millisInFuture, countDownInterval);
            System.out.println("---- VerificationCodeTimer controller ----");
            this.button = button;
            this.btnStr = btnStr;
            this.unit = unit;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println("---- VerificationCodeTimer onTick ----");
            button.setEnabled(false);
            // Whole seconds left, truncated: 59,500 ms shows as "59" followed by the unit text.
            button.setText((millisUntilFinished / 1000) + " " + unit);
        }

        @Override
        public void onFinish() {
            System.out.println("---- VerificationCodeTimer onFinish ----");
            // Re-enables the button and restores its original label so that a new code can be
            // requested.
            button.setEnabled(true);
            button.setText(btnStr);
        }
    }
}
