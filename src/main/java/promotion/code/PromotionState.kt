/*
 * Screen states for promotion images. Only `Success` carries data: the general categories, plus
 * flags for empty general and recommended sections.
 */
package promotion.code

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionImageCategory

sealed class PromotionState {
    data object Empty : PromotionState()
    data object Loading : PromotionState()
    data object Error : PromotionState()
    data class Success(
        val generalCategories: List<PromotionImageCategory>,
        val isGeneralEmpty: Boolean,
        val isRecommendedEmpty: Boolean
    ) : PromotionState()
}
