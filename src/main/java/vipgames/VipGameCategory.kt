package vipgames

/** A game the VIP rebate bonus covers, with its addition shown as the server gives it. */
data class VipGame(
    val name: String,
    val addition: String?,
)

/** A category of [VipGame]s, listed under its name. */
data class VipGameCategory(
    val name: String,
    val games: List<VipGame>,
)
