/*
 * Downloads the update apk through the system DownloadManager and hands it to the installer.
 * onStartCommand picks the normal or backup URL and enqueues one download, keeping its id. The
 * receiver registered in onCreate waits for that id's completion broadcast. It then opens the
 * installer, or logs a failure, and stops the service. onDestroy unregisters the receiver.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.update

import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.registry.AppContextHolder
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/**
 * Downloads the update apk in the background (the app's download URL, the backup one in backup
 * mode) through the system DownloadManager, then opens the system installer on it and stops.
 * A second start while a download runs is ignored.
 */
class DownloadApkService : Service() {

    /**
     * -1 means nothing is enqueued yet. It is set once per service instance, and the receiver uses
     * it to pick out this download.
     */
    private var downloadId: Long = -1L

    private val completeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // The completion broadcast arrives for every finished download on the device, so other
            // ids are ignored.
            if (id != downloadId) return
            val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            // DownloadManager gives null here when the file was not downloaded successfully.
            val apkUri = manager.getUriForDownloadedFile(id)
            if (apkUri != null) {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(apkUri, "application/vnd.android.package-archive")
                    // A Service has no task of its own, so NEW_TASK is required. The read grant
                    // lets the installer open the content URI.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                })
            } else {
                Log.e("DownloadApkService", "apk download failed")
            }
            // The service stops on success and on failure alike.
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The broadcast comes from DownloadManager, outside this app, so the receiver must be
            // exported on Android 13 and up.
            registerReceiver(completeReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(completeReceiver, filter)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A repeated start while this instance lives does nothing.
        if (downloadId != -1L) return START_NOT_STICKY
        val url = if (AppContextHolder.isBackupMode())
            AppConfigManager.appConfig.mobileAppBackupDownUrl.orEmpty()
        else
            AppConfigManager.appConfig.mobileAppDownUrl.orEmpty()
        if (url.isBlank()) {
            Log.e("DownloadApkService", "no download url")
            stopSelf()
            return START_NOT_STICKY
        }
        // For example, an apkName of "lotto" gives "lotto.apk". A blank apkName falls back to the
        // package name plus ".apk".
        val fileName = AppConfigManager.apkName.ifBlank { packageName }.let { if (it.endsWith(".apk")) it else "$it.apk" }
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType("application/vnd.android.package-archive")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(this, null, fileName)
        downloadId = (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(completeReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
