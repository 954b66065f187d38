package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund

/**
 * How the relief fund level table shows its rescue amounts: FIXED as an amount, PERCENTAGE as a
 * percentage of the loss (the activity picks it from rescueAmountType).
 */
enum class TableType {
    FIXED,
    PERCENTAGE,
}
