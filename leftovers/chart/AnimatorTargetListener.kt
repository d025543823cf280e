/*
 * Routes a ValueAnimator's updates to one of three targets chosen by mode: modes 0 and 1 cast the
 * target to PlayerView and slide its top or bottom bar by the animated Int, and any other mode
 * casts it to e_2 and writes the animated Float into the alpha of its d. The mode must match the
 * target's type, or the cast throws.
 */
package chart

import android.animation.ValueAnimator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.textfield.e_2
import com.torrelia.ticketing.widget.PlayerView

// 按 mode 区分动画更新的目标视图
class AnimatorTargetListener(
    private val target: Any,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val target = target as PlayerView
                val translationY = animation.animatedValue as Int
                target.topBar.translationY = translationY.toFloat()
                // The top bar is hidden only when the animation lands exactly on its full height,
                // so it must be animated with Int values ending at topBar.height.
                if (translationY == target.topBar.height && target.topBar.isVisible) {
                    target.topBar.isInvisible = true
                }
            }
            1 -> {
                val target = target as PlayerView
                val translationY = animation.animatedValue as Int
                target.bottomBar.translationY = translationY.toFloat()
                // The bottom bar is made visible again once the value equals its negative height,
                // and only if it was invisible.
                if (translationY == -target.bottomBar.height && target.bottomBar.isInvisible) {
                    target.bottomBar.isVisible = true
                }
            }
            else -> {
                val attach = target as e_2
                // This branch needs a Float animator; an Int animator here throws
                // ClassCastException.
                attach.d.alpha = animation.animatedValue as Float
            }
        }
    }
}
