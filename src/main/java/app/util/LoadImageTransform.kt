package app.util

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

/** Loads [url] as [loadImage] with a placeholder and a failure drawable, drawn through [transform]. */
fun ImageView.loadImage(url: String, placeHolder: Int, failDrawable: Int, transform: Transformation<Bitmap>) {
    Glide.with(context)
        .load(url)
        .placeholder(placeHolder)
        .error(failDrawable)
        .transform(transform)
        .into(this)
}
