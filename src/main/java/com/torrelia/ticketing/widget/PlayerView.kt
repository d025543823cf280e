package com.torrelia.ticketing.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layout that holds a player's parts; nothing in the app plays media, only its child views
 * are looked up (view.findPlayerView).
 */
class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
