package crash

import android.app.Activity
import android.util.Log

/**
 * Uncaught-exception handler installed by an activity: the crash is logged with the activity's name
 * and then handed to the handler that was there before (the system one ends the process as usual).
 */
class CrashHandler : Thread.UncaughtExceptionHandler {

    private var previous: Thread.UncaughtExceptionHandler? = null
    private var screen: String = ""

    fun install(activity: Activity) {
        screen = activity.javaClass.simpleName
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Installing twice must not chain the handler to itself.
        previous = if (current is CrashHandler) current.previous else current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /** Puts back the handler that was there before [install]. */
    fun uninstall() = Thread.setDefaultUncaughtExceptionHandler(previous)

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashHandler", "Uncaught exception in $screen on thread ${thread.name}", throwable)
        previous?.uncaughtException(thread, throwable)
    }
}
