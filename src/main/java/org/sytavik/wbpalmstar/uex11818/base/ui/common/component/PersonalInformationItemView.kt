package org.sytavik.wbpalmstar.uex11818.base.ui.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.coroutines.setImageDrawableByName
import app.coroutines.setTextColorByName

/**
 * One row of the personal-information pages: an icon, the item's title (android:text), the field's
 * value on the right and an arrow. Icons and colours are given by resource name, as the skins name them.
 */
class PersonalInformationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val ivIcon = ImageView(context)
    private val tvTitle = TextView(context)
    private val tvField = TextView(context)
    private val ivArrow = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(ivIcon, LayoutParams(size, size))
        val titleRes = attrs?.getAttributeResourceValue(ANDROID_NS, "text", 0) ?: 0
        tvTitle.text = if (titleRes != 0) context.getString(titleRes) else attrs?.getAttributeValue(ANDROID_NS, "text")
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvField, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(ivArrow, LayoutParams(size, size))
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }

    /** The icon, a drawable by name. */
    fun setIcon(name: String) = ivIcon.setImageDrawableByName(name)

    fun setTextTitleColor(colorName: String) = tvTitle.setTextColorByName(colorName)

    fun setTxtFieldColor(colorName: String) = tvField.setTextColorByName(colorName)

    /** The arrow, a drawable by name. */
    fun setIvArrow(name: String) = ivArrow.setImageDrawableByName(name)

    /** The field's value shown on the right. */
    fun setTxtField(text: String) {
        tvField.text = text
    }
}
