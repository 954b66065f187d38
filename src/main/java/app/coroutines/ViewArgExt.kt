package app.coroutines

import android.view.View

// The view and resource helpers in the form that takes the view as the first argument.

fun <T : View> setViewSize(view: T, width: Int? = null, height: Int? = null): T = view.setViewSize(width, height)

fun <T : View> setPaddings(view: T, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    view.setPaddings(left, top, right, bottom)

fun <T : View> setMargins(view: T, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    view.setMargins(left, top, right, bottom)

/** Sets the given margins in px (start, top, end, bottom); null sides stay as they are. */
fun <T : View> setViewMargins(view: T, marginStart: Int? = null, marginTop: Int? = null, marginEnd: Int? = null, marginBottom: Int? = null): T =
    view.setMargins(top = marginTop, bottom = marginBottom, start = marginStart, end = marginEnd)
