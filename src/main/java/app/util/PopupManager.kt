/*
 * Runs a chain of startup popups in which each step either shows one dialog or hands over to the
 * next: return-event amount, disclaimer, mission, image popup, roulette and last a login push
 * message, with a delayed register prompt for logged-out users. The file-level currentDialog works
 * as a lock that most steps check before showing anything; dismiss or close callbacks clear it and
 * call the following step, and one-shot flags keep each popup to one showing per process until
 * PopupManager sets them again. delayJob holds the pending register prompt: the steps stand back
 * while it is active, and auth pages, navigation and tab switches cancel it. The file also routes
 * page navigation through the main activity with a page_type extra, opens share targets with the
 * system chooser as fallback, and exposes all of it through the PopupManager object's forwarding
 * members.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import notices.DisclaimerDialogFragment
import app.register.LoginRegisterDialog
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.coroutines.DispatcherHolder
import app.servicedialog.ImagePopupDialog
import app.dialog.ReturnEventAmountDialog
import app.returnevent.ReturnEventUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MessageManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.RedEnpRainManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SPPopUpMessage
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SharedPreferencesManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.lastRedEnpRainActivity
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.BaseCustomWebActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.NavFunnyGameActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.ZenvoDexActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.colorgame.ColorGameActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.MissionCenterActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog.MissionPopUpDialog
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.MelnoVikActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund.DranoDorActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteDetailActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteDialogFragment
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.returnevent.ReturnEventActivity
import base.ui.activity.GameActivity
import base.ui.activity.GameRoomActivity
import game.status.GameStatusChecker

/**
 * Written only by navigate: set to true on every navigation, then back to false when the caller is
 * not the main activity and the target is Home or GameLobby.
 */
var isPopupShowing: Boolean = false
/** 当前正在展示的弹窗 */
var currentDialog: Dialog? = null

/**
 * One-shot flags for the startup chain: each starts true and is cleared as its popup is shown, so
 * a later pass through the chain skips that popup. The public ones are set back to true through
 * the pending properties of PopupManager.
 */
private var disclaimerShow = true
var missionShow = true
private var imageShow = true
var rouletteShow = true
var loginMsgShow = true
/**
 * Cleared as soon as a chain step finds the user logged in or an auth dialog opens, which stops
 * showLoginDialogUi from scheduling another register prompt.
 */
private var loginDialogShow = true

/**
 * Time base for spacing register prompts about 5 seconds apart; both reset functions set it back
 * to null when an auth dialog is dismissed, so the next prompt waits a full 5 seconds again.
 */
private var lastLoginDialogTime: Long? = null
/**
 * The pending delayed register prompt; while it is active the popup steps return without showing
 * anything, and each new schedule cancels the previous job first.
 */
private var delayJob: Job? = null
/**
 * Guards against a second timed dialog while one is on screen; cleared again in that dialog's
 * dismiss listener.
 */
private var isShowRedEnpRain: Boolean = false
/**
 * Only stored and returned through PopupManager's getCurrentFragment and setCurrentFragment.
 */
var currentFragment: Fragment? = null
/**
 * True right after a navigation whose target is NavPage.Main.Mine; only navigate writes it.
 */
var isTabMine: Boolean = false
    private set

// ── 启动 Activity 并附带 Bundle ──
fun <A : Activity> launchActivityWithBundle(
    ctx: Context?,
    targetActivity: Class<A>,
    bundle: () -> Bundle?,
) {
    (ctx as? Activity)?.apply {
        // Does nothing unless ctx is an Activity; the bundle lambda is only invoked on that path,
        // and a null result adds no extras.
        val intent = Intent(ctx, targetActivity)
        bundle()?.let { intent.putExtras(it) }

        startActivity(intent)
        // The transition override runs right after startActivity so the app's own enter and exit
        // animations replace the default ones.
        overridePendingTransition(org.sytavik.wbpalmstar.uex11818.base.R.anim.x, org.sytavik.wbpalmstar.uex11818.base.R.anim.n)
    }
}

/**
 * Request code defaults to 201 and the bundle to none; a null activity starts nothing and never
 * calls the lambda.
 */
