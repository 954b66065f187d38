package app.util

import android.content.res.Configuration
import app.registry.AppContextHolder

/** Facts about the device the app runs on. */
object DeviceCheck {
    /** Animated icons (AnimatedImageDrawable) can be shown: Android 9 (API 28) and up. */
    fun isSupported(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P

    /** A tablet: the screen's smallest width is at least 600 dp (the large and xlarge size classes). */
    fun isTablet(): Boolean {
        val config = AppContextHolder.getContext().resources.configuration
        return config.smallestScreenWidthDp >= 600 ||
            (config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
