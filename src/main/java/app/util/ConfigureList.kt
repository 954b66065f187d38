package app.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list shown inside a card: it does not scroll nested, glow or take focus, so the card keeps its taps. */
fun RecyclerView.configureList() {
    isNestedScrollingEnabled = false
    overScrollMode = View.OVER_SCROLL_NEVER
    isFocusable = false
    isFocusableInTouchMode = false
}
