package ui.vip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The user level badge the registry names (AppClassRegistry.userIdentityViewClass) when the skin
 * brings no badge images of its own: the level as text ("LV n", "ADMIN") on a rounded tag whose
 * colour rises with the level.
 */
class PlainUserLevelBadgeView(context: Context) : UserLevelBadgeView(context) {

    private val levelColors = intArrayOf(
        Color.parseColor("#9E9E9E"), Color.parseColor("#8D6E63"), Color.parseColor("#78909C"),
        Color.parseColor("#FFB300"), Color.parseColor("#26A69A"), Color.parseColor("#42A5F5"),
        Color.parseColor("#AB47BC"),
    )

    override fun onContentReady() {
        val pad = (6 * resources.displayMetrics.density).toInt()
        identityText.setPadding(pad, 0, pad, 0)
        identityText.setTextColor(Color.WHITE)
        identityText.textSize = 10f
    }

    private fun show(label: String, color: Int) {
        identityText.text = label
        middlePart.background = GradientDrawable().apply {
            cornerRadius = 8 * resources.displayMetrics.density
            setColor(color)
        }
    }

    private fun showLevel(level: Int) = show("LV $level", levelColors[level])

    override fun showLevel0Badge() = showLevel(0)
    override fun showLevel1Badge() = showLevel(1)
    override fun showLevel2Badge() = showLevel(2)
    override fun showLevel3Badge() = showLevel(3)
    override fun showLevel4Badge() = showLevel(4)
    override fun showLevel5Badge() = showLevel(5)
    override fun showLevel6Badge() = showLevel(6)
    override fun showAdminBadge() = show("ADMIN", Color.parseColor("#E53935"))
}
