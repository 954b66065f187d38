package util

import android.view.View
import app.util.ClickTracker

/** Records a click on this view with the click tracker (a repeat within its interval is reported as one). */
fun View.singleClick(): Boolean = ClickTracker.track(this)
