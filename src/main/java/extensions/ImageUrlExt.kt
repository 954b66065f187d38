package extensions

import android.widget.ImageView
import app.coroutines.load

/** Loads the picture at [url] into this view (see app.coroutines.load). */
fun ImageView.ph_setImageUrl(url: String?) = load(url)
