package app.util

import android.widget.ImageView

/** Loads [url] into this view, showing the drawable [placeholder] while it loads and if it fails. */
fun ImageView.loadImage(url: String, placeholder: Int) = loadImage(url, placeholder, placeholder)
