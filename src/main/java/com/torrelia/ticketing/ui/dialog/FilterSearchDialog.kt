/*
 * Builds a centered, cancelable dialog that lists filter items, narrows them by a search keyword
 * and reports the chosen ones. setData loads the master list, items, taking each item's selected
 * flag from selectedIds. The adapter shows the same FilterItem objects, either all of them or only
 * the search matches. Confirm copies the adapter's flags back into items by itemId and passes the
 * selected items to listener. Cancel clears all selections while any exist, and otherwise it
 * closes the dialog.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import action.AnimAction
import base.BaseDialog
import com.hjq.custom.widget.view.RegexEditText
import com.hjq.shape.view.ShapeTextView
import com.torrelia.ticketing.aop.SingleClick
import app.res.LayoutRes
import app.res.ViewIds

class FilterSearchDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Views are found lazily on first use, which happens in setOnClickListener inside init, so
         * setContentView must stay ahead of it.
         */
        private val filterListView by lazy { findViewById<RecyclerView>(ViewIds.rv_filter_list) }
        private val closeView by lazy { findViewById<View>(ViewIds.iv_filter_close) }
        private val searchView by lazy { findViewById<RegexEditText>(ViewIds.et_search_filter) }
        private val confirmView by lazy { findViewById<View>(ViewIds.btn_filter_confirm) }
        private val cancelView by lazy { findViewById<ShapeTextView>(ViewIds.btn_filter_cancel) }
        val titleView by lazy { findViewById<TextView>(ViewIds.tv_filter_title) }

        /**
         * Master list and the only input to the reset button state; setData replaces it, and other
         * code only changes its elements' selected flags.
         */
        private var items = ArrayList<FilterItem>()
        private val adapter: ChoiceListAdapter

        var listener: FilterSelectListener? =  null

        init {
            setContentView(LayoutRes.filter_search_dialog)
            setAnimStyle(AnimAction.ANIM_SCALE)
            setGravity(Gravity.CENTER)
            setCancelable(true)
            setOnClickListener(closeView, confirmView, cancelView)

            adapter = ChoiceListAdapter(context)
            adapter.setOnItemClickListener { recyclerView, view, position ->
                adapter.setSelectedByItemId(adapter.items[position].itemId)
            }
            filterListView?.layoutManager = LinearLayoutManager(context)
            filterListView?.adapter = adapter

            searchView?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Whitespace-only input trims to empty and restores the full list. Otherwise
                    // matching ignores case, so keyword "ab" keeps an item named "ABC".
                    val keyword = s.toString().trim()
                    if (keyword.isEmpty()) {
                        adapter.setData(items.toMutableList())
                    } else {
                        val filtered = items.filter { it.itemName.contains(keyword, ignoreCase = true) }
                        // Each match resolves to the first element of items with the same itemId,
                        // so the adapter works on the master objects.
                        val matches = filtered.map { fi -> items.find { it.itemId == fi.itemId } ?: fi }
                        adapter.setData(matches.toMutableList())
                    }
                }
            })
        }

        private fun refreshResetButton() {
            val anySelected = items.any { it.selected }
            if (anySelected) {
                cancelView?.text = "重置"
                cancelView?.setTextColor(Color.parseColor("#FFFFFF"))
                cancelView?.shapeDrawableBuilder?.apply {
                    solidColor = Color.parseColor("#FF9500")
                    pressedSolidColor = null
                }?.intoBackground()
            } else {
                cancelView?.text = "取消"
                cancelView?.setTextColor(Color.parseColor("#333333"))
                cancelView?.shapeDrawableBuilder?.apply {
                    solidColor = Color.parseColor("#F2F3F5")
                    pressedSolidColor = null
                }?.intoBackground()
            }
        }

        fun setData(newItems: List<FilterItem>, selectedIds: Set<String>) {
            // Fresh copies take their selection from selectedIds. items and the adapter get
            // separate lists that hold the same copies.
            val ni = newItems.map { FilterItem(it.itemId, it.itemName, selectedIds.contains(it.itemId)) }
            items = ArrayList(ni)
            adapter.setData(ni.toMutableList())
            refreshResetButton()
        }

        @SingleClick
        override fun onClick(view: View) {
            if (view.id == ViewIds.iv_filter_close) {
                dismiss()
                return
            }

            if (view.id == ViewIds.btn_filter_cancel) {
                // With a selection present, this clears every flag and empties the search box,
                // whose text watcher then reloads the full list, and the dialog stays open.
                if (items.isNotEmpty() && items.any { it.selected }) {
                    items.forEach { it.selected = false }
                    searchView?.setText("")
                    adapter.notifyDataSetChanged()
                    refreshResetButton()
                    return
                }
                dismiss()
                return
            }

            if (view.id == ViewIds.btn_filter_confirm) {
                // The adapter may hold only the search matches, so only their flags are copied
                // back. Items hidden by the search keep their state in items.
                val cloneItems = adapter.items
                cloneItems.forEach { item ->
                    items.find { it.itemId == item.itemId }?.selected = item.selected
                }
                val selected = ArrayList(items.filter { it.selected })
                // A null dialog throws here only when a listener is set, since the argument is
                // evaluated only then.
                listener?.onSelected(dialog ?: throw IllegalArgumentException("Required value was null."), selected)
                dismiss()
            }
        }
    }
}
