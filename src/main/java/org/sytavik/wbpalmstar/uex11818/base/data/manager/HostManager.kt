package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.registry.AppContextHolder

/** The server host found at start (ApiUrl, StartupViewModel), kept across starts; "" when none. */
object HostManager {

    private const val KEY_HOST_URL = "key_host_url"

    fun loadHostUrl(): String =
        SharedPreferencesManager(AppContextHolder.getContext()).get(KEY_HOST_URL, "")

    fun saveHostUrl(url: String) {
        SharedPreferencesManager(AppContextHolder.getContext()).put(KEY_HOST_URL, url)
    }
}
