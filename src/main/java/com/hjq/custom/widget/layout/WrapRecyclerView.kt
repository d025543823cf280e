package com.hjq.custom.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows footer views after the rows of its adapter. The adapter set here is
 * wrapped, so the RecyclerView's own adapter is the wrapper; row positions stay those of the
 * adapter, since no header rows come before them.
 */
class WrapRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val wrapAdapter = WrapAdapter()

    /** Each footer view has a view type of its own, so a holder never shows another footer. */
    private var nextFooterType = FOOTER_TYPE_START

    /** Rows before the adapter's own; this list takes footers only. */
    val headerViewsCount: Int
        get() = 0

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter is detached before the wrapper takes the new one.
        super.setAdapter(null)
        wrapAdapter.setRealAdapter(adapter)
        if (adapter != null) super.setAdapter(wrapAdapter)
    }

    /**
     * Inflates the layout and adds it as the last footer.
     */
    fun addFooterView(@LayoutRes id: Int): View {
        val view = LayoutInflater.from(context).inflate(id, this, false)
        addFooterView(view)
        return view
    }

    fun addFooterView(view: View) {
        if (wrapAdapter.footers.any { it.view === view }) return
        wrapAdapter.footers.add(Footer(view, nextFooterType--))
        wrapAdapter.notifyItemInserted(wrapAdapter.itemCount - 1)
    }

    fun removeFooterView(view: View) {
        val index = wrapAdapter.footers.indexOfFirst { it.view === view }
        if (index < 0) return
        wrapAdapter.footers.removeAt(index)
        wrapAdapter.notifyItemRemoved(wrapAdapter.realCount + index)
    }

    private class Footer(val view: View, val viewType: Int)

    private class FooterHolder(view: View) : ViewHolder(view)

    /**
     * The adapter's rows, then the footers. The adapter's changes are passed on at the same
     * positions.
     */
    private inner class WrapAdapter : Adapter<ViewHolder>() {

        val footers = ArrayList<Footer>()
        private var realAdapter: Adapter<ViewHolder>? = null
        private val observer = object : AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
            }
        }

        val realCount: Int
            get() = realAdapter?.itemCount ?: 0

        @Suppress("UNCHECKED_CAST")
        fun setRealAdapter(adapter: Adapter<*>?) {
            realAdapter?.unregisterAdapterDataObserver(observer)
            realAdapter = adapter as Adapter<ViewHolder>?
            realAdapter?.registerAdapterDataObserver(observer)
        }

        override fun getItemCount(): Int = realCount + footers.size

        override fun getItemViewType(position: Int): Int {
            val real = realCount
            return if (position < real) realAdapter!!.getItemViewType(position) else footers[position - real].viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val footer = footers.firstOrNull { it.viewType == viewType }
            return if (footer != null) FooterHolder(footer.view) else realAdapter!!.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder !is FooterHolder) realAdapter?.onBindViewHolder(holder, position)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            realAdapter?.onAttachedToRecyclerView(recyclerView)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            realAdapter?.onDetachedFromRecyclerView(recyclerView)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            if (holder !is FooterHolder) realAdapter?.onViewRecycled(holder)
        }
    }

    private companion object {
        const val FOOTER_TYPE_START = -0x100000
    }
}
