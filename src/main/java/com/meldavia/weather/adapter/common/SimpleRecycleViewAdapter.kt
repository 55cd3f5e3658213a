/*
 * Adapter that drives a list through a factory: the factory picks the view type and layout, turns
 * the inflated view into a holder, and maps adapter positions to list indices before binding. Item
 * count also passes through the factory, so it can differ from the list size.
 */
package com.meldavia.weather.adapter.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 简单的RecycleView使用模式
 */
open class SimpleRecycleViewAdapter<T>(
        val dataList: List<T>,
        val factory: BaseRecycleViewHolderFactory<T>
) : RecyclerView.Adapter<BaseRecycleViewHolder<T>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecycleViewHolder<T> {
        return factory.createViewHolder(LayoutInflater.from(parent.context).inflate(factory.layoutId(viewType), parent, false), viewType)
    }

    override fun getItemCount() = factory.getItemCount(dataList.size)

    override fun onBindViewHolder(holder: BaseRecycleViewHolder<T>, position: Int) {
        // The mapped index is used for both the lookup and the holder; with the default mapping,
        // position 3 reads item 3.
        val pos = factory.getPosition(position)
        holder.bindView(dataList.get(pos), pos)
    }

    override fun onBindViewHolder(holder: BaseRecycleViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        // No payloads means a full rebind through the two-argument path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val pos = factory.getPosition(position)
        holder.bindView(dataList.get(pos), pos, payloads)
    }


    override fun onViewRecycled(holder: BaseRecycleViewHolder<T>) {
        super.onViewRecycled(holder)
        // The factory hook receives no holder, so it cannot tell which view was recycled.
        factory.onViewRecycled()
    }

    override fun getItemViewType(position: Int) = factory.viewType(position)
}
