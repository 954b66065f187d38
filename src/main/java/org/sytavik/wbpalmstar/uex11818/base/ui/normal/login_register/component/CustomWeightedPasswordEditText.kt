package org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color as AndroidColor
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.widget.doAfterTextChanged

/**
 * The password field that weighs what is typed: a bar along its bottom shows a weak password (half
 * the width, in the weak colour) or a strong one (the full width, in the strong colour); the eye
 * icons show or hide the password.
 */
class CustomWeightedPasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CustomEditText(context, attrs, defStyle) {

    data class ColorScheme(
        val weakPasswordColor: Int,
        val strongPasswordColor: Int,
        val backgroundColor: Int,
        val borderColor: Int
    )

    companion object {
        /** The register page's name for [ColorScheme]: the same slots in the same order. */
        fun StrengthColorScheme(weakColor: Int, strongColor: Int, backgroundColor: Int, borderColor: Int) =
            CustomWeightedPasswordEditText.ColorScheme(weakColor, strongColor, backgroundColor, borderColor)
    }

    private var strengthColors = CustomWeightedPasswordEditText.ColorScheme(
        AndroidColor.parseColor("#FFAF48"), AndroidColor.parseColor("#1BC870"), AndroidColor.WHITE, AndroidColor.parseColor("#D8DEE4")
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
        editText.doAfterTextChanged { invalidate() }
    }

    fun setStrengthColors(colors: CustomWeightedPasswordEditText.ColorScheme) {
        strengthColors = colors
        invalidate()
    }

    fun setStrengthColorScheme(colors: CustomWeightedPasswordEditText.ColorScheme) = setStrengthColors(colors)

    /** 0 nothing typed, 1 weak, 2 strong: at least 8 characters mixing letters with digits or signs. */
    val strength: Int
        get() {
            val text = content
            if (text.isEmpty()) return 0
            val hasLetter = text.any { it.isLetter() }
            val hasOther = text.any { !it.isLetter() }
            return if (text.length >= 8 && hasLetter && hasOther) 2 else 1
        }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val level = strength
        if (level == 0) return
        val barHeight = 3f * resources.displayMetrics.density
        val top = height - barHeight
        val bottom = height.toFloat()
        paint.style = Paint.Style.FILL
        paint.color = strengthColors.backgroundColor
        canvas.drawRect(0f, top, width.toFloat(), bottom, paint)
        paint.color = if (level == 2) strengthColors.strongPasswordColor else strengthColors.weakPasswordColor
        canvas.drawRect(0f, top, width * level / 2f, bottom, paint)
        paint.style = Paint.Style.STROKE
        paint.color = strengthColors.borderColor
        canvas.drawRect(0f, top, width.toFloat(), bottom, paint)
    }
}
