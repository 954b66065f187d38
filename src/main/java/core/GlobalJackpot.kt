package core

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/** Whether the server config turns the platform-wide (global) jackpot mode on. */
fun isGlobalJackpotEnabled(): Boolean = AppConfigManager.appConfig.globalJackpotEnabled == "1"

/** Whether the server config makes the platform-wide jackpots the default ones. */
fun isGlobalJackpotDefault(): Boolean = AppConfigManager.appConfig.globalJackpotDefault == "1"
