/*
 * Draws a speech bubble: a rounded rectangle with a diamond arrow half sticking out of one side,
 * plus an optional blurred outer shadow. onBoundsChange rebuilds the shared path from the bounds
 * and Config, and draw fills that path with the one Paint: first the shadow pass, then the body.
 * Gravity, arrowGravity and shadowRadius only take effect at the next bounds change, since only
 * onBoundsChange reads them. Color and the drawable's alpha are read on every draw.
 */
package app.util

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.Gravity
import app.res.ColorRes
import com.torrelia.ticketing.ui.activity.home.SupplementCreateActivity
import androidx.core.content.ContextCompat
import dimen.DimenHelper
import kotlin.math.max
import kotlin.math.min

class ArrowBubbleDrawable(
    val config: Config
) : Drawable() {

    /**
     * Sizes and colours are resolved from resources once, at construction. gravity is expected to
     * be one of LEFT, RIGHT, TOP or BOTTOM. With any other value the rectangle keeps its full size
     * and the arrow's coordinates start at 0.
     */
    class Config(
        activity: SupplementCreateActivity
    ) {
        var color: Int = ContextCompat.getColor(activity, ColorRes.black)
        val shadowColor: Int = ContextCompat.getColor(activity, ColorRes.black20)
        val arrowSize: Int = DimenHelper.dpToPx(activity, 6).toInt()
        val cornerRadius: Int = DimenHelper.dpToPx(activity, 4).toInt()
        /**
         * The bubble is inset by this on every side so the outer blur stays inside the bounds. A
         * value of 0 skips the shadow pass.
         */
        var shadowRadius: Int = 0
        var gravity: Int = 0
        var arrowGravity: Int = 0
    }

    private val path: Path = Path()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    // The alpha set on the drawable, applied over each colour's own on every draw.
    private var drawAlpha = 255

    override fun onBoundsChange(viewRect: Rect) {
        path.reset()

        // For example, 100×40 bounds with a radius of 4 give a bubble rectangle from 4 to 96
        // across and 4 to 36 down.
        val rectF = RectF(viewRect).apply {
            inset(config.shadowRadius.toFloat(), config.shadowRadius.toFloat())
        }

        val arrowCenterPoint = PointF()

        // That side is pulled in by arrowSize and the arrow's centre is put on the new edge. Half
        // of the diamond then sticks out and still ends inside the bounds.
        when (config.gravity) {
            Gravity.LEFT -> {
                rectF.left += config.arrowSize
                arrowCenterPoint.x = rectF.left
            }

            Gravity.RIGHT -> {
                rectF.right -= config.arrowSize
                arrowCenterPoint.x = rectF.right
            }

            Gravity.TOP -> {
                rectF.top += config.arrowSize
                arrowCenterPoint.y = rectF.top
            }

            Gravity.BOTTOM -> {
                rectF.bottom -= config.arrowSize
                arrowCenterPoint.y = rectF.bottom
            }
        }

        // This step places the arrow along its side. CENTER_HORIZONTAL and CENTER_VERTICAL use
        // half of the full bounds' width or height, not of the inset rectangle.
        when (config.arrowGravity) {
            Gravity.LEFT -> {
                arrowCenterPoint.x = rectF.left + config.arrowSize
            }

            Gravity.RIGHT -> {
                arrowCenterPoint.x = rectF.right - config.arrowSize
            }

            Gravity.CENTER_HORIZONTAL -> {
                arrowCenterPoint.x = viewRect.width() / 2.toFloat()
            }

            Gravity.CENTER_VERTICAL -> {
                arrowCenterPoint.y = viewRect.height() / 2.toFloat()
            }

            Gravity.TOP -> {
                arrowCenterPoint.y = rectF.top + config.arrowSize
            }

            Gravity.BOTTOM -> {
                arrowCenterPoint.y = rectF.bottom - config.arrowSize
            }
        }

        // Keep the arrow clear of the rounded corners
        when (config.arrowGravity) {
            // For example, with arrowSize 18 and cornerRadius 12, the centre must lie at least 30
            // below the top and 30 above the bottom. If the rectangle is too short for both
            // limits, min runs last, so the bottom limit wins.
            Gravity.CENTER_VERTICAL, Gravity.TOP, Gravity.BOTTOM -> {
                arrowCenterPoint.y = max(
                    arrowCenterPoint.y,
                    rectF.top + config.cornerRadius + config.arrowSize
                )
                arrowCenterPoint.y = min(
                    arrowCenterPoint.y,
                    rectF.bottom - config.cornerRadius - config.arrowSize
                )
            }

            Gravity.CENTER_HORIZONTAL, Gravity.LEFT, Gravity.RIGHT -> {
                arrowCenterPoint.x = max(
                    arrowCenterPoint.x,
                    rectF.left + config.cornerRadius + config.arrowSize
                )
                arrowCenterPoint.x = min(
                    arrowCenterPoint.x,
                    rectF.right - config.cornerRadius - config.arrowSize
                )
            }
        }

        // Keep the arrow within the bubble's bounds
        when (config.gravity) {
            Gravity.RIGHT, Gravity.LEFT -> {
                arrowCenterPoint.x = max(arrowCenterPoint.x, rectF.left)
                arrowCenterPoint.x = min(arrowCenterPoint.x, rectF.right)
            }

            Gravity.TOP, Gravity.BOTTOM -> {
                arrowCenterPoint.y = max(arrowCenterPoint.y, rectF.top)
                arrowCenterPoint.y = min(arrowCenterPoint.y, rectF.bottom)
            }
        }

        // The diamond's four points lie arrowSize left of, above, right of and below the centre.
        // They are traced clockwise on screen.
        val arrowPath = Path().apply {
            moveTo(arrowCenterPoint.x - config.arrowSize, arrowCenterPoint.y)
            lineTo(arrowCenterPoint.x, arrowCenterPoint.y - config.arrowSize)
            lineTo(arrowCenterPoint.x + config.arrowSize, arrowCenterPoint.y)
            lineTo(arrowCenterPoint.x, arrowCenterPoint.y + config.arrowSize)
            close()
        }

        // The round rectangle is also clockwise. Under the default winding fill, the overlap of
        // the two shapes is therefore filled rather than cut out.
        path.addRoundRect(
            rectF, config.cornerRadius.toFloat(), config.cornerRadius.toFloat(), Path.Direction.CW
        )
        path.addPath(arrowPath)

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (config.shadowRadius > 0) {
            paint.maskFilter =
                BlurMaskFilter(config.shadowRadius.toFloat(), BlurMaskFilter.Blur.OUTER)
            paint.color = config.shadowColor
            // For example, a shadow alpha of 51 with drawAlpha 128 gives 51 * 128 / 255, which is
            // 25 after integer division.
            paint.alpha = Color.alpha(config.shadowColor) * drawAlpha / 255
            canvas.drawPath(path, paint)
        }

        // The Paint is shared between the two passes, so the blur must be cleared before the sharp
        // body is drawn.
        paint.maskFilter = null
        paint.color = config.color
        paint.alpha = Color.alpha(config.color) * drawAlpha / 255
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        // Only stored here, with no invalidateSelf, so the new alpha shows at the next draw.
        drawAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
