package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture of a product or a points-mall banner: its path on the resource server
 * (AppConfigManager.appConfig.resServerHost) and, for banners, its place in the order (sort).
 */
@Parcelize
data class Image(val path: String = "", val sort: Int? = null) : Parcelable
