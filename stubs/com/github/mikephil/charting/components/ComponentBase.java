// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: only the
// members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What every part of a chart (axis, legend, description) has: whether it is shown and its text
 * colour and size.
 */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
