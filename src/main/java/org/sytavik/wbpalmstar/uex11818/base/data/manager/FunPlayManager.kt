package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.coroutines.getStringOrNull
import app.registry.AppContextHolder

/**
 * Display names of the fun-bet (Vietnam) plays. The play config names groups and plays by their
 * server names; a game category may give them its own text as a string resource named
 * "<cateCode>_<name>" (else "<name>"); a name without a resource is shown as it is.
 */
object FunPlayManager {

    fun getCateName(cateName: String, cateCode: String?): String = displayName(cateName, cateCode)

    fun getPlayName(playName: String, cateCode: String?): String = displayName(playName, cateCode)

    private fun displayName(name: String, cateCode: String?): String {
        val context = runCatching { AppContextHolder.context }.getOrNull() ?: return name
        val resName = name.lowercase().replace(Regex("[^a-z0-9_]"), "_")
        return cateCode?.let { context.getStringOrNull("${it.lowercase()}_$resName") }
            ?: context.getStringOrNull(resName)
            ?: name
    }
}
