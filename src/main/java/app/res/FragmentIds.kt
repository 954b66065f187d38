/*
 * Holds view id values from the base module's R as static fields, used to look up views in the
 * bet-follow, item and menu layouts.
 */
package app.res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The id resource ids, under the names the screens read. */
object FragmentIds {
    @JvmField val betFollowAmount = R.id.betFollowAmount
    @JvmField val betFollowInfo = R.id.betFollowInfo
    @JvmField val betFollowOdds = R.id.betFollowOdds
    @JvmField val betFollowStatus = R.id.betFollowStatus
    @JvmField val itemBadge = R.id.itemBadge
    @JvmField val itemContainer = R.id.itemContainer
    @JvmField val itemIcon = R.id.itemIcon
    @JvmField val itemTitle = R.id.itemTitle
    @JvmField val menuPanelContainer = R.id.menuPanelContainer
}
