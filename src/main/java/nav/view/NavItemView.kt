/*
 * A navigation item view that inflates NavItemBinding into itself and fixes the icon, red point
 * and guideline sizes once at construction. Its methods only forward values to the bound views, so
 * callers can restyle the title, icon, badge count and selection without reaching into the layout.
 */
package nav.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.NavItemBinding
import display.uiX
import app.coroutines.setLayoutSize
import app.coroutines.setMargins
import app.coroutines.setViewSize

class NavItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    val binding: NavItemBinding = NavItemBinding.inflate(LayoutInflater.from(context), this, true).apply {
        root.apply {
            setLayoutSize(heightMax = 50.uiX)
        }
        ivNavIcon.setViewSize(24.uiX, 24.uiX)
        ivNavIcon.setMargins(top = 7.uiX)

        ivNotifyRedPoint.setViewSize(8.uiX, 8.uiX)
        ivNotifyRedPoint.setMargins(top = 5.uiX, end = 15.uiX)
        guideline.setGuidelineBegin(12.uiX)
    }

    fun setRedPointVisible(isVisible: Boolean) {
        binding.ivNotifyRedPoint.isVisible = isVisible
    }

    val iconView: ImageView
        get() = binding.ivNavIcon

    fun setIcon(resId: Int) {
        binding.ivNavIcon.setImageResource(resId)
    }

    fun setTextColor(textColor: String) {
        // Color.parseColor throws IllegalArgumentException for an unparseable string such as
        // "#12", while "#FF0000" and "#80FF0000" are accepted.
        binding.tvTitle.setTextColor(Color.parseColor(textColor))
    }

    fun setTextSize(textSize: Float) {
        // The size is taken as raw pixels, not sp, so callers pass an already-scaled value.
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setSelect(isSelect: Boolean) {
        // Selection is set on both this container and the title so selector drawables or color
        // lists on either respond.
        isSelected = isSelect
        binding.tvTitle.isSelected = isSelect
    }

    fun setReadCount(readCount: Int) {
        binding.readCountView.setCount(readCount)
    }
}
