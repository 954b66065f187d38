package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/**
 * One page (tab) of the home game lists: a lottery category with its games ([miniGame] carries the
 * category's code and name, [gameList] its games), a single mini game ([miniGame]), or a
 * third-party firm ([gameFirm]).
 */
class HomeTabPageData(
    var gameList: List<HomeGameItemData>? = null,
    var miniGame: NavGameInfoOutput.Game? = null,
    var gameFirm: ZenvoDexOutput.GameFirm? = null,
)
