/*
 * Builds a bottom sheet that shows one product from a points shop and lets the user start an
 * exchange for it. inflateBinding creates the views, bindViews sets sizes, margins, colours, fonts
 * and icons, setupListeners wires the two clicks, and bindData fills in the product text and
 * decides whether the confirm button is enabled. Almost every style choice branches on whether
 * ThemeManager reports the "ph" skin, and colour lookups by name fall back to transparent when
 * they return null. The confirm button's rounded gradient takes its colours from the button's
 * enabled state at the moment the drawable is built, either at once or on the button's first
 * layout change.
 */
package app.melnovik

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.sytavik.wbpalmstar.uex11818.base.R
import app.binding.MelnoVikProductBinding
import app.coroutines.getColorOrNull
import app.util.loadImage
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.util.display.dp
import androidx.core.content.res.ResourcesCompat
import app.registry.ThemeManager
import app.util.formatPoints
import app.util.formatPrice
import app.util.showAuthDialog
import com.google.android.material.imageview.ShapeableImageView
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity.MelnoVikOrderConfirmationActivity
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

/**
 * Bottom sheet bound to MelnoVikProductBinding; the second type argument names this class itself,
 * so createFragment can return the concrete type.
 */
class MelnoVikProductDialog2 : ProductBottomSheet<MelnoVikProductBinding, MelnoVikProductDialog2>() {

    /**
     * Each call returns a new instance with no arguments or state set on it.
     */
    override fun createFragment(): MelnoVikProductDialog2 {
        return MelnoVikProductDialog2()
    }

    /**
     * Passing false for attachToParent means the container only supplies layout parameters, and
     * the caller is left to attach the root view.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MelnoVikProductBinding {
        return MelnoVikProductBinding.inflate(inflater, container, false)
    }

    /**
     * Styles every view in the layout, with no product data involved. Text sizes are given in
     * COMPLEX_UNIT_PX, so the value from dp is used directly as a pixel size. On API 28 and later,
     * fonts get a numeric weight through Typeface.create(family, weight, italic). Below API 28
     * that overload does not exist, so the code falls back to BOLD or NORMAL; for example, 590 and
     * 510 both become BOLD. Under "ph" the base family is R.font.skin_font, and otherwise it is
     * the view's current typeface.
     */
    override fun bindViews(binding: MelnoVikProductBinding) {
        val root = binding.root
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Only the top corners are rounded, so the sheet's bottom edge stays square.
            val topRadius = 8.dp<Float>()
            // cornerRadii holds x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. The first four entries round the top two corners, and the
            // trailing zeros leave the bottom corners square.
            cornerRadii = floatArrayOf(
                topRadius,
                topRadius,
                topRadius,
                topRadius,
                0f,
                0f,
                0f,
                0f
            )
            val themeManager = ThemeManager
            // Only "ph" combined with NIGHT reads a skin colour. Every other case, including "ph"
            // in day mode, gets white.
            setColor(
                if (themeManager.currentSkin() == "ph" && themeManager.appearanceStyle() == AppearanceStyle.NIGHT) {
                    // If the suffixed colour name does not resolve, the sheet background becomes
                    // transparent.
                    root.context.getColorOrNull(
                        addSkinColorSuffix("ph_blue_tab_bg_night")
                    ) ?: Color.TRANSPARENT
                } else {
                    Color.WHITE
                }
            )
        }
        root.background = backgroundDrawable

        val ivCoin = binding.ivCoin
        // The coin icon next to the price is fetched through OnlineResourceManager by name, not
        // from a bundled drawable.
        ivCoin.loadImage(
            OnlineResourceManager.staticMelnoVik("ic_point")
        )
        ivCoin.setSize(16.dp<Int>(), 16.dp<Int>())
        ivCoin.setMargins(start = 4.dp<Int>())

