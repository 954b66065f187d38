package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.vm

/**
 * The state of the promotion code screen's description: Loading, Error with the server's message,
 * Success with the description text. The screens' `when` knows these three only; [Empty], the
 * start value (and the value for a guest, for whom nothing is loaded), is therefore not a fourth
 * state but an empty description.
 */
sealed class PromotionCodeState {
    companion object {
        val Empty: PromotionCodeState get() = Success("")
    }

    data object Loading : PromotionCodeState()
    data class Error(val message: String) : PromotionCodeState()
    data class Success(val text: String) : PromotionCodeState()
}
