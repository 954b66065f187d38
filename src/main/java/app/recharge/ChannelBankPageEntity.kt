/*
 * Pairs one page's bank items with that page's position.
 */
package app.recharge

data class ChannelBankPageEntity(val itemList: List<ChannelBankEntity>, val pagePosition: Int)
