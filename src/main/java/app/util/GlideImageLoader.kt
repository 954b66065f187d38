/*
 * Glide helpers that load URLs or resource ids into ImageViews. loadImageFit attaches a listener
 * that switches the view to FIT_XY once an image arrives and to CENTER_INSIDE when loading fails.
 * Both callbacks return false, so Glide still sets the image or error drawable itself. The other
 * extensions build their options inline and differ in placeholder, error and disk cache choices.
 */
package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import res.ColorRes
import res.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

val defaultRequestOptions: RequestOptions =
    RequestOptions().centerCrop()
        .error(DrawableRes.imageError)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

/**
 * Same crop and error image as defaultRequestOptions, but skips the disk cache entirely.
 */
val circleRequestOptions: RequestOptions =
    RequestOptions().centerCrop()
        .error(DrawableRes.imageError)
        .diskCacheStrategy(DiskCacheStrategy.NONE)

fun RequestManager.loadImageFit(
    src: String,
    imageview: ImageView,
    placeholder: Int = ColorRes.imagePlaceholder,
    error: Int = ColorRes.imagePlaceholder,
) {
    // A thumbnail at 10% of full size loads alongside and shows until the full image is ready.
    load(src)
        .thumbnail(0.1f)
        .listener(
            object : RequestListener<Drawable> {
                fun fitLoadedImage(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // FIT_XY stretches the image to fill the view, ignoring aspect ratio. The
                    // scale type stays on the view for later loads.
                    imageview.scaleType = ImageView.ScaleType.FIT_XY
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // CENTER_INSIDE shows the error drawable whole without enlarging it.
                    imageview.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    return fitLoadedImage(
                        resource,
                        model,
                        target,
                        dataSource,
                        isFirstResource,
                    )
                }
            },
        ).apply(defaultRequestOptions)
        .into(imageview)
}

/**
 * resId is only the loading placeholder. The error image is always ColorRes.imageError, whatever
 * is passed.
 */
fun ImageView.loadRoundedImage(
    imageRes: Int? = null,
    resId: Int = ColorRes.imageError,
) {
    val options =
        RequestOptions().centerCrop()
            .placeholder(resId)
            .error(ColorRes.imageError)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    // thumbnail(0.5f) first shows a half-size copy of the same resource.
    Glide.with(context)
        .load(imageRes)
        .thumbnail(0.5f)
        .apply(options)
        .into(this)
}

/**
 * Goes through loadImageFit, so it gets the scale-type listener and defaultRequestOptions.
 */
fun ImageView.loadImage(
    url: String,
) = Glide.with(context).loadImageFit(url, this)

/** Loads [url] into this view; [placeHolder] shows while it loads, [failDrawable] when it fails. */
fun ImageView.loadImage(
    url: String,
    placeHolder: Int,
    failDrawable: Int,
) {
    Glide.with(context)
        .load(url)
        .placeholder(placeHolder)
        .error(failDrawable)
        .into(this)
}

/**
 * placeholder serves as both the loading and error image, and DiskCacheStrategy.ALL caches both
 * source and resized data.
 */
fun ImageView.loadImageWithPlaceholder(
    url: String,
    placeholder: Int,
) {
    val options =
        RequestOptions().centerCrop()
            .placeholder(placeholder)
            .error(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    Glide.with(context)
        .load(url)
        .apply(options)
        .into(this)
}
