package app.zenvodex

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.findLifecycleScope
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

abstract class BaseGameViewHolder(
	view: View,
	val parentGroup: ViewGroup
) : RecyclerView.ViewHolder(view) {

	open fun bindItem(item: BaseGame) {}

	open fun bindPosition(position: Int) {}

	/**
	 * HOT is shown only while the ON_LIVE menu reports live tables enabled; FAVORITE and CP always
	 * are, and every other category never is.
	 */
	fun isVisibleCategory(category: HomeFirstLevelMenuCategory): Boolean {
		return when {
			category == HomeFirstLevelMenuCategory.GameMenu.HOT
					&& HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isLiveGamingTableEnable() -> true

			category == HomeFirstLevelMenuCategory.GameMenu.FAVORITE -> true
			category == HomeFirstLevelMenuCategory.GameMenu.CP -> true
			else -> false
		}
	}

	/**
	 * Compact cards (fixed heights, one-line names) are used on the lists that mix several firms'
	 * entries: HOT and FAVORITE, the tabs that also show each card's category label.
	 */
	fun isCompactLayout(category: HomeFirstLevelMenuCategory): Boolean =
		category == HomeFirstLevelMenuCategory.GameMenu.HOT
				|| category == HomeFirstLevelMenuCategory.GameMenu.FAVORITE

	/** The view that shows the item's favorite state, if the card has one. */
	open fun getAnchorView(): View? = null

	/** The favorite icon of the card, if it has one. */
	open fun favoriteView(): ImageView? = null

	/**
	 * The coroutine scope of parentGroup's lifecycle, looked up on every call; null while the list
	 * is not attached to a lifecycle owner.
	 */
	fun lifecycleScope(): LifecycleCoroutineScope? = parentGroup.findLifecycleScope()

	fun getLifecycleScope(): LifecycleCoroutineScope? = lifecycleScope()
}
