package app.zenvodex

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.findViewLifecycleOwner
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

	open val anchorView: View? get() = null

	/**
	 * Looked up from parentGroup on every access, never cached.
	 */
	val lifecycleScope: LifecycleOwner get() = parentGroup.findViewLifecycleOwner()
}
