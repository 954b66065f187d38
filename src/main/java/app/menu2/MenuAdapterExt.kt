package app.menu2

// The slide menu sets the function list's callbacks and the language row's state through these.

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
