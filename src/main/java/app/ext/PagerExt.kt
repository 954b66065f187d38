package app.ext

import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * Rebuilds every page of a fragment pager: the pages' fragments (tagged "f<id>" by
 * FragmentStateAdapter) are removed from [fragmentManager] and the adapter is set again.
 */
fun ViewPager2.resetFragments(fragmentManager: FragmentManager) {
    val current = adapter ?: return
    val transaction = fragmentManager.beginTransaction()
    fragmentManager.fragments.filter { it.tag?.startsWith("f") == true }.forEach { transaction.remove(it) }
    transaction.commitNowAllowingStateLoss()
    val position = currentItem
    adapter = null
    adapter = current
    setCurrentItem(position, false)
}

/** The height of the activity's window in pixels. */
fun Activity.windowHeight(): Int =
    if (Build.VERSION.SDK_INT >= 30) windowManager.currentWindowMetrics.bounds.height()
    else @Suppress("DEPRECATION") windowManager.defaultDisplay.height
