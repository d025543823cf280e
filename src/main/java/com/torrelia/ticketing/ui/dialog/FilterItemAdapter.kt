/*
 * Shows plain strings as single-choice rows and marks the one equal to selectedItem. Each holder
 * sets up a text colour list and a shape background once, both keyed on the selected state, so
 * bind only calls setSelected and the view switches its own colours.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter

class FilterItemAdapter(context: Context) : BaseListAdapter<String>(context) {

    /**
     * Compared by string equality, so duplicate labels all show as selected, and null marks none.
     * Setting it does not refresh rows that are already bound.
     */
    var selectedItem: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilterItemViewHolder()
    }

    inner class FilterItemViewHolder : ItemHolder(R.layout.filter_select_item) {

        private val nameView by lazy { itemView.findViewById<ShapeTextView>(R.id.tv_filter_name) }

        init {
            //声明字体显示颜色的状态集合
            val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
            //两种状态对应的颜色值
            val colors =
                intArrayOf(Color.WHITE, Color.parseColor("#333333"))
            //创建 ColorStateList 对象
            val colorStateList = ColorStateList(states, colors)
            nameView?.setTextColor(colorStateList)

                nameView?.shapeDrawableBuilder?.apply {
                    solidColor = 0
                    gradientColors = null
                    selectedSolidColor = Color.parseColor("#00B9FF")
                    intoBackground()
                }

        }

        override fun bind(position: Int) {
            items[position].apply {
                nameView?.text = this
                nameView?.setSelected(this == selectedItem)
            }
        }
    }
}
