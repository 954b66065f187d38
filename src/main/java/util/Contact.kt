package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/**
 * Opens the user's email app on a new mail to the site's service address (the config's
 * mainEmail); with no address configured the user picks the recipient. Nothing happens without a
 * context or when no email app is installed.
 */
fun sendEmail(context: Context?) {
    if (context == null) return
    val address = AppConfigManager.appConfig.mainEmail.orEmpty()
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
    try {
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
