/*
 * Opens a game for a firm and builds the firm's debt and rebate text. Each action first looks up
 * data kept by GameConfigManager: the firm map decides how a game URL is opened, and the firm's
 * debt string feeds the text builder. formatRate turns a stored fraction into a percentage string,
 * and buildDebtText uses it.
 */
package app.game2

import android.app.Activity
import android.content.Context
import app.util.UrlOpener
import java.math.BigDecimal
import java.math.RoundingMode
import res.StringRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager

/**
 * 游戏厂商公共工具
 */
object GameFirmHelper {

    /**
     * 打开游戏
     */
    fun Activity.launchGame(title: String?, firmId: String?, gameId: String?, gameUrl: String?, onSuccess: (() -> Unit)? = null) {
        // If there is no config data or firmId is not in the map, nothing opens and onSuccess is
        // not called.
        GameConfigManager.zenvoDexData?.gameFirmMap?.get(firmId)?.apply {
            // A value of 1 sends the URL outside the app; onSuccess runs only on the in-app
            // branch.
            if (androidOutward == 1) {
                // 外部打开
                UrlOpener.openExternally(this@launchGame, gameUrl)
            } else {
                // 内部打开
                UrlOpener.openInApp(this@launchGame, gameUrl, title, firmId, gameId, null)
                onSuccess?.invoke()
            }
        }
    }

    /** [launchGame] for the callers that pass the activity first. */
    fun launchGame(activity: Activity, title: String?, firmId: String?, gameId: String?, gameUrl: String?) =
        activity.launchGame(title, firmId, gameId, gameUrl)

    /**
     * 构建负债文本
     */
    fun buildDebtText(context: Context, firmId: String?, isWrap: Boolean = false): String {
        return GameConfigManager.getGameFirmDebete(firmId)
            .takeIf { it.isNotEmpty() && it.toDouble() != 0.0 }
            ?.run { context.getString(StringRes.gameFirmDebeteFormat, if (isWrap) "\n${formatRate(this)}" else " ${formatRate(this)}") }
            ?: context.getString(StringRes.gameFirmDebeteEmpty)
    }

    /**
     * 格式化返水比例
     */
    @JvmStatic
    fun formatRate(rate: String?): String {
        // Net effect is ×100 floored to two places: "0.012345" → 123.45 → 1.2345 → 1.23 → "1.23",
        // while "0.01" → 1.00 → "1".
        return BigDecimal(rate)
            .multiply(BigDecimal(10000))
            .divide(BigDecimal(100))
            .setScale(2, RoundingMode.FLOOR)
            .stripTrailingZeros()
            .toPlainString()
    }
}
