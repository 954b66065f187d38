/*
 * Hosts the jackpot banner list. setupView puts a JackpotAdapter into the recycler view and starts
 * collecting flows, and each notifyFlow emission re-renders the list from
 * JackpotBannerManager.showData. Visibility changes, whether from the fragment framework or from
 * the activity-scoped MainViewModel.hiddenFlow, go through onHiddenChanged, which starts or clears
 * the manager's timer. Every refresh raises hasData and drops it one second later, so only rows
 * bound in that window roll their digits.
 */
package app.scroll

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.lottery.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.JackpotBannerManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.jackpot.JackpotType
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import app.binding.FragmentJackpotBannerBinding
import app.coroutines.collectWithLifecycle
import snap.SnapHelperAttacher

class JackpotBannerFragment : BaseBindingFragment<FragmentJackpotBannerBinding>() {

    private val mainViewModel: MainViewModel
            by ViewBindingProperty {
                ViewModelProvider(requireActivity())[MainViewModel::class.java]
            }

    override val binding: FragmentJackpotBannerBinding
            by ViewBindingProperty {
                BindingFactory.create(
                    this,
                    FragmentJackpotBannerBinding::class.java,
                    null,
                    false,
                    ViewBindingMode.INFLATE
                )
            }

    /**
     * Read only when adapter is first created, so changing it after that leaves the adapter's type
     * unchanged.
     */
    var jackpotType: JackpotType = JackpotType.HOME

    /**
     * Lazy, so the first access, from setupView or setOnItemClickListener, fixes jackpotType; set
     * jackpotType before either of these runs.
     */
    private val adapter by lazy {
        JackpotAdapter(jackpotType)
    }

    private fun observeNotifications() {
        JackpotBannerManager.notifyFlow.collectWithLifecycle(viewLifecycleOwner) {
            // An empty showData hides the whole banner, but the empty list is still passed to the
            // adapter.
            binding.root.isVisible = JackpotBannerManager.showData.isNotEmpty()
            adapter.setData(JackpotBannerManager.showData)
            lifecycleScope.launch(Dispatchers.Main) {
                // After one second hasData goes back to false, so rows bound later, such as ones
                // scrolled back into view, show the current prize without rolling again.
                delay(1000)
                adapter.hasData = false
            }
        }
    }

    private fun observeHiddenState() {
        mainViewModel.hiddenFlow.collectWithLifecycle(viewLifecycleOwner) {
            // A true emission means the banner should show, so the value is inverted: true gives
            // onHiddenChanged(false), which creates the timer.
            this.onHiddenChanged(!it)
        }
    }

    override fun FragmentJackpotBannerBinding.setupView() {
        binding.recyclerView.apply {
            // With no item animator, the full-list refresh in setData redraws rows without change
            // animations.
            itemAnimator = null
            adapter = this@JackpotBannerFragment.adapter.apply {
                // Banners get this fragment's lifecycleScope instead of the adapter's default
                // null.
                emptyAction = {
                    lifecycleScope
                }
            }
            SnapHelperAttacher().attach(this)
        }
        observeNotifications()
        observeHiddenState()
    }

    /** Taps on a jackpot row go to [listener]; set it before the rows are created. */
    fun setOnItemClickListener(listener: (ZenvoDexOutput.FloatingJackpot) -> Unit) {
        adapter.onItemClick = listener
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Showing passes the fragment's lifecycleScope to the manager through a lambda; hiding
            // calls clearTimer instead.
            JackpotBannerManager.createTimer { lifecycleScope }
        } else {
            JackpotBannerManager.clearTimer()
        }
    }

}
