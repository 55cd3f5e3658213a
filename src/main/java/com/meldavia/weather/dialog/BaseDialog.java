package com.meldavia.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog whose content comes from onInflateView and is set up by onInitView, both once, while
 * the first show() creates the dialog. Views registered with setClickable report to onClick.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content draws its own background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract View onInflateView(LayoutInflater inflater);

    protected abstract void onInitView(View view);

    /**
     * Runs inside the first show(), before the window is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = onInflateView(LayoutInflater.from(context));
        setContentView(view);
        onInitView(view);
    }

    /**
     * Puts the dialog at the bottom of the screen, as wide as the screen.
     */
    protected void setFullContent() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends clicks on the view with this id to onClick.
     */
    protected void setClickable(View root, int id) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }
}