fun launchActivityForResult(
    activity: Activity?,
    targetActivity: Class<*>,
    requestCode: Int = 201,
    bundle: () -> Bundle? = { null },
) {
    if (activity != null) {
        val intent = Intent(activity, targetActivity)
        bundle()?.let { intent.putExtras(it) }
        activity.startActivityForResult(intent, requestCode)
        // Swaps the default transition for the platform's fade in and fade out.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}

fun launchActivityWithFade(ctx: Context?, targetActivity: Class<*>, bundle: () -> Bundle?) {
    // The bundle lambda runs only for a non-null ctx.
    if (ctx != null) {
        val intent = Intent(ctx, targetActivity)
        bundle()?.let { intent.putExtras(it) }
        ctx.startActivity(intent)
        (ctx as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}

// ---------------------------------------------------------------------------------------------
fun showDisclaimerUi(ctx: FragmentActivity) {
    // Returns when the disclaimer was already shown in this process or another popup holds the
    // lock; in that case the chain does not move on to the mission step.
    if (!disclaimerShow || currentDialog != null) return
    // A stored disclaimerKey of true means it was accepted before, so the chain skips straight to
    // the mission step.
    if (SharedPreferencesManager(ctx).get("disclaimerKey", false)) {
        showMissionUi(ctx)
        return
    }
    // Drops any scheduled register prompt so it cannot open on top of the disclaimer.
    delayJob?.cancel(); delayJob = null
    // Cleared before the dialog is shown, so a repeated call during the same run returns at the
    // first check.
    disclaimerShow = false
    val tag = DisclaimerDialogFragment::class.java.simpleName
    val fm = ctx.supportFragmentManager
    val existing = fm.findFragmentByTag(tag)
    // A disclaimer fragment that is already visible under the same tag is left as is and no second
    // copy is created.
    if (existing != null && existing.isVisible) {
        existing as DisclaimerDialogFragment
        return
    }
    // Built by reflection from the class held in AppClassRegistry, which needs a public
    // no-argument constructor.
    val newItem =
        AppClassRegistry.disclaimerDialogFragmentClass.getConstructor().newInstance() as DisclaimerDialogFragment
    // On dismiss the lock is released and the chain continues with the mission popup.
    newItem.setOnDismissCallback { currentDialog = null; showMissionUi(ctx) }
    // The Dialog is read only once the fragment reaches STARTED, since a DialogFragment has no
    // Dialog before it has been created and shown; until then currentDialog stays unchanged.
    ctx.lifecycleScope.launch { newItem.withStarted { currentDialog = newItem.dialog } }
    newItem.arguments = null
    newItem.show(fm, tag)
}

/**
 * Sends plain text to one app by package; if it cannot be started, two package names open a web
 * page through openWebOrShare and every other one falls back to the system chooser.
 */
private fun shareApp(ctx: Context?, packageName: String?, shareStr: String?) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    // setPackage limits resolution to that one app, so a missing app makes startActivity throw
    // instead of offering other apps.
    shareIntent.setPackage(packageName)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareStr)

    try {
        ctx?.startActivity(shareIntent)
    } catch (e: Exception) {
        when (packageName) {
            "com.mcmsgbangong.mc" -> {
                val url = "https://www.mchat.com/#/home"
                openWebOrShare(ctx, url, shareStr)
            }
            "com.tencent.mobileqq" -> {
                val url = "https://im.qq.com/index/"
                openWebOrShare(ctx, url, shareStr)
            }
            else -> {
                fetchMoreShare(ctx, shareStr)
            }
        }
        e.printStackTrace()
    }
}

/**
 * Offers every app that accepts plain text through the system chooser, with no chooser title; a
 * null ctx does nothing.
 */
fun fetchMoreShare(ctx: Context?, shareStr: String?) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareStr)
    val intent = Intent.createChooser(shareIntent, null)
    if (ctx != null) {
        ctx.startActivity(intent)
    }
}

/**
 * Opens the web screen class from AppClassRegistry; the three extra keys carry the page type,
 * toolbar title and URL.
 */
fun fetchWebApi(ctx: Context?, url: String, toolbarTitle: String) {
    if (ctx != null) {
        val webIntent = Intent(ctx, AppClassRegistry.customWebActivity)
        webIntent.putExtra("extra_web_type", BaseCustomWebActivity.WebType.NORMAL)
        webIntent.putExtra("extra_toolbar_title", toolbarTitle)
        webIntent.putExtra("extra_url", url)
        ctx.startActivity(webIntent)
    }
}

