package app.password

import android.widget.TextView
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput

// How the forgot-password dialog reports a failure through its screen, and sizes its texts

/** The server's message of a refused step, as a toast. */
fun BaseActivity.showErrorMessage(message: String?) = showToast(message)

/** A failed call: its message (ErrorOutput.msg). */
fun BaseActivity.handleError(error: ErrorOutput) = showError(error)

/** A text size in whole units of [unit] (the dialog's sizes in pixels). */
internal fun TextView.setTextSize(unit: Int, size: Int) = setTextSize(unit, size.toFloat())
