/*
 * Inflates a single light view and makes it blink for as long as the view is attached to a window,
 * loading the animation again on each attach.
 */
package org.sytavik.wbpalmstar.uex11818.base.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.GreenLightViewBinding

import res.AnimationRes

/**
 * 绿色呼吸灯动画视图
 */
class GreenLightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    private var binding: GreenLightViewBinding? =
        GreenLightViewBinding.inflate(LayoutInflater.from(context), this, true)
    
    init {
        binding?.let { bindAnimatedView(it) }
    }
    
    /**
     * 绑定视图后的处理（当前为空实现）
     */
    fun bindAnimatedView(binding: GreenLightViewBinding) {

    }
    
    /**
     * A view that is detached and reattached gets a new animation instance here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 开始呼吸灯动画，结束后重新启动
        val blinkAnimation = AnimationUtils.loadAnimation(context, AnimationRes.BLINK).apply {
            // INFINITE with REVERSE plays the animation forward and then backward endlessly,
            // instead of restarting from its first frame.
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            setAnimationListener(object : Animation.AnimationListener {
                // If the animation does end, the same instance is started again on the light view,
                // so the blinking resumes.
                override fun onAnimationEnd(animation: Animation?) {
                    binding?.viewLight?.startAnimation(this@apply)
                }
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        
        binding?.viewLight?.startAnimation(blinkAnimation)
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        
    }
}
