/*
 * Runs the email/password sign-in screen and hands validated input to a LoginPresenterImp that is
 * built with this fragment as its view. onCreateView binds the views, then initView prefills the
 * email from shared preferences and shows or hides the factory section based on the stored
 * "factory_url" flag. A submit click is checked in subMitRequest before mPresenter.requestData()
 * is called. On a result, refreshContentView checks or requests Bluetooth and location permissions
 * and registers a push alias, then responseSettingSuccess saves the credentials and opens
 * MainActivity. Typing "emax" in both fields instead flips the factory flag and restarts at
 * SplashActivity.
 */
package com.meldavia.weather.ui.fragment.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseFragment;
import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.base.MvpFragment;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.event.UserEvent;
import com.meldavia.weather.net.Constant;
import com.meldavia.weather.net.RetrofitUtil;
import com.meldavia.weather.presenter.LoginPresenterImp;
import com.meldavia.weather.ui.activity.MainActivity;
import com.meldavia.weather.ui.activity.SplashActivity;
import com.meldavia.weather.utils.CheckClickUtils;
import com.zalvelio.health.utils_lib.RegexUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.PushAgent;

/**
 * Implements the loading, error and result callbacks plus the getEmail/getPwd/getCode accessors of
 * UserEvent.UserView; the host activity must implement FragmentManageListener, which onAttach
 * enforces.
 */
public class LoginFragment extends MvpFragment<MvpConnector.View<User>, LoginPresenterImp> implements UserEvent.UserView {

    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases it so the bound fields stop
     * referencing the destroyed view tree.
     */
    Unbinder unbinder;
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
    @BindView(R.id.forgot_pwd)
    TextView forgotPwd;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;


    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        // The bundle is empty, but attaching it means getArguments() returns a non-null bundle.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root returned by super.onCreateView and must come before initView,
        // which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    private void initView() {
        // The default -1 comes back when the flag was never stored, so only an explicit 0 hides
        // the factory section; an unset flag or 1 shows it.
        int factory = SharedPreUtils.getInt(getActivity(), "factory_url", -1);
        if(factory==0){
            factoryModuleLl.setVisibility(View.GONE);
        }else{
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        // The watcher bodies are empty, so typing triggers no validation or state change here.
        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        String email = SharedPreUtils.getString(getActivity(), "ACCOUNT_EMAIL", "");
        emailEt.setText(email);
        emailEt.setSelection(email.length());
        SharedPreUtils.putString(getActivity(), "ACCOUNT_EMAIL", "");
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and clears the bound view fields so the fragment does not
        // keep the old view tree.
        unbinder.unbind();
    }

    @Override
    protected int fragmentRid() {
        return R.layout.fragment_login;
    }

    @Override
    protected LoginPresenterImp createrPresenter() {
        // The presenter is constructed with this fragment as its view.
        return new LoginPresenterImp(this);
    }

