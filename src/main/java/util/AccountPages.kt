package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.registry.AppClassRegistry
import app.util.ClickTracker
import app.util.ToastUtils
import app.util.fetchButtonIntent
import app.util.logCompleteLogin
import app.util.openCustomerService
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

/** How long a view takes no further click after one (ms). */
private const val DOUBLE_CLICK_INTERVAL_MS = 500L

/**
 * Records the click and keeps this view from taking another one for a short while, so a quick
 * second tap does not run its action twice.
 */
fun View.preventDoubleClick() {
    ClickTracker.track(this)
    isClickable = false
    postDelayed({ isClickable = true }, DOUBLE_CLICK_INTERVAL_MS)
}

/** Focuses [editText] and opens the soft keyboard on it. */
fun Activity.showSoftInput(editText: EditText) {
    editText.requestFocus()
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/** A tap on a configured banner image: opens what its jumpLink names (see fetchButtonIntent). */
fun Context.openBannerDetail(imageData: ConfigOutput.ImageData) = fetchButtonIntent(this, imageData)

/** The login help's "more help": the customer service page, where the app's help is answered. */
fun Context.openHelpPage() = openCustomerService()

/** Opens the register page; [isActivityStackable] makes it only finish when left (no home page). */
fun Context.openRegister(isActivityStackable: Boolean = false) {
    startActivity(
        Intent(this, AppClassRegistry.registerActivityClass)
            .putExtra("is_activity_stackable", isActivityStackable)
    )
}

/** Reports a completed account login to the analytics (af_complete_login). */
fun Context.trackLoginEvent() = logCompleteLogin()

/** Closes the soft keyboard opened for [view]. */
fun dismissKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** A toast with [resDrawableId] as its icon, built from [resLayoutId]. */
fun Context.showIconToastWithLayout(msg: String, resDrawableId: Int, resLayoutId: Int) =
    ToastUtils.showIconToastWithLayout(this, msg, resDrawableId, resLayoutId)

/** A toast with [resDrawableId] as its image. */
fun Context.showImageToast(msg: String, resDrawableId: Int) = ToastUtils.showIconToast(this, msg, resDrawableId)
