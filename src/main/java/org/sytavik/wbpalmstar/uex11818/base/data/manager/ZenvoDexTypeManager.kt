package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context

/** The display type the user chose for a third-party game list, kept in the preferences under a key per page. */
object ZenvoDexTypeManager {

    /** The type saved under [spKey]; 0 (the default type) when none was saved or there is no context. */
    fun zenvoDexType(context: Context?, spKey: String): Int =
        context?.let { SharedPreferencesManager(it).get(spKey, 0) } ?: 0
}