    @OnClick({R.id.submit_btn, R.id.forgot_pwd, R.id.register,R.id.video})
    public void onViewClicked(View view) {
        // Clicks that CheckClickUtils.isFastClick() flags are dropped before any branch runs, so a
        // double tap does not submit twice or show two fragments.
        if (CheckClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.submit_btn:
                subMitRequest();
                break;
            case R.id.forgot_pwd:
                // manageListener is the host activity cast in onAttach; the tag string chooses
                // which fragment it shows.
                manageListener.showFragment("tag_retrieve_fragment");
                break;
            case R.id.register:
                manageListener.showFragment("tag_register_fragment");
                break;
            case R.id.video:
                // A plain VIEW intent on the help URL lets the system pick the app; startActivity
                // throws ActivityNotFoundException if nothing can handle the URI.
                Intent videoIntet = new Intent();
                videoIntet.setAction("android.intent.action.VIEW");
                Uri videoUrl = Uri.parse(Constant.HELP_VIDEO_URL);
                videoIntet.setData(videoUrl);
                startActivity(videoIntet);
                break;
        }
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int errorCode, String errorMsg) {
        // Any exception raised while showing the toast is caught and printed, so an error report
        // cannot crash the screen.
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

    /**
     * 刷新界面
     */
    @Override
    public void refreshContentView(int type, User result) {
        // With no attached activity the result is ignored entirely, including the push alias.
        if (getActivity() != null) {
            RxPermissions rxPermission = new RxPermissions(getActivity());

            Log.i("LoginFragment", "lyq SDK_INT:" + Build.VERSION.SDK_INT + ",S:" + Build.VERSION_CODES.S);

            // 31 is Android 12 (VERSION_CODES.S), where Bluetooth scan, advertise and connect
            // became runtime permissions; older releases ask only for the three location
            // permissions.
            if (Build.VERSION.SDK_INT >= 31) {
                // When every permission is already held, navigation happens right away; otherwise
                // it waits for the user's answer.
                if (rxPermission.isGranted(Manifest.permission.BLUETOOTH_SCAN) &&
                        rxPermission.isGranted(Manifest.permission.BLUETOOTH_ADVERTISE) &&
                        rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        rxPermission.isGranted(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) &&
                        rxPermission.isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                    responseSettingSuccess(result);
                } else {
                    // RxPermissions emits true only if every requested permission was granted.
                    // Either way responseSettingSuccess runs, and the false case only shows a
                    // toast first, so a denial never blocks login.
                    rxPermission.request(Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                            Manifest.permission.BLUETOOTH_CONNECT).subscribe(aBoolean -> {
                        if (!aBoolean) {
                            ToastUtil.show(getActivity().getApplicationContext().getString(R.string.Please_check_your_permissions), getActivity().getApplicationContext());
                        }
                        responseSettingSuccess(result);
                    });
                }
            } else {
                if (rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        rxPermission.isGranted(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                    responseSettingSuccess(result);
                } else {
                    rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(aBoolean -> {
                        if (!aBoolean) {
                            ToastUtil.show(getActivity().getApplicationContext().getString(R.string.Please_check_your_permissions), getActivity().getApplicationContext());
                        }
                        responseSettingSuccess(result);
                    });
                }
            }
            // This runs right after the permission branch, without waiting for the dialog's
            // answer; the callback only prints whether the alias was added.
            PushAgent.getInstance(getActivity()).addAlias(result.getOpenid(), "EZON_HEALTH", (isSuc, message) -> System.out.println("----------------添加友盟别名--------------" + isSuc));
        }
    }

    /**
     * Stores the entered email and password under "ACCOUNT_EMAIL" and "PASSWORD", starts
     * MainActivity and finishes the host so Back does not return here. It dereferences
     * getActivity(), so the fragment must still be attached, including when it is called from the
     * permission callback.
     */
    public void responseSettingSuccess(User result) {
        SharedPreUtils.putString(getActivity().getApplicationContext(), "ACCOUNT_EMAIL", getEmail());
        SharedPreUtils.putString(getActivity().getApplicationContext(), "PASSWORD", getPwd());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();

    }

    // 提示信息
    @Override
    public void showToastMessage(int resId) {
        ToastUtil.show(getString(resId), mContext);
    }

    public void subMitRequest() {
        // The comparison is case-insensitive, so "EMAX" or "Emax" also takes this branch, and it
        // never reaches the presenter.
        if(emailEt.getText().toString().toLowerCase().equals("emax")&&pwdEt.getText().toString().toLowerCase().equals("emax")){
            getActivity().finish();
            // The flag toggles: 0 becomes 1, while 1 or an unset -1 becomes 0. The RetrofitUtil
            // instance and DaoHadle data are cleared before SplashActivity starts again.
            int factory = SharedPreUtils.getInt(getActivity(), "factory_url", -1);
            if(factory==0){
                RetrofitUtil.clearRetrofitUtil();
                SharedPreUtils.putInt(getActivity(), "factory_url", 1);
            }else{
                RetrofitUtil.clearRetrofitUtil();
                SharedPreUtils.putInt(getActivity(), "factory_url", 0);
            }
            DaoHadle.cleanData();
            System.out.println("lyq SplashActivity - LoginFragment");
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            startActivity(intent);
            return;
        }
        // The checks run in order (empty email, malformed email, empty password) and stop at the
        // first failure with one toast. An empty email and a malformed one get the same message,
        // and password length is not checked here.
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }

        if (!RegexUtils.isEmail(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }
        if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }
        //登陆
        mPresenter.requestData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // manageListener must be set before any click handler uses it; a host that does not
            // implement FragmentManageListener fails here with a ClassCastException.
            manageListener = (BaseFragment.FragmentManageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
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
        // The login screen has no verification-code field, so this always returns null.
        return null;
    }
}
