/*
 * Inflates the layout id that fragmentRid returns and turns resume and hide/show events into
 * onVisible and onInvisible calls. onResume reports visible only when the fragment is not hidden.
 * onHiddenChanged reports every switch, so a fragment toggled with hide and show gets a callback
 * on each change. Progress dialog calls reach the host only when it is a BaseActivity.
 */
package com.meldavia.weather.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Inflates the layout that fragmentRid names and tells the subclass when it is shown or hidden.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected FragmentManageListener manageListener;

    /**
     * Implemented by the host activity, through which a fragment asks for another page.
     */
    public interface FragmentManageListener {
        void showFragment(String tag);

        void budleParam(Map<String, String> map);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved so that subclasses have a context from onAttach onward.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(fragmentRid(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments are resumed too, and this check keeps them from reporting visible.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    public void showProgressDialog() {
        // With any other host, this call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    protected abstract int fragmentRid();

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
