/*
 * Walks the app's start against a GameServerStandIn server without asserting anything. Each pass
 * idles the main looper in step with real time, runs any service intents queued on the
 * application, prints the texts and saves a screenshot the first time an activity class appears,
 * then builds the next started activity. After the start.seconds time it takes a last screenshot,
 * destroys the services and stops the server.
 */
package start

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import app.registry.AppContextHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn

/**
 * The README's start command: the host's part only. Starts the backend stand-in, points the app's saved
 * host at it (the setting a first start would fill from the host check), starts the launcher activity,
 * follows each activity it starts, runs each service the app starts (as the system would), with the main
 * looper's clock following real time, and for each screen prints its visible texts and writes
 * target/start/<n>-<Activity>.png. Not a test: surefire skips it unless named with -Dtest=StartShow.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartShow {

    @Test
    fun start() {
        val server = GameServerStandIn(tls = true).start()
        GameServerStandIn.trustStandIn()
        // Set before the splash is built, so its first requests already go to this server.
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        val out = File("target/start").apply { mkdirs() }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var screen = 1
        // Keyed by class name: an activity class reached a second time gets no new screenshot, and
        // screen counts only the shots taken.
        val shown = mutableSetOf<String>()
        // The first intent for a service class creates its controller and later intents reuse it,
        // so startCommand reaches one running instance as the system would. The startId is the map
        // size after the lookup, so the first service's first command gets 1.
        val services = mutableMapOf<String, ServiceController<out Service>>()
        // start.seconds is read in seconds, so the default "30" gives 30_000 ms; a non-numeric
        // value throws NumberFormatException.
        val deadline = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "30").toLong() * 1000
        while (System.currentTimeMillis() < deadline) {
            idle(1500)
            // generateSequence stops at the first null, so all queued service intents are drained
            // in one pass.
            generateSequence { shadowOf(activity.application).nextStartedService }.forEach { intent ->
                val type = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
                services.getOrPut(type.name) { Robolectric.buildService(type, intent).create() }.startCommand(0, services.size)
            }
            if (shown.add(activity.javaClass.name)) show(activity, File(out, "${screen++}-${activity.javaClass.simpleName}.png"))
            // The activity's own started intents are checked before the application's; when
            // neither has one, continue starts the next pass.
            val next: Intent = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity ?: continue
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            // The previous activity is left as it is, not paused or destroyed.
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        idle(1500)
        // screen already points past the last numbered shot, so the final one takes the next
        // number with a -last suffix.
        show(activity, File(out, "${screen}-${activity.javaClass.simpleName}-last.png"))
        services.values.forEach { it.destroy() }
        server.stop()
    }

    /**
     * Each step sleeps 50 ms of real time, then advances the looper's clock by 50 ms, so delayed
     * posts fire in step with answers arriving from other threads.
     */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun show(activity: Activity, png: File) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        // 822 by 1782 is 411dp by 891dp at xhdpi's 2x density, used when the decor view has not
        // been laid out and reports 0.
        val width = root.width.takeIf { it > 0 } ?: 822
        val height = root.height.takeIf { it > 0 } ?: 1782
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${png.path}")
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE stops the descent, so texts inside hidden or gone groups are
        // skipped, and blank texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