/** 按渠道分享文本，失败时回退到系统分享 */
fun shareToApp(ctx: Context?, promoteApp: String, shareStr: String?) {
    // Maps a channel key to a share method; keys that launch a URI scheme or an email client fall
    // back to the system chooser on failure, and an unknown key does nothing.
    when (promoteApp) {
        "telegram" -> {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("tg://msg?text=$shareStr")
            if (ctx != null) {
                try {
                    ctx.startActivity(intent)
                } catch (e: Exception) {
                    fetchMoreShare(ctx, shareStr)
                }
            }
        }
        "twitter" -> shareApp(ctx, "com.twitter.android", shareStr)
        "wechat" -> shareApp(ctx, "com.tencent.mm", shareStr)
        "fb" -> shareApp(ctx, "com.facebook.katana", shareStr)
        "qq" -> shareApp(ctx, "com.tencent.mobileqq", shareStr)
        "sms" -> shareBySms(ctx, null, shareStr)
        "more" -> fetchMoreShare(ctx, shareStr)
        "zalo" -> shareApp(ctx, "com.zing.zalo", shareStr)
        "email" -> {
            // ACTION_SENDTO with a mailto: URI resolves only to apps that handle mail, and the
            // chooser lets the user pick one.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.putExtra(Intent.EXTRA_EMAIL, "")
            intent.putExtra(Intent.EXTRA_SUBJECT, "")
            intent.putExtra(Intent.EXTRA_TEXT, shareStr)
            intent.data = Uri.parse("mailto:")
            if (ctx != null) {
                try {
                    ctx.startActivity(Intent.createChooser(intent, "choose an email client"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    fetchMoreShare(ctx, shareStr)
                }
            }
        }
        "mchat" -> shareApp(ctx, "com.mcmsgbangong.mc", shareStr)
        "viber" -> {
            val intent = Intent(Intent.ACTION_VIEW)
            // The text is passed through Uri.encode so spaces and reserved characters survive
            // inside the query.
            intent.data = Uri.parse("viber://forward?text=" + Uri.encode(shareStr))
            if (ctx != null) {
                try {
                    ctx.startActivity(intent)
                } catch (e: Exception) {
                    fetchMoreShare(ctx, shareStr)
                }
            }
        }
        "whatsapp" -> shareApp(ctx, "com.whatsapp", shareStr)
        else -> {}
    }
}

/**
 * Opens a URL in whatever handles ACTION_VIEW; a null or blank URL does nothing, not even the
 * share fallback.
 */
fun openWebOrShare(ctx: Context?, url: String?, shareStr: String?) {
    if (!url.isNullOrBlank()) {
        val uri = Uri.parse(
            if (!url.startsWith("http://") && !url.startsWith("https://")) "https://$url" else url
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (ctx != null) {
            try {
                // Any start failure, missing handler or otherwise, falls back to sharing the text
                // through the chooser.
                ContextCompat.startActivity(ctx, intent, null)
            } catch (e: ActivityNotFoundException) {
                fetchMoreShare(ctx, shareStr)
                e.printStackTrace()
            } catch (e: Exception) {
                fetchMoreShare(ctx, shareStr)
                e.printStackTrace()
            }
        }
    }
}

/**
 * A null phone gives an smsto: URI with no recipient, and a null text becomes an empty body; the
 * chooser fallback still receives the original, possibly null, text.
 */
fun shareBySms(ctx: Context?, phone: String?, shareStr: String?) {
    val body = shareStr ?: ""
    val uri = Uri.parse("smsto:" + (phone ?: ""))
    val intent = Intent(Intent.ACTION_SENDTO, uri)
    intent.putExtra("sms_body", body)
    if (ctx != null) {
        try {
            ContextCompat.startActivity(ctx, intent, null)
        } catch (e: ActivityNotFoundException) {
            fetchMoreShare(ctx, shareStr)
            e.printStackTrace()
        } catch (e: Exception) {
            fetchMoreShare(ctx, shareStr)
            e.printStackTrace()
        }
    }
}

// ---------------------------------------------------------------------------------------------
fun showImagePopupUi(ctx: FragmentActivity) {
    // Returns without advancing the chain while another popup holds the lock or a register prompt
    // is pending; a later call has to restart from here.
    if (currentDialog != null) return
    if (delayJob?.isActive == true) return
    // Already shown or features hidden: hand over to the roulette step.
    if (!imageShow || AppConfigManager.isFeaturesHiding()) { showRouletteUi(ctx); return }
    // Only images whose imageType is 7 take part; a null list or no match goes straight to the
    // roulette step.
    AppConfigManager.appConfig.imageList
        ?.filter { it.imageType == 7 }
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            imageShow = false
            val clazz = ImagePopupDialog::class.java
            val tag = clazz.simpleName
            val fm = ctx.supportFragmentManager

            // Reuses a fragment already registered under the tag, showing it again only if it is
            // not visible; otherwise a new one is created and shown.
            val popupDialog = (fm.findFragmentByTag(tag) as? ImagePopupDialog)?.apply {
                if (!isVisible) show(fm, tag)
            } ?: clazz.getConstructor().newInstance().apply {
                arguments = null
                show(fm, tag)
            }

            popupDialog.setImageList(it)
            // Dismiss continues the chain with roulette, while the close callback only releases
            // the lock and ends the chain there.
            popupDialog.setOnDismissCallback {
                currentDialog = null
                showRouletteUi(ctx)
            }
            popupDialog.setOnCloseCallback {
                currentDialog = null
            }
            ctx.lifecycleScope.launch {
                popupDialog.withStarted { currentDialog = popupDialog.dialog }
            }
        } ?: run { showRouletteUi(ctx) }
}

fun showRouletteUi(ctx: FragmentActivity) {
    if (currentDialog != null) return
    if (delayJob?.isActive == true) return
    // Logged-out users leave the chain here for the delayed register prompt.
    if (!LoginManager.isUserLogin()) {
        showLoginDialogUi(ctx)
        return
    }
    // A logged-in user never needs the register prompt, so it is switched off for the rest of the
    // process.
    loginDialogShow = false
    // The roulette shows only when a roulette promotion exists, it has not been shown yet,
    // drawTimes is not 0, rouletteData status is not 2 and the config turns the dialog on; any
    // failed check falls through to the login message.
    if (PromotionManager.promotionRoulette != null && rouletteShow) {
        if (PromotionManager.drawTimes != 0L
            && PromotionManager.rouletteData?.status != 2
            && AppConfigManager.isRouletteDialogTurnOn()
        ) {
            rouletteShow = false
            val clazz = RouletteDialogFragment::class.java
            val tag = clazz.simpleName
            val fm = ctx.supportFragmentManager

            val dialog = (fm.findFragmentByTag(tag) as? RouletteDialogFragment)?.apply {
                if (!isVisible) show(fm, tag)
            } ?: clazz.getConstructor().newInstance().apply {
                arguments = null
                show(fm, tag)
            }

            // Closing continues with the login message; a plain dismiss only releases the lock.
            dialog.onCloseListener = {
                currentDialog = null
                showMessageUi(ctx)
            }
            dialog.onDismissListener = { currentDialog = null }
            ctx.lifecycleScope.launch { dialog.withStarted { currentDialog = dialog.dialog } }
            // Returns so the login message does not open while the roulette is on screen.
            return
        }
    }
    showMessageUi(ctx)
}

/**
 * Logged in with a non-empty activityType: opens the recommended-activity URL in the web screen,
 * titled from a string resource; an empty type does nothing, and a logged-out user gets the auth
 * page in formal mode.
 */
fun openFuntionalDialog(ctx: Context?, activityType: String) {
    if (LoginManager.isLogin()) {
        if (activityType.isNotEmpty()) {
            ctx?.let {
                val url = ApiUrl.getRecommendedUrl(activityType)
                val title = it.getString(org.sytavik.wbpalmstar.uex11818.base.R.string.vd)
                fetchWebApi(it, url, title)
            }
        }
    } else {
        openAuthPage(ctx, true)
    }
}

/**
 * Last step of the chain: shows login push messages once per process.
 */
private fun showMessageUi(ctx: FragmentActivity) {
    if (currentDialog != null) return
    if (delayJob?.isActive == true) return
    if (!LoginManager.isUserLogin()) {
        showLoginDialogUi(ctx)
        return
    }
    loginDialogShow = false
    // Already shown once: the chain ends here.
    if (!loginMsgShow) return
    // Messages are chosen by loginData.rechLevel, with an empty string when it is null.
    val list = MessageManager.getLoginPushMessage(UserDataManager.loginData.rechLevel ?: "")
    // An empty list returns before the flag is cleared, so a later pass can still show messages
    // that arrive afterwards.
    if (list.isEmpty()) return
    loginMsgShow = false
    ctx.lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.exceptionHandler()) {
        // The dialog class comes from AppClassRegistry and must have a (Context, Activity, List)
        // constructor; ctx fills both of the first two arguments.
        val msgItem = AppClassRegistry.loginNewsDialogClass.getConstructor(
            Context::class.java, Activity::class.java, List::class.java
        ).newInstance(ctx, ctx, list) as androidx.appcompat.app.AlertDialog
        msgItem.setOnDismissListener { currentDialog = null }
        msgItem.show()
        // The lock is taken right after show, and the dismiss listener set before it releases the
        // lock.
        currentDialog = msgItem
    }
}

// ---------------------------------------------------------------------------------------------
fun openAuthPage(ctx: Context?, isFormalLogin: Boolean = false, shouldPopTwice: Boolean = false) {
    if (ctx == null) return
    // Opening an auth page replaces any scheduled register prompt.
    delayJob?.cancel()
    delayJob = null
    if (AppClassRegistry.isAuthDialogEnabled && ctx is FragmentActivity) {
        if (AppConfigManager.isLoginRegisterDialogAvailable()) {
            // With another popup on screen the call returns silently instead of falling back to
            // the login activity.
            if (currentDialog != null) return
            loginDialogShow = false
            val item =
                AppClassRegistry.loginDialogClass.getConstructor().newInstance() as LoginRegisterDialog
            item.apply {
                // Fast mode is on for a formal login, and otherwise whenever enableQuickRegister
                // is anything but "1".
                fastMode = isFormalLogin || AppConfigManager.appConfig.enableQuickRegister != "1"
                // Tab 0 here, where openAuthPage2 uses tab 1 on the same dialog type.
                tabIndex = 0
                shouldNavigateHome = !shouldPopTwice
                onDismissCallback = { resetLoginDialogState() }
            }.show(ctx.supportFragmentManager, AppClassRegistry.loginDialogClass.simpleName)
            ctx.lifecycleScope.launch { item.withStarted { currentDialog = item.dialog } }
            return
        }
    }
    // Activity fallback: with shouldPopTwice the login activity is started directly and marked
    // stackable, except under the VIP theme, which starts its own login activity with no extras;
    // otherwise the main activity routes to the login page.
    if (shouldPopTwice) {
        if (ThemeManager.isVipTheme) {
            ctx.startActivity(Intent(ctx, AppClassRegistry.vipLoginActivityClass))
        } else {
            val intent = Intent(ctx, AppClassRegistry.loginActivityClass)
            intent.putExtra("is_activity_stackable", true)
            intent.putExtra("is_normal_auth_type", isFormalLogin)
            ctx.startActivity(intent)
        }
    } else {
        navigate(ctx, NavPage.Auth.Login, bundleOf("is_normal_auth_type" to isFormalLogin))
    }
}

/**
 * Releasing the lock and forgetting the time base means the next delayed register prompt waits a
 * full 5 seconds.
 */
private fun resetLoginDialogState() {
    currentDialog = null
    lastLoginDialogTime = null
}

fun showMissionUi(ctx: FragmentActivity) {
    // In return-event mode logged-in users stop here with no further popups, and only logged-out
    // users move on to the image popup.
    if (ReturnEventUtil.isReturnOn) {
        if (!LoginManager.isUserLogin()) showImagePopupUi(ctx)
        return
    }
    if (currentDialog != null) return
    if (delayJob?.isActive == true) return
    // Skipped when already shown, features hidden, no mission promotions,
    // SPPopUpMessage(ctx).isToday() is true or nobody is logged in; each of these moves straight
    // on to the image popup.
    if (!missionShow || AppConfigManager.isFeaturesHiding()
        || PromotionManager.missionPromotionList.isEmpty()
        || SPPopUpMessage(ctx).isToday()
        || !LoginManager.isUserLogin()
    ) {
        showImagePopupUi(ctx)
        return
    }
    missionShow = false
    val clazz = MissionPopUpDialog::class.java
    val tag = clazz.simpleName
    val fm = ctx.supportFragmentManager

    // Reuses a fragment under the same tag, showing it again if it is hidden, or creates and shows
    // a new one.
    val item = (fm.findFragmentByTag(tag) as? MissionPopUpDialog)?.apply { if (!isVisible) show(fm, tag) }
        ?: clazz.getConstructor().newInstance().apply { arguments = null; show(fm, tag) }

    // skipToday stores the time through setMissionLastTime, the stored value that isToday reads
    // back; requireContext needs the fragment to still be attached when this callback runs.
    item.setOnCloseCallback { skipToday ->
        currentDialog = null
        if (skipToday) {
            SPPopUpMessage(item.requireContext()).setMissionLastTime()
        }
        showImagePopupUi(ctx)
    }
    // A dismiss without the close callback only releases the lock, so the chain stops at the
    // mission step.
    item.setOnDismissCallback {
        currentDialog = null
    }
    ctx.lifecycleScope.launch { item.withStarted { currentDialog = item.dialog } }
}


fun copyPromotionCode(ctx: Context?) {
    // Uses isUserLogin for the check, while several other entry points here use isLogin.
    if (!LoginManager.isUserLogin()) {
        openAuthPage(ctx)
    } else {
        ctx?.let {
            val intent = Intent(ctx, AppClassRegistry.promotionCodeActivityClass)
            it.startActivity(intent)
        }
    }
}

fun fetchActivity(ctx: Context?, item: Promotion? = null, isRecommend: Boolean = false) {
    // Items whose activityType is "8" open without login; a null item has a null type, so it
    // always requires login here.
    if (item?.activityType != "8" && !LoginManager.isLogin()) {
        openAuthPage(ctx, isFormalLogin = true)
        return
    }

    ctx?.let {
        val intent = Intent(ctx, AppClassRegistry.promotionActivityClass)
        item?.let { itv ->
            if (isRecommend) {
                intent.putExtra("arg_recommend_activity_type", itv.activityType)
                intent.putExtra("arg_recommend_activity_id", item.activityId)
            } else {
                intent.putExtra("arg_promotion", itv)
            }
        }
        it.startActivity(intent)
    }
}


/**
 * Wraps the image link into a Promotion with only imageLink1 set, so the promotion screen gets the
 * same "arg_promotion" extra as fetchActivity.
 */
fun fetchDialogIntent(ctx: Context?, item: ConfigOutput.ImageData? = null) {
    ctx?.let {
        val intent = Intent(ctx, AppClassRegistry.promotionActivityClass)
        item?.let { itv ->
            val data = Promotion(
                imageLink1 = itv.imageLink
            )
            intent.putExtra("arg_promotion", data)
        }
        it.startActivity(intent)
    }
}

/** 打开代理注册规则页 */
fun onRegisterAgentRule(ctx: Context?) {
    navigate(ctx, NavPage.Others.RegisterAgentRule)
}

private fun showLoginDialogUi(ctx: FragmentActivity) {
    if (currentDialog != null) return
    // Only for logged-out users while the prompt is still allowed, and only when the register
    // dialog is enabled and available in config.
    if (!loginDialogShow || LoginManager.isLogin()) return
    if (!AppClassRegistry.isAuthDialogEnabled || !AppConfigManager.isLoginRegisterDialogAvailable()) return
    // Keeps at most one pending prompt by cancelling the previous job first.
    delayJob?.cancel(); delayJob = null

    // 距上次记录不足 5 秒时补足等待，页面恢复前台后再弹出注册框
    delayJob = ctx.lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.exceptionHandler()) {
        // With no time base, elapsed equals now minus 0, so the current time is stored and the
        // wait is 5000 ms. Later calls wait for the rest: base 10000 and now 12000 give elapsed
        // 2000 and a 3000 ms delay, while elapsed over 5000 opens at once.
        val now = System.currentTimeMillis()
        val elapsed = now - (lastLoginDialogTime ?: 0L)
        when {
            lastLoginDialogTime == null -> { lastLoginDialogTime = elapsed; delay(5000) }
            elapsed > 5000 -> Unit
            else -> delay(5000 - elapsed)
        }
        // Back on the main thread, withResumed holds the prompt until the activity is in the
        // foreground before the register dialog opens.
        withContext(Dispatchers.Main) { ctx.withResumed { openAuthPage2(ctx) } }
    }
}

