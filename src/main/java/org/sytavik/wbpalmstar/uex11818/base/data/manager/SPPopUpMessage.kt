package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 弹窗记录 SP: the day the user asked not to see the mission pop-up again, so that it stays hidden
 * for the rest of that day.
 */
class SPPopUpMessage(context: Context) {

    private val sp: SharedPreferences =
        context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /** Records today as the day the mission pop-up was turned off. */
    fun setMissionLastTime() = sp.edit().putString(KEY_MISSION_LAST_TIME, today()).apply()

    /** True when the mission pop-up was turned off today (local calendar day). */
    fun isToday(): Boolean = sp.getString(KEY_MISSION_LAST_TIME, null) == today()

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    companion object {
        private const val SP_NAME = "pop_up_message"
        private const val KEY_MISSION_LAST_TIME = "mission_last_time"
    }
}
