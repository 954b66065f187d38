/*
 * Sets up ANR handling once per process, uploads saved reports and then starts AnrDetector.
 * sendReports reads the report files, drops invalid ones, sorts the rest with AnrReport.compare
 * and sends the first five in one JSON array. The upload callback deletes those same five files
 * only when the response has no error and "success" is true, so reports from a failed upload stay
 * on disk for the next initialize.
 */
package app.anr

import app.common.DataCollection
import app.guard.CrashGuard
import app.report.AnrReport
import app.report.AnrUtils
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ANR 报告上传器
 * 用于检测并上传 Android 应用程序的无响应错误（ANR）报告
 */
object AnrReportUploader {
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * 初始化ANR报告上传器
     * 如果已经初始化则直接返回，否则执行初始化操作
     * 初始化时会检查是否需要发送报告，并启动ANR检测器
     */
    @JvmStatic
    @Synchronized
    fun initialize() {
        if (CrashGuard.isDisabled(AnrReportUploader::class.java)) return
        try {
            // getAndSet returns the old value, so only the first caller continues. The flag is set
            // before the work, so if that work throws, later calls do not retry.
            if (initialized.getAndSet(true)) return
            // The detector is started whether or not auto-logging is on; only the upload depends
            // on it.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) sendReports()
            AnrDetector.start()
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrReportUploader::class.java)
        }
    }

    /**
     * 获取 ANR 报告文件列表，过滤出有效的报告，排序后上传最多 5 个到服务器。
     */
    @JvmStatic
    fun sendReports() {
        if (CrashGuard.isDisabled(AnrReportUploader::class.java)) return
        try {
            // 如果数据收集功能已禁用，则返回
            if (DataCollection.isDisabled()) return

            val reports: List<AnrReport> =
                AnrUtils.getReportFiles()
                    .map { AnrReport.fromFile(it) }
                    .filter { it.isValid }
                    .sortedWith { o1, o2 -> compareReports(o1, o2) }

            // 只发送最多 5 个报告
            val array = JSONArray()
            // For example, 8 valid reports put indexes 0 to 4, and 3 reports put all 3.
            for (i in 0 until minOf(reports.size, 5)) {
                array.put(reports[i])
            }
            // 上传报告到服务器
            AnrUtils.uploadReports("anr_reports", array) { res -> onUploadResponse(reports.take(5), res) }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun compareReports(o1: AnrReport, o2: AnrReport): Int {
        if (CrashGuard.isDisabled(AnrReportUploader::class.java)) return 0
        return try {
            o1.compare(o2)
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrReportUploader::class.java)
            0
        }
    }

    @JvmStatic
    fun onUploadResponse(validReports: List<AnrReport>, response: GraphResponse) {
        if (CrashGuard.isDisabled(AnrReportUploader::class.java)) return
        try {
            try {
                val error = response.error
                if (error == null) {
                    val responseJson = response.jsonObject
                    // 如果响应成功，删除所有有效报告文件，避免重复上传
                    val success = responseJson?.getBoolean("success") == true
                    if (success) for (report in validReports) {
                        report.delete()
                    }
                }
            } catch (e: JSONException) {
                // 响应解析失败时忽略
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrReportUploader::class.java)
        }
    }
}
