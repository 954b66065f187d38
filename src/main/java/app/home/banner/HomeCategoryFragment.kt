/*
 * A fragment with a category list and a pager of detail pages that decides when the pager may take
 * user swipes. Offsets, the current category and a lock flag paired with a scroll flag come from
 * an activity-scoped view model. Each update stores its values in fields and calls
 * updateInputState. A touch listener on the pager's inner list tracks the drag direction and a
 * clamped running offset, and it calls updateInputState on every move. During a downward drag on a
 * home category, that offset goes back to the view model through selectPage.
 */
package app.home.banner

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.home.GameHomeFragment
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import app.coroutines.DispatcherHolder
import app.coroutines.collectWithLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.sytavik.wbpalmstar.uex11818.origin_c.databinding.FragmentHomeCategoryContainerBinding
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import delegate.getValue

class HomeCategoryFragment : GameHomeFragment<FragmentHomeCategoryContainerBinding>() {

    override val binding: FragmentHomeCategoryContainerBinding by ViewBindingProperty {
        BindingFactory.create(
            this,
            FragmentHomeCategoryContainerBinding::class.java,
            null,
            false,
            ViewBindingMode.INFLATE
        )
    }

    /**
     * The provider uses requireActivity() as owner, so this instance is shared with any other
     * caller asking for it on the same activity.
     */
    private val homeMenuViewModel: HomeMenuViewModelV2 by AppViewModelFactory.instance().let { appFactory ->
        ViewBindingProperty {
            ViewModelProvider(requireActivity(), appFactory)[HomeMenuViewModelV2::class.java]
        }
    }

    /**
     * True only when topOffset plus bottomOffset is zero, as set in observeHomeMenu.
     */
    private var isIdle = false
    private var isLocked = false
    private var isInputAllowed = true
    private var isScrollingUp = false
    private var isScrollingDown = false
    private var isHomeCategory = false

    /**
     * Null outside a gesture. During a gesture it starts from bottomOffset and is held between
     * -topOffset and 0.
     */
    private var touchStartOffset: Int? = null
    private var topOffset: Int = 0
    private var bottomOffset: Int = 0

    override fun setupViews(binding: FragmentHomeCategoryContainerBinding) {
        binding.rvCategory.setupRecyclerView()
        binding.vpHomeDetail.setupViewPager()

        setupRecyclerTouch(binding)
        observeHomeMenu(binding)
        observeCategoryState()
    }

