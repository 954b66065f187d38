package overscroll

import androidx.recyclerview.widget.RecyclerView
import me.everything.android.ui.overscroll.IOverScrollDecor
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/** Gives this list the bounce-back over-scroll effect along [orientation] (0 vertical, 1 horizontal). */
fun RecyclerView.setUpOverScroll(orientation: Int): IOverScrollDecor =
    OverScrollDecoratorHelper.setUpOverScroll(this, orientation)
