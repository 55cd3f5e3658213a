// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: only the
// members the app calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description text; the app only turns it off.
 */
public class Description extends ComponentBase {
}