/**
 * Register counterpart of openAuthPage: does nothing when registration is closed in config, and
 * defaults to formal mode, where openAuthPage defaults to non-formal.
 */
fun openAuthPage2(ctx: Context?, isFormalLogin: Boolean = true, shouldPopTwice: Boolean = false) {
    if (ctx == null || !AppConfigManager.isRegisterOpen()) return
    delayJob?.cancel(); delayJob = null

    if (AppClassRegistry.isAuthDialogEnabled && ctx is FragmentActivity && AppConfigManager.isLoginRegisterDialogAvailable()) {
        if (currentDialog != null) return
        loginDialogShow = false
        val item = AppClassRegistry.registerDialogClass.getConstructor().newInstance() as LoginRegisterDialog
        item.apply {
            fastMode = isFormalLogin || AppConfigManager.appConfig.enableQuickRegister != "1"
            tabIndex = 1
            shouldNavigateHome = !shouldPopTwice
            onDismissCallback = { resetRegisterDialogState() }
        }.show(ctx.supportFragmentManager, AppClassRegistry.loginDialogClass.simpleName)
        ctx.lifecycleScope.launch { item.withStarted { currentDialog = item.dialog } }
        return
    }

    // Activity fallback: a stackable register activity when shouldPopTwice is set, otherwise the
    // main activity routes to the register page.
    if (shouldPopTwice) {
        ctx.startActivity(Intent(ctx, AppClassRegistry.registerActivityClass).apply {
            putExtra("is_activity_stackable", true)
            putExtra("is_normal_auth_type", isFormalLogin)
        })
    } else {
        navigate(ctx, NavPage.Auth.Register, bundleOf("is_normal_auth_type" to isFormalLogin))
    }
}

