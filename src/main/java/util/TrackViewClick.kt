package util

import android.view.View
import app.util.ClickTracker

/** Records a click on [view] with the click tracker. */
fun trackViewClick(view: View?) {
    ClickTracker.track(view)
}
