package viewutils

import android.widget.ImageView
import app.coroutines.load

/** Loads the image at [url] into this view (nothing shown while it loads). */
fun ImageView.imageLoad(url: String?) = load(url)
