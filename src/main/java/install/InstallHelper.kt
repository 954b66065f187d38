package install

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.io.File

/**
 * Installing the downloaded update apk: the "install unknown apps" permission (Android 8+) and the
 * downloaded apks, which [clearUpdateFlag] removes once no update is pending.
 */
object InstallHelper {

    /** Before Android 8 installing from the app needs no separate permission. */
    fun hasInstallPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    /** Opens the system screen where the user allows this app to install apps. */
    fun requestInstallPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))
            )
        }
    }

    /**
     * No update is pending: apks downloaded earlier (DownloadApkService keeps them in the app's
     * external files folder) are deleted.
     */
    fun clearUpdateFlag(context: Context) {
        context.getExternalFilesDir(null)?.listFiles { file: File -> file.name.endsWith(".apk") }
            ?.forEach { it.delete() }
    }
}
