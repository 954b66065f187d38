/*
 * Builds and animates a tip bubble in a PopupWindow: a rounded rectangle holding the text, a thin
 * vertical stick and a small dot, with colours taken from backgroundHexString or from the skin
 * style. All views are set up in init, which then queues the entry animation on the root view. The
 * root scales in horizontally from one edge. The text fades in 250 ms after that starts. When the
 * scale ends, the stick grows, and then the dot grows. After the dot, onShow fires, and 3000 ms
 * later onDismiss fires and the window closes if autoDismiss is set. direction decides both where
 * the stick is anchored and which edge the root grows from.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.popup

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.LotteryTipBinding
import app.util.display.dp
import extensions.applyTextColor
import extensions.setMarginsRelative
import app.coroutines.setSize
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

class LotteryTipPopUpWindow(
    private val context: Context,
    message: String,
    var autoDismiss: Boolean = true,
    val direction: Direction,
    private val offset: Int,
    private val textSize: Int? = null,
    private val textColor: Int? = null,
    private val backgroundHexString: String = "",
) :
    PopupWindow(
        context,
    ) {
    enum class Direction {
        LEFT, RIGHT
    }

    private val binding: LotteryTipBinding =
        LotteryTipBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Bound to the main looper, so the delayed text fade runs on the UI thread whatever thread
     * calls it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Both callbacks default to no-ops and are read only when the dot animation ends, so a caller
     * can still assign them after construction.
     */
    var onDismiss: () -> Unit = {}

    var onShow: () -> Unit = {}

    init {
        // A transparent background drawable lets the rounded corners and the gaps around the stick
        // and dot show through.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        with(binding.viewBackground) {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val size = 4.dp<Float>()
                cornerRadius = size
                // A non-empty string that Color.parseColor cannot read throws
                // IllegalArgumentException, which makes construction fail.
                if (backgroundHexString.isNotEmpty()) {
                    setColor(Color.parseColor(backgroundHexString))
                } else {
                    // This skin check gives the same colour pair used for the stick and the dot,
                    // so backgroundHexString changes only the bubble and not them.
                    setColor(if (SystemSettingsManager.getSkinStyle() == "Orange") Color.parseColor("#9176FF") else Color.parseColor(
                        "#FFB43C"
                    ))
                }
            }
        }

        with(binding.tvTip) {
            text = message
            val size = (this@LotteryTipPopUpWindow.textSize ?: 12).dp<Float>()
            // The dp result is passed as pixels, so a null textSize gives 12 dp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            val padding = 8.dp<Int>()
            setPadding(padding, padding, padding, padding)
            textColor?.let {
                applyTextColor(it)
            }
        }

        with(binding.viewStick) {
            if (direction == Direction.LEFT) {
                val constraintSet = ConstraintSet()
                // 将根布局的约束复制到新的 ConstraintSet 中进行修改
                constraintSet.clone(binding.root)

                // Clearing END leaves START as the only horizontal constraint, so the stick sits
                // offset dp in from the text's start edge instead of being pulled toward both
                // sides.
                constraintSet.clear(binding.viewStick.id, ConstraintSet.END)
                constraintSet.connect(
                    binding.viewStick.id, ConstraintSet.START,
                    binding.tvTip.id, ConstraintSet.START, offset.dp<Int>()
                )

                // 应用修改后的约束集到当前的 ConstraintLayout
                constraintSet.applyTo(binding.root)
            } else {
                // For RIGHT the layout's own constraints are kept and only the end margin is set
                // to offset.
                binding.viewStick.setMarginsRelative(end = offset.dp<Int>())
            }
            val size = 20.dp<Int>()
            val realWidth = 1.dp<Int>()
            setSize(realWidth, size)
            setBackgroundColor(if (SystemSettingsManager.getSkinStyle() == "Orange") Color.parseColor("#9176FF") else Color.parseColor(
                "#FFB43C"
            ))
        }

        with(binding.viewPoint) {
            val size = 4.dp<Int>()
            val realWidth = 4.dp<Int>()
            setSize(realWidth, size)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                if (SystemSettingsManager.getSkinStyle() == "Orange") {
                    setColor(Color.parseColor("#9176FF"))
                } else {
                    setColor(Color.parseColor("#FFB43C"))
                }
            }
        }
        contentView = binding.root
        // The entry sequence is queued on the root here, so callers only need to show the window.
        playEntryAnimation()
    }

    /**
     * This uses the same text size as the tip and adds 16 dp for the 8 dp padding on each side.
     * For example, text measuring 100 px with 1 dp = 2 px returns 132.
     */
    fun measureTextWidth(message: String): Int {
        val paint = Paint()
        paint.textSize = (textSize ?: 12).dp<Float>()
        return paint.measureText(message).toInt() + 16.dp<Int>()
    }

    private fun playEntryAnimation() {
        // X scales from 0 to 1 around the left edge while Y stays at 1, so the bubble unrolls
        // rightward. The copy below pivots on the right edge instead.
        val scaleAInAnimation = ScaleAnimation(
            0f,
            1f,
            1f,
            1f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0f,
            ScaleAnimation.RELATIVE_TO_SELF,
            1f
        )
        scaleAInAnimation.duration = 650

        val scaleRInAnimation = ScaleAnimation(
            0f,
            1f,
            1f,
            1f,
            ScaleAnimation.RELATIVE_TO_SELF,
            1f,
            ScaleAnimation.RELATIVE_TO_SELF,
            1f
        )
        scaleRInAnimation.duration = 650

        // The fade starts 250 ms into the 650 ms scale and lasts 600 ms, so it ends at 850 ms,
        // after the stick has already begun growing at 650 ms.
        val messageInAnimation = ObjectAnimator.ofFloat(binding.tvTip, "alpha", 0f, 1f)
        messageInAnimation.duration = 600


        val stickInAnimation = ScaleAnimation(
            1f,
            1f,
            0f,
            1f,   // 从0缩放到1
            ScaleAnimation.RELATIVE_TO_SELF,
            1f,           // 放大中心在自身右下角
            ScaleAnimation.RELATIVE_TO_SELF,
            1f
        )
        stickInAnimation.duration = 650

        val pointInAnimation = ScaleAnimation(
            0f,
            1f,   // X轴从0缩放到1
            0f,
            1f,   // Y轴从0缩放到1
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,         // X轴放大中心在自身中心
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        pointInAnimation.duration = 650

        scaleAInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Each of the two scale listeners posts the same fade, and only one of the two
                // scales is ever started.
                handler.postDelayed({
                    messageInAnimation.start()
                }, 250)
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.viewStick.startAnimation(stickInAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        scaleRInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                handler.postDelayed({
                    messageInAnimation.start()
                }, 250)
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.viewStick.startAnimation(stickInAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        messageInAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                // The text is made visible only when its fade begins.
                binding.tvTip.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // The stick runs from 650 ms to 1300 ms, and its end hands off to the dot.
        stickInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.viewStick.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.viewPoint.startAnimation(pointInAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        pointInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.viewPoint.visibility = View.VISIBLE
            }

            // Tracing the timings: the dot ends at 1950 ms, so onShow fires then, and onDismiss
            // fires at about 4950 ms.
            override fun onAnimationEnd(animation: Animation) {
                onShow.invoke()
                contentView.postDelayed({
                    // onDismiss is called even when autoDismiss is false, and it is called before
                    // dismiss() runs.
                    onDismiss.invoke()
                    if (autoDismiss) {
                        dismiss()
                    }
                }, 3000)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // LEFT uses the right-pivot scale and RIGHT uses the left-pivot scale.
        if (direction == Direction.LEFT) {
            contentView.startAnimation(scaleRInAnimation)
        } else {
            contentView.startAnimation(scaleAInAnimation)
        }

    }
}
