/*
 * Base view holder that the shared adapter binds through, giving subclasses the application
 * context and its resources.
 */
package com.meldavia.weather.adapter.common

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 通用RecycleViewHolder
 */
abstract class BaseRecycleViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindView(data: T, position: Int)

    /**
     * The adapter calls this only when the payload list is non-empty; otherwise the two-argument
     * bindView runs.
     */
    abstract fun bindView(data: T, position: Int, payloads: List<Any>)

    val appContext: Context = itemView.context.applicationContext

    val resources: Resources = itemView.context.applicationContext.resources
}
