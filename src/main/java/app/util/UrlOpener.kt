package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.registry.AppClassRegistry
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

/**
 * Opens links: in the system browser (external) or in the app's web page
 * (AppClassRegistry.customWebActivity, extras "extra_url" and "extra_toolbar_title").
 * The customer-service openers open the URL the app config gives.
 */
object UrlOpener {

    private const val TAG = "UrlOpener"

    /** Adds https:// to a link typed without a scheme; null for a blank link. */
    private fun normalize(url: String?): String? {
        val link = url?.trim()
        if (link.isNullOrEmpty()) return null
        return if (link.contains("://")) link else "https://$link"
    }

    // ---------- customer service ----------

    /** The configured customer-service URL: customerServiceUrl, else customerServiceUrl2. */
    fun customerServiceUrl(): String? {
        val config = AppConfigManager.appConfig
        return config.customerServiceUrl?.takeIf { it.isNotBlank() }
            ?: config.customerServiceUrl2?.takeIf { it.isNotBlank() }
    }

    /** Opens the customer service page of the config; does nothing when none is configured. */
    fun openCustomerService(ctx: Context?) {
        if (ctx == null) return
        val url = customerServiceUrl() ?: return
        openWebPage(ctx, url, ctx.getString(R.string.online_service))
    }

    fun openService(ctx: Context?) = openCustomerService(ctx)

    fun openSupportPage(ctx: Context?) = openCustomerService(ctx)

    /** With no link: the customer service page. */
    fun open(ctx: Context?) = openCustomerService(ctx)

    // ---------- external browser ----------

    /** Opens the link in the system browser; a blank link does nothing. */
    fun open(ctx: Context?, url: String?) {
        if (ctx == null) return
        val link = normalize(url) ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no app opens $link", e)
        }
    }

    fun openUrl(ctx: Context?, url: String?) = open(ctx, url)

    fun openExternal(ctx: Context?, url: String?) = open(ctx, url)

    fun openExternally(ctx: Context?, url: String?) = open(ctx, url)

    // ---------- in-app web page ----------

    /** Opens the link in the app's web page under [title]; a blank link does nothing. */
    fun openWebPage(ctx: Context?, url: String?, title: String?) {
        openInApp(ctx, url, title, null, null, null)
    }

    fun openUrlWithTitle(ctx: Context?, url: String?, title: String?) = openWebPage(ctx, url, title)

    fun openEmbedded(ctx: Context?, url: String?, title: String?) = openWebPage(ctx, url, title)

    fun openCustomWeb(ctx: Context?, url: String?) = openWebPage(ctx, url, "")

    /**
     * Opens a (game) link in the app's web page; firmId and gameId travel as "extra_firm_id" and
     * "extra_game_id", and [extras] is added as it is.
     */
    fun openInApp(ctx: Context?, url: String?, title: String?, firmId: String?, gameId: String?, extras: Bundle?) {
        if (ctx == null) return
        val link = normalize(url) ?: return
        val intent = Intent(ctx, AppClassRegistry.customWebActivity).apply {
            putExtra("extra_url", link)
            putExtra("extra_toolbar_title", title ?: "")
            firmId?.let { putExtra("extra_firm_id", it) }
            gameId?.let { putExtra("extra_game_id", it) }
            extras?.let { putExtras(it) }
            if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }

    /** A banner image's link, handled like the other config image buttons. */
    fun openImage(ctx: Context?, image: ConfigOutput.ImageData?) {
        fetchButtonIntent(ctx, image)
    }

    /** Closes the page the link was opened from. */
    fun close(activity: Activity?) {
        activity?.finish()
    }
}

/** Opens a link in the system browser (see UrlOpener.open). */
fun openExternalLink(ctx: Context?, url: String?) = UrlOpener.open(ctx, url)

/** Opens the configured customer service page. */
@JvmName("openCustomerServiceFrom")
fun Context.openCustomerService() = UrlOpener.openCustomerService(this)

fun openCustomerService(ctx: Context?) = UrlOpener.openCustomerService(ctx)
