package org.sytavik.wbpalmstar.uex11818.origin_c.view

import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput

/**
 * Shows the server's message of a failed request, or the default error message when it has none
 * (as BaseActivity3.showErrorOutput does for the account screens).
 */
fun BaseActivity.showErrorOutput(output: ErrorOutput?) {
    val message = output?.msg
    showToast(if (message.isNullOrBlank()) getString(R.string.default_error_message) else message)
}
