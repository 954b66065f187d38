/*
 * Pairs one page's untyped deposit items with that page's position.
 */
package app.recharge

data class DepositBankPageEntity(val itemList: List<Any>, val pagePos: Int)
