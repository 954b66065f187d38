package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context
import app.registry.AppContextHolder
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

/**
 * Addresses of the images and other files the app loads from the static resource host (the
 * stored server host, as ApiUrl.staticResDomain: ApiUrl.setBaseUrl saves it through [HostManager]). Every file lies under "/static": the themed ones under the theme
 * pack ([THEME]), then the module folder, then the file name with its extension (png unless the
 * caller names another).
 */
object OnlineResourceManager {

    private const val STATIC = "static"
    private const val PNG = "png"

    /** The theme pack of this build (e.g. "vn_origin_g"), the first folder of themed files. */
    val THEME: String
        get() = AppContextHolder.themeCode()

    /** The distribution channel of this build. */
    val CHANNEL_NAME: String
        get() = AppContextHolder.channel()

    /** Feature folders that [onlineRes] callers name through fnc. */
    enum class FUNCTION(val folder: String) {
        JACKPOT("jackpot")
    }

    /** Pages of the roulette activity, each with its own folder. */
    enum class RouletteType(val folder: String) {
        DETAIL("detail")
    }

    private fun host(): String = HostManager.loadHostUrl().trimEnd('/')

    /** host/static/segments.../name.ext, skipping blank segments and stray slashes. */
    private fun url(segments: List<String?>, name: String, ext: String = PNG): String {
        val path = segments
            .filterNot { it.isNullOrBlank() }
            .joinToString("/") { it!!.trim('/') }
        val file = if (ext.isBlank()) name else "$name.$ext"
        return if (path.isEmpty()) "${host()}/$file" else "${host()}/$path/$file"
    }

    private fun themed(module: String, name: String, ext: String = PNG): String =
        url(listOf(STATIC, THEME, module), name, ext)

    /** The appearance folder ("day"/"night") for an [AppearanceStyle], else the given text. */
    private fun styleFolder(style: Any?): String? = when (style) {
        null -> null
        is AppearanceStyle -> style.theme.lowercase()
        else -> style.toString().takeIf { it.isNotBlank() }
    }

    /**
     * A themed file addressed by parts. Callers name the parts in different words: the theme pack
     * (resPack, firmCode; default [THEME]), the appearance (appearanceStyle, style, skin,
     * appearance, sysCode, theme), the folder (path, filePath, folder, dir, poi, remoteUrl,
     * moduleCode, subPathBean, type, or the [FUNCTION] folder) and the file name (name, fileName,
     * file, res, resName, resKey, imageKey, imageName, fileNameBean). With no file name given,
     * theme is the file name. [category] is the top folder ("static").
     */
    fun onlineRes(
        category: String = STATIC,
        context: Context? = null,
        appearanceStyle: Any? = null,
        isMobileEnd: Boolean? = null,
        imageName: String? = null,
        skin: Any? = null,
        poi: String? = null,
        file: String? = null,
        style: Any? = null,
        folder: String? = null,
        res: String? = null,
        remoteUrl: String? = null,
        resName: String? = null,
        firmCode: String? = null,
        fnc: FUNCTION? = null,
        appearance: Any? = null,
        filePath: String? = null,
        fileName: String? = null,
        theme: Any? = null,
        path: String? = null,
        resPack: String? = null,
        sysCode: Any? = null,
        moduleCode: String? = null,
        resKey: String? = null,
        imageKey: String? = null,
        dir: String? = null,
        name: String? = null,
        type: String? = null,
        subPathBean: String? = null,
        fileNameBean: String? = null,
    ): String {
        val givenName = name ?: fileName ?: file ?: res ?: resName ?: resKey ?: imageKey ?: imageName ?: fileNameBean
        val fileNameOut = givenName ?: theme?.toString().orEmpty()
        val styleSeg = styleFolder(
            appearanceStyle ?: style ?: skin ?: appearance ?: sysCode ?: (if (givenName != null) theme else null)
        )
        val folderSeg = path ?: filePath ?: folder ?: dir ?: poi ?: remoteUrl ?: moduleCode ?: subPathBean ?: type
        return url(listOf(category, resPack ?: firmCode ?: THEME, styleSeg, fnc?.folder, folderSeg), fileNameOut)
    }

    /** A themed file by its path below the theme folder (folders and name, no extension). */
    fun customOnlineRes(path: String): String = url(listOf(STATIC, THEME), path)

    /** A themed animated (gif) file by its path below the theme folder. */
    fun customOnlineGifRes(path: String): String = url(listOf(STATIC, THEME), path, "gif")

    /** A shared image of the theme (close buttons, empty hints). */
    fun staticImgUrl(name: String, ext: String = PNG): String = themed("img", name, ext)

    fun staticTaskCenter(name: String): String = themed("task_center", name)

    /** A task centre file in a folder below it (the firms' logos: "logo/common", "logo/zh"). */
    fun staticTaskCenter(name: String, folder: String): String = url(listOf(STATIC, THEME, "task_center", folder), name)

    fun staticMelnoVik(name: String): String = themed("melno_vik", name)

    fun staticLoginRegister(name: String): String = themed("login_register", name)

    fun staticReturnEvent(name: String): String = themed("return_event", name)

    fun staticObsanor(name: String): String = themed("obsanor", name)

    fun staticTaldaTor(name: String): String = themed("talda_tor", name)

    fun staticGalroLin(name: String): String = themed("galro_lin", name)

    fun staticCasinoLobby(name: String): String = themed("casino_lobby", name)

    fun staticMiniGameUrl(name: String): String = themed("mini_game", name)

    fun staticNavMine(name: String): String = themed("nav_mine", name)

    fun staticPromotionCode(name: String): String = themed("promotion_code", name)

    fun staticNationPromotion(name: String): String = themed("nation_promotion", name)

    /** The notice images of a site ("vn"), shared by every theme of that site. */
    fun staticMyNotices(site: String, name: String): String = url(listOf(STATIC, "my_notices", site), name)

    /** A floating-button file in [dir] (e.g. "home/red_packet"); sprites and gifs name their [ext]. */
    fun staticFloatingButton(name: String, dir: String, ext: String = PNG): String =
        url(listOf(STATIC, THEME, "floating_button", dir), name, ext)

    fun staticRouletteUrl(type: RouletteType, name: String): String =
        url(listOf(STATIC, THEME, "roulette", type.folder), name)

    /** The flag icon of a language. */
    fun staticLanguage(type: LocaleType): String = url(listOf(STATIC, "language"), type.langCode)

    /** A festival's file (e.g. "xmas"), shared by every theme. */
    fun staticFestival(festival: String, name: String): String = url(listOf(STATIC, "festival", festival), name)

    /** A main-page recommend file by its [path], from the given [version] of that set. */
    fun staticMainRecommendUrl(path: String, version: String): String =
        url(listOf(STATIC, "main_recommend", version), path)
}
