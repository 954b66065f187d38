package app.util

import android.util.Log
import android.view.View
import java.lang.ref.WeakReference
import java.net.URLEncoder

/**
 * Click tracking: each tracked click is logged with the clicked view's id name, and a click that
 * follows the previous one on the same view within [MIN_INTERVAL_MS] is reported as a repeat.
 */
object ClickTracker {
    private const val TAG = "ClickTracker"
    const val MIN_INTERVAL_MS = 500L

    private var lastView: WeakReference<View>? = null
    private var lastClickAt = 0L

    /** Records a click on [view]; returns false for a repeat within [MIN_INTERVAL_MS]. */
    @JvmStatic
    fun track(view: View?): Boolean {
        if (view == null) return false
        val now = System.currentTimeMillis()
        val repeat = view === lastView?.get() && now - lastClickAt < MIN_INTERVAL_MS
        lastView = WeakReference(view)
        lastClickAt = now
        Log.d(TAG, "click ${idName(view)}${if (repeat) " (repeat)" else ""}")
        return !repeat
    }

    @JvmStatic fun trackClick(view: View?): Boolean = track(view)
    @JvmStatic fun onClick(view: View?): Boolean = track(view)
    @JvmStatic fun record(view: View?): Boolean = track(view)
    @JvmStatic fun recordClick(view: View?): Boolean = track(view)
    @JvmStatic fun trackViewClick(view: View?): Boolean = track(view)
    @JvmStatic fun trackViewOnClick(view: View?): Boolean = track(view)

    /** "k1=v1&k2=v2", URL-encoded, skipping null values. */
    @JvmStatic
    fun toQueryString(params: Map<String, Any?>): String =
        params.filterValues { it != null }.entries.joinToString("&") { (k, v) ->
            URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v.toString(), "UTF-8")
        }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) view.javaClass.simpleName
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())
}

fun View.trackClick(): Boolean = ClickTracker.track(this)

@JvmName("trackClickOf")
fun trackClick(view: View?): Boolean = ClickTracker.track(view)

fun View.track(): Boolean = ClickTracker.track(this)

/** Stamps the click on this view (ClickTracker.track); the filter lists call it on each option tap. */
fun View.setTagWithTime(): Boolean = ClickTracker.track(this)

/** Stamps the click on this view (ClickTracker.track); the promotion code buttons call it. */
fun View.setTrack(): Boolean = ClickTracker.track(this)
