package app.menu2

// The slide menu sets its adapters' callbacks and the language row's state through these.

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
