/*
 * Renders an order progress tracker on an order details page by setting the visibility, circle
 * fills, icons, status texts, text colours and step images from the product's type and status. The
 * single method returns early unless both inputs are non-null, then branches on status and, for
 * most statuses, on FUND versus ITEM. Every colour and icon is named by a string built with the
 * appearance and skin-colour suffix helpers, and the ph skin has a palette of its own. Views that
 * a branch does not touch keep whatever an earlier call left on them, so the result on screen
 * depends on the sequence of calls made on the same binding.
 */
package app.orderprogress

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding.OrderDetailsPage
import app.util.display.DisplayUtils
import app.coroutines.getColorOrNull
import extensions.ph_setImageUrl
import app.coroutines.setTextColorByName
import app.coroutines.setViewSize
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductStatus
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductType
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import app.registry.ThemeManager
import res.StringRes

/**
 * Holds no state beyond the binding. Each update writes straight into the bound views, and
 * repeated calls on one instance build on the views' current state rather than on a fresh layout.
 */
class OrderProgressRenderer(val binding: OrderDetailsPage) {

    /**
     * Two circle fills recur. The light fill is ph_blue_card_bg in the ph skin, with the
     * skin-colour suffix added only in NIGHT appearance, or point_mall_primary_light_blue_color
     * otherwise. The strong fill is ph_theme_skin_design_3 or points_mall_primary_blue_color. In
     * every branch, a circle given the light fill sits beside an _off step image, and a circle
     * given the strong fill sits beside an _on image.
     */
    fun updateOrderProgress(type: ProductType?, status: ProductStatus?) {
        // A null type ends the call before the status is read, even for REJECTED, whose branch
        // never uses the type. The page keeps its previous state.
        if (type == null) return
        // A null status also leaves every view as the previous call left it.
        if (status == null) return
        // Each branch writes its views inline with no shared helper. A change to a palette, icon
        // or text colour rule has to be repeated in every branch that uses it.
        when (status) {
            // The cover bars are hidden before the type is checked, so both FUND and ITEM render
            // without them under this status.
            ProductStatus.PENDING_REVIEW -> {
                binding.vTypeProgressLeftCoverBar.isVisible = false
                binding.vTypeProgressRightCoverBar.isVisible = false
                when(type) {
                    // FUND shows only the right-hand step: the centre circle leaves the layout and
                    // the right circle is forced visible.
                    ProductType.FUND -> {
                        // isGone = true sets GONE, the same state that isVisible = false sets, so
                        // the hidden centre circle takes no space.
                        binding.vCenterCircle.isGone = true
                        val lastProgressDrawable = binding.vRightCircle
                        lastProgressDrawable.isVisible = true
                        // A fresh oval drawable on every call, so a colour set on it can never
                        // reach another view's background.
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }

                        // In the ph skin the fill name always gets the appearance suffix. The
                        // skin-colour suffix is appended on top only when the appearance style is
                        // NIGHT; in any other style, addAppearanceSuffix alone is applied.
                        if (ThemeManager.skinType() == "ph") {
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix().addSkinColorSuffix()
                                else "ph_blue_card_bg".addAppearanceSuffix()
                            // The built name is resolved on the circle's own context. When the
                            // lookup yields null, setColor receives colour int 0, which is fully
                            // transparent, so a missing resource leaves the circle unfilled
                            // instead of failing.
                            val colorValue = lastProgressDrawable.context.getColorOrNull(colorResName)
                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            // Outside the ph skin the fill name gets only the skin-colour suffix
                            // and no appearance suffix, whatever the appearance style.
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            defaultDrawable.setColor(lastProgressDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix()) ?: 0)
                            lastProgressDrawable.background = lightDrawable
                        }

                        // This assignment runs after either skin branch, so the circle always ends
                        // with defaultDrawable as its background, including after the assignment
                        // made inside the else branch.
                        lastProgressDrawable.background = defaultDrawable
                        val lastProgressIv = binding.ivRightCircleType
                        // In the ph skin the icon name carries the appearance suffix, and in other
                        // skins the bare name is used. The resulting name is resolved through
                        // OnlineResourceManager.staticMelnoVik.
                        lastProgressIv.ph_setImageUrl(
                            OnlineResourceManager.staticMelnoVik(if (ThemeManager.skinType() == "ph") "ic_points_mall_order_circle".addAppearanceSuffix() else "ic_points_mall_order_circle")
                        )
                        // FUND always labels its single step with pm_order_completed here. The
                        // text colour is ph_secondary_text with the appearance suffix in the ph
                        // skin, or the unsuffixed points_mall_reward_gray otherwise.
                        val lastProgressTv = binding.tvRightStatus
                        lastProgressTv.text = binding.root.context.getString(StringRes.pm_order_completed)
                        val lastProgressTvColorResName = if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        // setTextColorByName receives a resource name rather than a colour int, so
                        // the lookup and any missing-name handling belong to that helper.
                        lastProgressTv.setTextColorByName(lastProgressTvColorResName)
                        val lastProgressImg = binding.ivRightImg
                        // Step image names are never suffixed by skin or appearance. The _off
                        // variant here goes with the light circle fill above.
                        lastProgressImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_completed_off"))

                    }

                    // ITEM shows both the centre and right circles with the light fill, a tick
                    // icon in the centre, a circle icon on the right, and _off images on both.
                    // APPROVED with ITEM writes exactly the same values.
                    ProductType.ITEM -> {
                        // The centre circle is made visible here because a FUND render or a CANCEL
                        // ITEM render may have set it to GONE earlier.
                        val centerProgressDrawable = binding.vCenterCircle
                        centerProgressDrawable.isVisible = true
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        if (ThemeManager.skinType() == "ph") {
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix().addSkinColorSuffix()
                                else "ph_blue_card_bg".addAppearanceSuffix()
                            val colorValue = centerProgressDrawable.context.getColorOrNull(colorResName)
                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            defaultDrawable.setColor(centerProgressDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix()) ?: 0)
                            centerProgressDrawable.background = lightDrawable
                        }
                        centerProgressDrawable.background = defaultDrawable
                        // The right circle repeats the centre's fill logic into its own
                        // lastDefaultDrawable. Sharing one GradientDrawable between both views
                        // would make a later setColor on it recolour both circles.
                        val lastProgressDrawable = binding.vRightCircle
                        lastProgressDrawable.isVisible = true
                        val lastDefaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        if (ThemeManager.skinType() == "ph") {
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix().addSkinColorSuffix()
                                else "ph_blue_card_bg".addAppearanceSuffix()
                            val colorValue = lastProgressDrawable.context.getColorOrNull(colorResName)
                            lastDefaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            lastDefaultDrawable.setColor(lastProgressDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix()) ?: 0)
                            lastProgressDrawable.background = lightDrawable
                        }
                        // As with the centre circle, this final assignment decides the right
                        // circle's background whichever skin branch ran.
                        lastProgressDrawable.background = lastDefaultDrawable
                        val centerProgressIv = binding.ivCenterCircleType
                        // In the ph skin the tick icon name gets the appearance suffix, the same
                        // way the circle icon on the next lines does.
                        centerProgressIv.ph_setImageUrl(OnlineResourceManager.staticMelnoVik(if (ThemeManager.skinType() == "ph") "ic_points_mall_order_tick".addAppearanceSuffix() else "ic_points_mall_order_tick"))
                        val lastProgressIv = binding.ivRightCircleType
                        lastProgressIv.ph_setImageUrl(OnlineResourceManager.staticMelnoVik(if (ThemeManager.skinType() == "ph") "ic_points_mall_order_circle".addAppearanceSuffix() else "ic_points_mall_order_circle"))
                        val centerProgressTv = binding.tvCenterStatus
                        // The centre reads pm_order_ocw_to_be_delivered and the right reads
                        // pm_order_delivered. Both use the secondary or grey text colour that goes
                        // with the light fill.
                        centerProgressTv.text = binding.root.context.getString(StringRes.pm_order_ocw_to_be_delivered)
                        val centerProgressTvColorResName = if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        centerProgressTv.setTextColorByName(centerProgressTvColorResName)
                        val lastProgressTv = binding.tvRightStatus
                        lastProgressTv.text = binding.root.context.getString(StringRes.pm_order_delivered)
                        val lastProgressTvColorResName = if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        lastProgressTv.setTextColorByName(lastProgressTvColorResName)
                        val centerProgressImg = binding.ivCenterImg
                        // Both step images use the _off variants, matching the light fill on both
                        // circles.
                        centerProgressImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_to_be_delivered_off"))
                        val lastProgressImg = binding.ivRightImg
                        lastProgressImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_delivered_off"))
                    }
                }
            }

            // APPROVED differs from PENDING_REVIEW only for FUND. The ITEM branch below writes the
            // same values as PENDING_REVIEW ITEM.
            ProductStatus.APPROVED -> {
                when (type) {
                    ProductType.FUND -> {
                        // Unlike PENDING_REVIEW FUND, approval shows both cover bars.
                        binding.vTypeProgressLeftCoverBar.isVisible = true
                        binding.vTypeProgressRightCoverBar.isVisible = true
                        binding.vCenterCircle.isGone = true
                        // This branch never sets the right circle's visibility, so it stays as the
                        // layout or a previous call left it. PENDING_REVIEW, NOT_SHIPPED, SHIPPED
                        // and CANCEL all force it visible for FUND.
                        val cardDrawable = binding.vRightCircle
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        // The strong fill in the ph skin is ph_theme_skin_design_3 with the
                        // appearance suffix and then the skin-colour suffix, in every appearance
                        // style. Outside ph it is points_mall_primary_blue_color with only the
                        // skin-colour suffix.
                        if (ThemeManager.skinType() == "ph") {
                            val colorValue = cardDrawable.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())
                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val colorValue = cardDrawable.context.getColorOrNull("points_mall_primary_blue_color".addSkinColorSuffix())
                            defaultDrawable.setColor(colorValue ?: 0)
                        }
                        cardDrawable.background = defaultDrawable
                        val cardIcon = binding.ivRightCircleType
                        // The circle icon name here is bare in every skin, whereas PENDING_REVIEW
                        // adds the appearance suffix in the ph skin.
                        cardIcon.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("ic_points_mall_order_circle"))
                        val cardTxt = binding.tvRightStatus
                        cardTxt.text = binding.root.context.getString(StringRes.pm_order_completed)
                        // The text colour goes with the strong fill: the suffixed
                        // ph_theme_skin_design_3 in ph, or points_mall_secondary_text_color
                        // otherwise. It replaces the grey used for the light steps.
                        val cardTxtColorResName = if (ThemeManager.skinType() == "ph") "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix() else "points_mall_secondary_text_color"
                        cardTxt.setTextColorByName(cardTxtColorResName)
                        val cardImg = binding.ivRightImg
                        // The _on completed image goes with the strong fill on the right circle.
                        cardImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_completed_on"))

                    }

                    ProductType.ITEM -> {
                        // isGone = true hides the cover bars with the same GONE state that
                        // PENDING_REVIEW sets through isVisible = false.
                        binding.vTypeProgressLeftCoverBar.isGone = true
                        binding.vTypeProgressRightCoverBar.isGone = true
                        val centerProgressDrawable = binding.vCenterCircle
                        centerProgressDrawable.isVisible = true
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        if (ThemeManager.skinType() == "ph") {
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix().addSkinColorSuffix()
                                else "ph_blue_card_bg".addAppearanceSuffix()
                            val colorValue = centerProgressDrawable.context.getColorOrNull(colorResName)
                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            defaultDrawable.setColor(centerProgressDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix()) ?: 0)
                            centerProgressDrawable.background = lightDrawable
                        }
                        centerProgressDrawable.background = defaultDrawable
                        val lastProgressDrawable = binding.vRightCircle
                        lastProgressDrawable.isVisible = true
                        val lastDefaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        if (ThemeManager.skinType() == "ph") {
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix().addSkinColorSuffix()
                                else "ph_blue_card_bg".addAppearanceSuffix()
                            val colorValue = lastProgressDrawable.context.getColorOrNull(colorResName)
                            lastDefaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            lastDefaultDrawable.setColor(lastProgressDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix()) ?: 0)
                            lastProgressDrawable.background = lightDrawable
                        }
                        lastProgressDrawable.background = lastDefaultDrawable
                        // Both icon names get the appearance suffix in the ph skin, as in
                        // PENDING_REVIEW ITEM.
                        val centerProgressIv = binding.ivCenterCircleType
                        centerProgressIv.ph_setImageUrl(OnlineResourceManager.staticMelnoVik(if (ThemeManager.skinType() == "ph") "ic_points_mall_order_tick".addAppearanceSuffix() else "ic_points_mall_order_tick"))
                        val lastProgressIv = binding.ivRightCircleType
                        lastProgressIv.ph_setImageUrl(OnlineResourceManager.staticMelnoVik(if (ThemeManager.skinType() == "ph") "ic_points_mall_order_circle".addAppearanceSuffix() else "ic_points_mall_order_circle"))
                        val centerProgressTv = binding.tvCenterStatus
                        centerProgressTv.text = binding.root.context.getString(StringRes.pm_order_ocw_to_be_delivered)
                        val centerProgressTvColorResName = if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        centerProgressTv.setTextColorByName(centerProgressTvColorResName)
                        val lastProgressTv = binding.tvRightStatus
                        lastProgressTv.text = binding.root.context.getString(StringRes.pm_order_delivered)
                        val lastProgressTvColorResName = if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        lastProgressTv.setTextColorByName(lastProgressTvColorResName)
                        val centerProgressImg = binding.ivCenterImg
                        centerProgressImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_to_be_delivered_off"))
                        val lastProgressImg = binding.ivRightImg
                        // Both images stay _off, so an approved ITEM shows no step as reached.
                        lastProgressImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_delivered_off"))
                    }
                }
            }

            // REJECTED has one layout for both types and is the only branch that resizes views.
            ProductStatus.REJECTED -> {
                // Sizes are scaled by screen density; values between 0 and 1 px are raised to 1 px.
                val progressBar = binding.vTypeProgressBar
                // With density 2.0 the bar becomes 316 by 16 px and each cover bar 158 px. With
                // density 1.5 the bar is 237 px, while each cover bar's 118.5 rounds to 119, so
                // the two cover bars together reach 238 px.
                val progressWidth = 158 * DisplayUtils.density()
                // The clamp only matters where rounding alone would give 0. For example, 8 times a
                // density of 0.05 is 0.4 px, which becomes 1 px instead of 0. A value of exactly 0
                // is left alone and rounds to 0.
                val scaledWidth = (if (progressWidth > 0f && progressWidth < 1f) 1f else progressWidth).roundToInt()
                val progressHeight = 8 * DisplayUtils.density()
                val scaledHeight = (if (progressHeight > 0f && progressHeight < 1f) 1f else progressHeight).roundToInt()
                // The bar receives both a width and a height, each computed the same way from
                // density.
                progressBar.setViewSize(scaledWidth, scaledHeight)
                val leftBar = binding.vTypeProgressLeftCoverBar
                val leftWidth = DisplayUtils.density() * 79f
                // Each cover bar gets a single argument computed from 79 density-scaled units,
                // half of the 158 used for the bar's width. The dimension that argument sets is
                // decided by setViewSize.
                leftBar.setViewSize((if (leftWidth > 0f && leftWidth < 1f) 1f else leftWidth).roundToInt())
                val rightBar = binding.vTypeProgressRightCoverBar
                val rightWidth = 79f * DisplayUtils.density()
                rightBar.setViewSize((if (rightWidth > 0f && rightWidth < 1f) 1f else rightWidth).roundToInt())
                // No other branch calls setViewSize, so the bar and cover bar sizes set above stay
                // in place for every later status rendered on the same binding.
                binding.vCenterCircle.isGone = true
                binding.vTypeProgressLeftCoverBar.isVisible = true
                binding.vTypeProgressRightCoverBar.isVisible = true
                // The right circle's visibility is not set here, so it keeps its current value.
                val cardDrawable = binding.vRightCircle
                val defaultDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                }
                // In both skins the chosen name gets the appearance suffix and then the
                // skin-colour suffix. APPROVED, by contrast, gives points_mall_primary_blue_color
                // only the skin-colour suffix.
                val colorResName =
                    if (ThemeManager.skinType() == "ph") "ph_theme_skin_design_3" else "points_mall_primary_blue_color"
                val colorValue = cardDrawable.context.getColorOrNull(colorResName.addAppearanceSuffix().addSkinColorSuffix())
                defaultDrawable.setColor(colorValue ?: 0)
                cardDrawable.background = defaultDrawable
                val lastProgressIv = binding.ivRightCircleType
                lastProgressIv.ph_setImageUrl(
                    OnlineResourceManager.staticMelnoVik("ic_points_mall_order_circle"))
                val lastProgressTv = binding.tvRightStatus
                // The rejected text colour comes from a fixed literal parsed by Color.parseColor,
                // not from a named resource, so it does not change with skin or appearance.
                lastProgressTv.text = binding.root.context.getString(StringRes.pm_order_rejected)
                lastProgressTv.setTextColor(Color.parseColor("#FF0000"))
                val lastProgressImg = binding.ivRightImg
                // The rejected_on image is also used by CANCEL for ITEM.
                lastProgressImg.ph_setImageUrl(
                    OnlineResourceManager.staticMelnoVik("img_points_mall_order_rejected_on")
                )
            }

            // NOT_SHIPPED marks the centre step of an ITEM as reached and leaves the right step
            // light.
            ProductStatus.NOT_SHIPPED -> {
                when (type) {
                    // FUND writes the same values as PENDING_REVIEW FUND, including the
                    // pm_order_completed text and the _off image.
                    ProductType.FUND -> {
                        binding.vTypeProgressLeftCoverBar.isVisible = false
                        binding.vTypeProgressRightCoverBar.isVisible = false
                        binding.vCenterCircle.isGone = true
                        val cardDrawable = binding.vRightCircle
                        cardDrawable.isVisible = true
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }

                        if (ThemeManager.skinType() == "ph") {
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix().addSkinColorSuffix()
                                else "ph_blue_card_bg".addAppearanceSuffix()
                            val colorValue = cardDrawable.context.getColorOrNull(colorResName)
                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            defaultDrawable.setColor(cardDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix()) ?: 0)
                            cardDrawable.background = lightDrawable
                        }

                        cardDrawable.background = defaultDrawable
                        val cardIcon = binding.ivRightCircleType
                        cardIcon.ph_setImageUrl(
                            OnlineResourceManager.staticMelnoVik(if (ThemeManager.skinType() == "ph") "ic_points_mall_order_circle".addAppearanceSuffix() else "ic_points_mall_order_circle")
                        )
                        val cardTxt = binding.tvRightStatus
                        cardTxt.text = binding.root.context.getString(StringRes.pm_order_completed)
                        val cardTxtColorResName = if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        cardTxt.setTextColorByName(cardTxtColorResName)
                        val cardImg = binding.ivRightImg
                        cardImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_completed_off"))
                    }

                    ProductType.ITEM -> {
                        // Only the left cover bar is shown here, while the right one is set to
                        // GONE. This is the only branch that treats the two cover bars
                        // differently.
                        binding.vTypeProgressLeftCoverBar.isVisible = true
                        binding.vTypeProgressRightCoverBar.isGone = true
                        val centerProgressDrawable = binding.vCenterCircle
                        centerProgressDrawable.isVisible = true
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }

                        if (ThemeManager.skinType() == "ph") {
                            // The centre circle gets the strong fill, while the right circle below
                            // keeps the light fill. This is the only branch where the two circles
                            // carry different fills.
                            val colorValue = centerProgressDrawable.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())

                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            defaultDrawable.setColor(centerProgressDrawable.context.getColorOrNull("points_mall_primary_blue_color".addSkinColorSuffix()) ?: 0)
                        }

                        centerProgressDrawable.background = defaultDrawable
                        // The right circle is forced visible and given its own drawable with the
                        // light fill, following the same skin and NIGHT rules as PENDING_REVIEW.
                        val cardDrawable = binding.vRightCircle
                        cardDrawable.isVisible = true
                        val lastDefaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        if (ThemeManager.skinType() == "ph") {
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix().addSkinColorSuffix()
                                else "ph_blue_card_bg".addAppearanceSuffix()
                            val colorValue = cardDrawable.context.getColorOrNull(colorResName)
                            lastDefaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            lastDefaultDrawable.setColor(cardDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix()) ?: 0)
                            cardDrawable.background = lightDrawable
                        }
                        cardDrawable.background = lastDefaultDrawable
                        val centerProgressIv = binding.ivCenterCircleType
                        // The tick icon name stays bare even in the ph skin here, while the right
                        // circle icon just below still gets the appearance suffix there.
                        centerProgressIv.ph_setImageUrl(
                            OnlineResourceManager.staticMelnoVik("ic_points_mall_order_tick")
                        )
                        val cardIcon = binding.ivRightCircleType
                        cardIcon.ph_setImageUrl(
                            OnlineResourceManager.staticMelnoVik(if (ThemeManager.skinType() == "ph") "ic_points_mall_order_circle".addAppearanceSuffix() else "ic_points_mall_order_circle")
                        )
                        val centerProgressTv = binding.tvCenterStatus
                        centerProgressTv.text = binding.root.context.getString(StringRes.pm_order_ocw_to_be_delivered)
                        // The centre text takes the strong colour and the right text stays grey,
                        // matching each circle's fill.
                        val centerProgressTvColorResName = if (ThemeManager.skinType() == "ph") "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix() else "points_mall_secondary_text_color"
                        centerProgressTv.setTextColorByName(centerProgressTvColorResName)
                        val cardTxt = binding.tvRightStatus
                        cardTxt.text = binding.root.context.getString(StringRes.pm_order_delivered)
                        val cardTxtColorResName = if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        cardTxt.setTextColorByName(cardTxtColorResName)
                        val centerProgressImg = binding.ivCenterImg
                        // The centre image switches to _on, while the right image stays _off.
                        centerProgressImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_to_be_delivered_on"))
                        val cardImg = binding.ivRightImg
                        cardImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_delivered_off"))
                    }
                }
            }

            // SHIPPED marks both ITEM steps as reached. FUND again renders like PENDING_REVIEW.
            ProductStatus.SHIPPED -> {
                when (type) {
                    // FUND writes the same values as PENDING_REVIEW FUND, with the text still
                    // pm_order_completed and the image still _off.
                    ProductType.FUND -> {
                        binding.vTypeProgressLeftCoverBar.isVisible = false
                        binding.vTypeProgressRightCoverBar.isVisible = false
                        binding.vCenterCircle.isGone = true
                        val cardDrawable = binding.vRightCircle
                        cardDrawable.isVisible = true
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        if (ThemeManager.skinType() == "ph") {
                            // The same name rule as the other light fills, split over two lines:
                            // the skin-colour suffix is added only in NIGHT.
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix()
                                .addSkinColorSuffix() else "ph_blue_card_bg".addAppearanceSuffix()
                            val colorValue = cardDrawable.context.getColorOrNull(colorResName)
                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            val colorValue =
                                cardDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix())
                            defaultDrawable.setColor(colorValue ?: 0)
                            cardDrawable.background = lightDrawable
                        }
                        cardDrawable.background = defaultDrawable
                        val cardIcon = binding.ivRightCircleType
                        cardIcon.ph_setImageUrl(
                            OnlineResourceManager.staticMelnoVik(
                                if (ThemeManager.skinType() == "ph") "ic_points_mall_order_circle".addAppearanceSuffix() else "ic_points_mall_order_circle"
                            )
                        )
                        val cardTxt = binding.tvRightStatus
                        cardTxt.text = binding.root.context.getString(StringRes.pm_order_completed)
                        val cardTxtColorResName =
                            if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        cardTxt.setTextColorByName(cardTxtColorResName)
                        val cardImg = binding.ivRightImg
                        cardImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_completed_off"))
                    }

                    ProductType.ITEM -> {
                        // Both cover bars are shown, and both circles receive the strong fill
                        // below.
                        binding.vTypeProgressLeftCoverBar.isVisible = true
                        binding.vTypeProgressRightCoverBar.isVisible = true
                        val centerProgressDrawable = binding.vCenterCircle
                        centerProgressDrawable.isVisible = true
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }

                        if (ThemeManager.skinType() == "ph") {
                            val colorValue =
                                centerProgressDrawable.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())

                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            defaultDrawable.setColor(
                                centerProgressDrawable.context.getColorOrNull(
                                    "points_mall_primary_blue_color".addSkinColorSuffix()
                                ) ?: 0)
                        }

                        centerProgressDrawable.background = defaultDrawable
                        // The right circle's visibility is not set in this branch, so it relies on
                        // its current state.
                        val cardDrawable = binding.vRightCircle
                        val lastDefaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        if (ThemeManager.skinType() == "ph") {
                            val colorValue =
                                cardDrawable.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())
                            lastDefaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val colorValue =
                                cardDrawable.context.getColorOrNull("points_mall_primary_blue_color".addSkinColorSuffix())
                            lastDefaultDrawable.setColor(colorValue ?: 0)
                        }
                        // Each circle has its own drawable, although both take the same strong
                        // colour name.
                        cardDrawable.background = lastDefaultDrawable
                        val centerProgressIv = binding.ivCenterCircleType
                        centerProgressIv.ph_setImageUrl(
                            OnlineResourceManager.staticMelnoVik("ic_points_mall_order_tick")
                        )
                        val cardIcon = binding.ivRightCircleType
                        // Both icon names are bare in every skin for this status.
                        cardIcon.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("ic_points_mall_order_circle"))
                        val centerProgressTv = binding.tvCenterStatus
                        centerProgressTv.text = binding.root.context.getString(StringRes.pm_order_ocw_to_be_delivered)
                        val centerProgressTvColorResName = if (ThemeManager.skinType() == "ph") "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix() else "points_mall_secondary_text_color"
                        centerProgressTv.setTextColorByName(centerProgressTvColorResName)
                        val cardTxt = binding.tvRightStatus
                        cardTxt.text = binding.root.context.getString(StringRes.pm_order_delivered)
                        // Both status texts use the strong text colour.
                        val cardTxtColorResName = if (ThemeManager.skinType() == "ph") "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix() else "points_mall_secondary_text_color"
                        cardTxt.setTextColorByName(cardTxtColorResName)
                        val centerProgressImg = binding.ivCenterImg
                        centerProgressImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_to_be_delivered_on"))
                        val cardImg = binding.ivRightImg
                        // Both step images use the _on variants, matching the strong fill on both
                        // circles.
                        cardImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_delivered_on"))
                    }
                }
            }

            // CANCEL shows a cancelled state only for ITEM. FUND renders like PENDING_REVIEW.
            ProductStatus.CANCEL -> {
                when (type) {
                    // FUND writes the same values as PENDING_REVIEW FUND. Its status text is still
                    // pm_order_completed, because pm_order_cancelled is set only in the ITEM
                    // branch.
                    ProductType.FUND -> {
                        binding.vTypeProgressLeftCoverBar.isVisible = false
                        binding.vTypeProgressRightCoverBar.isVisible = false
                        binding.vCenterCircle.isGone = true
                        val cardDrawable = binding.vRightCircle
                        cardDrawable.isVisible = true
                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }

                        if (ThemeManager.skinType() == "ph") {
                            val colorResName = if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) "ph_blue_card_bg".addAppearanceSuffix().addSkinColorSuffix()
                                else "ph_blue_card_bg".addAppearanceSuffix()
                            val colorValue = cardDrawable.context.getColorOrNull(colorResName)
                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            val lightDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                            }
                            defaultDrawable.setColor(cardDrawable.context.getColorOrNull("point_mall_primary_light_blue_color".addSkinColorSuffix()) ?: 0)
                            cardDrawable.background = lightDrawable
                        }

                        cardDrawable.background = defaultDrawable
                        val cardIcon = binding.ivRightCircleType
                        cardIcon.ph_setImageUrl(
                            OnlineResourceManager.staticMelnoVik(if (ThemeManager.skinType() == "ph") "ic_points_mall_order_circle".addAppearanceSuffix() else "ic_points_mall_order_circle")
                        )
                        val cardTxt = binding.tvRightStatus
                        cardTxt.text = binding.root.context.getString(StringRes.pm_order_completed)
                        val cardTxtColorResName = if (ThemeManager.skinType() == "ph") "ph_secondary_text".addAppearanceSuffix() else "points_mall_reward_gray"
                        cardTxt.setTextColorByName(cardTxtColorResName)
                        val cardImg = binding.ivRightImg
                        cardImg.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("img_points_mall_order_completed_off"))
                    }

                    ProductType.ITEM -> {
                        // Both cover bars are shown and the centre circle is set to GONE, so an
                        // ITEM cancel shows only the right step, as FUND layouts do.
                        binding.vTypeProgressLeftCoverBar.isVisible = true
                        binding.vTypeProgressRightCoverBar.isVisible = true
                        binding.vCenterCircle.isGone = true
                        // The right circle gets the strong fill, but its visibility is not set
                        // here.
                        val cardDrawable = binding.vRightCircle

                        val defaultDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                        }
                        if (ThemeManager.skinType() == "ph") {
                            val colorValue = cardDrawable.context.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())
                            defaultDrawable.setColor(colorValue ?: 0)
                        } else {
                            defaultDrawable.setColor(
                                cardDrawable.context.getColorOrNull(
                                    "points_mall_primary_blue_color".addSkinColorSuffix()
                                ) ?: 0)
                        }
                        cardDrawable.background = defaultDrawable
                        val cardIcon = binding.ivRightCircleType
                        cardIcon.ph_setImageUrl(OnlineResourceManager.staticMelnoVik("ic_points_mall_order_circle"))
                        val cardTxt = binding.tvRightStatus
                        // pm_order_cancelled appears only in this branch.
                        cardTxt.text = binding.root.context.getString(StringRes.pm_order_cancelled)

                        // The text colour follows the strong fill: the suffixed
                        // ph_theme_skin_design_3 in ph, or points_mall_secondary_text_color
                        // otherwise.
                        val cardTxtColorResName = if (ThemeManager.skinType() == "ph") "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix() else "points_mall_secondary_text_color"

                        cardTxt.setTextColorByName(cardTxtColorResName)
                        val cardImg = binding.ivRightImg
                        // The image reuses the rejected_on image from REJECTED rather than a
                        // separate cancelled image.
                        cardImg.ph_setImageUrl(
                            OnlineResourceManager.staticMelnoVik(
                                "img_points_mall_order_rejected_on"
                            )
                        )
                    }
                }
            }
        }
    }
}
