package com.meldavia.weather.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;
    private Bitmap frame;

    public static AppHost launch(Class<? extends Activity> activity, Intent intent) {
        forgetFileProviderPaths();
        AppHost host = new AppHost();
        host.start(Robolectric.buildActivity(activity, intent));
        return host;
    }

    /**
     * FileProvider keeps the folders of its paths for the life of the process; each test has
     * folders of its own, as a new process would find them.
     */
    private static void forgetFileProviderPaths() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        // Both clocks pass: on a slow machine the main looper's clock still moves the whole time.
        long end = System.currentTimeMillis() + millis;
        long looperEnd = SystemClock.uptimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < looperEnd);
        return this;
    }

    private void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        draw();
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
        runServices();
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

    /**
     * Draws a frame of the activity in front and of the window over it, as the display does: the
     * views that move by computeScroll (a drawer sliding open, a wheel settling) move on a draw.
     */
    private void draw() {
        if (current() == null) {
            return;
        }
        View activity = current().getWindow().getDecorView();
        draw(activity);
        View front = frontView();
        if (front != activity) {
            draw(front);
        }
    }

    private void draw(View window) {
        if (window.getWidth() <= 0 || window.getHeight() <= 0) {
            return;
        }
        if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
            frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        }
        window.draw(new Canvas(frame));
    }

    /**
     * Runs the services the app starts (onCreate once, onStartCommand at each start), destroys the
     * ones it stops, and lists the running ones in ActivityManager.getRunningServices.
     */
    @SuppressWarnings("unchecked")
    private void runServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // another app's service (Play services): none of this app's to run
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, controller);
                changed = true;
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
                changed = true;
            }
        }
        if (changed) {
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (ServiceController<? extends Service> controller : services.values()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(RuntimeEnvironment.getApplication(), controller.get().getClass());
                running.add(info);
            }
            ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setServices(running);
        }
    }

    /** The running service of that class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> service) {
        ServiceController<? extends Service> controller = services.get(service.getName());
        return controller == null ? null : (T) controller.get();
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
        clickUp(view(idName));
        return run(50);
    }

    /** Clicks the view, else the nearest of its parents that takes a click. */
    private static void clickUp(View view) {
        while (!view.performClick() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
    }

    /** Taps the shown text (a menu or list row without an id of its own), or its clickable parent. */
    public AppHost tapText(String text) {
        View view = showing(frontView(), text);
        if (view == null) {
            throw new AssertionError("no text \"" + text + "\" on " + describeTop());
        }
        clickUp(view);
        return run(50);
    }

    private static View showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Drags a finger dy px down the view (up when negative) and lifts it after holding still, so
     * that the drag does not fling; then lets the view settle.
     */
    public AppHost drag(String idName, int dy) {
        View view = view(idName);
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        int y = view.getHeight() / 2;
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(view, down, down + 20L * i, MotionEvent.ACTION_MOVE, x, y + Math.round(dy * i / 10f));
        }
        touch(view, down, down + 500, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(view, down, down + 520, MotionEvent.ACTION_UP, x, y + dy);
        return run(300);
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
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
        touch(view, time, time, MotionEvent.ACTION_DOWN, x, 10);
        for (int i = 1; i <= 20; i++) {
            touch(view, time, time + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 30);
        }
        touch(view, time, time + 220, MotionEvent.ACTION_UP, x, 610);
        return run(50);
    }

    /** Taps the row at position of a list, grid or spinner; a wheel is scrolled to that row. */
    public AppHost pick(String idName, int position) {
        View wheel = view(idName);
        if (wheel instanceof RecyclerView) {
            RecyclerView.ViewHolder row = ((RecyclerView) wheel).findViewHolderForAdapterPosition(position);
            if (row == null || !click(row.itemView)) {
                throw new AssertionError("no row " + position + " to tap in " + idName);
            }
            return run(50);
        }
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

    /** Clicks the view, else the first of its descendants that takes a click. */
    private static boolean click(View view) {
        if (view.performClick()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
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
        if (view instanceof Chart && ((Chart<?>) view).getData() != null) {
            out.append("  [").append(view.getResources().getResourceEntryName(view.getId())).append(']');
            for (DataSet<?> set : ((Chart<?>) view).getData().getDataSets()) {
                float min = Float.MAX_VALUE;
                float max = -Float.MAX_VALUE;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    min = Math.min(min, set.getEntryForIndex(i).getY());
                    max = Math.max(max, set.getEntryForIndex(i).getY());
                }
                out.append(" | ").append(set.getEntryCount()).append(" points");
                if (set.getEntryCount() > 0) {
                    out.append(", y ").append(min).append(" to ").append(max);
                }
            }
            out.append('\n');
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
