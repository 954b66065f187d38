package manager

import android.app.Activity
import java.lang.ref.WeakReference
import org.sytavik.wbpalmstar.uex11818.base.data.manager.currentActivity

/** Access to the app's activity stack (see base.data.manager.addActivity). */
object AppStackManager {

    /** The current (top) screen; its activity may be absent when no activity is open. */
    fun current(): CurrentScreen = CurrentScreen(currentActivity())

    class CurrentScreen(activity: Activity?) {
        private val ref = WeakReference(activity)

        /** Recreates the activity so its views are inflated again (e.g. with a new skin). */
        fun refresh() {
            ref.get()?.takeUnless { it.isFinishing || it.isDestroyed }?.recreate()
        }
    }
}
