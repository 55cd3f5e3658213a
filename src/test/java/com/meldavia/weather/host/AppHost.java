package com.meldavia.weather.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for the app under Robolectric: it starts the activities that the app asks
 * for, keeps their back stack, drops the finished ones, lets time pass on the main looper while the
 * app's background threads work, and finds, taps and fills views on the screen in front.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private final List<Runnable> phoneParts = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private final int toastBase = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();

    public static AppHost launch(Class<? extends Activity> activity, Intent intent) {
        AppHost host = new AppHost();
        host.start(Robolectric.buildActivity(activity, intent));
        return host;
    }

    public static AppHost launch(Class<? extends Activity> activity) {
        return launch(activity, new Intent(Intent.ACTION_MAIN));
    }

    private void start(ActivityController<? extends Activity> controller) {
        if (!stack.isEmpty()) {
            top().pause();
        }
        stack.add(controller);
        controller.setup();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Adds a part of the phone (its Wi-Fi) that answers the app as Android would, run at each step. */
    public AppHost with(Runnable phonePart) {
        phoneParts.add(phonePart);
        return this;
    }

    /** The activity in front, or null when every activity has finished. */
    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Lets the given time pass: background threads run in real time, the main looper keeps up. */
    public AppHost run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    private void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        phoneParts.forEach(Runnable::run);
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        while (shown.size() > toastBase + toasts.size()) {
            Toast toast = shown.get(toastBase + toasts.size());
            toasts.add(ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            startIntent(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                controller.pause().stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    top().restart().resume();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startIntent(Intent intent) {
        if (intent.getComponent() == null) {
            outside.add(intent); // an outside app (browser, share sheet): nothing of this app to start
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            start(Robolectric.buildActivity(cls, intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs until the condition holds, at most timeoutMillis; returns whether it held. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T await(Class<T> activity, long timeoutMillis) {
        if (!runUntil(() -> activity.isInstance(current()), timeoutMillis)) {
            throw new AssertionError("expected " + activity.getSimpleName() + " in front, found " + describeTop());
        }
        return (T) current();
    }

    private String describeTop() {
        return current() == null ? "none" : current().getClass().getSimpleName();
    }

    /** The intents for outside apps (browser, share sheet) that the app started, oldest first. */
    public List<Intent> outsideIntents() {
        return outside;
    }

    /** The toasts shown so far, oldest first. */
    public List<String> toasts() {
        return toasts;
    }

    public String lastToast() {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /** The latest dialog, unless it belongs to an activity behind the one in front. */
    private Dialog frontDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog == null ? null : dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && context != current() ? null : dialog;
    }

    /** The window in front: a showing dialog, else a showing pop-up, else the activity. */
    public View frontView() {
        Dialog dialog = frontDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            return popup.getContentView();
        }
        return current().getWindow().getDecorView();
    }

    /** Finds a view by its resource id name in the window in front, else in the activity. */
    public View view(String idName) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        if (id == 0) {
            throw new AssertionError("no id named " + idName);
        }
        View view = shown(frontView(), id);
        if (view == null) {
            view = current().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + describeTop());
        }
        return view;
    }

    /** The view with that id that shows (a hidden fragment may hold one too), else the first. */
    private static View shown(View root, int id) {
        View first = root.findViewById(id);
        if (first == null || first.isShown()) {
            return first;
        }
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        return first;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    public AppHost tap(String idName) {
        View view = view(idName);
        if (!view.performClick()) {
            View parent = (View) view.getParent();
            while (parent != null && !parent.performClick()) {
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }
        return run(50);
    }

    public AppHost type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return run(20);
    }

    /** Drags a finger down the view from its top, as a user pulls a page to refresh it. */
    public AppHost pull(String idName) {
        View view = view(idName);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, 610, 0));
        return run(50);
    }

    /** Taps the row at position of a list, grid or spinner; a wheel is scrolled to that row. */
    public AppHost pick(String idName, int position) {
        View wheel = view(idName);
        if (!(wheel instanceof AdapterView)) {
            // As a screen reader scrolls it: back to the first row, then forward row by row.
            for (int i = 0; i < 10000 && wheel.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null); i++) {
            }
            for (int i = 0; i < position; i++) {
                wheel.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
            }
            return run(50);
        }
        AdapterView<?> list = (AdapterView<?>) view(idName);
        if (list instanceof android.widget.Spinner) {
            ((android.widget.Spinner) list).setSelection(position);
        } else {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        return run(50);
    }

    public AppHost back() {
        Dialog dialog = frontDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        return run(50);
    }

    /** The activity's name and every text that shows on the window in front. */
    public String screen() {
        StringBuilder out = new StringBuilder("== ").append(describeTop()).append(" ==\n");
        describe(frontView(), out);
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
            if (view instanceof EditText) {
                CharSequence hint = textView.getHint();
                out.append("  [").append(name).append("] \"").append(text).append('"');
                if (hint != null) {
                    out.append(" (").append(hint).append(')');
                }
                out.append('\n');
            } else if (!text.trim().isEmpty()) {
                out.append("  ").append(name != null && view.isClickable() ? "(" + name + ") " : "").append(text).append('\n');
            }
        }
        if (!(view instanceof TextView) && view.getId() > 0 && view.getContentDescription() != null) {
            // What a screen reader says of a view without text, such as a wheel's selected row.
            out.append("  [").append(view.getResources().getResourceEntryName(view.getId())).append("] ")
                    .append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
