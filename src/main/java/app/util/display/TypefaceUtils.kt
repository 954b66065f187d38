/*
 * Holds shared display helpers: a scale from screen width over a 390 design width, regular and
 * bold fonts loaded lazily, and a TextView extension that applies a numeric weight. For the "ph"
 * locale the weight picks the bundled bold font (above 500) or the regular one; for other locales
 * it reweights the view's current typeface.
 */
package app.util.display

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import app.registry.AppContextHolder

import app.res.FontResources

import app.util.ScreenUtil

//以390为设计宽度的缩放比例
val scale = ScreenUtil.getScreenWidth().toFloat() / 390f

//normal字重的字体
val regularTypeface: Typeface? by lazy { loadRegularTypeface() }

//Bold字重的字体
val boldTypeface: Typeface? by lazy { loadBoldTypeface() }

/**
 * May return null; boldTypeface calls this once on first use and keeps the result.
 */
fun loadBoldTypeface(): Typeface? {//加载boolf字体

    return ResourcesCompat.getFont(AppContextHolder.getContext(), FontResources.bold)
}

fun loadRegularTypeface(): Typeface? {//加载normal字体

    return ResourcesCompat.getFont(AppContextHolder.getContext(), FontResources.regular)
}
/**
 * 字体字重差异化统一处理
 */
fun TextView.applyTypefaceWeight(weight: Int) {
    val isPh = AppContextHolder.getLocaleCode() == "ph"
    if (isPh) {
        // API 28 and above can take an exact numeric weight, so 600 uses the bold font as its base
        // and asks for weight 600.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            typeface = Typeface.create(if (weight > 500) boldTypeface else regularTypeface, weight, false)
        } else {
            typeface = if (weight > 500) boldTypeface else regularTypeface
        }
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            typeface = Typeface.create(typeface, weight, false)
        } else {
            // Older APIs know only NORMAL and BOLD, so 500 and below map to NORMAL and 501 and
            // above to BOLD.
            setTypeface(typeface, (if (weight > 500) Typeface.BOLD else Typeface.NORMAL))
        }
    }
}
