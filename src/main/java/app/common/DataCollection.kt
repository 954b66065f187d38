package app.common

import com.facebook.internal.Utility

/** Whether the app may collect and send diagnostics: not while data processing is restricted (the Facebook SDK's switch). */
object DataCollection {
    @JvmStatic
    fun isDisabled(): Boolean = Utility.isDataProcessingRestricted
}
