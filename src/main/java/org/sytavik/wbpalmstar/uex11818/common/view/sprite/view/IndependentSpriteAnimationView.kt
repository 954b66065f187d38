package org.sytavik.wbpalmstar.uex11818.common.view.sprite.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Plays a sprite sheet: the picture at a path, cut row by row into frames of frameWidth x
 * frameHeight times scale pixels, shown one after another every [frameInterval] ms, again from
 * the first when [isLooping]. With accumulated frames each frame is drawn over the ones before.
 */
class IndependentSpriteAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    @set:JvmName("setLoopingValue")
    var isLooping: Boolean = false

    @set:JvmName("setFrameIntervalValue")
    var frameInterval: Long = 33L

    private var frames: List<Bitmap> = emptyList()
    private var accumulate = false
    private var canvasBitmap: Bitmap? = null
    private var index = 0

    fun setLooping(looping: Boolean) { isLooping = looping }

    fun setFrameInterval(ms: Int) { frameInterval = ms.toLong() }

    /** Loads the sheet at [path]; [onLoaded] runs once its frames are ready (nothing plays until [play]). */
    fun loadSprite(
        path: String?, frameWidth: Int, frameHeight: Int, scale: Float,
        isAccumulateFrames: Boolean = false, onLoaded: (() -> Unit)? = null,
    ) {
        accumulate = isAccumulateFrames
        Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                frames = cut(resource, (frameWidth * scale).toInt(), (frameHeight * scale).toInt())
                index = 0
                frames.firstOrNull()?.let { setImageBitmap(it) }
                onLoaded?.invoke()
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }

    /** Loads the sheet at [path] and plays it as soon as it is ready. */
    fun playSprite(path: String?, frameWidth: Int, frameHeight: Int, scale: Float) =
        loadSprite(path, frameWidth, frameHeight, scale) { play() }

    /** Plays the loaded frames from the first. */
    fun play() {
        removeCallbacks(step)
        index = 0
        canvasBitmap = null
        if (frames.isNotEmpty()) post(step)
    }

    private val step: Runnable = object : Runnable {
        override fun run() {
            if (frames.isEmpty()) return
            val frame = frames[index]
            if (accumulate) {
                val target = canvasBitmap ?: Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888).also { canvasBitmap = it }
                Canvas(target).drawBitmap(frame, 0f, 0f, null)
                setImageBitmap(target)
            } else {
                setImageBitmap(frame)
            }
            index++
            if (index >= frames.size) {
                if (!isLooping) return
                index = 0
                canvasBitmap = null
            }
            postDelayed(this, frameInterval)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    private fun cut(sheet: Bitmap, w: Int, h: Int): List<Bitmap> {
        if (w <= 0 || h <= 0 || sheet.width < w || sheet.height < h) return listOf(sheet)
        return (0 until sheet.height / h).flatMap { row ->
            (0 until sheet.width / w).map { col -> Bitmap.createBitmap(sheet, col * w, row * h, w, h) }
        }
    }
}
