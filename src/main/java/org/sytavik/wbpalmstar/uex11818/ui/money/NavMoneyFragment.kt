/*
 * Shows the wallet tab: the balance with a refresh spinner, a currency label, three action buttons
 * and a vertical menu of wallet screens. onViewCreated builds the menu and animator, wires the
 * buttons, then observes the user's balance flow; onResume separately reloads UwType rows to
 * decide whether the btnMoneyGet button is shown. The get and pay buttons go to a host-supplied
 * listener when one is set, and otherwise open the default screens themselves. Most menu actions
 * first require a login and show the register dialog when there is none.
 */
package org.sytavik.wbpalmstar.uex11818.ui.money

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import res.DrawableRes
import res.StringRes
import app.lottery.AppViewModelFactory
import app.game.GameViewModel
import kotlinx.coroutines.flow.launchIn
import app.base.BaseFragment
import app.coroutines.collectIn
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.BankManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UwTypeOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import delegate.viewModel
import pw.bindingInflate
import app.util.formatNumber
import util.hide
import app.util.openGet
import app.util.openPay
import app.util.openRecharge
import navigator.openWithdraw
import app.util.showRegisterDialog
import app.util.showShortToast
import app.util.track
import yw.FragmentNavMoneyBinding

class NavMoneyFragment : BaseFragment() {
    private val binding by bindingInflate<FragmentNavMoneyBinding>()
    private val gameViewModel by viewModel<GameViewModel>(factory = AppViewModelFactory.getInstance())

    private val itemListener: ItemListener = object : ItemListener {}
    private val adapter = MoneyAdapter()
    /**
     * Set on start and by each manual refresh, cleared by the next Loading state, so only that
     * first Loading after it starts the spinner.
     */
    private var shouldAnimate = true
    /**
     * Stays null until initView runs; the calls that start or resume it are null-safe and do
     * nothing before then.
     */
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Only one listener is kept, and each setListener call replaces it; while it is null, the
     * click handlers fall back to opening the screens directly.
     */
    private var listener: MoneyActionListener? = null

    interface ItemListener {
    }

    interface MoneyActionListener {
        fun onGet()
        fun onPay()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refresh UwType when resuming the fragment
        loadUwType()
    }

    /**
     * Nothing is requested for logged-out users, so the button keeps whatever visibility it
     * already had.
     */
    private fun loadUwType() {
        if (LoginManager.isLogin()) {
            BankManager.getUwType(object : BankManager.OnResponseListener {

                override fun onError(output: ErrorOutput?) {
                    Log.e(TAG, "$output")
                }

                override fun onResult(output: UwTypeOutput?) {
                    // A null output or null rows counts as 0 rows, so btnMoneyGet is hidden; for
                    // example, 2 rows show it and an empty list hides it. Errors are only logged
                    // and leave the visibility as it was.
                    if ((output?.rows?.size ?: 0) > 0) {
                        binding.btnMoneyGet.visibility = View.VISIBLE
                    } else {
                        binding.btnMoneyGet.visibility = View.GONE
                    }
                }

            }).launchIn(lifecycleScope)
        }
    }

