package app.home.adapter

import android.view.View
import android.widget.ImageView

/** The hot tag of a game tile: shown for a hot game, hidden otherwise. */
fun ImageView.showHotTag(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** The hot tag of a firm tile, as [showHotTag]. */
fun ImageView.showTag(show: Boolean) = showHotTag(show)
