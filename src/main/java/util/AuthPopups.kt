package util

import android.content.Context
import app.util.openAuthPage
import app.util.openAuthPage2

/** Opens the login page (the login dialog where the site uses it) as a formal login. */
fun Context?.showLoginPopup() = openAuthPage(this, isFormalLogin = true)

/** Opens the register page (the register tab of the dialog where the site uses it). */
fun Context?.showRegisterPopup(isFormalLogin: Boolean) = openAuthPage2(this, isFormalLogin)

/** Opens the login page for a visitor who tried a logged-in action (the roulette's draw). */
fun Context?.popupLogin() = showLoginPopup()
