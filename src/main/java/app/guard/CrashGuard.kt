package app.guard

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The crash shield of the ANR handler (AnrDetector, AnrReportUploader): the Facebook SDK's
 * CrashShieldHandler. A class whose code threw is marked and skipped from then on.
 */
object CrashGuard {

    /** True once code of [owner] has thrown: its methods then return at once. */
    @JvmStatic
    fun isDisabled(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    /** Records [t] thrown by code of [owner] and marks [owner] as crashing. */
    @JvmStatic
    fun handleThrowable(t: Throwable, owner: Any) = CrashShieldHandler.handleThrowable(t, owner)
}
