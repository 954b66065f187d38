package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import res.ColorRes
import res.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.j_2
import o7.g_2
import o7.h_2
import z6.c_2

val defaultRequestOptions: h_2 =
    h_2().j()
        .i(DrawableRes.imageError)
        .f(c_2.e)

val circleRequestOptions: h_2 =
    h_2().j()
        .i(DrawableRes.imageError)
        .f(c_2.b)

fun RequestManager.loadImageFit(
    src: String,
    imageview: ImageView,
    placeholder: Int = ColorRes.imagePlaceholder,
    error: Int = ColorRes.imagePlaceholder,
) {
    load(src)
        .e1(0.1f)
        .P0(
            object : g_2 {
                fun a(
                    resource: Drawable,
                    model: Any,
                    target: j_2?,
                    dataSource: x6.a_2,
                    isFirstResource: Boolean,
                ): Boolean {
                    imageview.scaleType = ImageView.ScaleType.FIT_XY
                    return false
                }

                override fun b(
                    e: GlideException?,
                    model: Any?,
                    target: j_2,
                    isFirstResource: Boolean,
                ): Boolean {
                    imageview.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    return false
                }

                override fun c(
                    resource: Any?,
                    model: Any?,
                    target: j_2?,
                    dataSource: x6.a_2?,
                    isFirstResource: Boolean,
                ): Boolean {
                    return a(
                        resource as Drawable,
                        model!!,
                        target,
                        dataSource!!,
                        isFirstResource,
                    )
                }
            },
        ).a(defaultRequestOptions)
        .into(imageview)
}

fun ImageView.loadRoundedImage(
    imageRes: Int? = null,
    resId: Int = ColorRes.imageError,
) {
    val options =
        h_2().j()
            .g0(resId)
            .i(ColorRes.imageError)
            .f(c_2.a)

    Glide.with(context)
        .load(imageRes)
        .e1(0.5f)
        .a(options)
        .into(this)
}

fun ImageView.loadImage(
    url: String,
) = Glide.with(context).loadImageFit(url, this)

fun ImageView.loadImageWithPlaceholder(
    url: String,
    placeholder: Int,
) {
    val options =
        h_2().j()
            .g0(placeholder)
            .i(placeholder)
            .f(c_2.a)

    Glide.with(context)
        .load(url)
        .a(options)
        .into(this)
}
