/*
 * Saves the lobby history as comma-joined Long ids under one SharedPreferences key and parses it
 * back on every read of gameLobbyHistoryList.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.registry.AppContextHolder

/**
 * 游戏大厅历史记录的本地存储
 */
object PhgLobbyManager {

    private const val PHG_LOBBY_HISTORY_LIST = "phgLobbyHistoryList"

    private fun getLobbyHistoryListString(): String {
        return SharedPreferencesManager(AppContextHolder.context).get(PHG_LOBBY_HISTORY_LIST, "")
    }

    private fun saveLobbyHistoryListString(name: String) {
        SharedPreferencesManager(AppContextHolder.context).put(PHG_LOBBY_HISTORY_LIST, name)
    }


    val gameLobbyHistoryList: List<Long>
        get() {
            val lobbyHistoryList = mutableListOf<Long>()
            try {
                val his = getLobbyHistoryListString()
                // "".split(",") gives [""], whose toLong would throw, so an empty string is
                // checked first and yields an empty list.
                if (his.isNotEmpty()) {
                    his.split(",").forEach {
                        lobbyHistoryList.add(it.toLong())
                    }
                }
            } catch (e: Exception) {
                // A bad element stops parsing: ids before it are kept and later ones are dropped.
                e.printStackTrace()
            }
            return lobbyHistoryList
        }

    // 保存游戏大厅历史列表
    fun saveGameLobbyHistoryList(mHistory: List<Long>) {
        // An empty list is saved as "", which reads back as an empty list.
        saveLobbyHistoryListString(mHistory.joinToString(","))
    }
}
