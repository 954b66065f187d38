/*
 * Renders the home screen's top bar: the logo, the guest or logged-in layouts, the balance with
 * its refresh icon, and the recharge button. The activity-scoped view models are shared with the
 * rest of the home screen, so a logo tap drives their category selection directly. The balance
 * text follows UserDataManager.userBalanceFlow, and a tap on the refresh icon asks GameViewModel
 * to reload it. refreshUserInfo redraws the login-dependent parts whenever the fragment becomes
 * visible, whether through onHiddenChanged or the main view model's hiddenFlow.
 */
package app.home2

import app.util.display.dp
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import app.lottery.AppViewModelFactory
import app.game.GameViewModel
import app.lottery.HomeMenuViewModelV2
import app.lottery.MainViewModel
import app.livegame.bet.HomeMenuViewModel
import app.network.result.SkinColors
import app.coroutines.DispatcherHolder
import app.coroutines.ImageLoader
import app.coroutines.collectFlow
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setMargins
import app.coroutines.setSize
import app.util.ActivityUtil
import app.util.DensityHelper
import app.util.formatNumber
import app.util.showBalanceDialog
import app.util.showTextDialog
import app.util.track
import app.util.display.scaled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.databinding.FragmentHomeTopBarBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import delegate.getValue
import app.base.BaseFragment

