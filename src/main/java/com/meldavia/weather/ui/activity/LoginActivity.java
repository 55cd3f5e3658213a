/*
 * Hosts the login, register and password-retrieve fragments in one container, switched by tag.
 * showFragment records the tag in pageTag and calls the matching show method. That method reuses a
 * cached or manager-restored fragment, or creates one, before showThisFragment displays it.
 * onBackPressed reads pageTag to choose between going back to login and the normal back handling.
 */
package com.meldavia.weather.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.base.BaseFragment;
import com.meldavia.weather.ui.fragment.login.ChangeFragment;
import com.meldavia.weather.ui.fragment.login.LoginFragment;
import com.meldavia.weather.ui.fragment.login.RegisterFragment;

import java.util.Map;

public class LoginActivity extends BaseActivity implements BaseFragment.FragmentManageListener {


    /**
     * Tag of the page shown last; onBackPressed switches on it, so it must be set before any back
     * press, which onCreate does by showing login.
     */
    private String pageTag;

    @BindView(R.id.fragment_contain)
    FrameLayout fragmentContain;

    /**
     * Each tag is both the FragmentManager tag and the key that showFragment accepts.
     */
    public static final String TAG_LOGIN_FRAGMENT = "tag_login_fragment";
    public static final String TAG_REGISTER_FRAGMENT = "tag_register_fragment";
    public static final String TAG_RETRIEVE_FRAGMENT = "tag_retrieve_fragment";

    @Override
    protected int getActivityRId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(TAG_LOGIN_FRAGMENT);
    }

    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private ChangeFragment retrieveFragment;

    public void showLogin() {
        // Each fragment is kept in its field once shown; one that the manager restored is reused.
        // onBackPressed nulls the field when it removes the fragment, so the next show makes a new
        // one.
        if (loginFragment == null) {
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGIN_FRAGMENT);
            addFragment(loginFragment);
            if (loginFragment == null) loginFragment = LoginFragment.newInstance();
        }
        showThisFragment(R.id.fragment_contain, loginFragment, TAG_LOGIN_FRAGMENT);
    }

    public void showRegister() {
        if (registerFragment == null) {
            registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag(TAG_REGISTER_FRAGMENT);
            addFragment(registerFragment);
            if (registerFragment == null) registerFragment = RegisterFragment.newInstance();
        }
        showThisFragment(R.id.fragment_contain, registerFragment, TAG_REGISTER_FRAGMENT);
    }

    public void showRetrieve() {
        if (retrieveFragment == null) {
            retrieveFragment = (ChangeFragment) getSupportFragmentManager().findFragmentByTag(TAG_RETRIEVE_FRAGMENT);
            addFragment(retrieveFragment);
            if (retrieveFragment == null) retrieveFragment = ChangeFragment.newInstance();
        }
        showThisFragment(R.id.fragment_contain, retrieveFragment, TAG_RETRIEVE_FRAGMENT);
    }


    @Override
    public void showFragment(String tag) {
        this.pageTag = tag;
        // A tag other than the three still becomes pageTag but shows nothing; a later back press
        // then takes the default branch.
        switch (tag) {
            // 登录页面
            case TAG_LOGIN_FRAGMENT:
                showLogin();
                break;
            // 注册页面
            case TAG_REGISTER_FRAGMENT:
                showRegister();
                break;
            case TAG_RETRIEVE_FRAGMENT:
                showRetrieve();
                break;
        }
    }

    @Override
    public void budleParam(Map<String, String> map) {


    }

    @Override
    public void onBackPressed() {
        // 注册或找回页面返回登录页面，其余的back事件正常处理
        switch (pageTag) {
            // Back from register or retrieve does not leave: the page is removed and pageTag is
            // reset to login without calling showLogin. A further back press then reaches the
            // default handling.
            case TAG_REGISTER_FRAGMENT:
                removeFragment(registerFragment);
                registerFragment = null;
                pageTag = TAG_LOGIN_FRAGMENT;
                break;
            case TAG_RETRIEVE_FRAGMENT:
                removeFragment(retrieveFragment);
                retrieveFragment = null;
                pageTag = TAG_LOGIN_FRAGMENT;
                break;
            // On login, or a tag other than the three, back closes the activity.
            case TAG_LOGIN_FRAGMENT:
            default:
                super.onBackPressed();
                break;
        }
    }
}
