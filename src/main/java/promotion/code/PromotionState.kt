package promotion.code

/**
 * Empty means nothing has been loaded yet.
 */
sealed class PromotionState {
    data object Empty : PromotionState()
    data object Loading : PromotionState()
    data object Error : PromotionState()
    data class Success(
        val generalCategories: List<Any>,
        val isGeneralEmpty: Boolean,
        val isRecommendedEmpty: Boolean
    ) : PromotionState()
}
