package app.util

import android.content.Context
import android.widget.ImageView
import app.res.DrawableIds
import com.bumptech.glide.c_2
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import transform.CenterCropTransform
import transform.RoundedCornersTransform

/**
 * ImageEngine for the picture library. Every call first checks the context with
 * assertValidRequest.
 */
object GlideImageEngine : ImageEngine {

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        // A rejected context drops the request, and imageView keeps its previous content.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Cover loads apply both transforms and fall back to ps_image_placeholder.
        c_2.b(context)
            .b(context)
            .l()
            .J(url)
            .p(180, 180)
            .v()
            .B(
                CenterCropTransform(),
                RoundedCornersTransform(8)
            )
            .q(DrawableIds.ps_image_placeholder)
            .H(imageView)
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        c_2.b(context)
            .b(context)
            .p(url)
            .p(200, 200)
            .c()
            .q(DrawableIds.ps_image_placeholder)
            .H(imageView)
    }

    /**
     * Unlike the grid and cover loads, no placeholder or transform is passed here.
     */
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        c_2.b(context)
            .b(context)
            .p(url)
            .H(imageView)
    }

    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Pause and resume use the same guard, so a rejected context leaves request state
        // untouched by this call.
        c_2.b(context)
            .b(context)
            .q()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        c_2.b(context)
            .b(context)
            .r()
    }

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
        c_2.b(context)
            .b(context)
            .p(url)
            .p(maxWidth, maxHeight)
            .H(imageView)
    }
}
