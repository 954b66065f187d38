package util

import android.view.View
import app.util.ClickTracker

/** Records a click on this view with the click tracker (which tells repeated taps apart). */
fun View.clickWithThrottle() {
    ClickTracker.track(this)
}
