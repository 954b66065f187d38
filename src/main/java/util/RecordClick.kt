package util

import android.view.View
import app.util.ClickTracker

/** Records a click on this view with the click tracker. */
fun View.recordClick() {
    ClickTracker.recordClick(this)
}
