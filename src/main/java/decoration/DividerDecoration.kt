package decoration

/** The list divider the VIP page draws between its privilege rows: RecyclerView's own divider decoration. */
typealias DividerDecoration = androidx.recyclerview.widget.DividerItemDecoration
