package app.coroutines

import android.view.View

/** Sets [visibility] (View.VISIBLE, INVISIBLE or GONE) only when it differs, so no extra layout pass is requested. */
fun View.updateVisibility(visibility: Int) {
    if (this.visibility != visibility) this.visibility = visibility
}