    private fun bindClickListeners() {
        // btnMoneyAdd triggers the get action and btnMoneyGet triggers the pay action.
        binding.btnMoneyAdd.setOnClickListener {  onGetClick(it)  }
        binding.btnMoneyGet.setOnClickListener { onPayClick(it) }
        binding.btnMoneyThirdParty.setOnClickListener {  onThirdPartyClick(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView must run before observeUserBalance so the animator exists when the first
        // Loading state arrives; otherwise that spin is lost.
        initView()
        bindClickListeners()
        observeUserBalance()
        UserDataManager.userMoney.launchIn(lifecycleScope)
        // The same flag also removes the recharge and withdraw entries in setupMenuItems.
        if (AppConfigManager.isFeaturesHiding()) {
            binding.moneyFunctionLayout.hide()
        }
    }

    private fun onGetClick(it: View) {
        binding.btnMoneyAdd.track()
        // A set listener takes precedence over the built-in navigation.
        if (listener != null) {
            listener?.onGet()
        } else {
            context?.openGet()
        }
    }

    private fun onPayClick(it: View) {
        binding.btnMoneyGet.track()
        if (listener != null) {
            listener?.onPay()
        } else {
            context.openPay()
        }
    }

    private fun onThirdPartyClick(it: View) {
        binding.btnMoneyThirdParty.track()
        // The checks run in order: a logged-out user gets the register dialog and a guest gets a
        // toast. A full login opens the conversion activity only when thirdOpen is exactly "1";
        // otherwise the click does nothing.
        if (!LoginManager.isLogin()) {
            context?.showRegisterDialog()
        } else if (LoginManager.isGuestLogin()) {
            context.showShortToast(getString(StringRes.guestLoginTip))
        } else if (AppConfigManager.appConfig.thirdOpen == "1") {
            startActivity(Intent(activity, AppClassRegistry.conversionQuotaActivityClass))
        }
    }

    private fun onTopUpClick(it: View) {
        it.track()
        context?.openRecharge(true)
    }

    private fun onWithdrawClick(it: View) {
        it.track()
        context?.openWithdraw(true)
    }

    private fun onRedPacketClick(it: View) {
        it.track()
        if (!LoginManager.isLogin()) {
            context?.showRegisterDialog()
        } else {
            // The red packet, conversion and rebate entries all open the same wallet record
            // activity, and the "key-page-type" extra picks which page it shows.
            startActivity(
                Intent(activity, AppClassRegistry.walletRecordActivityClass)
                    .putExtra("key-page-type", NavPage.Companion.WalletRecordPage.RED_PACKET)
            )
        }
    }

    private fun onConversionClick(it: View) {
        it.track()
        if (!LoginManager.isLogin()) {
            context?.showRegisterDialog()
        } else {
            startActivity(
                Intent(activity, AppClassRegistry.walletRecordActivityClass)
                    .putExtra("key-page-type", NavPage.Companion.WalletRecordPage.CONVERSION)
            )
        }
    }

    private fun onRebateClick(it: View) {
        it.track()
        if (!LoginManager.isLogin()) {
            context?.showRegisterDialog()
        } else {
            startActivity(
                Intent(activity, AppClassRegistry.walletRecordActivityClass)
                    .putExtra("key-page-type", NavPage.Companion.WalletRecordPage.REBATE)
            )
        }
    }

    private fun onServiceClick(it: View) {
        it.track()
        if (!LoginManager.isLogin()) {
            context?.showRegisterDialog()
        } else {
            startActivity(Intent(activity, AppClassRegistry.fundingDetailActivityClass))
        }
    }

    private fun onRefreshClick(it: View) {
        it.track()
        // Re-arms the spinner so the Loading state emitted by this refresh rotates the button
        // again.
        shouldAnimate = true
        gameViewModel.refresh()
    }

    private fun initView() {
         setupMenuItems()

        if (!LoginManager.isLogin()) {
            // Logged-out users see a masked balance until a Success state arrives, which masks it
            // again for as long as they are logged out.
            binding.tvBalance.text = "****"
        }
        binding.tvCurrency.text = AppConfigManager.currency

        binding.btnRefresh.setOnClickListener { onRefreshClick(it) }

        // One full turn of the refresh button, from 0 to 360 degrees, over 1000 ms.
        rotationAnimator = ObjectAnimator.ofFloat(binding.btnRefresh, "rotation", 0f, 360f).apply {
            duration = 1000
        }
    }

    private fun resumeRotation() {
        rotationAnimator?.resume()
    }

    private fun startRotation() {
        rotationAnimator?.start()
    }

    private fun observeUserBalance() {
        // Collection is bound to the view lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        UserDataManager.userBalanceFlow.collectIn(viewLifecycleOwner) {
            when (it) {
                RepoApiResult.Loading -> {
                    // Only the first load (or a manual refresh) starts the spinner
                    if (shouldAnimate) {
                        startRotation()
                    }
                    shouldAnimate = false
                }
                is RepoApiResult.Success -> {
                    resumeRotation()
                    // The shown amount comes from UserDataManager.money rather than from the
                    // emitted result, and it is still masked when the user is not logged in.
                    binding.tvBalance.text = if (!LoginManager.isLogin()) "****" else UserDataManager.money.formatNumber()
                }
                is RepoApiResult.Error -> {
                    // On an error the previously shown balance stays as it was.
                    resumeRotation()
                }
                else -> {}
            }
        }
    }

     /**
      * Builds 6 entries normally, or 4 when features are hiding because recharge and withdraw are
      * skipped. Only the funding detail entry, which is always added last, is flagged isLast.
      */
     fun setupMenuItems() {
        val menuItems = mutableListOf<MoneyAdapter.MoneyItem>()

        if (!AppConfigManager.isFeaturesHiding()) {
            menuItems.add(
                MoneyAdapter.MoneyItem(
                    DrawableRes.rechargeIcon,
                    getString(StringRes.rechargeTitle),
                    null,
                    onClick = { view -> onTopUpClick(view) }
                )
            )

            menuItems.add(
                MoneyAdapter.MoneyItem(
                    DrawableRes.withdrawIcon,
                    getString(StringRes.withdrawTitle),
                    null,
                    onClick = { view -> onWithdrawClick(view) }
                )
            )
        }
        // Only the country code "ph" selects the alternate red packet title; every other code uses
        // the default one.
        val redEnvelopeTitleRes = if (ThemeManager.AppContextHolder.getCountryCode() == "ph") {
            StringRes.redPacketTitlePh
        } else {
            StringRes.redPacketTitle
        }
        menuItems.add(MoneyAdapter.MoneyItem(DrawableRes.redPacketIcon, getString(redEnvelopeTitleRes), null, onClick = { view -> onRedPacketClick(view) }))
        menuItems.add(MoneyAdapter.MoneyItem(DrawableRes.conversionIcon, getString(StringRes.conversionTitle), null, onClick = { view -> onConversionClick(view) }))
        menuItems.add(MoneyAdapter.MoneyItem(DrawableRes.rebateIcon, getString(StringRes.rebateTitle), null, onClick = { view -> onRebateClick(view) }))
        menuItems.add(MoneyAdapter.MoneyItem(DrawableRes.fundingDetailIcon, getString(StringRes.fundingDetailTitle), null, onClick = { view -> onServiceClick(view) }, isLast = true))

        adapter.setData(menuItems)
        binding.rvMenu.apply {
             // Nested scrolling is turned off so the list scrolls together with its parent instead
             // of on its own.
             this.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            this.adapter = this@NavMoneyFragment.adapter
            isNestedScrollingEnabled = false
        }
    }

    fun setListener(listener: MoneyActionListener) {
        this.listener = listener
    }

    /** The same two actions under the names MoneyFragment uses: first = get, second = pay. */
    interface Listener {
        fun onFirstAction()
        fun onSecondAction()
    }

    /**
     * Adapts the older two-action interface: onFirstAction serves as the get action (btnMoneyAdd),
     * and onSecondAction serves as the pay action (btnMoneyGet).
     */
    fun setListener(listener: Listener) = setListener(object : MoneyActionListener {
        override fun onGet() = listener.onFirstAction()
        override fun onPay() = listener.onSecondAction()
    })

    companion object {
        private const val TAG = "NavMoneyFragment"
    }
}
