package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.app.Activity

/**
 * The activity the timed red-packet rain (or, without one, the return-event step) shows on: the
 * most recently started activity still open. Null when none is.
 */
fun lastRedEnpRainActivity(): Activity? = currentActivity()
