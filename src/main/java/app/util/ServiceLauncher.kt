package app.util

import app.host.FragmentHost

/** Opens the customer service from a page (nothing when the page has no activity). */
object ServiceLauncher {
    fun open(host: FragmentHost?) {
        host?.let { UrlOpener.openCustomerService(it) }
    }
}
