/*
 * A LinearLayout that intercepts every touch event while its flag is set, so the child views stop
 * receiving touches; the flag starts false, which leaves the children handling touches.
 */
package com.meldavia.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchLinearLayout : LinearLayout {
    private var canFlip = false

    fun getCanTouch(): Boolean {
        return canFlip
    }

    /**
     * 是否拦截子View的触摸事件
     *
     * @param canFlip true拦截，false不拦截
     */
    fun setCanTouch(canFlip: Boolean) {
        this.canFlip = canFlip
    }

    /**
     * Returning true takes the event from the children, and a child that held the gesture gets
     * ACTION_CANCEL.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return canFlip
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
}
