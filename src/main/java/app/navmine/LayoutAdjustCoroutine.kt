/*
 * Repositions the current and target growth labels and the indicator by rewiring their
 * ConstraintLayout constraints from the indicator's x offset. There are three cases. Near the
 * start, the current label pins to the bar start and the indicator follows it. Near the end, the
 * target label pins to the bar end and the indicator sits before it. Otherwise the indicator
 * centers on an anchor placed by horizontal bias.
 */
package app.navmine

import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ProfileBarBinding

/**
 * Arranges the growth labels around the indicator depending on its x position on the bar.
 */
fun ProfileBarBinding.adjustLayout(xOffset: Int, thumbSize: Float) {
    // For example, with a 60 px current label and a 20 px indicator, any offset below 70 takes
    // this branch, because the label would not fit before the indicator.
    if (xOffset < tvCurrentGrowth.width + viewGrowthIndicator.width / 2) {
        // indicator near the start of the bar
        val params = tvCurrentGrowth.layoutParams as ConstraintLayout.LayoutParams
        params.startToStart = progressGrowth.id
        // A value of -1 is ConstraintLayout's UNSET. Each side is cleared so that a constraint
        // left by another branch cannot conflict.
        params.endToStart = -1
        // Reassigning layoutParams requests a new layout with the changed constraints.
        tvCurrentGrowth.layoutParams = params

        val params1 = tvTargetGrowth.layoutParams as ConstraintLayout.LayoutParams
        params1.endToEnd = -1
        params1.startToEnd = viewGrowthIndicator.id
        tvTargetGrowth.layoutParams = params1

        val params2 = viewGrowthIndicator.layoutParams as ConstraintLayout.LayoutParams
        params2.startToStart = -1
        params2.endToEnd = -1
        params2.endToStart = -1
        params2.startToEnd = tvCurrentGrowth.id
        viewGrowthIndicator.layoutParams = params2
    } else if (xOffset + viewGrowthIndicator.width / 2 + tvTargetGrowth.width > progressGrowth.width) {
        // indicator near the end of the bar
        val params = tvCurrentGrowth.layoutParams as ConstraintLayout.LayoutParams
        params.startToStart = -1
        params.endToStart = viewGrowthIndicator.id
        tvCurrentGrowth.layoutParams = params

        val params1 = tvTargetGrowth.layoutParams as ConstraintLayout.LayoutParams
        params1.endToEnd = progressGrowth.id
        params1.startToEnd = -1
        tvTargetGrowth.layoutParams = params1


        val params2 = viewGrowthIndicator.layoutParams as ConstraintLayout.LayoutParams
        params2.startToStart = -1
        params2.endToEnd = -1
        params2.endToStart = tvTargetGrowth.id
        params2.startToEnd = -1
        viewGrowthIndicator.layoutParams = params2
    } else {

        // indicator in between: follow the anchor view
        val params = tvCurrentGrowth.layoutParams as ConstraintLayout.LayoutParams
        params.startToStart = -1
        params.endToStart = viewGrowthIndicator.id
        tvCurrentGrowth.layoutParams = params

        val params1 = tvTargetGrowth.layoutParams as ConstraintLayout.LayoutParams
        params1.endToEnd = -1
        params1.startToEnd = viewGrowthIndicator.id
        tvTargetGrowth.layoutParams = params1

        val params2 = viewGrowthIndicator.layoutParams as ConstraintLayout.LayoutParams
        params2.startToStart = viewIndicatorAnchor.id
        params2.endToEnd = viewIndicatorAnchor.id
        params2.endToStart = -1
        params2.startToEnd = -1
        viewGrowthIndicator.layoutParams = params2

        val params3 = viewIndicatorAnchor.layoutParams as ConstraintLayout.LayoutParams
        // thumbSize is used directly as the horizontal bias, so it is expected as a fraction from
        // 0 to 1, and the indicator then centers on the anchor.
        params3.horizontalBias = thumbSize
        viewIndicatorAnchor.layoutParams = params3
    }
}
