package app.util

import android.content.Context
import android.os.Environment
import android.util.Log
import app.coroutines.DispatcherHolder
import net.lingala.zip4j.ZipFile
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl

class CocosBundleUpdater(private val context: Context) {

    private val tag: String = CocosBundleUpdater::class.java.simpleName

    // Directory under the downloads dir that the bundle is unpacked to.
    var zipName = "zipCocos"

    private var zipFileName = ""

    var downloadUrl = ""

    var localVersion = ""

    /** True while a background download / unpack is in flight. */
    var downloading = false
        private set

    fun withName(name: String) = apply {
        instance?.localVersion = name
        instance?.zipFileName = "$name.zip"
    }

    fun withUrl(host: String, version: String) = apply {
        instance?.downloadUrl = buildUrl(host, version)
    }

    /**
     * True when the asset-shipped cocos version is older than [localVersion] and the downloaded
     * bundle is older than [localVersion] too, or the downloaded bundle's config can't be read.
     */
    fun needsUpdate(): Boolean {
        val bundledVersion = parseVersion(
            readAssetText(context, "cocos/web-mobile/config.json")
        )
        val bundledVsLocal = compareVersions(bundledVersion, localVersion)

        if (bundledVsLocal < 0) {
            Log.d(tag, "本地AssetFile: $bundledVersion is smaller than $localVersion")
            return try {
                val downloadedVersion = parseVersion(
                    getLocalConfigFile().readText()
                )
                Log.d(tag, "下載後的 Version - $downloadedVersion")
                val shouldUpdate = compareVersions(downloadedVersion, localVersion) < 0
                Log.d(tag, "Download AssetFile: $downloadedVersion is smaller than $localVersion = $shouldUpdate")
                shouldUpdate
            } catch (e: Exception) {
                e.printStackTrace()
                true
            }
        } else if (bundledVsLocal > 0) {
            Log.d(tag, "$bundledVersion is greater than $localVersion")
            return false
        } else {
            Log.d(tag, "$bundledVersion same")
            return false
        }
    }

    /**
     * Compares two dotted version strings numerically part-by-part.
     * @return -1 if v1 < v2, 0 if equal, 1 if v1 > v2
     */
    fun compareVersions(v1: String?, v2: String?): Int {
        if (v1.isNullOrEmpty() && v2.isNullOrEmpty()) return 0
        if (v1.isNullOrEmpty()) return -1
        if (v2.isNullOrEmpty()) return 1

        val parts1 = v1!!.split(".").map { it.toIntOrNull() ?: 0 }
        val parts2 = v2!!.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until minOf(parts1.size, parts2.size)) {
            if (parts1[i] < parts2[i]) return -1
            if (parts1[i] > parts2[i]) return 1
        }
        return parts1.size.compareTo(parts2.size)
    }

    /**
     * If [needsUpdate] is true, kick off the background download → unpack.
     */
    suspend fun updateIfNeeded() {
        if (needsUpdate()) startUpdate()
    }

    /**
     * Downloads the bundle zip to the app's external downloads dir and returns the file.
     * Resumes from the existing file size if a partial download is present. Blocking — must
     * be called off the main thread.
     */
    fun downloadFile(urlString: String): File {
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection

        val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val outputFile = File(downloadsDir, zipFileName)

        // Resume from the current size if a partial zip is already present.
        val currentFileSize = outputFile.length()
        if (currentFileSize > 0) {
            connection.setRequestProperty("Range", "bytes=$currentFileSize-")
        }

        connection.connect()

        val resumed = connection.responseCode == HttpURLConnection.HTTP_PARTIAL
        val contentLength = connection.contentLength.toLong()
        try {
            BufferedInputStream(connection.inputStream).use { inputStream ->
                FileOutputStream(outputFile, resumed).use { outputStream -> // append mode when resuming
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            }
        } finally {
            connection.disconnect()
        }

        // Verify the download is complete.
        val expectedFileSize = if (resumed) currentFileSize + contentLength else contentLength
        val actualFileSize = outputFile.length()
        if (contentLength >= 0 && actualFileSize != expectedFileSize) {
            outputFile.delete()
            throw RuntimeException("File download incomplete.")
        }

        Log.d(tag, "download finish")
        return outputFile
    }

    fun getLocalConfigFile(): File {
        val localZipFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), zipName)
        return File(localZipFile, "/web-mobile/config.json")
    }

    /**
     * Downloads the bundle zip and unpacks it to the external downloads dir.
     * No-op if already downloading.
     */
    fun startUpdate() {
        if (downloading) return
        downloading = true
        GlobalScope.launch(Dispatchers.IO + DispatcherHolder.coroutineContext()) {
            try {
                val downloadedFile = downloadFile(downloadUrl)
                val localZipFile =
                    File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), zipName)
                ZipFile(downloadedFile).extractAll(localZipFile.absolutePath)
                downloadedFile.delete()
                downloading = false
                Log.d(tag, "zip Finish")
            } catch (e: Exception) {
                downloading = false
                Log.d(tag, "Error downloading or unzipping file: ${e.message}")
            }
        }
    }

    /**
     * Resolves the on-disk bundle entry point, web-mobile/index.html.
     */
    fun getIndexFile(): File {
        val localZipFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), zipName)
        return File(localZipFile, "/web-mobile/index.html")
    }

    /**
     * Extracts the top-level "version" string from config.json content.
     * Returns "" for null/blank/unparseable input.
     */
    fun parseVersion(configJson: String?): String {
        if (configJson.isNullOrBlank()) return ""
        return try {
            JSONObject(configJson).getString("version")
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Whether the APK ships a bundled build at assets/cocos/web-mobile/.
     */
    fun hasBundledAssets(): Boolean =
        (context.assets.list("cocos/web-mobile") ?: emptyArray()).isNotEmpty()

    /**
     * Reads UTF-8 text of an asset file; returns "" on any I/O error.
     */
    fun readAssetText(context: Context, assetFileName: String?): String {
        val assetManager = context.assets
        return try {
            val inputStream: InputStream = assetManager.open(assetFileName!!)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    companion object {
        /**
         * Builds the bundle zip URL: <country subdomain>.<host>/qwcocos/<version>.zip
         */
        fun buildUrl(host: String, version: String): String =
            "${ApiUrl.getCountrySubdomain()}.$host/qwcocos/$version.zip"

        @Volatile
        private var instance: CocosBundleUpdater? = null

        /** Process-wide singleton. */
        fun getOrCreate(context: Context): CocosBundleUpdater =
            instance ?: synchronized(this) {
                instance ?: CocosBundleUpdater(context).also { instance = it }
            }
    }
}
