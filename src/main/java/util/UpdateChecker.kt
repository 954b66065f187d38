package util

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CheckAppUpdateForAndroidOnlyOutput

/**
 * Compares the server's update config with the installed version. The config's version reads
 * "<versionCode>_<versionName>" (e.g. "125_2.3.0"); an update is needed when its code is above the
 * installed versionCode. An update is forced when the new versionName's major number is above the
 * installed one's (e.g. 2.x installed, 3.0 offered): the update dialog then offers no way to skip it.
 */
object UpdateChecker {

    private var forceUpdate = false

    fun check(response: CheckAppUpdateForAndroidOnlyOutput, versionCode: Int, versionName: String): Boolean {
        val target = response.version.orEmpty()
        val targetCode = target.substringBefore("_").trim().toIntOrNull()
        val targetName = target.substringAfter("_", "").trim()
        // A version that does not parse never asks for an update, so startup is not blocked.
        val needUpdate = targetCode != null && targetCode > versionCode
        forceUpdate = needUpdate && majorOf(targetName) > majorOf(versionName)
        return needUpdate
    }

    /** Whether the last [check] found an update that cannot be skipped. */
    fun isForceUpdate(): Boolean = forceUpdate

    private fun majorOf(versionName: String): Int =
        versionName.trim().removePrefix("v").substringBefore(".").toIntOrNull() ?: 0
}
