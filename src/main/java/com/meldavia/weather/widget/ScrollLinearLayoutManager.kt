/*
 * A LinearLayoutManager whose horizontal scrolling is switched at runtime by a flag that starts
 * false, so horizontal scrolling stays off until setCanScroll(true) is called.
 */
package com.meldavia.weather.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager : LinearLayoutManager {
    private var scrollable = false

    fun getCanScroll(): Boolean {
        return scrollable
    }

    /**
     * true滑动，false不滑动
     */
    fun setCanScroll(canScroll: Boolean) {
        scrollable = canScroll
    }

    /**
     * Only horizontal scrolling is gated; vertical scrolling keeps the parent's behavior.
     */
    override fun canScrollHorizontally(): Boolean {
        return scrollable
    }

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {}
}
