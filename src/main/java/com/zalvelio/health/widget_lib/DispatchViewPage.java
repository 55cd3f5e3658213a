package com.zalvelio.health.widget_lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager that layouts declare for the home screen's sensor pages.
 */
public class DispatchViewPage extends ViewPager {

    public DispatchViewPage(Context context) {
        super(context);
    }

    public DispatchViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
