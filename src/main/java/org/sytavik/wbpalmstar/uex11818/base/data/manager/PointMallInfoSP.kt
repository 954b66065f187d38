/*
 * Keeps the point-mall receiver's name, phone and address in a private SharedPreferences file.
 * Each getter returns an empty string when the value is unset. Each save or clear is written with
 * apply, which does not wait for the disk write.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context
import android.content.SharedPreferences
import app.registry.ThemeManager

/**
 * 积分商城用户联系信息 SP
 */
class PointMallInfoSP {
    /**
     * The file is opened when the instance is built, so the holder's application context must
     * already be available. Every instance shares the same file.
     */
    private val sp: SharedPreferences = ThemeManager.AppContextHolder.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun saveReceiveName(name: String) = sp.edit().putString(KEY_RECEIVE_NAME, name).apply()
    fun getReceiveName() = sp.getString(KEY_RECEIVE_NAME, "") ?: ""

    fun saveReceivePhone(phone: String) = sp.edit().putString(KEY_RECEIVE_PHONE, phone).apply()
    fun getReceivePhone() = sp.getString(KEY_RECEIVE_PHONE, "") ?: ""

    fun saveReceiveAddress(address: String) = sp.edit().putString(KEY_RECEIVE_ADDRESS, address).apply()
    fun getReceiveAddress() = sp.getString(KEY_RECEIVE_ADDRESS, "") ?: ""

    /**
     * Removes every key in this preferences file, not just the three above.
     */
    fun clear() = sp.edit().clear().apply()

    companion object {
        private const val SP_NAME = "point_mall"
        private const val KEY_RECEIVE_NAME = "receive_name"
        private const val KEY_RECEIVE_PHONE = "receive_phone"
        private const val KEY_RECEIVE_ADDRESS = "receive_address"
    }
}
