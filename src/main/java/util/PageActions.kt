package util

import android.content.Context
import android.view.View
import app.servicedialog.MessageDialog
import app.util.ClickTracker
import app.util.UrlOpener

/** Opens [url] in the system browser (a blank link does nothing). */
fun openBrowser(context: Context?, url: String?) = UrlOpener.open(context, url)

/** Takes no clicks on [view] for the click tracker's repeat interval, so one tap sends one request. */
fun preventRepeatClick(view: View) {
    ClickTracker.track(view)
    view.isEnabled = false
    view.postDelayed({ view.isEnabled = true }, ClickTracker.MIN_INTERVAL_MS)
}

/**
 * A message with one button: [onConfirm] runs when it is pressed, then the dialog closes; it cannot
 * be cancelled otherwise. Nothing is shown without a context.
 */
fun showConfirmDialog(context: Context?, title: String?, content: String?, submitText: String?, onConfirm: () -> Unit) {
    context ?: return
    val dialog = MessageDialog(context)
    dialog.setTitleText(title)
    dialog.setMessage(content)
    dialog.setPositiveText(submitText)
    dialog.setPositiveClickListener {
        onConfirm()
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    dialog.setNegativeVisible(false)
    dialog.show()
}
