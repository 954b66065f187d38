/*
 * Polls the system every 500 ms on one background thread for processes in an error state. When a
 * process with this app's uid reports NOT_RESPONDING and AnrUtils judges the main thread blocked,
 * it builds an AnrReport and sends it. lastThreadState suppresses repeats: a report goes out only
 * when the main thread's state string differs from the one last reported, so one long hang seen on
 * several polls is sent once.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.guard.CrashGuard
import app.report.AnrReport
import app.report.AnrUtils
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * ANR 检测器
 * 监听并检测 Android 应用程序的无响应错误（Application Not Responding）
 */
object AnrDetector {
    /**
     * Read once at object creation and compared against each error-state process's uid, so errors
     * of other apps are ignored.
     */
    private val appUid: Int = Process.myUid()
    /**
     * A single thread means two checks never run at the same time.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the main-thread state from the last report sent and is changed only when a report is
     * sent.
     */
    private var lastThreadState: String = ""

    /**
     * One Runnable instance is reused by every scheduled run.
     */
    private val checkRunnable = Runnable { checkAnr() }

    /**
     * 启动 ANR 检测器
     * 开始监听并定期检测应用程序无响应错误
     * 检测间隔为500毫秒
     */
    @JvmStatic
    fun start() {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) return
        try {
            // First run starts at once, and each later run starts 500 ms after the previous one
            // ends, so a slow check stretches the interval instead of stacking runs. Each call to
            // start adds another recurring task; AnrReportUploader calls it only once.
            scheduler.scheduleWithFixedDelay(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrDetector::class.java)
        }
    }

    /**
     * 检查应用程序是否发生 ANR
     * 通过 ActivityManager 获取错误进程信息进行检测
     */
    @JvmStatic
    fun checkAnr() {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) return
        try {
            val am = FacebookSdk.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportAnrIfFound(am)
        } catch (t: Throwable) {
            // Exceptions are dropped silently, and only Errors go to CrashGuard. Because nothing
            // escapes, the scheduled task is not cancelled by a failing check.
            if (t !is Exception) {
                return CrashGuard.handleThrowable(t, AnrDetector::class.java)
            }
        }
    }

    @JvmStatic
    fun reportAnrIfFound(am: ActivityManager?) {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) return
        try {
            // 尝试通过 ActivityManager 获取错误进程信息
            val processes = am?.processesInErrorState
            // ActivityManager returns null when no process is in an error state.
            processes ?: return
            for (process in processes) {
                // 检查进程状态是否为 ANR，且属于当前应用
                if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                    && process.uid == appUid
                ) {
                    val thread = Looper.getMainLooper().thread
                    val state = AnrUtils.getThreadState(thread)

                    // For example, if the state string matches the last reported one, nothing is
                    // sent, even while the process stays NOT_RESPONDING.
                    if (state != lastThreadState && AnrUtils.isThreadBlocked(thread)) {
                        lastThreadState = state
                        AnrReport.create(process.shortMsg, state).send()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