    fun setupRecyclerTouch(binding: FragmentHomeCategoryContainerBinding) {
        // The pager's first child is expected to be its inner RecyclerView. Otherwise no touch
        // listener is installed.
        val recycler = binding.vpHomeDetail.getChildAt(0) as? RecyclerView ?: return
        recycler.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // These locals are captured by the listener, so they persist across the events of one
        // gesture and reset on up or cancel.
        var startY: Float? = null
        var currentY: Float? = null

        recycler.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.y
                    currentY = event.y
                    touchStartOffset = bottomOffset
                }
                MotionEvent.ACTION_MOVE -> {
                    // A gesture whose down event was never seen still starts from bottomOffset.
                    if (touchStartOffset == null) touchStartOffset = bottomOffset

                    if (currentY == null) {
                        startY = event.y
                        currentY = event.y
                    } else {
                        // Any exception inside this block is caught and dropped, keeping whatever
                        // state was set before it.
                        runCatching {
                            val deltaY = event.y - currentY!!
                            isScrollingUp = deltaY < 0
                            isScrollingDown = deltaY > 0

                            // Only a move of more than 10 px in either direction advances currentY.
                            // Smaller moves keep the old reference point.
                            val isSignificant = abs(deltaY) > 10
                            if (isSignificant) currentY = event.y

                            if (isScrollingUp && isSignificant) {
                                // This adds the step since the last significant move. With
                                // currentY moving from 130 to 110, the move adds -20.
                                touchStartOffset = touchStartOffset!! + deltaY.toInt()
                            }
                            if (isScrollingDown && isSignificant) {
                                touchStartOffset = touchStartOffset!! + deltaY.toInt()
                            }
                            // Clamp to the range -topOffset..0. With topOffset 200, -250 becomes
                            // -200 and 15 becomes 0.
                            if (touchStartOffset!! > 0) touchStartOffset = 0
                            if (touchStartOffset!! < -topOffset) touchStartOffset = -topOffset
                        }
                    }

                    updateInputState()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startY = null
                    currentY = null
                    isScrollingDown = false
                    isScrollingUp = false
                    touchStartOffset = null
                }
            }
            // Returning false leaves the event to the list's own handling, so normal scrolling is
            // unaffected.
            false
        }
    }

    fun observeHomeMenu(binding: FragmentHomeCategoryContainerBinding) {
        homeMenuViewModel.offsets.collectWithLifecycle(viewLifecycleOwner) { (first, second) ->
            topOffset = first
            bottomOffset = second

            // Bottom padding is the sum of both offsets. For example, 120 and 80 give 200 px.
            binding.rvCategory.setPadding(0, 0, 0, topOffset + bottomOffset)
            isIdle = topOffset + bottomOffset == 0
            updateInputState()
        }

        homeMenuViewModel.category.collectWithLifecycle(viewLifecycleOwner) {
            val currentCategory = homeMenuViewModel.currentCategory()
            // Only the HOT game menu and the main HOME category count as home categories.
            isHomeCategory = currentCategory is HomeFirstLevelMenuCategory.GameMenu.HOT
                    || currentCategory is HomeFirstLevelMenuCategory.Main.HOME
        }
    }

    fun observeCategoryState() {
        homeMenuViewModel.initialize.collectWithLifecycle(viewLifecycleOwner) { (locked, allowInput) ->
            isLocked = locked
            isInputAllowed = allowInput
            updateInputState()
        }
    }

    fun updateInputState() {
        val pager = binding.vpHomeDetail
        // 判斷是否允許使用者輸入
        val allowInput = if (!isLocked && isHomeCategory && isIdle && !isScrollingUp && !isScrollingDown) {
            true
        } else if (!isLocked && !isHomeCategory) {
            true
        } else {
            // isInputAllowed is the page list's "can scroll down" (initialize), so the pager takes
            // the swipe only once the list is at its bottom.
            !isInputAllowed && isIdle && !isScrollingDown
        }

        pager.isUserInputEnabled = allowInput

        // Only a downward drag on a home category sends an offset, and not while the pager is fake
        // dragging. Outside a gesture touchStartOffset is null, so nothing is sent.
        if (!pager.isFakeDragging && isHomeCategory && isScrollingDown && (isIdle || touchStartOffset != null)) {
            touchStartOffset?.let {
                homeMenuViewModel.selectPage(it)
            }
        }
    }

    override fun getCurrentCount(): Int {
        // Reports the offscreen page limit that setTabCount assigns.
        return binding.vpHomeDetail.offscreenPageLimit
    }

    override val homeIndex: Int get() {
        return binding.vpHomeDetail.currentItem
    }

    override fun scrollToPage(position: Int, isSmooth: Boolean) {
        val recycler = binding.rvCategory
        // Posting queues the scroll behind work already waiting on the view's message queue.
        recycler.post { smoothScrollTo(recycler, position) }
    }

    override fun setTabCount(limit: Int) {
        binding.vpHomeDetail.offscreenPageLimit = limit
    }

    override fun notifyPageSelected(position: Int) {
        lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.dispatcher()) {
            // The 100 ms wait runs in lifecycleScope, so the page change is cancelled if the
            // fragment is destroyed first.
            delay(100)
            binding.vpHomeDetail.currentItem = position
        }
    }

    /**
     * Halts any ongoing scroll or fling in the pager's inner list when the pages change.
     */
    override fun onPagesUpdated() {
        (binding.vpHomeDetail.getChildAt(0) as? RecyclerView)?.stopScroll()
    }

    private fun smoothScrollTo(view: RecyclerView, position: Int) {
        view.smoothScrollToPosition(position)
    }
}
