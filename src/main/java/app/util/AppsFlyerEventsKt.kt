/*
 * Builds attribution events and sends them through the AppsFlyer SDK. Each log helper writes the
 * channel from AppContextHolder into the caller's map. Every helper except logCompleteRegister
 * also writes the logged-in user's id as a string. The map then goes to logEvent2 with an empty
 * success callback, and logEvent2 sends it with the application context and writes the outcome to
 * the "appsFlyerEvent" log tag.
 */
package app.util

import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import app.registry.AppContextHolder
import java.util.HashMap
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager

/**
 * The caller's map is changed in place, so any "user_id" or "af_channel" value it already held is
 * overwritten.
 */
fun logCompleteDeposit(map: HashMap<String, Any>) {
    map["user_id"] = UserDataManager.loginData.userId.toString()
    map["af_channel"] = AppContextHolder.channel()
    logEvent2("af_complete_deposit", map) {}
}

/**
 * When no map is passed, a new HashMap is made for each call.
 */
fun logDeposit(map: HashMap<String, Any> = HashMap()) {
    map["user_id"] = UserDataManager.loginData.userId.toString()
    map["af_channel"] = AppContextHolder.channel()
    logEvent2("af_deposit", map) {}
}

fun logFirstCompleteDeposit(map: HashMap<String, Any>) {
    map["user_id"] = UserDataManager.loginData.userId.toString()
    map["af_channel"] = AppContextHolder.channel()
    logEvent2("af_first_complete_deposit", map) {}
}

fun logCompleteLogin(map: HashMap<String, Any> = HashMap()) {
    map["user_id"] = UserDataManager.loginData.userId.toString()
    map["af_channel"] = AppContextHolder.channel()
    logEvent2("af_complete_login", map) {}
}

/**
 * No "user_id" is added here, so the event carries only the caller's entries plus the channel.
 */
fun logCompleteRegister(map: HashMap<String, Any>) {
    map["af_channel"] = AppContextHolder.channel()
    logEvent2("af_complete_register", map) {}
}

fun logWithdraw(map: HashMap<String, Any> = HashMap()) {
    map["user_id"] = UserDataManager.loginData.userId.toString()
    map["af_channel"] = AppContextHolder.channel()
    logEvent2("af_withdraw", map) {}
}

/**
 * onSuccess runs only after the SDK reports success; on error only a verbose log line is written
 * and the callback never runs.
 */
fun logEvent2(eventName: String, eventValue: Map<String, Any?>, onSuccess: () -> Unit) {
    AppsFlyerLib.getInstance().logEvent(AppContextHolder.appContext(), eventName, eventValue, object: AppsFlyerRequestListener {
        override fun onSuccess() {
            // Each entry is rendered as "key: value", and the resulting list is appended to the
            // message.
            Log.v(
                "appsFlyerEvent",
                "Event successed:" + "\neventName: $eventName" + "\n" + eventValue.map { "${it.key}: ${it.value}" }
            )
            onSuccess.invoke()
        }

        override fun onError(errorCode: Int, errorDesc: String) {
            Log.v(
                "appsFlyerEvent",
                "Event failed to be sent:\nEroor code: $errorCode\nError description: $errorDesc"
            )
        }
    })
}
