/*
 * Builds the top section of a return event screen. bindViews sizes, positions and styles a banner,
 * a title image, two level labels and a period row, and loads their images by name through
 * OnlineResourceManager and ImageLoader. Most of the image names depend on the app language. The
 * texts set in bindViews are only initial values: showLevels replaces both level labels and
 * setPeriod replaces the period text.
 */
package app.returnevent

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import app.binding.ReturnEventTopBinding
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager

class ReturnEventTopFragment : BaseBindingFragment<ReturnEventTopBinding>() {

    /**
     * The binding is produced by the viewBinding delegate from the ReturnEventTopBinding class,
     * and both override methods read views from it.
     */
    override val binding: ReturnEventTopBinding by viewBinding(ReturnEventTopBinding::class.java)

    override fun ReturnEventTopBinding.bindViews() {
        ivBanner.run {
            ViewLayoutUtils.setSize(this, height = vh(332f))
            // The banner name takes the raw code from getXLang, unlike the title, which maps codes
            // to its own suffixes.
            ImageLoader.load(
                this,
                OnlineResourceManager.staticReturnEvent("ic_top_level_banner_background_${AppConfigManager.getXLang()}")
            )
        }
        // For example, "zh" loads ic_title_cn and "vi" loads ic_title_vn. Any code not listed,
        // such as "fr", falls back to ic_title_en.
        ivTitle.run {
            // title image suffix depends on the app language
            ImageLoader.load(
                this,
                OnlineResourceManager.staticReturnEvent(
                    "ic_title_${
                        when (AppConfigManager.getXLang()) {
                            "zh" -> "cn"
                            "vi" -> "vn"
                            "tl" -> "tl"
                            else -> "en"
                        }
                    }"
                )
            )
            ViewLayoutUtils.setSize(this, vh(278f), vh(80f))
            ViewLayoutUtils.setMargins(this, top = vh(86f))
        }
        tvLevel.run {
            ViewLayoutUtils.setSize(this, vh(53f), vh(48f))
            ViewLayoutUtils.setMargins(this, top = vh(195f))
            setTextColor(Color.WHITE)
            // The size is given in pixel units, so the computed value is used as is rather than
            // being scaled again as sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, v(40f).toFloat())
            // Numeric weights need API 28. Older devices fall back to the plain bold style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 700, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
            // Auto-sizing shrinks the label in 1-unit steps, from at most 40 down to 1 pixel, so a
            // long level still fits the 53 by 48 box.
            setAutoSizeTextTypeUniformWithConfiguration(
                vh(1f),
                vh(40f),
                vh(1f),
                TypedValue.COMPLEX_UNIT_PX
            )
            text = "8"
        }
        tvMaxLevel.run {
            ViewLayoutUtils.setMargins(this, top = vh(242f))
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, v(8f).toFloat())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 700, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
            text = "MAX"
        }
        tvPeriod.run {
            ViewLayoutUtils.setMargins(this, top = vh(308f))
            setTextColor(Color.parseColor("#54525A"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, v(14f).toFloat())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The 510 weight applies only on API 28 and later. Older devices get full bold
                // instead.
                typeface = Typeface.create(typeface, 510, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
            text = "2025/06/01 ~ 2025/07/31"
        }
        ivPeriod.run {
            ViewLayoutUtils.setSize(this, vh(16f), vh(16f))
            ViewLayoutUtils.setMargins(this, right = vh(4f))
            ImageLoader.load(
                this,
                OnlineResourceManager.staticReturnEvent("ic_time_period")
            )
        }
    }

    override fun showLevels(currLevel: String?, maxLevel: String?) {
        binding.run {
            // A null current level shows "0". For example, (null, "8") shows "0" with an empty max
            // label.
            tvLevel.text = currLevel ?: "0"
            // tvMaxLevel shows "MAX" only when both levels are non-null and equal; in every other case its
            // text is cleared.
            tvMaxLevel.text = if (currLevel != null && maxLevel != null && currLevel == maxLevel) "MAX" else ""
        }
    }

    override fun setPeriod(period: String) {
        binding.run {
            // The period string is shown exactly as passed and replaces the text set in bindViews.
            tvPeriod.text = period
        }
    }

}
