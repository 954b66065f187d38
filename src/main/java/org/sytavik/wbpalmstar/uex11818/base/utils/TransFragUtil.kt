package org.sytavik.wbpalmstar.uex11818.base.utils

import androidx.fragment.app.FragmentManager

/** Fragment transactions the screens share. */
object TransFragUtil {
    /** Removes the fragment added under [tag], if there is one (allowing state loss, as on a menu toggle). */
    fun removeFragment(tag: String, fragmentManager: FragmentManager) {
        val fragment = fragmentManager.findFragmentByTag(tag) ?: return
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
