/*
 * Shows a loading animation without an icon. init sets the animation by resource name, and the
 * animation runs between attach and detach. showMessage hides the icon background, the description
 * background and the text.
 */
package app.servicedialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoadingViewBinding
import app.coroutines.getDrawableOrNull

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseLoadingView(context, attrs, defStyleAttr) {
    private val binding = LoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.getDrawableOrNull("common_anim_loading")?.let {
            binding.ivLoading.setImageDrawable(it)
        }
    }

    override fun showMessage(message: String){
        // The message is stored in tvDesc, but every part of the description stays hidden, so none
        // of it is shown.
        binding.ivIconBg.visibility = GONE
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

    /**
     * The cast means ivLoading must sit in a ConstraintLayout; no layout request follows here.
     */
    override fun setVerticalBias(bias: Float){
        (binding.ivLoading.layoutParams as ConstraintLayout.LayoutParams).verticalBias = bias
    }
}
