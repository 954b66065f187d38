package org.sytavik.wbpalmstar.uex11818.common.view.sprite.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import sprite.SpriteAnimation

/** Shows the frame a [SpriteAnimation] is on, following it as it plays. */
class SpriteAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var sprite: SpriteAnimation? = null
    private val showFrame: (Drawable?) -> Unit = { setImageDrawable(it) }

    /** Follows [animation] from now on (null shows nothing); the previous one is let go. */
    fun setSprite(animation: SpriteAnimation?) {
        if (animation === sprite) return
        sprite?.removeFrameListener(showFrame)
        sprite = animation
        if (animation == null) setImageDrawable(null) else animation.addFrameListener(showFrame)
    }

    /** Lets go of the animation and clears the image, so a reused view shows no old frames. */
    fun reset() {
        setSprite(null)
    }

    override fun onDetachedFromWindow() {
        sprite?.removeFrameListener(showFrame)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        sprite?.addFrameListener(showFrame)
    }
}
