package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads into this view the image [request] builds from the view's RequestManager; when the load
 * fails, [onLoadFailed] runs on the main thread instead of Glide's error handling (it usually sets
 * a local fallback image). May be called from any thread: the load starts on the view's thread.
 */
fun ImageView.loadImage(
    onLoadFailed: () -> Unit,
    request: (RequestManager) -> RequestBuilder<Drawable>,
) {
    post {
        request(Glide.with(this)).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                post { onLoadFailed() }
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean = false
        }).into(this)
    }
}
