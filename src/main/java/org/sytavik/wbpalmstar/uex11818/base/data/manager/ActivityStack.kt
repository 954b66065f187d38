package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The app's open activities in start order (BaseActivity2 adds itself in onCreate and removes
 * itself in onDestroy); the last one is the current activity. Held weakly, so a leaked entry never
 * keeps an activity alive.
 */
private val activityStack = mutableListOf<WeakReference<Activity>>()

fun addActivity(activity: Activity) {
    synchronized(activityStack) {
        activityStack.removeAll { it.get() == null || it.get() === activity }
        activityStack.add(WeakReference(activity))
    }
}

fun removeActivity(activity: Activity) {
    synchronized(activityStack) {
        activityStack.removeAll { it.get() == null || it.get() === activity }
    }
}

/** The most recently started activity still open; null when none is. */
fun currentActivity(): Activity? = synchronized(activityStack) {
    activityStack.lastOrNull { it.get() != null }?.get()
}
