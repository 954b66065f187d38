package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import databinding.BetRecordBinding
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorSettleRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorThirdOrderRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorUnsettleRequest
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

// Requests the current page of bet records: lottery records split by settle state, other games as third-party orders.
internal fun loadBetRecords(
    fragment: TaldaTorFragment,
    resetPage: Boolean,
    category: HomeFirstLevelMenuCategory,
    binding: BetRecordBinding
) {
    // A reset restarts paging at the first page; otherwise the fragment's current pageIndex is
    // sent unchanged. Every request asks for 30 records per page.
    if (resetPage) {
        fragment.pageIndex = 1
    }

    // Only the CP category uses the settled/unsettled split; every other category asks for
    // third-party orders by date.
    if (category == HomeFirstLevelMenuCategory.GameMenu.CP) {
        // With no tab selected the id is -1, and any negative id sends null, so the request has no
        // play-type filter.
        val playTypeId = fragment.thirdTabSelectData?.playTypeId ?: -1L
        if (fragment.getSplitStatus() == TaldaTorFragment.BetStatus.Settled) {
            // Vietnamese locale shows dd-MM-yyyy; the request expects yyyy-MM-dd
            val date = if (ThemeManager.AppContextHolder.getLanguage() == "vi") {
                TimeUtil.timestampToDate(
                    TimeUtil.dateToTimestamp(binding.tvDate.text.toString(), "dd-MM-yyyy"),
                    "yyyy-MM-dd"
                )
            } else {
                binding.tvDate.text.toString()
            }
            val request = if (playTypeId >= 0L) {
                TaldaTorSettleRequest(playTypeId,date,fragment.pageIndex,30)
            } else {
                TaldaTorSettleRequest(null,date,fragment.pageIndex,30)
            }
            // Unsettled requests below carry no date at all.
            fragment.taldaTorViewModel.getTaldaTorSettleList(request)
        } else {
            val request = if (playTypeId >= 0L) {
                TaldaTorUnsettleRequest(playTypeId,fragment.pageIndex,30)
            } else {
                TaldaTorUnsettleRequest(null,fragment.pageIndex,30)
            }
            fragment.taldaTorViewModel.getTaldaTorUnsettleList(request)
        }
    } else {
        // This must match the conversion in the settled branch so both request kinds get the date
        // in the same format.
        val date = if (ThemeManager.AppContextHolder.getLanguage() == "vi") {
            TimeUtil.timestampToDate(
                TimeUtil.dateToTimestamp(binding.tvDate.text.toString(), "dd-MM-yyyy"),
                "yyyy-MM-dd"
            )
        } else {
            binding.tvDate.text.toString()
        }
        fragment.taldaTorViewModel.getTaldaTorThirdOrder(
            TaldaTorThirdOrderRequest(
                fragment.thirdTabSelectData?.platformCode ?: "",
                fragment.thirdTabSelectData?.gameCode ?: "",
                date,
                fragment.pageIndex,
                30
            )
        )
    }
}
