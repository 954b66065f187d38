/*
 * Shows a full-screen dialog confirming a redeemed promotion code. setupViews first resizes views
 * by the screen scale factor through the private scaled helpers, then loads remote images, builds
 * the rounded backgrounds in code and writes the formatted code. onStart makes the window
 * transparent, full-screen and dimmed, and the close button tracks the click before dismissing.
 */
package app.redemption

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import app.coroutines.loadUrl
import app.coroutines.setMargins
import app.coroutines.setViewSize
import app.coroutines.setViewWidth
import delegate.ViewBindingProperty
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.util.ClickTracker
import app.util.formatCode
import yw.DialogPromotionCodeSuccessBinding

/**
 * 兑换成功弹窗
 */
class RedemptionSuccessDialog : BaseBindingDialogFragment<DialogPromotionCodeSuccessBinding>() {

    override val binding: DialogPromotionCodeSuccessBinding by ViewBindingProperty {
        BindingFactory.create(
            this,
            DialogPromotionCodeSuccessBinding::class.java,
            null,
            false,
            ViewBindingMode.INFLATE
        )
    }

    /**
     * Read only in bindPromotionCode, so assigning it after setupViews has run leaves the shown
     * text unchanged until bindPromotionCode is called again.
     */
    var promotionCode: String = ""

    override fun DialogPromotionCodeSuccessBinding.setupViews() {
        // Sizes are applied before the images load and the backgrounds are built.
        applySizes()
        ivTopBg.loadUrl(OnlineResourceManager.staticPromotionCode("bg_redemption_top"))
        ivPrize.loadUrl(OnlineResourceManager.staticPromotionCode("ic_redemption_card"))
        ivClose.loadUrl(OnlineResourceManager.staticImgUrl("ic_close"))
        ivClose.setOnClickListener { view -> onCloseClick(view) }

        // 底部背景：白色，下方圆角
        ivBottomBg.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            // The array holds four x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so only the two bottom corners are rounded.
            cornerRadii = floatArrayOf(
                0f, 0f,
                0f, 0f,
                12f.scaled<Float>(), 12f.scaled<Float>(),
                12f.scaled<Float>(), 12f.scaled<Float>()
            )
        }

        // 提示文案容器：浅色底 + 边框 + 圆角
        tvHint.background = GradientDrawable().apply {
            setColor(Color.parseColor("#0D6D7693"))
            // The stroke width is converted to Int, and the helper raises results between 0 and 1
            // to 1, so the border stays at least one pixel wide; at scale 0.8 it becomes 1.
            setStroke(1f.scaled<Int>(), Color.parseColor("#4D6D7693"))
            cornerRadius = 16f.scaled<Float>()
        }
        bindPromotionCode()
    }

    fun DialogPromotionCodeSuccessBinding.bindPromotionCode() {
        tvPromotionCode.text = promotionCode.formatCode()
    }

    fun DialogPromotionCodeSuccessBinding.applySizes() {
        ivTopBg.setMargins(left = 31f.scaled<Int>(), right = 31f.scaled<Int>())

        tvTitle.setMargins(top = 80f.scaled<Int>())
        // The size is given in raw pixels because the scaled value is already final, so no further
        // unit conversion is applied.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f.scaled<Float>())

        ivPrize.setViewWidth(236f.scaled<Int>())
        ivPrize.setMargins(top = 12f.scaled<Int>())

        tvPromotionCode.setMargins(top = 13f.scaled<Int>())
        tvPromotionCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.scaled<Float>())

        // 16.25 is a Double literal, so this uses the Double overload of scaled.
        ivBottomBg.setMargins(left = 16.25.scaled<Int>(), right = 16.25.scaled<Int>())

        tvHint.setPadding(12f.scaled<Int>(), 6f.scaled<Int>(), 12f.scaled<Int>(), 6f.scaled<Int>())
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.scaled<Float>())

        tvDesc.setMargins(top = 8f.scaled<Int>())
        tvDesc.setPadding(0, 0, 0, 20f.scaled<Int>())
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.scaled<Float>())

        // 关闭按钮 32x32
        ivClose.setViewSize(32f.scaled<Int>(), 32f.scaled<Int>())
        ivClose.setMargins(top = 21f.scaled<Int>())
    }

    private fun onCloseClick(view: View) {
        ClickTracker.trackClick(view)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Filling the whole screen lets the transparent window and 0.6 dim cover everything behind
        // the centred content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setDimAmount(0.6f)
    }
}

/**
 * 按屏幕缩放系数换算设计尺寸；换算为整数时，0 到 1 之间的值按 1 计。
 */
private inline fun <reified T : Number> Float.scaled(): T {
    // The design size is multiplied by the screen scale; at scale 1.5, 12f becomes 18f.
    val value = TypefaceUtils.screenScale() * this
    return when (T::class) {
        Float::class -> value as T
        Double::class -> value.toDouble() as T
        // Only results strictly between 0 and 1 become 1, so 0.4 gives 1, 2.6 rounds to 3, and 0
        // or negative values are rounded unchanged.
        Int::class -> (if (value > 0f && value < 1f) 1f else value).roundToInt() as T
        Long::class -> (if (value > 0f && value < 1f) 1f else value).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

/**
 * Same conversion as the Float version, for Double design sizes.
 */
private inline fun <reified T : Number> Double.scaled(): T {
    val value = TypefaceUtils.screenScale() * this
    return when (T::class) {
        Float::class -> value.toFloat() as T
        Double::class -> value as T
        Int::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToInt() as T
        Long::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}
