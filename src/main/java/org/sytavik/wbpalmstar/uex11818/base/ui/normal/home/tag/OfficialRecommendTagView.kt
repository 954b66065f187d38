package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.tag

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.display.TypefaceUtils
import app.util.loadImage
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import kotlin.math.roundToInt

/**
 * The "official recommend" tag on a game's card: the theme's tag image with a light sweeping across
 * it. Every tag on screen follows the same two shared animations ([tagA] moves the light, [tagB]
 * makes the tag pulse), so they stay in step; the home page pauses them while it is hidden.
 */
class OfficialRecommendTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /** The light's sweep (0 to 1 across the tag); null while no tag is attached. */
        var tagA: ValueAnimator? = null
            private set

        /** The tag's pulse (scale 1 to 1.05 and back); null while no tag is attached. */
        var tagB: ValueAnimator? = null
            private set

        private val attached = LinkedHashSet<OfficialRecommendTagView>()

        private fun register(view: OfficialRecommendTagView) {
            attached += view
            if (tagA == null) {
                tagA = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 1500
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener { a -> attached.forEach { it.onSweep(a.animatedValue as Float) } }
                    start()
                }
            }
            if (tagB == null) {
                tagB = ValueAnimator.ofFloat(1f, 1.05f).apply {
                    duration = 750
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                    addUpdateListener { a -> attached.forEach { it.onPulse(a.animatedValue as Float) } }
                    start()
                }
            }
        }

        private fun unregister(view: OfficialRecommendTagView) {
            attached -= view
            if (attached.isEmpty()) {
                tagA?.cancel()
                tagA = null
                tagB?.cancel()
                tagB = null
            }
        }
    }

    private val tagImage = ImageView(context)
    private val light = ImageView(context)
    private val collectionButtonSpace = (24 * TypefaceUtils.getScale()).roundToInt()

    init {
        addView(tagImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(light, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        tagImage.adjustViewBounds = true
        tagImage.loadImage(OnlineResourceManager.staticImgUrl("official_recommend_tag"))
        light.loadImage(OnlineResourceManager.staticImgUrl("official_recommend_light"))
        clipChildren = true
    }

    /**
     * [isShowCollectionBtn]: the card also shows the favorite (collection) button, so the tag keeps
     * that button's space free at its end. [shouldUseCircularMask]: the tag is clipped to a pill
     * shape (banner cards) instead of its plain rectangle.
     */
    fun applyStyle(isShowCollectionBtn: Boolean, shouldUseCircularMask: Boolean) {
        setPaddingRelative(0, 0, if (isShowCollectionBtn) collectionButtonSpace else 0, 0)
        if (shouldUseCircularMask) {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
                }
            }
            clipToOutline = true
        } else {
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = false
        }
    }

    /** Same as [applyStyle]. */
    fun updateStyle(isShowCollectionBtn: Boolean, shouldUseCircularMask: Boolean) =
        applyStyle(isShowCollectionBtn, shouldUseCircularMask)

    private fun onSweep(fraction: Float) {
        if (visibility != VISIBLE) return
        light.translationX = (width + light.width) * fraction - light.width
    }

    private fun onPulse(scale: Float) {
        if (visibility != VISIBLE) return
        tagImage.scaleX = scale
        tagImage.scaleY = scale
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        register(this)
    }

    override fun onDetachedFromWindow() {
        unregister(this)
        super.onDetachedFromWindow()
    }
}
