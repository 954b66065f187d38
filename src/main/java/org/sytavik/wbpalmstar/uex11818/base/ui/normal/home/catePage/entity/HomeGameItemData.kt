package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/** One game row of a home tab page. */
class HomeGameItemData(
    var gameData: NavGameInfoOutput.Game? = null,
)
