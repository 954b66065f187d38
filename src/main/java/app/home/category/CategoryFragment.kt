/*
 * Hosts a category RecyclerView beside a swipeable ViewPager2 of home detail pages and answers the
 * base class's paging calls through these two views. setTabCount stores the pager's offscreen page
 * limit, and getCurrentCount reports that same value back.
 */
package app.home.category

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.DispatcherHolder
import delegate.ViewBindingProperty
import app.home.GameHomeFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.origin_c.databinding.FragmentHomeCategoryContainerBinding

class CategoryFragment : GameHomeFragment<FragmentHomeCategoryContainerBinding>() {
    override val binding: FragmentHomeCategoryContainerBinding by ViewBindingProperty {
        BindingFactory.create(this, FragmentHomeCategoryContainerBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun FragmentHomeCategoryContainerBinding.bindViews() {
        rvCategory.setupRecyclerView()
        vpHomeDetail.setupViewPager()
        vpHomeDetail.isUserInputEnabled = true
    }

    override fun getCurrentCount(): Int = binding.vpHomeDetail.offscreenPageLimit

    override val homeIndex: Int get() = binding.vpHomeDetail.currentItem

    override fun scrollToPage(position: Int, isSmooth: Boolean) {
        with(binding.rvCategory) {
            // Posting runs the scroll after any work already queued on the view's message queue,
            // such as a pending layout pass.
            post {
                smoothScrollToPosition(position)
            }
        }
    }

    override fun setTabCount(limit: Int) {
        binding.vpHomeDetail.offscreenPageLimit = limit
    }

    override fun notifyPageSelected(page: Int) {
        // Switches the page 100 ms later on the main thread; because the job runs in
        // lifecycleScope, a fragment destroyed before then never applies it.
        lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.launchContext()) {
            delay(100)
            binding.vpHomeDetail.currentItem = page
        }
    }

    /**
     * ViewPager2's first child is its internal RecyclerView; stopScroll halts a fling in progress,
     * and the as? cast skips the call when that child is not a RecyclerView.
     */
    override fun onPagesUpdated() {
        (binding.vpHomeDetail.getChildAt(0) as? RecyclerView)?.stopScroll()
    }
}