private fun resetRegisterDialogState() {
    currentDialog = null
    lastLoginDialogTime = null
}

/**
 * Logged-out users get the auth page; otherwise DranoDorActivity opens with the id in
 * "activity_id".
 */
fun openActivity(ctx: Context?, activityID: String) {
    if (!LoginManager.isLogin()) {
        openAuthPage(ctx)
    } else {
        ctx?.let {
            val intent = Intent(ctx, DranoDorActivity::class.java)
            intent.putExtra("activity_id", activityID)
            it.startActivity(intent)
        }
    }
}

fun openReturnEvent(ctx: Context?) {
    ctx?.let {
        val intent = Intent(ctx, ReturnEventActivity::class.java)
        it.startActivity(intent)
    }
}

/**
 * Entry to the chain after the timed dialog. Logged in: shows the return-event amount dialog when
 * isDialogOn, and either way turns return mode off before the mission step so that step does not
 * stop at its return-event check. Logged out: a country code of "ph" starts with the disclaimer,
 * any other goes to the mission step.
 */
fun openReturnEventDailog(ctx: FragmentActivity) {
    if (LoginManager.isLogin()) {
        if (ReturnEventUtil.isDialogOn) {
            val clazz = ReturnEventAmountDialog::class.java
            val tag = clazz.simpleName
            val fm = ctx.supportFragmentManager

            // Reuses a fragment already under the tag, showing it if hidden, or creates and shows
            // a new one.
            val dialog = (fm.findFragmentByTag(tag) as? ReturnEventAmountDialog)?.apply { if (!isVisible) show(fm, tag) }
                ?: clazz.getConstructor().newInstance().apply { arguments = null; show(fm, tag) }

            // Dismissing turns both return flags off and continues with the mission step.
            dialog.setOnDismissAction {
                ReturnEventUtil.isDialogOn = false
                ReturnEventUtil.isReturnOn = false
                currentDialog = null
                showMissionUi(ctx)
            }
            ctx.lifecycleScope.launch { dialog.withStarted { currentDialog = dialog.dialog } }
        } else {
            ReturnEventUtil.isReturnOn = false
            showMissionUi(ctx)
        }
    } else {
        if (ThemeManager.countryCode == "ph") {
            showDisclaimerUi(ctx)
        } else {
            showMissionUi(ctx)
        }
    }
}

