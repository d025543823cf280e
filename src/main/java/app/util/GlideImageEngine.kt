/*
 * Adapts the picture selector's ImageEngine to Glide. Every method first asks
 * ActivityCompatHelper.assertValidRequest about the context and does nothing if the check fails.
 * Otherwise it builds a Glide request tied to that context.
 */
package app.util

import android.content.Context
import android.widget.ImageView
import app.res.DrawableIds
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object GlideImageEngine : ImageEngine {

    /**
     * The target is 180×180, and sizeMultiplier 0.5 halves it, so the image loads at 90×90.
     * CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped square.
     */
    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(
                CenterCrop(),
                RoundedCorners(8)
            )
            .placeholder(DrawableIds.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * Grid cells load at a fixed 200×200, centre-cropped, with a placeholder while loading.
     */
    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(DrawableIds.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * Loads at Glide's default size, with no placeholder or transform.
     */
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Used together with resumeRequests to stop and restart that context's pending loads.
     */
    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .resumeRequests()
    }

    /**
     * The image is capped at maxWidth by maxHeight.
     */
    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String?,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }
}
