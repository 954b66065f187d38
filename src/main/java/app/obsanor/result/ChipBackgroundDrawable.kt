/*
 * Draws a circle sized to the shorter side of its bounds in two colours. The same circle is
 * painted twice, clipped once to the left of the centre and once to the right. Clipping each half
 * gap/2 short of the centre leaves a vertical stripe gap px wide unpainted.
 */
package app.obsanor.result

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A round number chip filled with [leftColor] on its left half and [rightColor] on its right half,
 * the halves [gap] px apart (0 draws them touching).
 */
class ChipBackgroundDrawable(
    private val leftColor: Int,
    private val rightColor: Int,
    private val gap: Float = 0f,
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private var chipAlpha = 255

    override fun draw(canvas: Canvas) {
        val b = bounds
        val cx = b.exactCenterX()
        val cy = b.exactCenterY()
        // Fits the circle to the shorter side, so 80x60 bounds give radius 30.
        val radius = minOf(b.width(), b.height()) / 2f
        val half = gap / 2f

        // save/restore keeps this clip from limiting the right half's drawing.
        canvas.save()
        canvas.clipRect(b.left.toFloat(), b.top.toFloat(), cx - half, b.bottom.toFloat())
        paint.color = leftColor
        // Setting color resets alpha, so alpha is applied after it, scaling the colour's own alpha
        // by setAlpha's value: colour alpha 128 with setAlpha(128) gives 128*128/255 = 64.
        paint.alpha = (leftColor ushr 24) * chipAlpha / 255
        canvas.drawCircle(cx, cy, radius, paint)
        canvas.restore()

        canvas.save()
        canvas.clipRect(cx + half, b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
        paint.color = rightColor
        paint.alpha = (rightColor ushr 24) * chipAlpha / 255
        canvas.drawCircle(cx, cy, radius, paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        chipAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
