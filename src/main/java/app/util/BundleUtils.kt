package app.util

import android.os.Bundle

/** The arguments of a dialog or page to be filled by the caller. */
object BundleUtils {
    fun create(): Bundle = Bundle()
}
