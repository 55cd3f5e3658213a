package com.meldavia.weather.host;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host draws no frames, so the animation clock would stand still while a view repeats a
 * scroll step until its Scroller ends (ultra-ptr's header does): here the animation clock also
 * follows real time, so such a scroll ends after its duration, as on a phone.
 */
@Implements(AnimationUtils.class)
public class ShadowRealTimeAnimationUtils {
    private static final long START = System.nanoTime();

    @Implementation
    protected static long currentAnimationTimeMillis() {
        return SystemClock.uptimeMillis() + (System.nanoTime() - START) / 1_000_000;
    }
}
