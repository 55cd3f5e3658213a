package com.meldavia.weather.base;

import android.content.Context;

/**
 * A fragment with a presenter. The presenter is created once the fragment has its context, since
 * the presenters read it from their view, and is detached when the fragment is destroyed.
 */
public abstract class MvpFragment<V, P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mPresenter == null) {
            mPresenter = createrPresenter();
        }
        mPresenter.attachView(this);
    }

    protected abstract P createrPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
