/*
 * Builds the launch URL for the colour game and opens ColorGameActivity with it. The page source
 * is chosen in priority order: a downloaded bundle's index file, then the bundle packaged in
 * assets, then the hosted mini-game page. When the hosted page is used, a bundle update also
 * starts in the background. Every variant carries the same query parameters for language,
 * category, game, server host, token, referrer and demo flag.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.util.Log
import app.coroutines.DispatcherHolder
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.HostManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.colorgame.ColorGameActivity

fun launchColorGame(
    currentContext: Context?, context: Context, token: String?,
    cateId: String = "", gameId: String = "", lang: String = AppConfigManager.xLang
) {
    val httpsReplaceUrl = ApiUrl.getBaseUrl().removePrefix("http://").removePrefix("https://")
    var referrerHttpsReplaceUrl =
        HostManager.loadHostUrl().removePrefix("http://").removePrefix("https://")
    val indexFile: File = CocosBundleUpdater.getOrCreate(context).getIndexFile()
    val tokenInter = token ?: ""

    var checkForString = ""

    val hasBundledAssets = CocosBundleUpdater.getOrCreate(context).hasBundledAssets()
    // A user login is checked before a guest login; with neither, the demo flag is an empty
    // string.
    if (LoginManager.isUserLogin()) {
        checkForString = "0"
    } else if (LoginManager.isGuestLogin()) {
        checkForString = "1"
    }

    val url: String
    if (indexFile.exists()) {
        Log.d("DownloaderCocosUtils", "Local(Download path) => exists")
        url =
            "file://$indexFile?source=2&lang=${lang}&cateId=${cateId}&gameId=${gameId}&serverHost=${httpsReplaceUrl}&token=${tokenInter}&referrer=${referrerHttpsReplaceUrl}&demo=${checkForString}"
    } else if (hasBundledAssets) {
        Log.d("DownloaderCocosUtils", "Local(Asset path) => exists")
        url =
            "file:///android_asset/cocos/web-mobile/index.html?source=2&lang=${lang}&cateId=${cateId}&gameId=${gameId}&serverHost=${httpsReplaceUrl}&token=${tokenInter}&referrer=${referrerHttpsReplaceUrl}&demo=${checkForString}"
    } else {
        Log.d("DownloaderCocosUtils", "Local => not exists, call h5")
        // no local bundle: open the hosted page and fetch the bundle in the background
        MainScope().launch(DispatcherHolder.dispatcher()) {
            CocosBundleUpdater.getOrCreate(context).updateIfNeeded()
        }
        // Only the hosted URL adds safeTop=0 and safeBottom=0.
        url =
            "${AppConfigManager.getMiniGameHost()}?source=2&lang=${lang}&cateId=${cateId}&gameId=${gameId}&serverHost=${httpsReplaceUrl}&token=${tokenInter}&safeTop=0&safeBottom=0&referrer=${referrerHttpsReplaceUrl}&demo=${checkForString}"
    }

    Log.d("loadCocosColorGame", "url = $url")

    // The null check comes after the URL is built, so a null currentContext still triggers the
    // background update but opens nothing.
    if (currentContext == null) return
    val intent = Intent(currentContext, ColorGameActivity::class.java).apply {
        putExtra("key-url", url)
        putExtra("game-id", gameId)
    }
    currentContext.startActivity(intent)

}
