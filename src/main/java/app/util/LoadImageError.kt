package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [url] into this view, showing the drawable [errorResId] (when non-zero) if it fails. */
fun ImageView.loadImage(url: String, errorResId: Int?) {
    var request = Glide.with(context).load(url)
    if (errorResId != null && errorResId != 0) request = request.error(errorResId)
    request.into(this)
}
