package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.vm

/**
 * The state of the promotion code screen's description: Empty until loaded (and for a guest),
 * Loading, Error with the server's message, Success with the description text.
 */
sealed class PromotionCodeState {
    data object Empty : PromotionCodeState()
    data object Loading : PromotionCodeState()
    data class Error(val message: String) : PromotionCodeState()
    data class Success(val text: String) : PromotionCodeState()
}
