/*
 * Shows one home category's game firms as a tab row and the selected firm's games in a list, with
 * a search box that filters the list. onViewCreated filters and sorts the configured firms, builds
 * the game adapter and two tab adapters, and shows the tab that the active adapter reports as
 * current. Each tab pick goes through showFirm, which points the game adapter at that firm and
 * then, in a coroutine, updates the banner and scrolls both tab rows to their current index. When
 * a row is not laid out yet, the scroll waits for a layout listener that runs once and removes
 * itself.
 */
package app.zenvodex

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.coroutines.formatFirmCode
import app.coroutines.load
import app.databinding.GameListBinding
import app.livegame.bet.HomeMenuViewModel
import app.lottery.FavoriteViewModel
import app.lottery.GameListViewModel
import app.lottery.HomeMenuViewModelV2
import app.registry.ThemeManager
import app.util.navigate
import kotlinx.coroutines.launch
import delegate.viewBinding
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ZenvoDexType
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

class ZenvoDexFragment : Fragment(R.layout.game_list) {

	val binding by viewBinding(GameListBinding::bind)

	private val homeViewModel by viewModels<GameListViewModel>(ownerProducer = { requireActivity() })

	private val secondViewModel by viewModels<HomeMenuViewModel>(ownerProducer = { requireActivity() })

	private val thirdViewModel by viewModels<HomeMenuViewModelV2>(ownerProducer = { requireActivity() })

	private val fourthViewModel by viewModels<FavoriteViewModel>(ownerProducer = { requireActivity() })

	private lateinit var gameAdapter: ZenvoDexAdapter

	/**
	 * Evaluated from the arguments on every read. It is null when GAME_MENU_BOOL_KEY is true, so
	 * the game adapter falls back to NORMAL or to its own type. Otherwise it is
	 * ThirdVersionHomeMenuMode, which also moves the firm tabs to the second-level row.
	 */
	private val menuMode get() = if (arguments?.getBoolean(Constants.GAME_MENU_BOOL_KEY) == true) null else HomeFirstLevelMenuInfo.ThirdVersionHomeMenuMode

	private lateinit var categoryAdapter: ThirdCategoryAdapter

	private lateinit var categorySecondMenuAdapter: ThirdCategoryAdapter

	/**
	 * The block uses both tab adapters, so it must not run before they are assigned; onViewCreated
	 * reads this property only after creating them.
	 */
	private val adapterSetupCoroutine by lifecycleCoroutine {
		binding.onRefreshRequested(false)
		binding.rvCategory.adapter = categoryAdapter
		binding.rvCategorySecondMenu.adapter = categorySecondMenuAdapter
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The category's firms (the home configuration) as tabs; a firm's games come from the
		// third-party dictionary (firm code -> games)
		val category = arguments?.getSerializable("home_category") as? HomeFirstLevelMenuCategory
		// Keeps firms whose gameCateCode equals the category's name. A missing category matches
		// only firms with a null gameCateCode, and missing config gives an empty tab row.
		val firms = GameConfigManager.zenvoDexData?.gameFirmMap?.values.orEmpty()
			.filter { it.gameCateCode == category?.name }.sortedWith(FirmSortComparator())
		// The search text box and header clicks are not handled here; only item and favorite
		// clicks are wired to actions.
		gameAdapter = ZenvoDexAdapter(menuMode ?: ZenvoDexType.NORMAL.name, isEmptyVisible = {},
			onItemClick = { game -> navigate(context, NavPage.Others.ZenvoDex(game.firmType, game.firmCode, game.gameCode)) },
			onFavoriteClickListener = { game, isAdd -> fourthViewModel.toggleFavorite(game, isAdd) },
			viewAllClickListener = {}, isShowFavoriteTab = { _, _ -> })
		gameAdapter.setCategoryGames(GameConfigManager.thirdDictData.orEmpty())
		binding.rvGame.layoutManager = LinearLayoutManager(context)
		categoryAdapter = ThirdCategoryAdapter(ZenvoDexType.NORMAL, category, ::showFirm)
		categorySecondMenuAdapter = ThirdCategoryAdapter(ZenvoDexType.SECOND_MENU, category, ::showFirm)
		// The home's menu mode lists the firms on the second-level row
		val tabs = if (menuMode == null) categoryAdapter else categorySecondMenuAdapter
		tabs.setItems(firms, arguments?.getString("firm_code"))
		binding.rvGame.adapter = gameAdapter
		adapterSetupCoroutine
		// getOrNull shows nothing when the firm list is empty or currentIndex is out of range.
		tabs.items.getOrNull(tabs.currentIndex)?.let(::showFirm)
	}

	/** Lists [firm]'s games under its header. */
	private fun showFirm(firm: ZenvoDexOutput.GameFirm) {
		gameAdapter.setFirmCode(firm.firmCode.orEmpty())
		gameAdapter.applySearch(menuMode ?: gameAdapter.type, null)
		// Launched on the view's lifecycle scope, so the header update is cancelled with the view
		// and never touches a destroyed binding.
		viewLifecycleOwner.lifecycleScope.launch { firmHeaderCoroutine(firm) }
	}

