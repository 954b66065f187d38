package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.textview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.coroutines.getColorOrNull
import app.util.display.TypefaceUtils
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix

/**
 * The button of a bonus-collect row (BonusCollectAdapter). [setBonusType] tells the row's state
 * (1 = can be collected, 2 = not available, 3 = expired, 4 = pending) and [refreshSkin] draws it:
 * a collectable bonus in the current skin's gradient with white text, the other states greyed.
 */
class BonusCollectBtnSkinTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var bonusType = 0

    init {
        gravity = Gravity.CENTER
    }

    fun setBonusType(type: Int) {
        bonusType = type
    }

    fun refreshSkin() {
        val radius = 20f * TypefaceUtils.scale
        if (bonusType == 1) {
            // A skin colour that cannot be found becomes 0 (transparent), as the other skinned buttons do.
            background = GradientDrawable().apply {
                colors = intArrayOf(
                    context.getColorOrNull("third_game_category_horizon_bg_gradient_start".addSkinColorSuffix()) ?: 0,
                    context.getColorOrNull("third_game_category_horizon_bg_gradient_end".addSkinColorSuffix()) ?: 0,
                )
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                cornerRadius = radius
            }
            setTextColor(Color.WHITE)
        } else {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.parseColor("#E9ECF2"))
                cornerRadius = radius
            }
            setTextColor(Color.parseColor("#A0A4AE"))
        }
    }
}
