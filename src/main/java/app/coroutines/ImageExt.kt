package app.coroutines

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Image loading through Glide.

/**
 * Loads [url] into this view; [placeholder] shows while loading, [error] (the placeholder unless
 * given) when the load fails, and [transformation] (rounded corners, say) is applied to the picture.
 */
fun ImageView.load(
    url: String?,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes error: Int = placeholder,
    transformation: Transformation<Bitmap>? = null,
) {
    var request = Glide.with(this).load(url)
    if (placeholder != 0) request = request.placeholder(placeholder)
    if (error != 0) request = request.error(error)
    if (transformation != null) request = request.transform(transformation)
    request.into(this)
}

/** Loads [url] into this view; [loading] shows while it loads, [error] when it fails. */
fun ImageView.load(url: String?, @DrawableRes loading: Int, @DrawableRes error: Int) {
    Glide.with(this).load(url).placeholder(loading).error(error).into(this)
}

/** Loads [url] into this view and then calls [onSuccess] with the drawable shown; a failed load leaves it uncalled. */
fun ImageView.load(url: String?, onSuccess: (Drawable) -> Unit) {
    Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // Shown first, so the callback can work on the view's own drawable (a tint, say).
            this@load.setImageDrawable(resource)
            onSuccess(resource)
            return true
        }
    }).into(this)
}

fun ImageView.loadUrl(url: String?, @DrawableRes placeholder: Int = 0) = load(url, placeholder)

/** Loads [url]; [placeholder] shows while it loads, [error] when it fails. */
fun ImageView.loadUrl(url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) = load(url, placeholder, error)

/**
 * Builds a request with [block] on this view's RequestManager, optionally with rounded corners and
 * an [onError] callback, starts it into this view and returns it (callers reuse it as a fallback).
 */
fun ImageView.loadFromGlide(
    roundedCorners: Boolean = false,
    onError: (() -> Unit)? = null,
    fallback: (() -> Unit)? = null,
    block: RequestManager.() -> RequestBuilder<Drawable>
): RequestBuilder<Drawable> {
    // fallback is another name for onError: it runs when the load fails.
    val onError = onError ?: fallback
    var request = Glide.with(this).block()
    if (roundedCorners) {
        val radius = (8 * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        request = request.transform(RoundedCorners(radius))
    }
    if (onError != null) {
        request = request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // Posted: the callback may start another load into this view (a default picture),
                // which Glide refuses from inside its own callbacks.
                this@loadFromGlide.post { onError() }
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
        })
    }
    request.into(this)
    return request
}

/** Fetches the drawable at [url] off the main thread; null when it cannot be loaded. */
suspend fun Context.loadDrawable(url: String?): Drawable? = withContext(Dispatchers.IO) {
    if (url.isNullOrBlank()) return@withContext null
    runCatching { Glide.with(applicationContext).load(url).submit().get() }.getOrNull()
}

object ImageLoader {
    @JvmStatic
    @JvmOverloads
    fun load(imageView: ImageView, url: String?, @DrawableRes placeholder: Int = 0) = imageView.load(url, placeholder)

    /** Loads [data] (a URL) into [imageView]; [onError] runs when the load fails. */
    @JvmStatic
    fun load(imageView: ImageView, data: String?, onError: () -> Unit) {
        imageView.loadFromGlide(onError = onError) { load(data) }
    }

    /** Loads [url] into [imageView], then calls [onSuccess] with the drawable shown. */
    @JvmStatic
    fun load(imageView: ImageView, url: String?, onSuccess: (Drawable) -> Unit) = imageView.load(url, onSuccess)

    @JvmStatic
    @JvmOverloads
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes placeholder: Int = 0) = imageView.load(url, placeholder)

    /** Fetches a drawable: by URL, or with [byName] true by drawable resource name. */
    @JvmStatic
    suspend fun loadDrawable(context: Context, source: String?, byName: Boolean = false): Drawable? =
        if (byName) source?.let { context.getDrawableOrNull(it) } else context.loadDrawable(source)
}
