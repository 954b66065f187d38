/*
 * Lays out and fills the level banner panel. bindViews sizes and styles the banner, level badge
 * and period views from design sizes scaled through vh and v, and loads their art. The base
 * class's collectors pass the activity's ranking and period into showLevels and setPeriod, which
 * only change text and visibility. The badge starts at "0" with MAX hidden, so it reads sensibly
 * before the first ranking arrives.
 */
package app.returnevent

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import androidx.core.view.isVisible
import app.binding.ReturnEventTopBinding
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager

/**
 * The return event's top panel on "ph" devices: a 282-high banner (the activity places the reward
 * list under it) with the level badge and the event's period; the title sits in the banner art.
 */
class LevelBannerFragment : BaseBindingFragment<ReturnEventTopBinding>() {

    override val binding: ReturnEventTopBinding by viewBinding(ReturnEventTopBinding::class.java)

    override fun ReturnEventTopBinding.bindViews() {
        ivBanner.run {
            // Only the height is set here, and the banner art is chosen by the app language, so
            // each language has its own background image.
            ViewLayoutUtils.setSize(this, height = vh(282f))
            ImageLoader.load(
                this,
                OnlineResourceManager.staticReturnEvent("ic_top_level_banner_background_${AppConfigManager.getXLang()}")
            )
        }
        ivTitle.isVisible = false
        tvLevel.run {
            ViewLayoutUtils.setSize(this, vh(53f), vh(48f))
            ViewLayoutUtils.setMargins(this, top = vh(150f))
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, v(40f).toFloat())
            // Typeface.create with a numeric weight exists only from Android P on, so older
            // versions fall back to plain bold; the period text uses the same split with weight
            // 510.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 700, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
            // Auto-size lets the level text shrink in 1-pixel steps, never above the 40 design
            // size, so long numbers stay inside the 53x48 badge.
            setAutoSizeTextTypeUniformWithConfiguration(vh(1f), vh(40f), vh(1f), TypedValue.COMPLEX_UNIT_PX)
            text = "0"
        }
        tvMaxLevel.run {
            ViewLayoutUtils.setMargins(this, top = vh(198f))
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, v(8f).toFloat())
            // Shown only once the highest level is reached.
            isVisible = false
            text = "MAX"
        }
        tvPeriod.run {
            ViewLayoutUtils.setMargins(this, top = vh(252f))
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, v(12f).toFloat())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 510, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
        }
        ivPeriod.run {
            ViewLayoutUtils.setSize(this, vh(14f), vh(14f))
            ViewLayoutUtils.setMargins(this, right = vh(4f))
            ImageLoader.load(this, OnlineResourceManager.staticReturnEvent("ic_time_period"))
        }
    }

    override fun showLevels(currLevel: String?, maxLevel: String?) {
        binding.tvLevel.text = currLevel ?: "0"
        // MAX needs a known current level equal to the highest one: "10" and "10" show it, while
        // "9" and "10", or two nulls, hide it.
        binding.tvMaxLevel.isVisible = currLevel != null && currLevel == maxLevel
    }

    override fun setPeriod(period: String) {
        binding.tvPeriod.text = period
    }
}
