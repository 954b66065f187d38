/*
 * Null-tolerant RecyclerView helpers: a null position or a missing adapter yields null.
 */
package app.coroutines

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.findViewHolderAtPosition(position: Int?) =
    position?.let {
        findViewHolderForLayoutPosition(position)
    }

/**
 * An empty adapter gives -1.
 */
fun RecyclerView.getLastItemPosition() =
    adapter?.let { it.itemCount - 1 }
