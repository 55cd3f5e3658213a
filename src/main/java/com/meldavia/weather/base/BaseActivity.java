/*
 * Base for the app's activities. onCreate registers the activity with ActivityCollector, sets the
 * layout from getActivityRId, lets content reach under the status bar, binds views with
 * ButterKnife, pads the title bar and creates two progress dialogs. Subclasses switch fragments in
 * a container through showThisFragment, hideThisFragment and removeFragment, which share the
 * fragmentList stack to decide what to hide and which earlier fragment to show again. onDestroy
 * unregisters and clears that stack. onKeyDown uses the activity count and the stack size to
 * require a second back press within two seconds before closing the last screen.
 */
package com.meldavia.weather.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.meldavia.weahter.R;
import com.meldavia.weather.widget.NewProgressDialog;
import com.meldavia.weather.widget.ProgressDialog;
import com.zalvelio.health.utils_lib.DeviceUtils;
import com.umeng.message.PushAgent;

import java.util.Stack;

/**
 * @description 基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created once by initProgressDialog and not cancelable by the user; the show, dismiss and
     * message methods do nothing while it is null.
     */
    private ProgressDialog pd;
    protected Handler mHandler;
    /**
     * Milliseconds of the last back press that showed the exit toast; starting at zero makes the
     * first press always show the toast.
     */
    private long lastTime = 0;
    /**
     * Fragments in the order they were first added, used as the navigation history when hiding or
     * removing one.
     */
    protected Stack<Fragment> fragmentList;
    private NewProgressDialog npd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        // The layout must be set before ButterKnife.bind and hookStatusBarHeight, because both
        // look up views in it.
        setContentView(getActivityRId());
        mHandler = new Handler();
        // On API 21 and up content is laid out under a transparent status bar; on 19 and 20 a
        // translucent status bar is used instead; below 19 the bar is left as is.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ButterKnife.bind(this);
        // Content now starts under the status bar, so the title bar is pushed down by the bar's
        // height.
        hookStatusBarHeight();
        // The stack exists only after onCreate, so the fragment methods must not be called before
        // it.
        fragmentList = new Stack<>();
        initProgressDialog();
        initNewProgressDialog();
    }

    protected void addFragment(Fragment mFragment) {
        // Null and repeated fragments are ignored, keeping each fragment in the stack at most
        // once.
        if (mFragment == null) return;
        if (!fragmentList.contains(mFragment)) {
            fragmentList.add(mFragment);
        }
    }

    // 为标题栏留出状态栏高度
    private void hookStatusBarHeight(){
        View nav = findViewById(R.id.title_bar);
        if (nav != null)
            nav.setPadding(nav.getPaddingLeft(), DeviceUtils.getStatusBarHeight(this), nav.getPaddingRight(), nav.getPaddingBottom());
    }

    protected abstract int getActivityRId();

    protected void showThisFragment(int res,Fragment mFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment is added to the container only the first time; later calls just show it again
        // with its existing state.
        if (!fragmentList.contains(mFragment)) {
            fragmentList.add(mFragment);
            ft.add(res, mFragment);
        }
        // Every other tracked fragment is hidden so only mFragment stays visible in the container.
        for (Fragment fragment : fragmentList) {
            if (fragment != mFragment) {
                ft.hide(fragment);
            }
        }
        ft.show(mFragment).commit();
    }

    /**
     * Same as the two-argument version, but the fragment is added under Tag the first time.
     */
    protected void showThisFragment(int res,Fragment mFragment,String Tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragmentList.contains(mFragment)) {
            fragmentList.add(mFragment);
            ft.add(res, mFragment, Tag);
        }
        for (Fragment fragment : fragmentList) {
            if (fragment != mFragment) {
                ft.hide(fragment);
            }
        }
        ft.show(mFragment).commit();
    }

    protected void hideThisFragment(Fragment mFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment target = null;
        // Matches by identity. With stack [A, B, C], hiding C shows B; hiding A picks A itself as
        // the fragment to show. The hidden fragment stays in the stack.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) == mFragment) {
                ft.hide(mFragment);
                target = i > 0 ? fragmentList.get(i - 1) : fragmentList.get(i);
            }
        }
        if (target != null) ft.show(target);
        // Allowing state loss lets this run after the activity state was saved, at the cost of the
        // change not being restored later.
        ft.commitAllowingStateLoss();
    }

    protected void removeFragment(Fragment mFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment target = null;
        // Entries are unique, so at most one index matches and removing it inside the loop is not
        // followed by another match. With [A, B, C], removing B shows A; removing A shows nothing.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) == mFragment) {
                ft.remove(mFragment);
                target = i > 0 ? fragmentList.get(i - 1) : null;
                fragmentList.remove(i);
            }
        }
        if (target != null) ft.show(target);
        ft.commitAllowingStateLoss();
    }

    public void initProgressDialog() {
        // The null check makes repeated calls reuse the same dialog.
        if (pd == null) {
            pd = ProgressDialog.createDialog(this);
            pd.setCancelable(false);
        }
    }

    public void showProgressDialog() {
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    public void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Shows the dialog if it is hidden, then sets its text, so it works whether or not the dialog
     * is already visible.
     */
    public void showDialogMsg(String name) {
        if (pd != null) {
            if (!pd.isShowing()) {
                pd.show();
            }
            pd.setInfo(name);
        }
    }

    public void showDialogNoMsg() {
        if (pd != null) {
            pd.setInfoNoMsg();
        }
    }

    public void initNewProgressDialog() {
        if (npd == null) {
            npd = NewProgressDialog.createDialog(this);
            npd.setCancelable(false);
        }
    }

    public void showNewProgressDialog() {
        if (npd != null && !npd.isShowing()) {
            npd.show();
        }
    }

    public void dismissNewProgressDialog() {
        if (npd != null && npd.isShowing()) {
            npd.dismiss();
        }
    }

    /**
     * Takes a View so a layout can use it as a click handler; it finishes the activity and then
     * runs the normal back handling.
     */
    public void back(View view) {
        finish();
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps ActivityCollector's count right for the exit check in onKeyDown.
        ActivityCollector.removeActivity(this);
        fragmentList.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit prompt applies only when this is the only registered activity, its stack holds
        // exactly one fragment and the key is a back press going down.
        if (ActivityCollector.activities.size() == 1 && fragmentList.size() == 1 && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses at 10000 and 11500 ms close the screen, since 1500 is not over 2000; presses
            // at 10000 and 12500 ms show the toast twice.
            if ((System.currentTimeMillis() - lastTime) > 2000) {
                Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
                lastTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
