/*
 * Clickable text span drawn in a fixed colour with no underline, which forwards clicks to an
 * optional listener.
 */
package com.meldavia.weather.adapter.common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickableSpan(private val color:Int,private val clickListener : View.OnClickListener?=null) : ClickableSpan() {


    override fun onClick(widget: View) {
        // With no listener, clicks do nothing.
        clickListener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
