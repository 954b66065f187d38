/*
 * Builds the promotion code screen by inflating its binding, sizing views in code, drawing rounded
 * backgrounds and wiring back, paste and submit clicks. onCreate shows the root before
 * applyDimensions and setupViews change its views. applySkin rebuilds the toolbar and submit
 * backgrounds for a skin style on top of the base class's own skin handling. The overridden
 * properties expose this layout's input and result views to the base class, and showRedeemResult
 * shows a prize in a dialog.
 */
package org.sytavik.wbpalmstar.uex11818.ui.promotion.promotion_code

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.setPadding
import delegate.ViewBindingLazy
import app.util.display.TypefaceUtils
import app.util.display.dp
import viewbinding.ViewBindingMode
import viewbinding.inflateBinding
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityPromotionCodeBinding
import promotion.PromotionCodeBaseActivity
import app.redemption.RedemptionSuccessDialog
import app.util.ClickTracker
import app.coroutines.getColorOrNull
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setLayoutHeight
import app.coroutines.setMargins
import app.coroutines.setSize

class PromotionCodeActivity : PromotionCodeBaseActivity() {
    val binding: ActivityPromotionCodeBinding by ViewBindingLazy {
        inflateBinding(this, ActivityPromotionCodeBinding::class.java, ViewBindingMode.INFLATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root is set before the sizing and listener steps below, which all act on views of
        // this same binding.
        setContentView(binding.root)
        applyDimensions(binding)
        setupViews(binding)
    }

    /**
     * Layout sizes use dp while text sizes are raw pixels times TypefaceUtils.scale, so a scale of
     * 2 turns the 16f title into 32px.
     */
    fun applyDimensions(binding: ActivityPromotionCodeBinding) {
        val scale = TypefaceUtils.scale
        binding.toolbar.setLayoutHeight(48.dp<Int>())

        binding.ivBack.setSize(28.dp<Int>(), 28.dp<Int>())
        binding.ivBack.setMargins(left = 8.dp<Int>())

        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * scale)
        binding.layoutContent.setPadding(20.dp<Int>(), 0, 20.dp<Int>(), 0)

        binding.tvCodeTitle.apply {
            setMargins(top = 24.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * scale)
        }

        binding.etCode.apply {
            setPadding(12.dp<Int>(), 12.dp<Int>(), 92.dp<Int>(), 12.dp<Int>())
            setMargins(top = 8.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * scale)
        }

        binding.tvPaste.apply {
            setPadding(0, 0, 12.dp<Int>(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * scale)
        }

        binding.tvSubmit.apply {
            setMargins(top = 16.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * scale)
        }

        binding.tvContentTitle.apply {
            setMargins(top = 28.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * scale)
        }

        binding.tvContent.apply {
            setMargins(top = 8.dp<Int>())
            setPadding(12.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        }

        binding.space.setLayoutHeight(14.dp<Int>())
    }

    fun setupViews(binding: ActivityPromotionCodeBinding) {
        // The click is passed to ClickTracker before finish closes the screen.
        binding.ivBack.setOnClickListener {
            ClickTracker.trackClick(it)
            finish()
        }

        binding.etCode.background =
            GradientDrawable().apply {
                setColor(Color.parseColor("#F7F8FB"))
                // Corner radii grow with the same scale as the text, so a scale of 2 gives a 12px
                // radius here.
                cornerRadius = 6f * TypefaceUtils.scale
            }

        binding.tvContent.background =
            GradientDrawable().apply {
                setColor(Color.parseColor("#F7FAFC"))
                cornerRadius = 12f * TypefaceUtils.scale
            }

        // Paste and submit behaviour comes from these two calls rather than from listeners set in
        // this file.
        binding.tvPaste.setPasteListener()
        binding.tvSubmit.setSubmitListener()
    }

    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)

        // The style is lowercased to form the drawable name, so "Dark" selects skin_bar_dark.
        binding.toolbar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")

        binding.tvSubmit.background =
            GradientDrawable().apply {
                // A colour lookup that returns null falls back to 0, which as an ARGB int is fully
                // transparent, so that end of the gradient fades out.
                colors =
                    listOf(
                        getColorOrNull("third_game_category_horizon_bg_gradient_start".addSkinColorSuffix()) ?: 0,
                        getColorOrNull("third_game_category_horizon_bg_gradient_end".addSkinColorSuffix()) ?: 0,
                    ).toIntArray()
                cornerRadius = 8 * TypefaceUtils.scale
            }
    }

    /**
     * Both overrides read the binding each time they are accessed.
     */
    override val codeInput: EditText get() = binding.etCode
    override val resultView: TextView get() = binding.tvContent

    override fun showRedeemResult(prize: String) {
        // The dialog is made through its public no-argument constructor, with arguments cleared
        // and the prize set before showing, tagged by its simple class name.
        RedemptionSuccessDialog::class.java.getConstructor().newInstance().apply {
            arguments = null
            promotionCode = prize
        }.show(supportFragmentManager, RedemptionSuccessDialog::class.simpleName)
    }
}
