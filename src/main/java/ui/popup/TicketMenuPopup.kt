/*
 * Builds a popup whose content is a RecyclerView list of strings drawn on an arrow bubble
 * background. Item taps come back through onItemClick, which may dismiss the popup, informs the
 * listener, and then opens an activity when an owner is set. The arrow direction and placement are
 * worked out and checked in init before the background is made. The padding then leaves room for
 * the shadow and arrow.
 */
package ui.popup

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import action.AnimAction
import app.res.ColorRes
import app.util.ArrowBubbleDrawable
import base.BaseActivity
import base.BasePopup
import base.BaseAdapter
import com.torrelia.ticketing.ui.activity.home.CardCreateActivity
import com.torrelia.ticketing.ui.activity.home.CardEntryActivity
import com.torrelia.ticketing.ui.activity.home.OrderEntryActivity
import com.torrelia.ticketing.ui.activity.home.SupplementCreateActivity
import contexts.ContextHelper
import dimen.DimenHelper

/**
 * class：[TicketMenuPopup] 选取菜单
 */
class TicketMenuPopup(
    activity: SupplementCreateActivity
) : BasePopup.Builder<TicketMenuPopup>(activity), BaseAdapter.OnItemClickListener {

    /**
     * This is fixed at true, so every tap tries to dismiss the popup.
     */
    val dismissOnClick: Boolean = true
    /**
     * Created on first use in init, the adapter registers this popup as its click listener.
     */
    val adapter: TicketMenuAdapter by lazy {
        TicketMenuAdapter(activity).apply { setOnItemClickListener(this@TicketMenuPopup) }
    }

    /**
     * delegate：[TicketMenuPopup] owner
     */
    var owner: SupplementCreateActivity.Owner? = null

    /**
     * Told of each item tapped: the popup, the position, the item and the text its row shows.
     */
    private var listener: ((BasePopup?, Int, String, String) -> Unit)? = null

    /**
     * Returns this so the call can be chained on the builder.
     */
    fun setListener(listener: (BasePopup?, Int, String, String) -> Unit): TicketMenuPopup {
        this.listener = listener
        return this
    }

    init {
        val recyclerView = RecyclerView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setContentView(recyclerView)

        recyclerView.adapter = adapter

        val config = ArrowBubbleDrawable.Config(activity).apply {
            // TOP has no start or end part, so the layout direction leaves it TOP and the check
            // passes.
            val direction = Gravity.getAbsoluteGravity(Gravity.TOP, activity.resources.configuration.layoutDirection)
            require((direction == Gravity.LEFT) || (direction == Gravity.TOP) || (direction == Gravity.RIGHT) ||
                (direction == Gravity.BOTTOM)) { "The arrow can only be in the four positions: left, top, right, and bottom" }
            gravity = direction

            val anchorGravity = Gravity.getAbsoluteGravity(Gravity.CENTER, activity.resources.configuration.layoutDirection)
            // CENTER is unchanged by the layout direction, so with a TOP arrow it becomes
            // CENTER_HORIZONTAL, which passes the when below and becomes arrowGravity.
            val placement =
                if (anchorGravity == Gravity.CENTER) {
                    when (gravity) {
                        Gravity.LEFT, Gravity.RIGHT -> Gravity.CENTER_VERTICAL
                        Gravity.TOP, Gravity.BOTTOM -> Gravity.CENTER_HORIZONTAL
                        else -> anchorGravity
                    }
                } else {
                    anchorGravity
                }
            when (placement) {
                Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL -> Unit
                // A side placement is only allowed when the arrow points up or down, and likewise
                // the reverse, so the arrow never sits on the edge it points along.
                Gravity.LEFT, Gravity.RIGHT -> {
                    require((gravity != Gravity.LEFT) && (gravity != Gravity.RIGHT)) { "The arrow direction cannot be the same as the arrow gravity" }
                }
                Gravity.TOP, Gravity.BOTTOM -> {
                    require((gravity != Gravity.TOP) && (gravity != Gravity.BOTTOM)) { "The arrow direction cannot be the same as the arrow gravity" }
                }
                else -> throw IllegalArgumentException("The arrow direction cannot be the same as the arrow gravity")
            }
            arrowGravity = placement

            shadowRadius = DimenHelper.dpToPx(activity, 10).toInt()
            color = ContextCompat.getColor(this@TicketMenuPopup.context, ColorRes.white)

            require(gravity != Gravity.NO_GRAVITY && arrowGravity != Gravity.NO_GRAVITY) {
                "You must set the direction and gravity of the arrow"
            }
        }

        recyclerView.background = ArrowBubbleDrawable(config)

        val shadowRadius = config.shadowRadius
        val arrowSize = config.arrowSize
        // Padding is added only when there is a shadow or arrow to make room for. The top edge
        // also takes the arrow size: with a 30px shadow and a 20px arrow the padding is 30, 50,
        // 30, 30.
        if ((shadowRadius > 0 || arrowSize > 0) &&
            recyclerView.paddingTop == 0 && recyclerView.bottom == 0 &&
            recyclerView.paddingLeft == 0 && recyclerView.paddingRight == 0) {
            recyclerView.setPadding(config.shadowRadius, arrowSize + config.shadowRadius, config.shadowRadius, config.shadowRadius)
        }
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {

        // Dismissal is skipped when no activity is found or it is finishing or destroyed.
        if (dismissOnClick) {
            ContextHelper.getActivity(context)?.let {
                if (!it.isFinishing && !it.isDestroyed) popup?.dismiss()
            }
        }

        // The item string is passed twice, as the item and as the text its row shows.
        listener?.invoke(popup, position, adapter.items[position], adapter.items[position])
        // Without an owner, nothing more is opened from here.
        val owner = owner ?: return
        // This throws when no popup has been created yet, before any activity is started.
        requireNotNull(popup)
        val data = adapter.items[position]
        val activity: BaseActivity = owner.activity

        // An item equal to one of the three labels starts its activity, and any other item starts
        // nothing.
        if ("订单录入" == data)
            OrderEntryActivity.start(activity.context, "", false)
        if ("创建次卡" == data)
            CardCreateActivity.start(activity.context, null, false)
        if ("次卡录入" == data)
            CardEntryActivity.start(activity.context, "", false)
    }

    override fun onPlacementChanged(placement: Int) {
        // For a vertically centred or fully centred placement, the animation switches to scale. A
        // popup that is already showing gets the new style at once. The parent's handling still
        // runs afterwards.
        if (placement == Gravity.CENTER_VERTICAL || placement == Gravity.CENTER) {
            val style = AnimAction.ANIM_SCALE
            animStyle = style
            if (isShowing) popup?.setAnimationStyle(style)
        }
        super.onPlacementChanged(placement)
    }
}
