package app.util

import android.widget.ImageView

/** Loads [url] into this view, showing the drawable [placeholder] while it loads and if it fails. */
fun ImageView.loadImage(url: String, placeholder: Int) = loadImage(url, placeholder, placeholder)

/** As [loadImage] with a placeholder; [centerCrop] crops the picture to fill the view. */
fun ImageView.loadImage(url: String, placeholder: Int, centerCrop: Boolean) =
    if (centerCrop) loadImageWithPlaceholder(url, placeholder) else loadImage(url, placeholder)
