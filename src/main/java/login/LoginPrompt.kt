package login

import android.content.Context
import app.util.openAuthPage

/** Asks the user to log in: opens the log-in page ([isFormalLogin]: the formal log-in, not a trial). */
fun Context.showLoginPrompt(isFormalLogin: Boolean) = openAuthPage(this, isFormalLogin)
