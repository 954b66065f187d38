/*
 * Answers login-state questions from UserDataManager's in-memory data and saves or loads the
 * token, login name, password and remember-password flag through SharedPreferencesManager. Login
 * checks depend on a non-empty token plus testFlag, and the binding and display flags compare
 * string fields with "1". Saving or removing the token also drops chat data and sets two
 * AppConfigManager flags to true. A kicked-out message is kept in memory only and is handed out
 * once.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.annotation.SuppressLint
import app.registry.AppContextHolder

/**
 * 负责管理用户登录相关的持久化数据（Token、用户名、密码、记住密码状态等）
 * 数据通过 SharedPreferences 读取/保存
 */
@SuppressLint("StaticFieldLeak")
object LoginManager {

    private const val SPKEY_LOGIN_TOKEN = "key_login_token"
    private const val SPKEY_USER_NAME = "key_login_username"
    private const val SPKEY_USER_PWD = "key_login_pwd"
    private const val SPKEY_LOGIN_REM_PW = "key_remember_password"


    // 内存状态
    private var kickedOutMessage: String? = null // 临时存储踢下线消息，仅作一次读取后清空

    /**
     * 获取并清空踢下线消息
     */
    fun getKickedOutMessage(): String? {
        val msg = kickedOutMessage
        // Clearing after reading makes a second call return null until saveKickedOutMessage runs
        // again.
        kickedOutMessage = null
        return msg
    }

    /**
     * 判断用户是否已登录（包括游客登录）。
     */
    /** The same as [isLogin], for callers that read it as a property. */
    val isLogin: Boolean
        @JvmName("isLoginValue") get() = isLogin()

    /** The same as [isGuestLogin], for callers that read it as a property. */
    val isGuestLogin: Boolean
        @JvmName("isGuestLoginValue") get() = isGuestLogin()

    fun isLogin(): Boolean {
        // Reads UserDataManager's token, not the stored one, so saveToken alone does not change
        // this result.
        return !UserDataManager.loginData.token.isNullOrEmpty()
    }

    /**
     * 判断当前登录用户是否为普通用户（testFlag == 0）
     */
    fun isUserLogin(): Boolean {
        // A testFlag other than 0 or 1 counts as neither a normal user nor a guest.
        return isLogin() && UserDataManager.loginData.testFlag == 0
    }

    /**
     * 判断当前登录用户是否为游客（testFlag == 1）。
     */
    fun isGuestLogin(): Boolean {
        return isLogin() && UserDataManager.loginData.testFlag == 1
    }

    /** 是否绑定了 Telegram */
    fun isTelegramBined(): Boolean {
        // A null status or any value other than "1" counts as not bound.
        return UserDataManager.userInfo.telegramBindStatus == "1"
    }

    /** 是否绑定了 Google */
    fun isGoogleBined(): Boolean {
        return UserDataManager.userInfo.googleBindStatus == "1"
    }

    /** 是否绑定了 Facebook */
    fun isFacebookBined(): Boolean {
        return UserDataManager.userInfo.facebookBindStatus == "1"
    }

    /** 是否需要隐藏敏感信息 */
    fun isHideInfo(): Boolean {
        return UserDataManager.userInfo.hideInfo == "1"
    }

    /** 是否需要校验银行卡才能充值 */
    fun isRechargeCheckBankCard(): Boolean {
        return UserDataManager.userInfo.rechargeCheckBankCard == "1"
    }

    /**
     * 是否为代理账号
     */
    fun isAgentRegister(): Boolean {
        val ar = UserDataManager.userInfo.agentRegister
        // A missing agentRegister counts as an agent; otherwise only the value 1 does.
        if (ar == null) {
            return true
        }
        return UserDataManager.userInfo.agentRegister == 1
    }

    fun loadToken(): String {
        // Each call builds a new SharedPreferencesManager; an absent token returns "".
        return SharedPreferencesManager(AppContextHolder.context).get(SPKEY_LOGIN_TOKEN, "")
    }

    fun removeToken() {
        // Same reset as saveToken: chat sign and config data are set to null and both
        // AppConfigManager flags to true.
        SharedPreferencesManager(AppContextHolder.context).remove(SPKEY_LOGIN_TOKEN)
        // 清除相关业务数据
        ChatManager.chatSignData = null
        ChatManager.chatConfigOutput = null
        AppConfigManager.isTimingRedEnpTimerShown = true
        AppConfigManager.isYHDWinnerDialogShown = true
    }

    fun saveToken(lastToken: String?) {
        // A null token is stored as "", which loadToken returns as if no token were saved.
        SharedPreferencesManager(AppContextHolder.context).put(SPKEY_LOGIN_TOKEN, lastToken ?: "")
        // 清除相关业务数据
        ChatManager.chatSignData = null
        ChatManager.chatConfigOutput = null
        AppConfigManager.isTimingRedEnpTimerShown = true
        AppConfigManager.isYHDWinnerDialogShown = true
    }

    fun loadLoginName(): String {
        return SharedPreferencesManager(AppContextHolder.context).get(SPKEY_USER_NAME, "")
    }

    fun saveLoginName(name: String) {
        SharedPreferencesManager(AppContextHolder.context).put(SPKEY_USER_NAME, name)
    }

    fun loadPWD(): String {
        // Written with securityPut, so it must be read with securityGet, not with plain get.
        return SharedPreferencesManager(AppContextHolder.context).securityGet(SPKEY_USER_PWD, "")
    }

    fun savePWD(pwd: String) {
        SharedPreferencesManager(AppContextHolder.context).securityPut(SPKEY_USER_PWD, pwd)
    }

    fun loadRememberPasswordStatus(): Boolean {
        return SharedPreferencesManager(AppContextHolder.context).get(SPKEY_LOGIN_REM_PW, false)
    }

    fun saveRememberPasswordStatus(isRemember: Boolean) {
        SharedPreferencesManager(AppContextHolder.context).put(SPKEY_LOGIN_REM_PW, isRemember)
    }

    /**
     * 存储被踢下线的消息
     */
    fun saveKickedOutMessage(message: String?) {
        // Replaces any message that has not yet been read.
        kickedOutMessage = message
    }
}
