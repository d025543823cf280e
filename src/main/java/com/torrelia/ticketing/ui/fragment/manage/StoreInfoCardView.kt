/*
 * Shows a card listing stores, each row numbered from 1 with a name, record date, business status
 * and the name of its first sub-item. A click on a row's store label is handed to
 * StoreInfoCardClickListener, which receives the holder, the adapter and this card. onStoreClick
 * holds a caller-supplied handler that takes a store Bean.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chart.DividerDecoration
import com.hjq.shape.layout.ShapeLinearLayout
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.ManageStoreInfoApi

class StoreInfoCardView(context: Context, attrs: AttributeSet?) : ShapeLinearLayout(context, attrs, 0) {


    // View 引用
    val titleView: TextView
    val adapter: StoreInfoAdapter

    /**
     * 门店点击事件
     */
    var onStoreClick: ((ManageStoreInfoApi.Bean) -> Unit)? = null

    init {
        adapter = StoreInfoAdapter(context)
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.store_info_card_layout, this, true)

        // 1. 初始化 View ID
        titleView = findViewById(R.id.tv_card_title)

        // 3. RecyclerView 配置
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val decoration = DividerDecoration(context, Color.parseColor("#F0F0F0"))
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
    }

    // ── Adapter (内部类) ──
    inner class StoreInfoAdapter(context: Context) : BaseListAdapter<ManageStoreInfoApi.Bean>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return StoreInfoViewHolder()
        }

        inner class StoreInfoViewHolder : ItemHolder(R.layout.store_info_row_item) {
            private val indexView by lazy { findViewById<TextView>(R.id.tv_index) }
            private val nameView by lazy { findViewById<TextView>(R.id.tv_name) }
            private val codeView by lazy { findViewById<TextView>(R.id.tv_code) }
            private val addressView by lazy { findViewById<TextView>(R.id.tv_address) }
            private val storeView by lazy { findViewById<TextView>(R.id.tv_store) }

            init {
                // Attached once per holder rather than on each bind, so the listener gets the
                // holder, adapter and card instead of one item, since the item a holder shows
                // changes as rows are rebound.
                storeView?.setOnClickListener(StoreInfoCardClickListener(this, this@StoreInfoAdapter, this@StoreInfoCardView))
            }

            override fun bind(position: Int) {
                val item: ManageStoreInfoApi.Bean = items[position]

                // Numbering is one-based from the adapter position, e.g. position 0 shows 1.
                indexView?.text = (position + 1).toString()
                nameView?.text = item.name
                codeView?.text = item.recordDate
                addressView?.text = item.businessStatus

                // Only the first sub-item's name is shown; an empty list shows 暂无, which also
                // replaces text left from a recycled row.
                if (item.item.isNotEmpty()) {
                    storeView?.text = item.item[0].name
                } else {
                    storeView?.text = "暂无"
                }
            }
        }
    }
}