fun openRouletteIntent(ctx: Context?) {
    ctx?.let {
        val intent = Intent(ctx, RouletteDetailActivity::class.java)
        it.startActivity(intent)
    }
}

/** 从 HomeTabPageData 打开第三方游戏 */
fun fetchWebIntent(item: HomeTabPageData, event: (platform: String?, gameFirm: String?) -> Unit): Unit? =
    item.gameFirm?.let { fetchWebIntent(it, event) }

/** 从 GameFirm 打开第三方游戏 */
fun fetchWebIntent(ctx: Context, item: ZenvoDexOutput.GameFirm?) {
    // A null firm does nothing; otherwise the status check runs and an open firm navigates to the
    // ZenvoDex page.
    item?.let { fetchWebIntent(it) { platform, gameFirm -> fetchWebIntent(ctx, platform, gameFirm) } }
}

/** 从 HomeTabPageData 打开第三方游戏 */
fun fetchWebIntent(ctx: Context, item: HomeTabPageData) = fetchWebIntent(ctx, item.gameFirm)

/** 检查上下线状态 + 触发事件 */
fun fetchWebIntent(item: ZenvoDexOutput.GameFirm, event: (platform: String?, gameFirm: String?) -> Unit) {
    // A closed firm skips the event, so the caller gets no call at all.
    if (!GameStatusChecker.isFirmSysClosed(item)) event(item.firmType, item.firmCode)
}

/** 真正打开第三方游戏 Activity */
private fun fetchWebIntent(ctx: Context, platform: String?, gameFirm: String?) {
    // Game pages also go through navigate, so they open inside the main activity.
    navigate(ctx, NavPage.Others.ZenvoDex(platform, gameFirm))
}

fun showRedEnpRainUI(ctx: Context) {
    // Nothing happens while features are hidden or on any of the five game screens listed below.
    if (AppConfigManager.isFeaturesHiding()) return
    if (ctx is GameActivity
        || ctx is ZenvoDexActivity
        || ctx is NavFunnyGameActivity
        || ctx is GameRoomActivity
        || ctx is ColorGameActivity
    ) {
        return
    }

    val redEnpRain = RedEnpRainManager.timingRedEnpData

    // Runs only on the activity that lastRedEnpRainActivity() returns; logged in with pending data
    // it shows the timed dialog, unless one is already showing.
    if (LoginManager.isLogin() && ctx == lastRedEnpRainActivity() && redEnpRain != null) { //显示红包雨
        if (!isShowRedEnpRain) {
            // Built by reflection with an (AppCompatActivity, ActivityEventVO) constructor, so ctx
            // must be an AppCompatActivity.
            val item = AppClassRegistry.timingRedEnpDialogClass.getConstructor(
                androidx.appcompat.app.AppCompatActivity::class.java,
                TimelineOutput.ActivityEventVO::class.java
            ).newInstance(ctx, redEnpRain) as androidx.appcompat.app.AppCompatDialog
            // Dismiss clears the pending data and flags, then starts the popup chain through the
            // return-event step.
            item.setOnDismissListener {
                RedEnpRainManager.timingRedEnpData = null
                RedEnpRainManager.firstTimnigRedEnp = false
                isShowRedEnpRain = false
                openReturnEventDailog(ctx as FragmentActivity)
            }
            item.show()
            isShowRedEnpRain = true
        }
    } else if (ctx == lastRedEnpRainActivity()) { //弹窗
        RedEnpRainManager.firstTimnigRedEnp = false
        openReturnEventDailog(ctx as FragmentActivity)
    }
}

