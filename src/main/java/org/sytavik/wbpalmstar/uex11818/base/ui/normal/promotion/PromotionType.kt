package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion

/**
 * Which list the promotion page's adapter shows: the general promotions (a tap opens the
 * promotion's link or detail) or the recommended events (a tap opens the event by its type).
 */
enum class PromotionType {
    GENERAL,
    RECOMMENDED,
}
