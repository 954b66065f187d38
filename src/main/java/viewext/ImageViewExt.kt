package viewext

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.coroutines.load
import app.coroutines.setViewSize
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import android.graphics.Bitmap

/**
 * Loads [url] into this view through Glide; [placeholder] shows while it loads, [error] when it
 * fails (0 for none), and [transformation] (rounded corners, say) is applied to the picture.
 */
fun ImageView.loadImageView(
    url: String?,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes error: Int = 0,
    transformation: Transformation<Bitmap>? = null,
) {
    var request = Glide.with(this).load(url)
    if (placeholder != 0) request = request.placeholder(placeholder)
    if (error != 0) request = request.error(error)
    if (transformation != null) request = request.transform(transformation)
    request.into(this)
}

/** Sets this view's width and height in pixels; a null argument keeps the current value. */
fun <T : View> T.updateWH(width: Int? = null, height: Int? = null): T = setViewSize(width, height)

/** Loads [url] into this view through Glide (see app.coroutines.load). */
fun ImageView.setLoad(url: String?) = load(url)