class HomeTopBarFragment : BaseFragment() {
    private val binding: FragmentHomeTopBarBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentHomeTopBarBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }
    private val mainViewModel: MainViewModel by ViewBindingProperty { _: Fragment ->
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    private val homeMenuViewModel: HomeMenuViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory).get(HomeMenuViewModel::class.java)
        }
    }
    private val homeMenuViewModelV2: HomeMenuViewModelV2 by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory).get(HomeMenuViewModelV2::class.java)
        }
    }
    private val gameViewModel: GameViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory).get(GameViewModel::class.java)
        }
    }
    /**
     * Created in startRotationAnimator; the balance observer only starts or resumes it, and each
     * call checks it for null first.
     */
    private var mRotationAnimator: ObjectAnimator? = null
    /**
     * Starts true, so the first Loading emission spins the icon. It is set again only by a refresh
     * tap and cleared by any Loading, so balance reloads the user did not ask for leave the icon
     * still.
     */
    private var isClick = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshUserInfo()
        }
    }

    /**
     * setupViews and startRotationAnimator run before the observers, so the click handlers are
     * wired and the animator exists when the first balance state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setupViews()
        startRotationAnimator()
        observeHiddenState()
        observeUserBalance()
        // The sizes are scaled values; the margins go through DensityHelper.dp.
        binding.ivLogo.setSize(140.scaled<Int>(), 35.scaled<Int>())
        binding.ivLogo.setMargins(DensityHelper.dp(4), DensityHelper.dp(4), bottom = DensityHelper.dp(4))
        binding.ivMoneyRefresh.setSize(10.99.scaled<Int>(), 9.33.scaled<Int>())
        binding.btnRecharge.setSize(61.scaled<Int>(), 26.scaled<Int>())
    }

    private fun FragmentHomeTopBarBinding.setupViews() {
        Glide.with(this@HomeTopBarFragment)
            .load(ApiUrl.getLogoUrl())
            .into(ivLogo)
        updateRechargeColor()
        ivLogo.setOnClickListener { v ->
            v.track()
            // Both menu view models get their own HOME category with runAnimation set, so each
            // menu shows the home page with its animation.
            homeMenuViewModel.selectCategory(HomeFirstLevelMenuCategory.Main.HOME(true).apply {
                runAnimation = true
            })
            homeMenuViewModelV2.openCategory(HomeFirstLevelMenuCategory.Main.HOME(true).apply {
                runAnimation = true
            })
        }
        tvBalance.setPadding(0, 0, 4.scaled<Int>(), 0)
        tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.scaled<Float>())
        tvBalance.setOnClickListener {
            tvBalance.track()
            tvBalance.context.showBalanceDialog(true)
        }
        tvTitle.setPadding(4.scaled<Int>(), 0, 0, 0)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.scaled<Float>())
        tvTitle.setOnClickListener {
            tvTitle.track()
            tvTitle.context.showTextDialog()
        }
        btnRecharge.setOnClickListener {
            btnRecharge.track()
            // context is null once the fragment is detached, and then the tap does nothing.
            context?.let { ctx -> ActivityUtil.openRecharge(ctx) }
        }
        ivMoneyRefresh.setOnClickListener {
            ivMoneyRefresh.track()
            // Marks this refresh as user-started so the next Loading state starts the spin.
            isClick = true
            gameViewModel.refresh()
        }
    }

    private fun observeHiddenState() {
        // The collected value is treated as visibility and inverted into onHiddenChanged's hidden
        // flag, so an emission of true runs refreshUserInfo.
        mainViewModel.hiddenFlow.collectFlow(viewLifecycleOwner) { isVisible ->
            onHiddenChanged(!isVisible)
        }
    }

    private fun observeUserBalance() {
        UserDataManager.userBalanceFlow.collectFlow(viewLifecycleOwner) { state ->
            when (state) {
                // Loading can start the spin only while isClick is set, then always clears the
                // flag.
                RepoApiResult.Loading -> {
                    if (isClick) {
                        startAnimator()
                    }
                    isClick = false
                }
                is RepoApiResult.Success -> {
                    // Success writes the amount from UserDataManager.money, not from the emitted
                    // state, together with the configured currency.
                    resumeAnimator()
                    binding.tvBalanceAmount.text = UserDataManager.money.formatNumber()
                    binding.tvCurrency.text = AppConfigManager.currency
                }
                is RepoApiResult.Error -> resumeAnimator()
            }
        }
    }

    /**
     * The two layouts swap purely on LoginManager.isLogin(), while the balance, currency and
     * recharge colour are rewritten for either state.
     */
    override fun refreshUserInfo() {
        if (LoginManager.isLogin()) {
            binding.layoutGuest.visibility = View.GONE
            binding.layoutUser.visibility = View.VISIBLE
        } else {
            binding.layoutGuest.visibility = View.VISIBLE
            binding.layoutUser.visibility = View.GONE
        }
        binding.tvBalanceAmount.text = UserDataManager.money.formatNumber()
        binding.tvCurrency.text = AppConfigManager.currency
        updateRechargeColor()
        val layout = binding.layoutBackground
        // Loading runs off the main thread, and the view is touched only after switching back to
        // Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.IO + DispatcherHolder.dispatcher()) {
            // Festival toolbar image if it loads, otherwise the current skin's bar background
            val drawable = runCatching {
                val festivalName = OnlineResourceManager.staticFestival("xmas", "bg_toolbar_xmas")
                ImageLoader.loadDrawable(layout.getContext(), festivalName, true)
            }.getOrNull()
            withContext(Dispatchers.Main) {
                if (drawable != null) {
                    layout.setBackground(drawable)
                } else {
                    // A skin style of "Dark", for example, gives the drawable name
                    // "skin_bar_dark".
                    val skinSuffix = SystemSettingsManager.getSkinStyle().lowercase()
                    layout.setBackgroundDrawableByName("skin_bar_$skinSuffix")
                }
            }
        }
    }

    /**
     * Builds the animator without starting it: one full turn of the refresh icon, from 0 to 360
     * degrees in 1000 ms. Calling it again replaces the previous animator.
     */
    fun startRotationAnimator() {
        mRotationAnimator = ObjectAnimator.ofFloat(binding.ivMoneyRefresh, "rotation", 0f, 360f)
        mRotationAnimator!!.duration = 1000
    }

    private fun resumeAnimator() {
        if (mRotationAnimator != null) {
            mRotationAnimator!!.resume()
        }
    }

    /**
     * Restarts the turn from 0 degrees each time a user-started refresh reaches Loading.
     */
    private fun startAnimator() {
        if (mRotationAnimator != null) {
            mRotationAnimator!!.start()
        }
    }

    private fun updateRechargeColor() {
        // The skin's primary colour is looked up as a colour resource id. requireContext throws if
        // this runs while the fragment is not attached.
        binding.btnRecharge.setTextColor(requireContext().resources.getColor(SkinColors.getPrimaryColor()))
    }
}
