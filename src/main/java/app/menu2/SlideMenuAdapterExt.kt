package app.menu2

// The slide menu sets its adapters' callbacks and the language row's state through these.

fun MenuAdapter.setOnItemClick(block: (HomeSlideMenuFragment.FunctionEntity) -> Unit) {
    onItemClick = block
}

fun MenuAdapter.setOnMoreClick(block: () -> Unit) {
    onMoreClick = block
}

/** Whether the language row is expanded (the language list shown). */
fun MenuAdapter.isExpanded(): Boolean = expanded

fun MenuAdapter.setExpanded(value: Boolean) {
    expanded = value
}

fun LocaleAdapter.setOnItemClick(block: (org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType) -> Unit) {
    onItemClick = block
}

/**
 * The lobby categories' switches changed: the visible count is taken again (the caller then
 * rebinds the list).
 */
fun CategoryAdapter.refreshLobbyCategories() {
    updateItemCount()
}
