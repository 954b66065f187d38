package app.home.category2

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import ax.FragmentCategory2Binding
import app.home.gamecate.GameCateAdapter
import app.lottery.FavoriteViewModel
import app.lottery.HomeMenuViewModelV2
import app.lottery.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding as a_2

class Category2Fragment {

    private fun setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.setAdapter(adapter)
    }

    private fun notifyItem(
        adapter: GameListAdapter,
        index: Int,
    ) { adapter.notifyItemChanged(index, Any()) }

    private suspend fun gameMenuUpdate(pair: Pair<Boolean, BaseGame>) {
        if (getCategoryOf(this) is HomeFirstLevelMenuCategory.GameMenu.CP) {
            // CP menu: the adapter lists game categories
            (binding.recyclerView.adapter as? GameCateAdapter)?.apply {
                // indexOfFirst gives -1 when no category holds a game with this gameId, and then
                // nothing is notified.
                val index = currentList.indexOfFirst { cate -> cate.games.any { it.gameId == pair.second.gameId } }
                if (index != -1) {
                    // The caller may be on any dispatcher, but RecyclerView notifications must run
                    // on the main thread.
                    withContext(Dispatchers.Main) {
                        notifyPairItem(cateAdapter = this@apply, index, pair)
                    }
                }
            }
        } else if (binding.recyclerView.adapter is ConcatAdapter) {
            // Concatenated adapter: the game list is its second part
            val h = (binding.recyclerView.adapter as? ConcatAdapter)?.adapters?.getOrNull(1) as? GameListAdapter
            h?.scrollToGameOf(this, pair.second)
        } else {
            // The game list adapter is set directly
            val h = binding.recyclerView.adapter as? GameListAdapter
            h?.scrollToGameOf(this, pair.second)
        }
    }

    private fun notifyPairItem(
        cateAdapter: GameCateAdapter,
        index: Int,
        pair: Pair<Boolean, BaseGame>,
    ) {
        // Passing the game as the payload signals a partial change, so the row can update in place
        // instead of being fully rebound.
        cateAdapter.notifyItemChanged(index, pair.second)
    }

    private fun updateList(coroutineScope: CoroutineScope, gameList: GameListAdapter, item: List<BaseGame>) {
        gameList.submitGames(item)
        coroutineScope.launch {
            // itemCount is read when the coroutine runs, and the non-null payload marks every row
            // as a partial change.
            gameList.notifyItemRangeChanged(0, gameList.itemCount, Any())
        }
    }

    private fun refreshList(coroutineScope: CoroutineScope, gameList: GameListAdapter, item: List<BaseGame>) {
        gameList.submitGames(item)
        coroutineScope.launch {
            gameList.notifyItemRangeChanged(0, gameList.itemCount, Any())
        }
    }

    private fun submitList(coroutineScope: CoroutineScope, it: GameCateAdapter, item: List<Any>) {
        it.submitList(item)
        coroutineScope.launch {
            it.notifyItemRangeChanged(0, it.itemCount, Any())
        }
    }

    class FragmentBindingProvider(
        private val fragment: Fragment,
        private val container: ViewGroup?,
        private val attachToRoot: Boolean,
        private val mode: ViewBindingMode,
    ) : (Fragment) -> a_2 {
        /**
         * p1 is ignored; the binding is always inflated for the fragment given at construction.
         */
        override fun invoke(p1: Fragment): a_2 {
            return BindingFactory.inflate(
                fragment,
                FragmentCategory2Binding::class.java,
                container,
                attachToRoot,
                mode,
            )
        }
    }

}

class FactoryViewModelProviderA(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory,
) : (Fragment) -> ViewModel {
    override fun invoke(p1: Fragment): ViewModel {
        // Scoped to the activity, so fragments of the same activity share one instance; p1 is
        // ignored.
        return ViewModelProvider(fragment.requireActivity(), factory).get<HomeMenuViewModelV2>()
    }
}

class FactoryViewModelProviderB(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory,
) : (Fragment) -> ViewModel {
    override fun invoke(p1: Fragment): ViewModel {
        return ViewModelProvider(fragment.requireActivity(), factory).get<FavoriteViewModel>()
    }
}

class ActivityViewModelLazy(
    private val fragment: Fragment,
) : (Fragment) -> ViewModel {
    override fun invoke(p1: Fragment): ViewModel {
        return ViewModelProvider(fragment.requireActivity()).get<MainViewModel>()
    }
}
