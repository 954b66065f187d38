package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import android.view.View
import app.coroutines.setMargins
import app.coroutines.setSize
import com.google.android.material.appbar.AppBarLayout

/** [setSize] under the short names the router pages use (w, h in px); a null side stays as it is. */
internal fun <T : View> T.setSize(w: Int? = null, h: Int? = null): T = setSize(width = w, height = h)

/** [setMargins] under the short names the router pages use (l, t, r, b in px); null sides stay as they are. */
internal fun <T : View> T.setMargins(l: Int? = null, t: Int? = null, r: Int? = null, b: Int? = null): T =
    setMargins(left = l, top = t, right = r, bottom = b)

/**
 * Calls [onOffset] on every offset change of the app bar with how far it is expanded: 1 fully
 * expanded, 0 fully collapsed (an app bar that cannot scroll always reports 1).
 */
internal fun AppBarLayout.addOffsetListener(onOffset: (Float) -> Unit) {
    addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
        val range = layout.totalScrollRange
        onOffset(if (range <= 0) 1f else (1f + verticalOffset.toFloat() / range).coerceIn(0f, 1f))
    })
}
