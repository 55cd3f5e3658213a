// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: only the
// members the app calls.
package com.github.mikephil.charting.animation;

/**
 * Names of the easing curves that a chart animation can be given.
 */
public class Easing {

    public enum EasingOption {
        EaseInSine,
        EaseInOutSine
    }
}
