package app.ext

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the image at [url] into this view. */
fun ImageView.url(url: String?) {
    Glide.with(context).load(url).into(this)
}

/** The same load, as the register page names it. */
fun ImageView.setImageUrl(url: String?) = url(url)
