package sprite

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

/**
 * A sequence of frames played one after the other, each for [frameDurationMs], from the first frame
 * again after the last when [loop] is set. Every view that shows it ([addFrameListener]) gets each
 * new frame; [start] and [stop] drive all of them at once.
 */
class SpriteAnimation(
    val frames: List<Drawable>,
    val frameDurationMs: Long,
    val loop: Boolean = true
) {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashSet<(Drawable?) -> Unit>()

    var frameIndex = 0
        private set
    var isRunning = false
        private set

    val currentFrame: Drawable? get() = frames.getOrNull(frameIndex)

    private val nextFrame = object : Runnable {
        override fun run() {
            if (!isRunning) return
            if (frameIndex + 1 < frames.size) {
                frameIndex++
            } else if (loop) {
                frameIndex = 0
            } else {
                isRunning = false
                return
            }
            notifyFrame()
            handler.postDelayed(this, frameDurationMs)
        }
    }

    fun start() {
        if (isRunning || frames.isEmpty()) return
        isRunning = true
        notifyFrame()
        handler.postDelayed(nextFrame, frameDurationMs)
    }

    /** Stops on the frame shown now. */
    fun stop() {
        isRunning = false
        handler.removeCallbacks(nextFrame)
    }

    fun addFrameListener(listener: (Drawable?) -> Unit) {
        listeners.add(listener)
        listener(currentFrame)
    }

    fun removeFrameListener(listener: (Drawable?) -> Unit) {
        listeners.remove(listener)
    }

    private fun notifyFrame() {
        val frame = currentFrame
        listeners.toList().forEach { it(frame) }
    }
}
