/*
 * Runs the sign-up screen, where the email, verification code and password go to a
 * RegisterPresenterImp built with this fragment as its view. The code button checks the email and
 * calls mPresenter.sendCode(); submit checks all three fields and calls mPresenter.requestData().
 * refreshContentView separates the two outcomes by type. A sent code starts a 60-second countdown
 * on the code button, while any other result stores the credentials, registers a push alias and
 * opens MainActivity after 500 ms. The countdown timer is the only state that spans callbacks, and
 * onDestroyView cancels it.
 */
package com.meldavia.weather.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.meldavia.weather.presenter.RegisterPresenterImp;
import com.meldavia.weather.ui.activity.MainActivity;
import com.zalvelio.health.utils_lib.RegexUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.umeng.message.PushAgent;

public class RegisterFragment extends MvpFragment<UserEvent.UserView, RegisterPresenterImp> implements UserEvent.UserView {

    Unbinder unbinder;
    /**
     * Null until the first code is sent, and replaced on each later send.
     */
    private VerificationCodeTimer timer;
    @BindView(R.id.email_et)
    TextInputEditText emailEt;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.pwd_et)
    TextInputEditText pwdEt;
    @BindView(R.id.pwd_layout)
    TextInputLayout pwdLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.btn_code_send)
    Button btnCode;
    @BindView(R.id.code_et)
    TextInputEditText codeEt;

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    private void initView() {
        // Same rule as login: only a stored 0 hides the factory section, and the unset default -1
        // shows it.
        int factory = SharedPreUtils.getInt(getActivity(), "factory_url", -1);
        if(factory==0){
            factoryModuleLl.setVisibility(View.GONE);
        }else{
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        titleSub.setText(getString(R.string.Register));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops later onTick/onFinish calls from writing to a button whose view tree is
        // being torn down; the null check covers screens where no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        unbinder.unbind();
    }

    @Override
    protected int fragmentRid() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected RegisterPresenterImp createrPresenter() {
        return new RegisterPresenterImp(this);
    }

    @Override
    public String getEmail() {
        return emailEt.getText().toString();
    }

    @Override
    public String getPwd() {
        return pwdEt.getText().toString();
    }

    @Override
    public String getCode() {
        return codeEt.getText().toString();
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int errorCode, String errorMsg) {
        try {
            ToastUtil.show(errorMsg, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoadingViews() {
        dismissProgressDialog();
    }

    @Override
    public void refreshContentView(int type, User result) {
        // SEND_CODE marks the reply to sendCode(); every other type is treated as a finished
        // registration, and only that branch uses result.
        if (type == ResponseType.SEND_CODE) {
            String titlStr = getResources().getString(R.string.code_send);
            String unitStr = getResources().getString(R.string.seconds);
            // 60 * 1000 ms in total with 1000 ms ticks counts the seconds down on btnCode for
            // about a minute.
            timer = new VerificationCodeTimer(btnCode, 60 * 1000, 1000, titlStr, unitStr);
            timer.start();
            ToastUtil.show(getResources().getString(R.string.code_success), mContext);
        } else {
            System.out.println("lyq register refreshContentView");
            // Failures while adding the alias or saving credentials are printed and swallowed, so
            // the delayed navigation below still happens.
            try {
                PushAgent.getInstance(getActivity()).addAlias(result.getOpenid(), "EZON_HEALTH", (isSuc, message) -> System.out.println("----------------"+" lyq RegisterFragment 添加友盟别名--------------" + isSuc));
                SharedPreUtils.putString(getActivity().getApplicationContext(), "ACCOUNT_EMAIL", getEmail());
                SharedPreUtils.putString(getActivity().getApplicationContext(), "PASSWORD", getPwd());
            } catch (Exception e) {
                System.out.println("lyq register refreshContentView e:"+e.toString());
                e.printStackTrace();
            }
            //延迟500毫秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may detach during the 500 ms delay; the null check skips
                    // navigation in that case.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }, 500);
        }
    }

    @Override
    public void showToastMessage(int resId) {
        ToastUtil.show(getString(resId), mContext);
    }

    @OnClick({R.id.submit_btn, R.id.btn_code_send})
    public void onClick(View view) {
        // Both buttons arrive here through the debouncing listeners that
        // RegisterFragment_ViewBinding attaches.
        switch (view.getId()) {
            case R.id.submit_btn:
                subMitRequest();
                break;
            case R.id.btn_code_send:
                sendCode();
                break;
        }
    }

    public void subMitRequest() {
        // The checks stop at the first failure, in this order: empty or malformed email, empty
        // code, empty password, and a password shorter than 6 characters ("abc12" is rejected,
        // "abc123" passes). Only the lower length bound is checked.
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }

        if (!RegexUtils.isEmail(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }

        if (TextUtils.isEmpty(codeEt.getText().toString())) {
            showToastMessage(R.string.code_str);
            return;
        }

        if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }

        if (pwdEt.getText().toString().length()<6) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }

        //请求网络
        mPresenter.requestData();
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // Only the email is checked before a code is requested, so the code and password fields
        // may still be empty.
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }

        if (!RegexUtils.isEmail(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }

        mPresenter.sendCode();

    }

    /**
     * Turns btnCode into a countdown that stays disabled while it counts and is re-enabled with
     * its label when it ends.
     */
    private class VerificationCodeTimer extends CountDownTimer {
        private Button Button;
        private String btnStr;
        private String unit;

        /**
         * countDownStr is the label that onFinish restores, and unit is the suffix shown after the
         * seconds value.
         */
        public VerificationCodeTimer(Button btn, long millisInFuture, long countDownInterval, String countDownStr, String unit) {
            super(millisInFuture, countDownInterval);
            System.out.println("---- VerificationCodeTimer controller ----");
            Button = btn;
            btnStr = countDownStr;
            this.unit = unit;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println("---- VerificationCodeTimer onTick ----");
            Button.setEnabled(false);
            // Integer division truncates, so 59 400 ms left shows "59" followed by a space and
            // unit.
            Button.setText(millisUntilFinished / 1000 + " " + unit);
        }

        @Override
        public void onFinish() {
            System.out.println("---- VerificationCodeTimer onFinish ----");
            // Re-enabling the button is what allows the user to request another code.
            Button.setEnabled(true);
            Button.setText(btnStr);
        }
    }
}
