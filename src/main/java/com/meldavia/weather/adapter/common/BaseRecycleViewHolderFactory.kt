/*
 * Strategy the adapter consults for view type, layout, item count, position mapping and holder
 * creation; its defaults give one view type and an identity mapping.
 */
package com.meldavia.weather.adapter.common

import android.view.View

import androidx.annotation.LayoutRes

/**
 * 通用ViewHolder工厂
 */
abstract class BaseRecycleViewHolderFactory<T> {
    open fun viewType(position: Int): Int {
        return 0 //默认viewType 都为0

    }

    @LayoutRes
    abstract fun layoutId(viewType: Int): Int

    /**
     * Maps an adapter position to a data index; the default returns it unchanged.
     */
    open fun getPosition(orgPosition:Int):Int{
        return orgPosition
    }

    open fun getItemCount(orgSize : Int):Int{
        return orgSize
    }

    abstract fun createViewHolder(itemView: View, viewType: Int): BaseRecycleViewHolder<T>

    open fun onViewRecycled() {

    }


}
