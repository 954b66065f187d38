/*
 * Shows a looping loading animation topped with an icon. init sets the animation and the icon by
 * resource name. The animation runs only while the view is attached to a window. showMessage keeps
 * the icon background visible while the description stays hidden.
 */
package app.servicedialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.IconLoadingViewBinding
import app.coroutines.getDrawableOrNull
import app.coroutines.getMipmapOrNull

/**
 * 加载显示图 + 装饰 img
 * */
class IconLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseLoadingView(context, attrs, defStyleAttr) {
    /**
     * Inflated with attach set to true, so the bound views become children of this view itself.
     */
    private val binding = IconLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // A missing resource skips the call, leaving whatever image the layout set.
        context.getDrawableOrNull("anim_loading")?.let {
            binding.ivLoading.setImageDrawable(it)
        }
        context.getMipmapOrNull("ic_loading")?.let {
            binding.ivIcon.setImageDrawable(it)
        }
    }

    override fun showMessage(message: String){
        binding.ivIconBg.visibility = VISIBLE
        binding.ivDescBg.visibility = GONE
        binding.tvDesc.visibility = GONE
        binding.tvDesc.text = message
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (binding.ivLoading.drawable as? AnimationDrawable)?.start()
    }

    override fun onDetachedFromWindow() {
        (binding.ivLoading.drawable as? AnimationDrawable)?.stop()
        super.onDetachedFromWindow()
    }

    override fun setVerticalBias(bias: Float){
        (binding.ivLoading.layoutParams as ConstraintLayout.LayoutParams).verticalBias = bias
    }
}
