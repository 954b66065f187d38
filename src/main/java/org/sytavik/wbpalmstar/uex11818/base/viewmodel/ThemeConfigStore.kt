package org.sytavik.wbpalmstar.uex11818.base.viewmodel

import app.lottery.StartupViewModel
import java.io.File
import kotlinx.coroutines.flow.StateFlow

/** Where the home screens find the stored theme config file (ThemeCConfigData JSON). */
object ThemeConfigStore {

    /** The file the startup stored; null until there is one. */
    fun configFileFlow(): StateFlow<File?> = StartupViewModel.themeConfigFile
}