/** 点击弹窗上的按钮 */
fun fetchButtonIntent(ctx: Context?, item: ConfigOutput.ImageData?, callPopup: () -> Unit = {}) {
    // Nothing happens without a jumpLink.
    if (item?.jumpLink == null) return@fetchButtonIntent

    // callPopup runs only after a successful navigation to an activity page; an unknown
    // recommended id returns before it.
    if (item.jumpLink == "0") { // 推荐活动
        val code = item.activityId ?: ""
        val data = PromotionManager.filterRecommendedActivity(code) ?: return@fetchButtonIntent
        fetchActivity(ctx, data, true)
        callPopup()
    } else if (item.jumpLink == "2") { // 活动
        val code = item.activityId ?: ""
        // An external link in imageLink1 wins; otherwise a page opens only when imageUrl2 or
        // imageText2 has content. A null lookup result fails both checks and does nothing.
        val data = PromotionManager.filterGeneralActivity(code)
        if (!data?.imageLink1.isNullOrEmpty()) {
            openExternalLink(ctx, data?.imageLink1)
        } else if (!data?.imageUrl2.isNullOrEmpty()
            || !data?.imageText2.isNullOrEmpty()
        ) {
            fetchActivity(ctx, data)
            callPopup()
        }
    } else if (item.jumpLink == "3") { // 内部页面
        // Each internal page opens only when its feature is on in config, and the first three also
        // need features visible and a non-null ctx; unknown keys do nothing.
        when (item.imageLink) {
            "POINTS_MALL" -> {
                if (AppConfigManager.isMelnoVikOpen() && !AppConfigManager.isFeaturesHiding() && ctx != null) {
                    ctx.startActivity(Intent(ctx, MelnoVikActivity::class.java))
                }
            }

            "MEMBER_LINE" -> {
                if (AppConfigManager.appConfig.allAgentFlag == "1" && !AppConfigManager.isFeaturesHiding() && ctx != null) {
                    ctx.startActivity(Intent(ctx, AppClassRegistry.agentActivityClass))
                }
            }

            "QUEST_CENTER" -> {
                if (AppConfigManager.isMissionCenterOpen() && !AppConfigManager.isFeaturesHiding() && ctx != null) {
                    ctx.startActivity(Intent(ctx, MissionCenterActivity::class.java))
                }
            }

            "PROMO_CODE" -> {
                if (AppConfigManager.isPromotionCodeOpen()) {
                    copyPromotionCode(ctx)
                }
            }
        }
    } else {
        if (!item.imageLink.isNullOrEmpty() && (item.imageLink.startsWith("https://") || item.imageLink.startsWith("http://"))) {
            openExternalLink(ctx, item.imageLink)
        }
    }
}

/** 切换栏位时，除特定情况外取消延迟弹出的注册框 */
fun cancelDelayJobIfNeeded(category: HomeFirstLevelMenuCategory?) {
    // Keeps the job when the prompt is global or persistent, or when it is home-only and the new
    // category is the HOME type or equals FAVORITE; every other switch cancels it.
    val keepJob = AppClassRegistry.isLoginPromptGlobal || AppClassRegistry.isLoginPromptPersistent ||
        (AppClassRegistry.isLoginPromptHomeOnly && (category is HomeFirstLevelMenuCategory.Main.HOME
            || category == HomeFirstLevelMenuCategory.GameMenu.FAVORITE))
    if (!keepJob) {
        delayJob?.cancel(); delayJob = null
    }
}

// ==================== NAV_CONTROLL ====================
fun navigate(ctx: Context?, target: NavPage, bundle: Bundle? = null) {
    // Every target opens the main activity class with the NavPage in "page_type", and that
    // activity shows the requested page.
    if (ctx == null) return
    isPopupShowing = true
    // Compares the exact runtime class, so a subclass of the main activity counts as another
    // screen here.
    if (ctx.javaClass != AppClassRegistry.mainActivityClass && (target is NavPage.Main.Home || target is NavPage.Others.GameLobby)) {
        isPopupShowing = false
    }
    isTabMine = target is NavPage.Main.Mine
    if (target !is NavPage.Main.Home) {
        // Only a Home target keeps the pending register prompt; every other page cancels it.
        delayJob?.cancel(); delayJob = null
    }
    Intent(ctx, AppClassRegistry.mainActivityClass).apply {
        putExtra("page_type", target)
        // The bundle is added after page_type, so a "page_type" key inside it would replace the
        // target.
        bundle?.let { putExtras(it) }
        ctx.startActivity(this)
    }
}

fun navigateFromView(view: View, target: NavPage, bundle: Bundle? = null) {
    // Uses the view's own Context, which must be an Activity-backed context for the start to work.
    navigate(view.context, target, bundle)
}

/**
 * Non-Activity contexts are ignored; the finish uses the app's own exit animations.
 */
fun finishActivity(ctx: Context?) {
    (ctx as? Activity)?.apply { finish(); overridePendingTransition(org.sytavik.wbpalmstar.uex11818.base.R.anim.n, org.sytavik.wbpalmstar.uex11818.base.R.anim.u) }
}

/**
 * Sets a fade-out exit with no enter animation, then finishes.
 */
fun finishActivityFadeOut(ctx: Context?) {
    (ctx as Activity).apply { overridePendingTransition(0, android.R.anim.fade_out); finish() }
}

/**
 * finishAfterTransition runs any shared-element return transition before closing, and the override
 * removes the window animations.
 */
fun finishActivityNoAnim(ctx: Context?) {
    (ctx as Activity).apply { finishAfterTransition(); overridePendingTransition(0, 0) }
}

/**
 * The callers' `PopupManager.xxx` entry point to the navigation and popup functions of this file.
 */
object PopupManager {

    /** The popup that currently holds the popup lock (see [currentDialog]). */
    var globalDialog: Dialog?
        get() = currentDialog
        set(value) { currentDialog = value }

    /**
     * One-shot: set by a screen that starts another one without the app leaving the foreground, so
     * BaseActivity2's onPause and the next onResume do not report a foreground change; onResume
     * clears it.
     */
    var skipForegroundUpdate: Boolean = false

