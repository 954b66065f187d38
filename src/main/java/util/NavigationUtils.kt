package util

import android.content.Context

object NavigationUtils {
    /** Opens the login page (the login dialog where the site uses it) for a visitor's logged-in action. */
    fun toLogin(context: Context?) = context.showLoginPopup()
}
