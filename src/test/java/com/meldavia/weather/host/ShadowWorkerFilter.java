package com.meldavia.weather.host;

import android.widget.Filter;

import org.robolectric.annotation.Implements;

/**
 * Android's Filter filters on its own worker thread and publishes on the caller's looper;
 * Robolectric's ShadowFilter filters on the calling thread instead. This shadow, with no
 * implementations of its own, takes ShadowFilter's place so that Filter's own code runs, as on a
 * phone.
 */
@Implements(Filter.class)
public class ShadowWorkerFilter {
}
