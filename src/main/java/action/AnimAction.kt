package action

import com.torrelia.ticketing.R

/**
 * Window-animation styles for dialogs and popups.
 */
interface AnimAction {

    companion object {
        /** 缩放动画 */
        const val ANIM_SCALE: Int = R.style.ScaleAnimStyle

        /** 顶部弹出动画 */
        const val ANIM_TOP: Int = R.style.TopAnimStyle

        /** 底部弹出动画 */
        const val ANIM_BOTTOM: Int = R.style.BottomAnimStyle
    }
}
