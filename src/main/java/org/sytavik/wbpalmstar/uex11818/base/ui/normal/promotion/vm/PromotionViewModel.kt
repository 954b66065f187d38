package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.vm

import androidx.lifecycle.viewModelScope
import app.lottery.NetworkViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CollectPageInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BonusCollectOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionImageCategory
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.PromotionRepository
import promotion.code.PromotionState

/**
 * The promotion page (PromotionFragment, scoped to its activity): the activities split into the
 * general ones (no activityType: image promotions) and the recommended events (with an
 * activityType), the general ones' categories, and the user's bonuses to collect page by page.
 * Everything is loaded once when the page's activity first asks for this model.
 */
class PromotionViewModel(private val repository: PromotionRepository) : NetworkViewModel() {

    private val _promotionState = MutableStateFlow<PromotionState>(PromotionState.Empty)
    val promotionState = _promotionState.asStateFlow()

    /** One page of the bonuses to collect (loadCollectPage). */
    private val _recommendedResult = MutableSharedFlow<RepoApiResult<BonusCollectOutput>>()
    val recommendedResult = _recommendedResult.asSharedFlow()

    /** The bonus list after the server's redirect of finished events (asked once at start). */
    private val _bonusCollectResult = MutableSharedFlow<RepoApiResult<BonusCollectOutput>>()
    val bonusCollectResult = _bonusCollectResult.asSharedFlow()

    /** The answer to collecting one bonus (collectBonus). */
    private val _awardApplyResult = MutableSharedFlow<RepoApiResult<BaseResponseData>>()
    val awardApplyResult = _awardApplyResult.asSharedFlow()

    private var generalPromotions: List<Promotion> = emptyList()

    init {
        loadPromotions()
        _bonusCollectResult.collectApiResult { repository.bonusCollectRedirect() }
    }

    /** Loads the activities; Success carries the general ones' categories (in first-seen order). */
    fun loadPromotions() {
        viewModelScope.launch {
            _promotionState.value = PromotionState.Loading
            runCatching { withContext(Dispatchers.IO) { repository.listActivityInfo() } }
                .onSuccess { output ->
                    val all = output.t.orEmpty()
                    generalPromotions = all.filter { it.activityType.isNullOrEmpty() }
                    PromotionManager.generalList = generalPromotions
                    PromotionManager.recommendedList = all.filterNot { it.activityType.isNullOrEmpty() }
                    PromotionManager.keepRoulette(PromotionManager.recommendedList)
                    val categories = generalPromotions.filter { it.typeId != null }
                        .distinctBy { it.typeId }
                        .map { PromotionImageCategory(it.typeId, it.typeName, it.typeIcon) }
                    _promotionState.value = PromotionState.Success(
                        generalCategories = categories,
                        isGeneralEmpty = generalPromotions.isEmpty(),
                        isRecommendedEmpty = PromotionManager.recommendedList.isEmpty()
                    )
                }
                .onFailure {
                    it.toErrorOutput()
                    _promotionState.value = PromotionState.Error
                }
        }
    }

    fun getGeneralPromotions(): List<Promotion> = generalPromotions

    /** The general promotions of one category; a null id (the "all" entry) gives them all. */
    fun filterByCategory(categoryId: String?): List<Promotion> =
        if (categoryId == null) generalPromotions
        else generalPromotions.filter { it.typeId?.toString() == categoryId }

    fun loadCollectPage(input: CollectPageInput) {
        _recommendedResult.collectApiResult { repository.bonusCollect(input) }
    }

    fun collectBonus(awardId: String) {
        _awardApplyResult.collectApiResult { repository.applyBonus(awardId) }
    }
}
