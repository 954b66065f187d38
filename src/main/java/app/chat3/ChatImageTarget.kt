/*
 * Glide target that shows a loaded bitmap in a chat image holder's ImageView and keeps the
 * loader's load status in step. When Glide delivers a resource, onResourceReady casts it to
 * Bitmap, and applyBitmap sizes the view, caps its bounds at the screen and shows the image. A
 * failed load shows an error drawable, and failure or clearing marks the status as not loaded.
 */
package app.chat3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import res.DrawableRes
import app.util.ScreenUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import loading.ImageLoadStatus

class ChatImageTarget(
    private val holder: FeedImageLoader.ImageViewHolder,
    private val loader: FeedImageLoader,
    size: Int,
) : SimpleTarget<Any>(size, Target.SIZE_ORIGINAL) {

    fun applyBitmap(bitmap: Bitmap, source: Transition<in Any>?) {
        val loadStatus: ImageLoadStatus? = FeedImageLoader.getLoadStatus(loader)
        val wasLoaded = if (loadStatus != null) loadStatus.isLoaded() else false

        // The view is enlarged only when three times the size still fits: a 200 px wide bitmap on
        // a 1080 px screen gets width 600, while a 400 px one keeps its width.
        if (bitmap.width * 3 < ScreenUtils.getScreenWidth(loader.getContext())) {
            holder.imageView.getLayoutParams().width = bitmap.width * 3
        }
        if (bitmap.height * 3 < ScreenUtils.getScreenWidth(loader.getContext())) {
            holder.imageView.getLayoutParams().height = bitmap.height * 3
        }

        holder.imageView.setMaxHeight(ScreenUtils.getScreenHeight(loader.getContext()))
        holder.imageView.setMaxWidth(ScreenUtils.getScreenWidth(loader.getContext()))

        holder.imageView.setImageBitmap(bitmap)

        // Writes back the flag read at the start, so showing the bitmap leaves isLoaded as it was.
        FeedImageLoader.getLoadStatus(loader)?.setLoaded(wasLoaded)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
        FeedImageLoader.getLoadStatus(loader)?.setLoaded(false)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        holder.imageView.setImageResource(DrawableRes.imageLoadError)
        FeedImageLoader.getLoadStatus(loader)?.setLoaded(false)
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        applyBitmap(resource as Bitmap, transition)
    }
}
