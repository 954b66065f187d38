/*
 * Animates the collapsing header of ZenvoDexRouterCollapsableActivity as AppBarLayout reports
 * offsets. Each new offset becomes an expansion fraction, which sets the activity's transition
 * progress and chooses expanded or folded deposit and withdraw icons for the current theme. It
 * also scales a margin, the night header height and layer translations. The shared IntRef keeps
 * the last offset handled, and the dx/dy values are the translations reached at full collapse.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import app.binding.ActivityZenvoDexRouterCollapsableBinding
import display.sdp
import app.coroutines.getResourceId
import app.coroutines.setMargins
import app.coroutines.setSize
import app.registry.ThemeManager
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.internal.Ref
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import java.util.Locale

internal class OffsetListener(
    private val offsetRef: Ref.IntRef,
    private val activity: ZenvoDexRouterCollapsableActivity,
    private val binding: ActivityZenvoDexRouterCollapsableBinding,
    // translation
    private val dxL: Int, private val dyL: Int,
    private val dxP: Int, private val dyP: Int,
    private val dxT: Int, private val dyT: Int,
    private val dxV: Int, private val dyV: Int,
    private val dxM: Float, private val dyM: Int,
    private val dxQ: Float, private val dyQ: Int
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // An offset equal to the one stored in the shared ref is skipped; otherwise it is stored
        // before any work is done.
        if (verticalOffset == offsetRef.element) return
        offsetRef.element = verticalOffset
        // 1 when fully expanded, 0 when fully collapsed
        val progress = (layout.height + verticalOffset) / layout.height.toFloat()
        if (progress > 0.8f) {
            // Maps the 0.8..1 band onto about 0..1, so progress 0.9 gives 0.1 / 0.2 = 0.5; at or
            // below 0.8 the transition stays at 0.
            activity.updateTransitionProgress(binding, (progress - 0.8f) / 0.19999999f)
            // Drawable names end with the current theme in lower case and are looked up by name
            // through getResourceId.
            binding.ivDeposit.setImageResource(
                activity.baseContext.getResourceId(
                    "drawable",
                    "ic_third_game_router_deposit_${ThemeManager.currentContextHolder.theme.lowercase(Locale.ROOT)}"
                )
            )
            binding.ivWithdraw.setImageResource(
                activity.baseContext.getResourceId(
                    "drawable",
                    "ic_third_game_router_withdraw_${ThemeManager.currentContextHolder.theme.lowercase(Locale.ROOT)}"
                )
            )
        } else {
            activity.updateTransitionProgress(binding, 0F)
            binding.ivDeposit.setImageResource(
                activity.baseContext.getResourceId(
                    "drawable",
                    "ic_third_game_router_deposit_fold_${ThemeManager.currentContextHolder.theme.lowercase(Locale.ROOT)}"
                )
            )
            binding.ivWithdraw.setImageResource(
                activity.baseContext.getResourceId(
                    "drawable",
                    "ic_third_game_router_withdraw_fold_${ThemeManager.currentContextHolder.theme.lowercase(Locale.ROOT)}"
                )
            )
        }
        // The top margin goes from 4 sdp when expanded to 13 sdp when collapsed.
        binding.containerMain.setMargins(t = (4 + 9 * (1 - progress)).sdp)
        if (ThemeManager.currentContextHolder == AppearanceStyle.NIGHT) {
            // Only the night style shrinks this background, from 157 sdp to 104 sdp at full
            // collapse.
            binding.ivTopInfoBg.setSize(h = (157 - 53 * (1 - progress)).sdp)
        }
        // Each view moves linearly toward its (dx, dy) pair as the bar collapses, so at progress
        // 0.75 it sits at a quarter of that pair.
        binding.layerL.run { translationX = dxL * (1 - progress); translationY = dyL * (1 - progress) }
        binding.layerP.run { translationX = dxP * (1 - progress); translationY = dyP * (1 - progress) }
        binding.layerT.run { translationX = dxT * (1 - progress); translationY = dyT * (1 - progress) }
        binding.layerV.run { translationX = dxV * (1 - progress); translationY = dyV * (1 - progress) }
        binding.run {
            ivDeposit.run { translationX = dxM * (1 - progress); translationY = dyM * (1 - progress) }
            ivWithdraw.run { translationX = dxQ * (1 - progress); translationY = dyQ * (1 - progress) }
        }
    }
}
