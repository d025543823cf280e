/*
 * Keeps a RecyclerView adapter's rows in one mutable list and tells the base adapter which rows
 * changed after each edit. setData swaps or clears the whole list and refreshes everything, while
 * appendItems and addItem add to the end and report only the new positions.
 */
package com.torrelia.ticketing.app

import base.BaseAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.hjq.custom.widget.layout.WrapRecyclerView

/**
 * 列表适配器
 */
abstract class BaseListAdapter<T>(context: Context) : BaseAdapter<BaseListAdapter<T>.ItemHolder>(context) {
    /**
     * setData stores the caller's list itself rather than a copy, so later changes the caller
     * makes to that list show up here with no notify.
     */
    var items: MutableList<T> = ArrayList()

    /** The same list as [items]. */
    val data: MutableList<T>
        get() = items

    /** The same list as [items]. */
    val dataList: MutableList<T>
        get() = items

    fun getItem(position: Int): T = items[position]

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newItems: MutableList<T>?) {
        // A null argument empties the current list in place instead of replacing it.
        if (newItems == null) {
            items.clear()
        } else {
            items = newItems
        }
        notifyDataSetChanged()
    }

    fun appendItems(list: List<T>) {
        if (list.isEmpty()) {
            return
        }
        items.addAll(list)
        // The inserted range starts at the old size: 3 items plus 2 appended gives size 5, so the
        // range is start 3, count 2.
        notifyItemRangeInserted(items.size - list.size, list.size)
    }

    fun addItem(item: T) {
        var insertPosition = items.size
        if (insertPosition < items.size) {
            items.add(insertPosition, item)
        } else {
            items.add(item)
            insertPosition = items.size - 1
        }
        notifyItemInserted(insertPosition)
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    abstract inner class ItemHolder : BaseAdapter<BaseListAdapter<T>.ItemHolder>.ItemHolder {
        constructor(id: Int) : super(LayoutInflater.from(context).inflate(id, recyclerView, false))

        constructor(textView: TextView?) : super(textView)

        final override fun getRealPosition(): Int {
            // With 2 headers, layout position 5 maps to list index 3.
            return if (recyclerView is WrapRecyclerView) { // 位置需减去 WrapRecyclerView 内部列表的大小
                layoutPosition - (recyclerView as WrapRecyclerView).headerViewsCount
            } else {
                layoutPosition
            }
        }
    }
}
