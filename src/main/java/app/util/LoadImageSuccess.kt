package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.coroutines.load

/** Loads [url] into this view, then calls [onSuccess] with the drawable shown (app.coroutines.load). */
fun ImageView.loadImage(url: String, onSuccess: (Drawable) -> Unit) = load(url, onSuccess)
