package ms

/** One seat of a niu-niu draw: the seat's name, its niu number (-1 for none) and whether it beat the banker. */
data class SecNumItem(
    val siteName: String,
    val niuNumber: Int,
    val isWin: Boolean,
)
