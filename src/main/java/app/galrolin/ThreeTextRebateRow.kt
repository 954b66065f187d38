package app.galrolin

import android.view.View
import android.widget.TextView
import app.binding.ThreeTextBinding

// The three-text row as RebateAdapter names its parts: the firm on the left, the right cell holding
// the rebate amount and the limit tip.

/** The left cell: the firm name (the header and total labels on those rows). */
val ThreeTextBinding.tvLeftGrid: TextView get() = primaryText

/** The right cell, whose background marks the row. */
val ThreeTextBinding.rightGrid: View get() = content

/** The rebate amount in the right cell. */
val ThreeTextBinding.tvRebate: TextView get() = secondaryText

/** The tip shown when the firm's rebate reached its limit. */
val ThreeTextBinding.tvLimitTip: TextView get() = tertiaryText
