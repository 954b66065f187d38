/*
 * Shows a vertical list of VIP game categories read from the user's cached VIP data, or a no-data
 * view when nothing qualifies. setupViews first scales padding and text size. It then filters the
 * raw categories through buildGameCategories and lets updateEmptyState switch between the list and
 * the empty view. When the VIP data or its list is null, neither visibility nor adapter is
 * touched, so the layout's defaults remain.
 */
package app.vip.bonus

import android.util.TypedValue
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import app.util.display.scaled
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GameAddition
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentBraroRelLotteryGameBinding
import app.coroutines.ViewLayoutUtils
import vipgames.GameAdapter
import vipgames.VipGame
import vipgames.VipGameCategory

class BraroRelLotteryFragment : BaseBindingFragment<FragmentBraroRelLotteryGameBinding>() {
    override val binding: FragmentBraroRelLotteryGameBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentBraroRelLotteryGameBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /** 更新 UI 狀態 **/
    private fun updateEmptyState(binding: FragmentBraroRelLotteryGameBinding, isNoData: Boolean) {
        // Exactly one side is shown: the list, or the no-data image and text together.
        binding.rv.isVisible = !isNoData
        binding.ivNoData.isVisible = isNoData
        binding.tvNoData.isVisible = isNoData
    }

    /**
     * Drops a category whose name is null or which ends with no games, keeping the input order. A
     * game also needs a non-null name, so a category whose only open game has a null name is
     * dropped too.
     */
    private fun buildGameCategories(gameAdditionList: List<GameAddition>): List<VipGameCategory> {
        return gameAdditionList.mapNotNull { gameAddition ->
            val categoryName = gameAddition.cateName ?: return@mapNotNull null

            // Only games open both for the user and the system are listed
            val games = gameAddition.gameList.mapNotNull { game ->
                if (game.open == "1" && game.sysOpen == "1" && game.addition != null) {
                    // This return@mapNotNull leaves only the inner lambda, so it skips this one
                    // game and not the whole category.
                    VipGame(
                        name = game.name ?: return@mapNotNull null,
                        addition = game.addition
                    )
                } else null
            }

            if (games.isNotEmpty()) VipGameCategory(categoryName, games) else null
        }
    }


    override fun setupViews(binding: FragmentBraroRelLotteryGameBinding) {
        with(binding) {
            // The scaled values are applied as raw pixels, both for padding and, through
            // COMPLEX_UNIT_PX, for text size.
            ViewLayoutUtils.applyPadding(tvNoData, 0, 12.scaled<Int>(), 0, 0)
            tvNoData.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
            ViewLayoutUtils.applyPadding(
                rv,
                24.scaled<Int>(),
                8.scaled<Int>(),
                24.scaled<Int>(),
                8.scaled<Int>(),
            )
            rv.layoutManager = LinearLayoutManager(rv.context)

            // With no VIP data or a null list, this block is skipped entirely and no empty state
            // is set.
            UserDataManager.vipData?.gameAdditionList?.let { gameAdditionList ->
                val categories = buildGameCategories(gameAdditionList)
                updateEmptyState(binding, categories.isEmpty())
                if (categories.isNotEmpty()) {
                    // An adapter is set only when there is data, so an empty result leaves rv
                    // hidden with whatever adapter it already had.
                    rv.adapter = GameAdapter().apply { setData(categories) }
                }
            }
        }
    }
}
