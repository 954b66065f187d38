package util

import android.view.View
import app.util.ClickTracker

/** Records a click on the view with the app's click tracker. */
fun postClickTracker(view: View?) {
    ClickTracker.track(view)
}
