package org.sytavik.wbpalmstar.uex11818.common.view.sprite.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.roundToInt
import sprite.SpriteAnimation

/**
 * Plays a sprite sheet: one image holding equal frames row after row, each frameWidth x frameHeight
 * at the sheet's scale. The frames run every [setFrameInterval] ms, from the first again after the
 * last when [setLooping] is on.
 */
class SpriteSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var looping = false
    private var frameInterval = 33L
    private var animation: SpriteAnimation? = null
    private var paused = false
    private val showFrame: (Drawable?) -> Unit = { setImageDrawable(it) }

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun setFrameInterval(intervalMs: Long) {
        frameInterval = intervalMs
    }

    /** Loads the sheet at [url] and plays it; a failed load leaves the view empty. */
    fun loadSprite(url: String?, frameWidth: Int, frameHeight: Int, scale: Float) {
        if (url.isNullOrEmpty()) return
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                play(slice(resource, frameWidth, frameHeight, scale))
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }

    /** Plays the sheet held in the drawable [resId], leaving out its first frame. */
    fun loadFromDrawableResZipSkipFirstFrame(@DrawableRes resId: Int, frameWidth: Int, frameHeight: Int, scale: Float) {
        val options = BitmapFactory.Options().apply { inScaled = false }
        val sheet = BitmapFactory.decodeResource(resources, resId, options) ?: return
        play(slice(sheet, frameWidth, frameHeight, scale).drop(1))
    }

    fun pauseAnimation() {
        paused = true
        animation?.stop()
    }

    fun resumeAnimation() {
        paused = false
        if (isAttachedToWindow) animation?.start()
    }

    private fun slice(sheet: Bitmap, frameWidth: Int, frameHeight: Int, scale: Float): List<Drawable> {
        val w = (frameWidth * scale).roundToInt().coerceIn(1, sheet.width)
        val h = (frameHeight * scale).roundToInt().coerceIn(1, sheet.height)
        val frames = ArrayList<Drawable>()
        var y = 0
        while (y + h <= sheet.height) {
            var x = 0
            while (x + w <= sheet.width) {
                frames.add(BitmapDrawable(resources, Bitmap.createBitmap(sheet, x, y, w, h)))
                x += w
            }
            y += h
        }
        return frames
    }

    /** Plays the sprite sheet [frames] names, over and over. */
    fun play(frames: SpriteFrames) {
        setLooping(true)
        loadSprite(frames.url, frames.frameWidth, frames.frameHeight, 1f)
    }

    private fun play(frames: List<Drawable>) {
        animation?.stop()
        animation?.removeFrameListener(showFrame)
        val next = SpriteAnimation(frames, frameInterval, looping)
        animation = next
        next.addFrameListener(showFrame)
        if (!paused && isAttachedToWindow) next.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!paused) animation?.start()
    }

    override fun onDetachedFromWindow() {
        animation?.stop()
        super.onDetachedFromWindow()
    }
}
