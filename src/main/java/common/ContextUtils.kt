package common

import android.content.Context
import android.content.ContextWrapper
import base.ui.activity.BaseActivity2

/** Helpers on a context that may wrap the screen. */
object ContextUtils {

    /**
     * Readies [context]'s screen for an app opened over it (the camera or the gallery): its coming pause
     * and return are not reported as the app going to the background.
     */
    fun prepare(context: Context) {
        if (context is BaseActivity2) app.util.PopupManager.skipForegroundUpdate = true
    }

    /** Closes the loading dialog of the screen [context] belongs to (if it shows one). */
    fun dismissLoading(context: Context) {
        var current: Context? = context
        while (current is ContextWrapper && current !is BaseActivity2) current = current.baseContext
        (current as? BaseActivity2)?.dismissLoadingFragment()
    }
}
