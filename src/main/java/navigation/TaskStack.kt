package navigation

import android.app.Activity
import android.content.Intent
import app.registry.AppClassRegistry

/**
 * Clears the pages stacked above the main page: the main page comes to the front and every
 * activity above it in the task is finished.
 */
fun Activity.clearTaskStack() {
    startActivity(
        Intent(this, AppClassRegistry.mainActivityClass)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    )
}

/** Restarts the task on the main page: the whole task is cleared and the main page is its only page. */
fun Activity.restartTo() {
    startActivity(
        Intent(this, AppClassRegistry.mainActivityClass)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}
