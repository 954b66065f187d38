package org.sytavik.wbpalmstar.uex11818.base.data.manager

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame

/**
 * The member's favorite games. FavoriteViewModel hands in the list it loads
 * ([updateFavoriteData]) and each add/remove ([toggleFavorite]) before it sends the request;
 * [allGameList] is that list matched against the games of the current configuration
 * (GameConfigManager), so the favorite menu shows each game with its current switches.
 * Games are told apart by [BaseGame.contentId].
 */
object FavoriteManager {

    private val favorites = LinkedHashMap<String, BaseGame>()

    /** The favorite games as configuration entries; null until the first [updateAllGameList]. */
    @Volatile
    var allGameList: List<BaseGame>? = null
        private set

    @JvmName("allGameListValue")
    fun getAllGameList(): List<BaseGame>? = allGameList

    fun isFavorite(game: BaseGame?): Boolean {
        game ?: return false
        return synchronized(favorites) { favorites.containsKey(game.contentId) }
    }

    /** Replaces the favorites with [list] (null keeps the current ones), then calls [done]. */
    fun updateFavoriteData(list: List<BaseGame>?, done: () -> Unit) {
        if (list != null) {
            synchronized(favorites) {
                favorites.clear()
                list.forEach { favorites[it.contentId] = it }
            }
        }
        done()
    }

    /** Rebuilds [allGameList] from the favorites and the configured games, then calls [done]. */
    fun updateAllGameList(done: () -> Unit) {
        val configured = HashMap<String, BaseGame>()
        GameConfigManager.zenvoDexData?.gameFirmMap?.values?.forEach { configured[it.contentId] = it }
        GameConfigManager.navGameInfoData?.games?.forEach { configured[it.contentId] = it }
        allGameList = synchronized(favorites) {
            favorites.values.map { configured[it.contentId] ?: it }
        }
        done()
    }

    /**
     * Adds or removes [game] here. Refused (false, [done] not called) when the game already is in
     * the wanted state; otherwise [allGameList] is rebuilt and [done] gets true.
     */
    fun toggleFavorite(game: BaseGame, isAddFavorite: Boolean, done: (Boolean) -> Unit): Boolean {
        val changed = synchronized(favorites) {
            if (isAddFavorite) {
                favorites.put(game.contentId, game) == null
            } else {
                favorites.remove(game.contentId) != null
            }
        }
        if (!changed) return false
        updateAllGameList { done(true) }
        return true
    }
}