    /** Set again when the user session ends, so the login message shows for the next login. */
    var homePopupPending: Boolean
        get() = loginMsgShow
        set(value) { loginMsgShow = value }

    /** Set again when the user session ends, so the mission (sign-in) popup shows for the next login. */
    var signInPopupPending: Boolean
        get() = missionShow
        set(value) { missionShow = value }

    /** Set again when the user session ends, so the roulette promotion shows for the next login. */
    var promotionPopupPending: Boolean
        get() = rouletteShow
        set(value) { rouletteShow = value }

    /**
     * Reads and writes the file-level currentFragment, so every caller shares one value.
     */
    fun getCurrentFragment(): Fragment? = currentFragment

    fun setCurrentFragment(fragment: Fragment?) {
        currentFragment = fragment
    }

    /** Whether the last navigation went to the Mine tab. */
    fun isMinePageVisible(): Boolean = isTabMine

    /**
     * The qualified name calls the top-level function; an unqualified call would resolve to this
     * member and call itself.
     */
    fun navigate(context: Context?, navPage: NavPage, bundle: Bundle? = null) = app.util.navigate(context, navPage, bundle)

    /**
     * navigate, navigateTo, goToPage and openNavPage are interchangeable forwards to the same
     * function.
     */
    fun navigateTo(context: Context?, navPage: NavPage, bundle: Bundle? = null) = app.util.navigate(context, navPage, bundle)

    fun goToPage(context: Context?, navPage: NavPage, bundle: Bundle? = null) = app.util.navigate(context, navPage, bundle)

    fun openNavPage(context: Context?, navPage: NavPage, bundle: Bundle? = null) = app.util.navigate(context, navPage, bundle)

    /** The gifts: the promotions page. */
    fun openGift(context: Context?) = app.util.navigate(context, NavPage.Others.Promotion)

    /** The players' group: the configured Telegram link, opened outside the app. */
    fun openJoinGroup(context: Context?) = UrlOpener.open(context, AppConfigManager.appConfig.telegramLink)

    fun navigateFromView(view: View, navPage: NavPage, bundle: Bundle? = null) = app.util.navigateFromView(view, navPage, bundle)

    /** Backup mode: home for a logged-in user, otherwise the login page. */
    fun openHomeOrLogin(context: Context?) {
        // The check uses isLogin at the time of the call; Home is created fresh with its default
        // arguments.
        if (LoginManager.isLogin()) navigate(context, NavPage.Main.Home())
        else navigate(context, NavPage.Auth.Login)
    }

    /** The login page (the main activity routes to it), e.g. after being logged out. */
    fun navigateToLogin(context: Context?) = navigate(context, NavPage.Auth.Login)

    /**
     * Defaults to a non-formal login, while the register forwards below use openAuthPage2's formal
     * default.
     */
    fun showLogin(context: Context?, isFormalLogin: Boolean = false) = openAuthPage(context, isFormalLogin)

    fun showAuthDialog(context: Context?, isFormalLogin: Boolean = false, shouldPopTwice: Boolean = false) =
        openAuthPage(context, isFormalLogin, shouldPopTwice)

    fun openLoginPage(context: Context?) = openAuthPage(context)

    /**
     * showRegister, showRegisterDialog and openRegisterPage all forward to the register path with
     * its defaults.
     */
    fun showRegister(context: Context?) = openAuthPage2(context)

    fun showRegisterDialog(context: Context?) = openAuthPage2(context)

    fun openRegisterPage(context: Context?) = openAuthPage2(context)

    /**
     * Starts the chain at the mission step, subject to its own checks and the return-event gate.
     */
    fun showMissionPopup(activity: FragmentActivity) = showMissionUi(activity)

    fun openDranoDor(context: Context?, activityId: String) = openActivity(context, activityId)

    fun openReturnEvent(context: Context?) = app.util.openReturnEvent(context)

    fun openRouletteDetail(context: Context?) = openRouletteIntent(context)

    fun openRecommendedActivity(context: Context?, activityType: String) = openFuntionalDialog(context, activityType)

    fun openWebPage(context: Context?, url: String, title: String) = fetchWebApi(context, url, title)

    /**
     * openZenvoDex, openGameFirm and this GameFirm overload of openZenvoDexFromHome are the same
     * call, including the closed-firm check.
     */
    fun openZenvoDex(context: Context, firm: ZenvoDexOutput.GameFirm?) = fetchWebIntent(context, firm)

    fun openGameFirm(context: Context, firm: ZenvoDexOutput.GameFirm?) = fetchWebIntent(context, firm)

    fun openZenvoDexFromHome(context: Context, firm: ZenvoDexOutput.GameFirm?) = fetchWebIntent(context, firm)

    fun openZenvoDexFromHome(context: Context, item: HomeTabPageData) = fetchWebIntent(context, item)

    fun openImagePromotion(context: Context?, item: ConfigOutput.ImageData?) = fetchDialogIntent(context, item)

    /**
     * callPopup runs only on the jump types that open an activity page.
     */
    fun handleImageJump(context: Context?, item: ConfigOutput.ImageData?, callPopup: () -> Unit = {}) =
        fetchButtonIntent(context, item, callPopup)

    fun shareToPromoteApp(context: Context?, promoteApp: String, shareStr: String?) = shareToApp(context, promoteApp, shareStr)

    fun finishActivity(context: Context?) = app.util.finishActivity(context)

    fun <A : Activity> launchActivityWithBundle(context: Context?, targetActivity: Class<A>, bundle: () -> Bundle? = { null }) =
        app.util.launchActivityWithBundle(context, targetActivity, bundle)
}
