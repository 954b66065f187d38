/*
 * Glide target for an ImageLoaderHost image holder. When the resource arrives it is cast to
 * Bitmap, and the ImageView is sized to three times the bitmap where that fits, capped at screen
 * size and given the image. A failed load shows the error drawable, and failure or clearing sets
 * the host's load status to not loaded.
 */
package app.chat3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import res.DrawableRes
import app.util.ScreenUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import loading.LoadingStatus

class ImageTarget(
    private val holder: ImageLoaderHost.ImageHolder,
    private val loader: ImageLoaderHost,
    size: Int,
) : SimpleTarget<Any>(size, Target.SIZE_ORIGINAL) {

    fun applyBitmap(bitmap: Bitmap, source: Transition<in Any>?) {
        val loadStatus: LoadingStatus? = ImageLoaderHost.getLoadStatus(loader)
        val wasLoaded: Boolean = if (loadStatus != null) loadStatus.isLoaded() else false

        if (bitmap.width * 3 < ScreenUtils.getScreenWidth(loader.getContext())) {
            holder.imageView.getLayoutParams().width = bitmap.width * 3
        }
        // Height gets the same screen-width test: a 300 px tall bitmap on a 1080 px wide screen
        // becomes 900 px tall.
        if (bitmap.height * 3 < ScreenUtils.getScreenWidth(loader.getContext())) {
            holder.imageView.getLayoutParams().height = bitmap.height * 3
        }

        holder.imageView.setMaxHeight(ScreenUtils.getScreenHeight(loader.getContext()))
        holder.imageView.setMaxWidth(ScreenUtils.getScreenWidth(loader.getContext()))

        holder.imageView.setImageBitmap(bitmap)

        // Restores the isLoaded value captured before the view changes; with no status object,
        // nothing is read or written.
        ImageLoaderHost.getLoadStatus(loader)?.setLoaded(wasLoaded)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
        ImageLoaderHost.getLoadStatus(loader)?.setLoaded(false)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        holder.imageView.setImageResource(DrawableRes.imageLoadError)
        ImageLoaderHost.getLoadStatus(loader)?.setLoaded(false)
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        applyBitmap(resource as Bitmap, transition)
    }
}
