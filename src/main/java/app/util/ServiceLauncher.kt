package app.util

import androidx.fragment.app.FragmentActivity

/** Opens the customer service from a page (nothing when the page has no activity). */
object ServiceLauncher {
    fun open(host: FragmentActivity?) {
        host?.let { UrlOpener.openCustomerService(it) }
    }
}
