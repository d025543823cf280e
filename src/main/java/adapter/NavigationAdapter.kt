package adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter

/**
 * Bottom navigation bar: one equal cell per item, an icon over a text. The selected item's icon
 * shows its selected state.
 */
class NavigationAdapter(context: Context) : BaseListAdapter<NavigationAdapter.NavigationItem>(context) {

    /** The highlighted item. */
    var selectedPosition = 0

    var listener: NavigationListener? = null

    init {
        // A tap on another item selects it if the listener accepts the change.
        setOnItemClickListener { _, _, position ->
            if (position != selectedPosition && listener?.onNavigationItemSelected(position) == true) {
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return NavigationViewHolder()
    }

    /**
     * Without a layout manager of its own, the bar gets one cell per item.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, itemCount.coerceAtLeast(1))
        }
        super.onAttachedToRecyclerView(recyclerView)
    }

    private inner class NavigationViewHolder : ItemHolder(R.layout.home_navigation_item) {
        private val iconView: ImageView? = findViewById(R.id.iv_home_navigation_icon)
        private val titleView: TextView? = findViewById(R.id.tv_home_navigation_title)

        override fun bind(position: Int) {
            val item = items[position]
            val selected = position == selectedPosition
            iconView?.setImageDrawable(item.drawable)
            iconView?.isSelected = selected
            titleView?.text = item.text
            titleView?.setTextColor(if (selected) SELECTED_TEXT_COLOR else TEXT_COLOR)
        }
    }

    class NavigationItem(val text: String?, val drawable: Drawable?)

    interface NavigationListener {
        /**
         * Returns whether the item may become the selected one.
         */
        fun onNavigationItemSelected(position: Int): Boolean
    }

    private companion object {
        val SELECTED_TEXT_COLOR = Color.parseColor("#00B9FF")
        val TEXT_COLOR = Color.parseColor("#999999")
    }
}
