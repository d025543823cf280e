/*
 * Shows a centred dialog with a scale animation that lists strings through FilterItemAdapter and
 * reports a tap as its position and text. The dialog is its own item-click listener, so a tap
 * dismisses it first and then calls onItemSelectedListener.
 */
package com.torrelia.ticketing.ui.dialog

import action.AnimAction
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseAdapter
import base.BaseDialog
import com.torrelia.ticketing.R

class FilterSelectDialog(context: Context) : BaseDialog.Builder<FilterSelectDialog>(context), BaseAdapter.OnItemClickListener {

    private val filterListView by lazy { findViewById<RecyclerView>(R.id.rv_filter_list) }
    private val filterAdapter = FilterItemAdapter(context)


    var onItemSelectedListener: ((Int, String) -> Unit)? = null

    init {
        setContentView(R.layout.filter_select_dialog)
        setAnimStyle(AnimAction.ANIM_SCALE)
        setGravity(Gravity.CENTER)
        filterAdapter.setOnItemClickListener(this)
        filterListView?.layoutManager = LinearLayoutManager(context)
        filterListView?.adapter = filterAdapter
    }

    /**
     * Sets selectedItem before setData, so the first bind of each row already knows which entry to
     * highlight.
     */
    fun setItems(items: List<String>, selectedItem: String?) {
        filterAdapter.selectedItem = selectedItem
        filterAdapter.setData(items.toMutableList())
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View?, position: Int) {
        dismiss()
        onItemSelectedListener?.apply {
            // The text is read back from the adapter at the tapped position, so it is the same
            // text the row showed.
            this.invoke(position, filterAdapter.items[position])
        }
    }

}
