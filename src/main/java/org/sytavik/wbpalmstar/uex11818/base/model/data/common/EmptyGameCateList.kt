package org.sytavik.wbpalmstar.uex11818.base.model.data.common

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/** A game list that starts empty ([games] null) and is filled with [addGames]. */
class EmptyGameCateList {
    var games: ArrayList<NavGameInfoOutput.Game>? = null
        private set

    fun addGames(list: List<NavGameInfoOutput.Game>) {
        (games ?: ArrayList<NavGameInfoOutput.Game>().also { games = it }).addAll(list)
    }
}
