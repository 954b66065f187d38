package app.util

import android.app.Activity
import android.view.View
import android.widget.EditText

/**
 * The callers' `FeatureHidingUtils.xxx` entry point to the view and keyboard helpers of
 * FeatureHidingUtils.kt (features a configuration hides are taken off screen with GONE).
 */
object FeatureHidingUtils {

    fun hide(view: View?) {
        view?.hideView()
    }

    fun hideView(view: View?) {
        view?.hideView()
    }

    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    fun show(view: View?) {
        view?.makeVisible()
    }

    fun visible(view: View?) {
        view?.makeVisible()
    }

    fun invisible(view: View?) {
        view?.makeInvisible()
    }

    fun showKeyboard(activity: Activity, edittext: EditText) {
        activity.showKeyboard(edittext)
    }

    fun hideKeyboard(activity: Activity, view: View? = activity.currentFocus) {
        activity.hideKeyboard(view)
    }
}
