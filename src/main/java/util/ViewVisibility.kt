package util

import android.view.View

fun <T : View> T.show(): T = apply { visibility = View.VISIBLE }

fun <T : View> T.visible(): T = apply { visibility = View.VISIBLE }

/** Hides the view and gives up its space, as [gone] does. */
fun <T : View> T.hide(): T = apply { visibility = View.GONE }

fun <T : View> T.gone(): T = apply { visibility = View.GONE }
