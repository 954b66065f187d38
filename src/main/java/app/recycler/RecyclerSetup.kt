package app.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays [recyclerView] out as a horizontal row ([rows] 1) or a horizontal grid of [rows] rows. */
fun configureRecyclerView(recyclerView: RecyclerView, rows: Int) {
    recyclerView.layoutManager = if (rows > 1) {
        GridLayoutManager(recyclerView.context, rows, RecyclerView.HORIZONTAL, false)
    } else {
        LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
    }
}
