package app.report

import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentUtility
import java.io.File
import org.json.JSONArray

/** The ANR handler's file and thread helpers: the Facebook SDK's InstrumentUtility. */
object AnrUtils {

    /** The stack trace of [thread] as text (a report's state; the same stall gives the same text). */
    @JvmStatic
    fun getThreadState(thread: Thread): String = InstrumentUtility.getStackTrace(thread).orEmpty()

    /** Whether the stalled [thread] is in code this handler reports (the SDK's own frames). */
    @JvmStatic
    fun isThreadBlocked(thread: Thread): Boolean = InstrumentUtility.isSDKRelatedThread(thread)

    /** The ANR report files saved so far. */
    @JvmStatic
    fun getReportFiles(): Array<File> = InstrumentUtility.listAnrReportFiles()

    /** Uploads [reports] under [key]; [onResponse] gets the server's answer. */
    @JvmStatic
    fun uploadReports(key: String, reports: JSONArray, onResponse: (GraphResponse) -> Unit) {
        InstrumentUtility.sendReports(key, reports) { onResponse(it) }
    }
}
