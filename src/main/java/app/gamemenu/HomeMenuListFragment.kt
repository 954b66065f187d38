package app.gamemenu

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseSkinFragment
import app.home.adapter.HomeTabPageAdapter
import app.livegame.bet.HomeMenuViewModel
import app.lottery.AppViewModelFactory
import databinding.ViewHomeMenuLiveBinding
import delegate.ViewBindingProperty
import extensions.collectLaunchIn
import game.status.GameStatusChecker
import kotlinx.coroutines.flow.Flow
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/**
 * A game category's section of the home start page (HomeStartPageFragment): the category's name and
 * its open firms in a row (as the live section shows them); "view all" selects the category in the
 * home menu. The section hides while the category has no open firm.
 */
abstract class HomeMenuListFragment(
    private val category: HomeFirstLevelMenuCategory.GameMenu
) : BaseSkinFragment<ViewHomeMenuLiveBinding>() {

    protected val homeMenuViewModel: HomeMenuViewModel by ViewBindingProperty { _: Fragment ->
        ViewModelProvider(requireActivity(), AppViewModelFactory.getInstance())[HomeMenuViewModel::class.java]
    }

    override val binding: ViewHomeMenuLiveBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, ViewHomeMenuLiveBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    private val adapter = HomeTabPageAdapter()

    /** The section's firms (as tab pages); null until the game configuration is loaded. */
    protected open fun items(): Flow<List<HomeTabPageData>?> = homeMenuViewModel.gamesOf(category)

    override fun ViewHomeMenuLiveBinding.setupBinding() {
        tvTitle.text = GameConfigManager.zenvoDexData?.gameCatList
            ?.firstOrNull { it.code == category.name }?.typeName ?: category.name
        rvAlignLeft.layoutManager = LinearLayoutManager(rvAlignLeft.context, LinearLayoutManager.HORIZONTAL, false)
        rvAlignLeft.adapter = adapter
        btnViewAll.setOnClickListener { homeMenuViewModel.selectCategory(category) }
        items().collectLaunchIn(viewLifecycleOwner) { list ->
            val open = list.orEmpty().filterNot { GameStatusChecker.getFirmStatus(it.gameFirm) == SwitchStatus.CLOSE }
            layoutContent.isVisible = open.isNotEmpty()
            layoutControls.isVisible = open.isNotEmpty()
            adapter.setData(open)
        }
    }
}
