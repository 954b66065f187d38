package app.coroutines

import android.view.View

/** [setMargins] under the layout-params names (leftMargin ...); null sides stay as they are. */
fun <T : View> T.setMargins(
    leftMargin: Int? = null,
    topMargin: Int? = null,
    rightMargin: Int? = null,
    bottomMargin: Int? = null,
): T = setMargins(left = leftMargin, top = topMargin, right = rightMargin, bottom = bottomMargin)