        val exchangeArea = binding.exchangeArea
        exchangeArea.setSize(height = 62.dp<Int>())
        exchangeArea.setMargins(
            end = 12.dp<Int>(),
            bottom = 16.dp<Int>()
        )
        // The exchange and reward cards are built with the same rule. Under "ph" at NIGHT, the
        // base name goes through both suffix helpers. Under "ph" in day mode, the fixed "_day"
        // name is used with no suffix helper. Any other skin gets the fixed hex colour.
        exchangeArea.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12.dp<Float>()
            val themeManager = ThemeManager
            setColor(
                if (themeManager.currentSkin() == "ph") {
                    if (themeManager.appearanceStyle() == AppearanceStyle.NIGHT) {
                        exchangeArea.context.getColorOrNull(
                            addSkinColorSuffix(
                                addAppearanceSuffix("ph_blue_card_second_bg")
                            )
                        ) ?: Color.TRANSPARENT
                    } else {
                        // Unlike the night branch, this name is looked up as written.
                        exchangeArea.context.getColorOrNull(
                            "ph_blue_card_second_bg_day"
                        ) ?: Color.TRANSPARENT
                    }
                } else {
                    Color.parseColor("#F7FAFC")
                }
            )
        }

        val rewardAreaContainer = binding.rewardAreaContainer
        rewardAreaContainer.setSize(height = 62.dp<Int>())
        // Same colour rule as exchangeArea, so the two cards match in every skin and appearance.
        rewardAreaContainer.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12.dp<Float>()
            val themeManager = ThemeManager
            setColor(
                if (themeManager.currentSkin() == "ph") {
                    if (themeManager.appearanceStyle() == AppearanceStyle.NIGHT) {
                        rewardAreaContainer.context.getColorOrNull(
                            addSkinColorSuffix(
                                addAppearanceSuffix("ph_blue_card_second_bg")
                            )
                        ) ?: Color.TRANSPARENT
                    } else {
                        rewardAreaContainer.context.getColorOrNull(
                            "ph_blue_card_second_bg_day"
                        ) ?: Color.TRANSPARENT
                    }
                } else {
                    Color.parseColor("#F7FAFC")
                }
            )
        }
        val ivCoinState = binding.ivCoinState
        ivCoinState.loadImage(
            OnlineResourceManager.staticMelnoVik("ic_coin")
        )
        ivCoinState.setSize(16.dp<Int>(), 16.dp<Int>())
        ivCoinState.setMargins(
            start = 16.dp<Int>(),
            top = 12.dp<Int>()
        )
        val tvPointsValue = binding.tvPointsValue
        tvPointsValue.setMargins(start = 4.dp<Int>())

        // Each text view below repeats one pattern: the colour is picked by resource name for the
        // skin, then a weighted typeface, then a pixel text size.
        if (ThemeManager.currentSkin() == "ph") {
            tvPointsValue.setTextColorByName(
                addAppearanceSuffix("mission_center_coin_text_color")
            )
            // getFont may return null. On API 28 and later, Typeface.create then uses the default
            // family with the requested weight.
            val typeface = ResourcesCompat.getFont(tvPointsValue.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                // A weight of 590 applies only on API 28 and later. Without "ph" the same view
                // gets 600 instead.
                tvPointsValue.typeface = Typeface.create(typeface, 590, false)
            } else {
                tvPointsValue.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            // Without "ph" the points value uses the bonus colour, not the coin colour used under
            // "ph".
            tvPointsValue.setTextColorByName(
                addAppearanceSuffix("mission_center_bonus_text_color")
            )
            if (Build.VERSION.SDK_INT >= 28) {
                tvPointsValue.typeface = Typeface.create(tvPointsValue.typeface, 600, false)
            } else {
                tvPointsValue.setTypeface(tvPointsValue.typeface, Typeface.BOLD)
            }
        }
        tvPointsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        val tvPointsLabel = binding.tvPointsLabel
        tvPointsLabel.setMargins(top = 8.dp<Int>())
        if (ThemeManager.currentSkin() == "ph") {
            tvPointsLabel.setTextColorByName(
                addAppearanceSuffix("ph_secondary_text")
            )
            val typeface = ResourcesCompat.getFont(tvPointsLabel.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                tvPointsLabel.typeface = Typeface.create(typeface, 400, false)
            } else {
                tvPointsLabel.setTypeface(typeface, Typeface.NORMAL)
            }
        } else {
            // Outside "ph" this name is passed without addAppearanceSuffix, so the same resource
            // is used in day and night.
            tvPointsLabel.setTextColorByName("points_mall_secondary_text_color")
            if (Build.VERSION.SDK_INT >= 28) {
                tvPointsLabel.typeface = Typeface.create(tvPointsLabel.typeface, 400, false)
            } else {
                tvPointsLabel.setTypeface(tvPointsLabel.typeface, Typeface.NORMAL)
            }
        }
        tvPointsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dp<Float>())
        val tvRewardValue = binding.tvRewardValue
        tvRewardValue.setMargins(
            start = 16.dp<Int>(),
            top = 12.dp<Int>()
        )
        if (ThemeManager.currentSkin() == "ph") {
            tvRewardValue.setTextColorByName(
                addAppearanceSuffix("ph_primary_text")
            )
            val typeface = ResourcesCompat.getFont(tvRewardValue.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                tvRewardValue.typeface = Typeface.create(typeface, 600, false)
            } else {
                tvRewardValue.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            tvRewardValue.setTextColorByName("points_mall_primary_text_color")
            if (Build.VERSION.SDK_INT >= 28) {
                tvRewardValue.typeface = Typeface.create(tvRewardValue.typeface, 600, false)
            } else {
                tvRewardValue.setTypeface(tvRewardValue.typeface, Typeface.BOLD)
            }
        }
        tvRewardValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        val tvRewardLabel = binding.tvRewardLabel
        tvRewardLabel.setMargins(top = 8.dp<Int>())
        if (ThemeManager.currentSkin() == "ph") {
            tvRewardLabel.setTextColorByName(
                addAppearanceSuffix("ph_secondary_text")
            )
            val typeface = ResourcesCompat.getFont(tvRewardLabel.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                tvRewardLabel.typeface = Typeface.create(typeface, 400, false)
            } else {
                tvRewardLabel.setTypeface(typeface, Typeface.NORMAL)
            }
        } else {
            tvRewardLabel.setTextColorByName("points_mall_secondary_text_color")
            if (Build.VERSION.SDK_INT >= 28) {
                tvRewardLabel.typeface = Typeface.create(tvRewardLabel.typeface, 400, false)
            } else {
                tvRewardLabel.setTypeface(tvRewardLabel.typeface, Typeface.NORMAL)
            }
        }
        tvRewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dp<Float>())
        val tvProductName = binding.tvProductName
        tvProductName.setMargins(bottom = 16.dp<Int>())
        // Under "ph" the product name uses the secondary text colour, while other skins use the
        // primary colour.
        if (ThemeManager.currentSkin() == "ph") {
            tvProductName.setTextColorByName(
                addAppearanceSuffix("ph_secondary_text")
            )
            val typeface = ResourcesCompat.getFont(tvProductName.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                tvProductName.typeface = Typeface.create(typeface, 400, false)
            } else {
                tvProductName.setTypeface(typeface, Typeface.NORMAL)
            }
        } else {
            tvProductName.setTextColorByName("points_mall_primary_text_color")
            if (Build.VERSION.SDK_INT >= 28) {
                tvProductName.typeface = Typeface.create(tvProductName.typeface, 400, false)
            } else {
                tvProductName.setTypeface(tvProductName.typeface, Typeface.NORMAL)
            }
        }
        tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        val tvTime = binding.tvTime
        tvTime.setMargins(
            top = 14.dp<Int>(),
            bottom = 17.dp<Int>()
        )
        // Under "ph" the weight is 510, and otherwise it is 500. Both become BOLD below API 28.
        if (ThemeManager.currentSkin() == "ph") {
            tvTime.setTextColorByName(
                addAppearanceSuffix("ph_primary_text")
            )
            val typeface = ResourcesCompat.getFont(tvTime.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                tvTime.typeface = Typeface.create(typeface, 510, false)
            } else {
                tvTime.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            tvTime.setTextColorByName("points_mall_primary_text_color")
            if (Build.VERSION.SDK_INT >= 28) {
                tvTime.typeface = Typeface.create(tvTime.typeface, 500, false)
            } else {
                tvTime.setTypeface(tvTime.typeface, Typeface.BOLD)
            }
        }
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dp<Float>())
        val ivClose = binding.ivClose
        ivClose.setSize(
            12.dp<Int>(),
            12.dp<Int>()
        )
        ivClose.setMargins(
            top = 12.dp<Int>(),
            end = 12.dp<Int>()
        )
        // Only the "ph" skin switches the close icon by appearance. Other skins always load the
        // plain "ic_close".
        val closeIcon = if (ThemeManager.currentSkin() == "ph") {
            addAppearanceSuffix("ic_close")
        } else {
            "ic_close"
        }
        // This view is the visible 12 by 12 icon only. The click is attached to closeView, which
        // is sized to 40 by 40 at the end of bindViews.
        ivClose.loadImage(
            OnlineResourceManager.staticMelnoVik(closeIcon)
        )
        // The local name differs from the binding name. It styles tvBuyInfo, which bindData fills
        // with the reasons a purchase is refused.
        val tvCanNotBuy = binding.tvBuyInfo
        if (ThemeManager.currentSkin() == "ph") {
            tvCanNotBuy.setTextColorByName(
                addAppearanceSuffix("ph_tertiary_text")
            )
            val typeface = ResourcesCompat.getFont(tvCanNotBuy.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                tvCanNotBuy.typeface = Typeface.create(typeface, 510, false)
            } else {
                tvCanNotBuy.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            tvCanNotBuy.setTextColorByName("points_mall_can_not_buy_text")
            if (Build.VERSION.SDK_INT >= 28) {
                tvCanNotBuy.typeface = Typeface.create(tvCanNotBuy.typeface, 500, false)
            } else {
                tvCanNotBuy.setTypeface(tvCanNotBuy.typeface, Typeface.BOLD)
            }
        }
        tvCanNotBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        val btnConfirm = binding.btnConfirm
        btnConfirm.setSize(height = 44.dp<Int>())
        btnConfirm.setMargins(
            start = 24.dp<Int>(),
            end = 24.dp<Int>(),
            bottom = 31.dp<Int>()
        )
        // The gradient is drawn now only if the button has been laid out and no new layout is
        // pending. Otherwise drawing is deferred to GradientLayoutListener, so the enabled state
        // read is whatever it is at the button's next layout change.
        if (btnConfirm.isLaidOut && !btnConfirm.isLayoutRequested) {
            btnConfirm.background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 60.dp<Float>()
                // When the button is enabled, both skins use the same two gradient names. Only the
                // disabled fill differs: a "ph" appearance colour, or a fixed hex colour for other
                // skins.
                if (ThemeManager.currentSkin() == "ph") {
                    if (btnConfirm.isEnabled) {
                        val leftColor = btnConfirm.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_left")
                        ) ?: Color.TRANSPARENT
                        val rightColor = btnConfirm.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_right")
                        ) ?: Color.TRANSPARENT
                        // Setting colors with the LEFT_RIGHT orientation draws a horizontal
                        // gradient from leftColor to rightColor.
                        colors = intArrayOf(leftColor, rightColor)
                    } else {
                        // setColor replaces the gradient with one solid fill, which marks the
                        // disabled look.
                        setColor(
                            btnConfirm.context.getColorOrNull(
                                addAppearanceSuffix("ph_all_service_selected_bg")
                            ) ?: Color.TRANSPARENT
                        )
                    }
                } else {
                    if (btnConfirm.isEnabled) {
                        val leftColor = btnConfirm.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_left")
                        ) ?: Color.TRANSPARENT
                        val rightColor = btnConfirm.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_right")
                        ) ?: Color.TRANSPARENT
                        colors = intArrayOf(leftColor, rightColor)
                    } else {
                        setColor(Color.parseColor("#F3F5FA"))
                    }
                }
            }
        } else {
            // The listener removes itself on its first call, so the background is built only once
            // per registration.
            btnConfirm.addOnLayoutChangeListener(GradientLayoutListener(btnConfirm))
        }
        // The local name differs from the binding name: this styles tvPrice, which shows
        // realPoints. Its text colour is not set here. bindData sets it only when the purchase is
        // blocked.
        val tvRewardSuffix = binding.tvPrice
        tvRewardSuffix.setMargins(start = 4.dp<Int>())
        if (ThemeManager.currentSkin() == "ph") {
            val typeface = ResourcesCompat.getFont(tvRewardSuffix.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                tvRewardSuffix.typeface = Typeface.create(typeface, 590, false)
            } else {
                tvRewardSuffix.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                tvRewardSuffix.typeface = Typeface.create(tvRewardSuffix.typeface, 600, false)
            } else {
                tvRewardSuffix.setTypeface(tvRewardSuffix.typeface, Typeface.BOLD)
            }
        }
        tvRewardSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        // tvPurchase gets only its font here. Its colour changes only in bindData's blocked
        // branch.
        val tvBtn = binding.tvPurchase
        if (ThemeManager.currentSkin() == "ph") {
            val typeface = ResourcesCompat.getFont(tvBtn.context, R.font.skin_font)
            if (Build.VERSION.SDK_INT >= 28) {
                tvBtn.typeface = Typeface.create(typeface, 510, false)
            } else {
                tvBtn.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                tvBtn.typeface = Typeface.create(tvBtn.typeface, 500, false)
            } else {
                tvBtn.setTypeface(tvBtn.typeface, Typeface.BOLD)
            }
        }
        tvBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        // This 40 by 40 view receives the close click, giving a larger touch area than the 12 by
        // 12 ivClose icon.
        binding.closeView.setSize(
            40.dp<Int>(),
            40.dp<Int>()
        )
    }

    override fun setupListeners(binding: MelnoVikProductBinding) {
        // Both handlers are passed as function references, matching the View.OnClickListener
        // signature of a nullable View.
        binding.closeView.setOnClickListener(::onCloseClick)
        binding.btnConfirm.setOnClickListener(::onExchangeClick)
    }

    /**
     * Fills the product text, then checks five conditions in order, and the first match wins. The
     * conditions are: not logged in, blocked, not enough points, purchase limit reached, and sale
     * not started. Only the blocked case and the last three disable the button. A null product
     * returns early, and all views keep their current content.
     */
    override fun bindData(binding: MelnoVikProductBinding, product: Product?, isBlock: Boolean, userPoint: Long) {
        product ?: return
        // With grouping turned off, the price is formatted without group separators.
        binding.tvPointsValue.text = product.price.formatPrice(grouping = false)
        val rewardMultiplier = product.validCheckPercentage
        val realPoints = product.realPoints

        // The multiplier is shown followed by a literal "x"; for example, a value of 2 shows as
        // "2x".
        binding.tvRewardValue.text = "${rewardMultiplier}x"
        binding.tvProductName.text = product.name
        binding.tvPrice.text = realPoints.formatPoints(grouping = false)

        val isPhSkin = ThemeManager.currentSkin() == "ph"
        var enableConfirm = true
        val isLoggedIn = LoginManager.isLogin()
        // A logged-out user keeps the button enabled, so a tap reaches onExchangeClick, which
        // shows the sign-in dialog.
        if (!isLoggedIn) {
            binding.groupSubmitInfo.visibility = View.VISIBLE
        } else if (isBlock) {
            // A blocked product keeps the price group visible but greys its text with the "can not
            // buy" or tertiary colour. The button is still disabled.
            binding.groupSubmitInfo.visibility = View.VISIBLE
            if (isPhSkin) {
                binding.tvPurchase.setTextColorByName(
                    addAppearanceSuffix("ph_tertiary_text")
                )
                binding.tvPrice.setTextColorByName(
                    addAppearanceSuffix("ph_tertiary_text")
                )
            } else {
                binding.tvPurchase.setTextColorByName("points_mall_can_not_buy_text")
                binding.tvPrice.setTextColorByName("points_mall_can_not_buy_text")
            }
            enableConfirm = false
        } else if (userPoint < (realPoints?.let { it.toLongOrNull() ?: Long.MAX_VALUE } ?: 0L)) {
            // The last three refusal cases hide the price group and show the reason in tvBuyInfo
            // instead.
            binding.groupSubmitInfo.visibility = View.GONE
            binding.tvBuyInfo.visibility = View.VISIBLE
            binding.tvBuyInfo.text = getString(R.string.points_insufficient)
            enableConfirm = false
        } else if (product.isLimitPurchase) {
            binding.groupSubmitInfo.visibility = View.GONE
            binding.tvBuyInfo.visibility = View.VISIBLE
            binding.tvBuyInfo.text = getString(R.string.purchase_limit_reached)
            enableConfirm = false
        } else if (!product.isStart) {
            binding.groupSubmitInfo.visibility = View.GONE
            binding.tvBuyInfo.visibility = View.VISIBLE
            // Under "ph" the start time is shown month first, and other skins show day first; both
            // use 24-hour time with seconds.
            val pattern = if (isPhSkin) {
                "MM/dd HH:mm:ss"
            } else {
                "dd/MM HH:mm:ss"
            }
            // The start time is formatted with the chosen pattern, then followed by a space and
            // the localised suffix string.
            binding.tvBuyInfo.text =
                TimeUtil.formatTime(product.limitSaleStart, pattern) + " " + getString(R.string.sale_start_suffix)
            enableConfirm = false
        } else {
            binding.groupSubmitInfo.visibility = View.VISIBLE
        }
        // This only changes isEnabled. An already built gradient does not redraw itself when this
        // changes.
        binding.btnConfirm.isEnabled = enableConfirm
    }

    /**
     * A logged-in user is sent to the order confirmation screen with the product passed under the
     * "entity" key. Otherwise the sign-in dialog is shown. The sheet is dismissed in both cases.
     */
    private fun onExchangeClick(view: View?) {
        if (LoginManager.isLogin()) {
            // requireContext and requireActivity throw if the fragment is not attached, so this
            // must run while the sheet is attached.
            val intent = Intent(requireContext(), MelnoVikOrderConfirmationActivity::class.java)
            intent.putExtra("entity", product)
            requireActivity().startActivity(intent)
        } else {
            requireContext().showAuthDialog()
        }
        // The call runs after startActivity or showAuthDialog, so the sheet closes whichever
        // branch ran.
        dismiss()
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    /**
     * One-shot listener that builds the confirm button's background on the first layout change it
     * receives. It uses the same skin and enabled rules as the immediate branch in bindViews.
     */
    class GradientLayoutListener(private val target: ShapeableImageView) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing itself first means later layout passes never rebuild the drawable. v is the
            // view the listener was registered on, and target is the button being painted.
            v.removeOnLayoutChangeListener(this)
            target.background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 60.dp<Float>()
                if (ThemeManager.currentSkin() == "ph") {
                    // isEnabled is read at this layout change. If bindData has already run by
                    // then, the fill matches the state bindData set.
                    if (target.isEnabled) {
                        val leftColor = target.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_left")
                        ) ?: Color.TRANSPARENT
                        val rightColor = target.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_right")
                        ) ?: Color.TRANSPARENT
                        colors = intArrayOf(leftColor, rightColor)
                    } else {
                        setColor(
                            target.context.getColorOrNull(
                                addAppearanceSuffix("ph_all_service_selected_bg")
                            ) ?: Color.TRANSPARENT
                        )
                    }
                } else {
                    if (target.isEnabled) {
                        val leftColor = target.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_left")
                        ) ?: Color.TRANSPARENT
                        val rightColor = target.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_right")
                        ) ?: Color.TRANSPARENT
                        // Other skins use the same two gradient names as "ph" when enabled. Only
                        // the disabled branch below uses a fixed hex colour.
                        colors = intArrayOf(leftColor, rightColor)
                    } else {
                        setColor(Color.parseColor("#F3F5FA"))
                    }
                }
            }
        }
    }
}
