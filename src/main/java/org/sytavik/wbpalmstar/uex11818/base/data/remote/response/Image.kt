package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture of a product: its path on the resource server (AppConfigManager.appConfig.resServerHost).
 */
@Parcelize
data class Image(val path: String = "") : Parcelable