	private suspend fun firmHeaderCoroutine(firm: ZenvoDexOutput.GameFirm?) {
		if (binding.groupToolbar.isVisible) {
			// banner
			with(binding) {
				ivLogo.load(
					OnlineResourceManager.onlineRes(
						style = ThemeManager.style,
						subPathBean = "menu/lobby/banner",
						fileNameBean = "logo_${firm?.firmCode?.formatFirmCode()}"
					)
				)
				tvTitle.text = firm?.firmName
			}
		}
		// category tab
		binding.rvCategory.apply {
			// A laid-out row with no pending layout has real item positions, so it can scroll now.
			// Otherwise a one-shot listener scrolls after the next layout pass.
			if (isLaidOut && !isLayoutRequested) {
				smoothScrollToPosition(categoryAdapter.currentIndex)
			} else {
				addOnLayoutChangeListener(CategoryScrollOnLayout(this@ZenvoDexFragment))
			}
		}
		binding.rvCategorySecondMenu.apply {
			if (isLaidOut && !isLayoutRequested) {
				smoothScrollToPosition(categorySecondMenuAdapter.currentIndex)
			} else {
				addOnLayoutChangeListener(SecondMenuScrollOnLayout(this@ZenvoDexFragment))
			}
		}
		refreshHandler()
	}

	class SearchWatcher(
		private val binding: GameListBinding,
		private val fragment: ZenvoDexFragment
	) : TextWatcher {

		override fun beforeTextChanged(
			s: CharSequence?,
			start: Int,
			count: Int,
			after: Int
		) {
			//ignore
		}

		override fun onTextChanged(
			s: CharSequence?,
			start: Int,
			before: Int,
			count: Int
		) {
			//ignore
		}

		override fun afterTextChanged(s: Editable?) {
			// For example, "ab" shows the clear icon, and an empty or null text hides it.
			binding.ivClear.isVisible = (s?.length ?: 0) > 0
			//list
			fragment.binding.rvGame.scrollToPosition(0)

			// Tab highlighting stays on only while the search text is null or empty.
			fragment.categoryAdapter.setHighlightEnabled(s == null || s.isEmpty())
			fragment.categorySecondMenuAdapter.setHighlightEnabled(s == null || s.isEmpty())
			// Passes the Editable itself as the query, while showFirm passes null.
			fragment.gameAdapter.applySearch(fragment.menuMode ?: fragment.gameAdapter.type, s)
		}
	}

	class FirmSortComparator : Comparator<ZenvoDexOutput.GameFirm> {

		override fun compare(
			left: ZenvoDexOutput.GameFirm,
			right: ZenvoDexOutput.GameFirm
		): Int {
			// compareValues puts a null sort before any value, and sortedWith is stable. For
			// example, sorts 3, null and 1 give the order null, 1, 3, and equal sorts keep the
			// map's value order.
			return compareValues(left.sort, right.sort)
		}
	}

	class CategoryLayoutListener(
		private val binding: GameListBinding,
		private val fragment: ZenvoDexFragment
	) : View.OnLayoutChangeListener {

		override fun onLayoutChange(
			view: View,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int
		) {
			// Removing itself first makes the listener fire on one layout only. It scrolls the
			// binding's rvCategory, whichever view reported the change.
			view.removeOnLayoutChangeListener(this)
			val recyclerView = binding.rvCategory
			recyclerView.smoothScrollToPosition(fragment.categoryAdapter.currentIndex)
		}
	}

	class SecondMenuLayoutListener(
		private val binding: GameListBinding,
		private val fragment: ZenvoDexFragment
	) : View.OnLayoutChangeListener {

		override fun onLayoutChange(
			view: View,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int
		) {
			// Runs once, like the category listener, but scrolls the second-level row to its own
			// adapter's index.
			view.removeOnLayoutChangeListener(this)
			val recyclerView = binding.rvCategorySecondMenu
			recyclerView.smoothScrollToPosition(fragment.categorySecondMenuAdapter.currentIndex)
		}
	}

	class CategoryScrollOnLayout(
		private val fragment: ZenvoDexFragment
	) : View.OnLayoutChangeListener {

		override fun onLayoutChange(
			view: View,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int
		) {
			// currentIndex is read when the layout happens, not when the listener was added, so a
			// selection made in between is the one scrolled to.
			view.removeOnLayoutChangeListener(this)
			val recyclerView = fragment.binding.rvCategory
			recyclerView.smoothScrollToPosition(fragment.categoryAdapter.currentIndex)
		}
	}

	class SecondMenuScrollOnLayout(
		private val fragment: ZenvoDexFragment
	) : View.OnLayoutChangeListener {

		override fun onLayoutChange(
			view: View,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int
		) {
			// Reaches the row through the fragment's binding at layout time and removes itself so
			// that later layouts do not scroll again.
			view.removeOnLayoutChangeListener(this)
			val recyclerView = fragment.binding.rvCategorySecondMenu
			recyclerView.smoothScrollToPosition(fragment.categorySecondMenuAdapter.currentIndex)
		}
	}
}
