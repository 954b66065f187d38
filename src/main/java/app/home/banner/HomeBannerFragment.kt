package app.home.banner

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import app.home.HomeFragmentBase
import app.coroutines.collectWithScope
import org.sytavik.wbpalmstar.uex11818.origin_e.databinding.FragmentHomeBannerContainerBinding

class HomeBannerFragment :
    HomeFragmentBase<FragmentHomeBannerContainerBinding>() {

    fun bindLiveData(views: FragmentHomeBannerContainerBinding) {
        views.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(this, views, appBarLayout, verticalOffset)
        }

        // Offsets pushed by the view model are applied through the AppBarLayout behavior. Nothing
        // happens when the bar is not in a CoordinatorLayout or uses another behavior.
        getHomeMenuViewModel3().appBarOffsetFlow().collectWithScope(viewLifecycleOwner) { targetOffset ->
            // Handle offset change
            val layoutParams =
                views.appBar.layoutParams as? CoordinatorLayout.LayoutParams
            val behavior =
                layoutParams?.behavior as? AppBarLayout.Behavior
            behavior?.K(targetOffset)
        }

        getHomeMenuViewModel3().expandAppBarFlow().collectWithScope(viewLifecycleOwner) {
            // Expand the app bar without animation
            views.appBar.setExpanded(true, false)
        }
    }

    private fun onAppBarOffsetChanged(
        fragment: HomeBannerFragment,
        views: FragmentHomeBannerContainerBinding,
        appBarLayout: AppBarLayout?,
        verticalOffset: Int
    ) {
        // The bar can collapse until only the jackpot strip remains. For example, a 300px bar with
        // an 80px jackpot strip gives a threshold of 220. The !! throws if the listener passes a
        // null layout.
        val collapseThreshold = appBarLayout!!.height - views.jackpotContainer.height
        fragment.getHomeMenuViewModel3().updateAppBarOffset(collapseThreshold, verticalOffset)
    }
}
