package org.sytavik.wbpalmstar.uex11818.ui.game.live.jackpot

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list layout whose fling stops at the ends without the over-scroll glow. */
class NoDampingLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun onAttachedToWindow(view: androidx.recyclerview.widget.RecyclerView?) {
        super.onAttachedToWindow(view)
        view?.overScrollMode = android.view.View.OVER_SCROLL_NEVER
    }
}
