/*
 * Saves and loads the edited chip list as one raw string under a single SharedPreferences key,
 * returning "" when nothing has been saved.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.registry.AppContextHolder

/**
 * 编辑后的筹码列表的本地存储
 */
object PhgChipsManager {

    private const val PHG_EDIT_CHIPS_LIST = "phgEditChipsList"

    fun getEditChipListString(): String {
        return SharedPreferencesManager(AppContextHolder.context).get(PHG_EDIT_CHIPS_LIST, "")
    }

    fun saveEditChipListString(name: String) {
        SharedPreferencesManager(AppContextHolder.context).put(PHG_EDIT_CHIPS_LIST, name)
    }
}
