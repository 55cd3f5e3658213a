package com.meldavia.weather.base;

import android.os.Bundle;

/**
 * An activity with a presenter: the presenter is created and attached before the subclass's own
 * onCreate code runs, and detached when the activity is destroyed.
 */
public abstract class MvpBaseActivity<V, P extends BasePresenter<V>> extends BaseActivity {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
