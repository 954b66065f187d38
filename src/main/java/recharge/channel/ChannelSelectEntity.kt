/*
 * Holds the page indexes and item lists that buildSelection reports after moving a channel
 * selection.
 */
package recharge.channel

import app.recharge.ChannelBankEntity

data class ChannelSelectEntity(
    val resetPage: Int,
    val selectPage: Int,
    val resetEntities: MutableList<ChannelBankEntity>,
    val selectEntities:  MutableList<ChannelBankEntity>
)
