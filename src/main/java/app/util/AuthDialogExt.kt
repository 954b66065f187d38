package app.util

import android.content.Context

/** Opens the log-in / register page for a guest, as [PopupManager.showAuthDialog] does. */
fun Context.showAuthDialog() = PopupManager.showAuthDialog(this)
