package util

import android.view.View

fun <T : View> T.show(): T = apply { visibility = View.VISIBLE }

fun <T : View> T.visible(): T = apply { visibility = View.VISIBLE }

/** Hides the view but keeps its space. */
fun <T : View> T.hide(): T = apply { visibility = View.INVISIBLE }

fun <T : View> T.gone(): T = apply { visibility = View.GONE }
