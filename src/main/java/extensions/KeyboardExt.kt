package extensions

import android.app.Activity
import android.view.View
import app.util.hideKeyboard

/** Hides the soft keyboard that [view] opened. */
fun Activity.hideKeyBoard(view: View?) {
    hideKeyboard(view)
}
