/*
 * Builds a return-event screen whose sizes, margins and text sizes all scale through getScale,
 * with two layout variants chosen by whether ThemeManager.deviceType() equals "ph". onCreate
 * inflates the binding, styles the views and places two fragments, wires click handlers,
 * subscribes to five result streams, and only then asks the view model to load the event.
 * Claim-all and single-claim successes call loadReturnEvent again, and the refreshed reward logs
 * decide whether the claim-all button is enabled. The shared loadingDialog is switched on by every
 * Loading result and off by every Success or Error.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.returnevent

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import base.ui.activity.BaseActivity
import app.home.games.RewardLogAdapter
import databinding.ActivityReturnEventBinding
import delegate.ViewBindingLazy
import app.dialog.ReturnLevelRuleDialog
import extensions.collect
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import logging.AppLog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ReturnEventStatus
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import app.res.FontResources
import res.StringRes
import res.ViewIds
import app.returnevent.LevelBannerFragment
import app.returnevent.RankUpProgressFragment
import app.returnevent.ReturnEventLevelFragment
import app.returnevent.ReturnEventTopFragment
import app.returnevent.ReturnEventViewModel
import app.util.display.getScale
import app.registry.ThemeManager
import app.util.ToastUtils
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.lottery.AppViewModelFactory
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

class ReturnEventActivity : BaseActivity() {

    /**
     * Built lazily in INFLATE mode, so the first access, in onCreate's setContentView, creates the
     * view tree.
     */
    private val bindingDelegate = ViewBindingLazy {
        BindingFactory.create(this, ActivityReturnEventBinding::class.java, ViewBindingMode.INFLATE)
    }
    private val binding: ActivityReturnEventBinding by bindingDelegate

    /**
     * Draws the layout behind a transparent status bar. Light-appearance (dark-icon) status bars
     * are requested only for the "ph" device type with the DAY style.
     */
    override fun setupStatusBar() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(
            ThemeManager.deviceType() == "ph" && ThemeManager.appearanceStyle() == AppearanceStyle.DAY
        )
    }

    /**
     * Shared by bindViews (attached to the list), bindListeners (item clicks) and
     * observeRewardLogs (data and selected position).
     */
    private val rewardAdapter = RewardLogAdapter()

    private val viewModelFactory = AppViewModelFactory.getInstance()
    /**
     * Resolved lazily through the shared factory; the first observe call touches it, and it is
     * scoped to this activity.
     */
    private val viewModelDelegate = ViewBindingLazy {
        ViewModelProvider(this, viewModelFactory)[ReturnEventViewModel::class.java]
    }
    private val viewModel: ReturnEventViewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupStatusBar()

        // Views and listeners are set up and all collectors attached before loadReturnEvent, so
        // they are in place when the first load emits its results.
        bindViews(binding)
        bindListeners(binding)
        observeClaimStatus()
        observeRewardLogs()
        observeRewardStatus()
        observeTimestamp()
        observeLevelUp()

        viewModel.loadReturnEvent()
    }

    // Scales a dp value to pixels; values between 0 and 1 are rounded up to 1.
    private fun scaledInt(dp: Float): Int {
        val scaled = dp * getScale()
        // Keeps thin lines visible: dp 1 at scale 0.3 gives 0.3, which would round to 0 but
        // returns 1. Zero and negative values go through roundToInt unchanged.
        if (scaled > 0 && scaled < 1) return 1
        return scaled.roundToInt()
    }

    private fun formatTimestamp(timestampMillis: Long?): String {
        return try {
            // A null time is treated as epoch 0, though observeTimestamp only passes non-null
            // values.
            val instant = Instant.ofEpochMilli(timestampMillis ?: 0L)
            val dateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
            // H gives an hour without a leading zero, so times read like 9:05 or 21:30, in the
            // device's time zone.
            val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd H:mm", Locale.getDefault())
            dateTime.format(formatter)
        } catch (e: Exception) {
            // On any formatting failure the error is logged and an empty string is returned, so
            // the subtitle shows the template with a blank time.
            AppLog.logger.error(e.toString())
            ""
        }
    }

    private fun bindViews(page: ActivityReturnEventBinding) {
        page.root.setBackgroundColor(Color.WHITE)

        // Outside "ph" the badge is neither shown nor loaded, so it keeps its layout-defined
        // visibility.
        if (ThemeManager.deviceType() == "ph") {
            page.badge.visibility = View.VISIBLE
            page.badge.run {
                load(OnlineResourceManager.staticReturnEvent("ic_banner_bg"))
            }
        }

        page.cover.run {
            val (w, h) = scaledInt(20f) to scaledInt(20f)
            setSize(w, h)
            setMargins(start = scaledInt(12f), top = scaledInt(55f))
        }

        page.thumbnail.run {
            val (w, h) = scaledInt(20f) to scaledInt(20f)
            setSize(w, h)
            setMargins(end = scaledInt(12f), top = scaledInt(55f))
            load(OnlineResourceManager.staticReturnEvent("ic_info"))
        }

        page.titleText.run {
            setMargins(top = scaledInt(54f))
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * getScale())
            // From API 28 the typeface gets the numeric weight 510; older versions fall back to
            // plain bold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 510, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
        }

        // The top offset depends on the variant: 282 scaled dp for "ph", otherwise 332.
        page.topFragment.run {
            if (ThemeManager.deviceType() == "ph") {
                setMargins(top = scaledInt(282f))
            } else {
                setMargins(top = scaledInt(332f))
            }
        }

        page.divider.run {
            if (ThemeManager.deviceType() == "ph") {
                setSize(height = scaledInt(106f))
            } else {
                setSize(height = scaledInt(110f))
            }
            setBackgroundColor(Color.WHITE)
        }

        page.subtitleText.run {
            if (ThemeManager.deviceType() == "ph") {
                setMargins(bottom = scaledInt(29f))
            } else {
                setMargins(bottom = scaledInt(34f))
            }
            setTextColor(Color.parseColor("#94939E"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * getScale())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 400, false)
            } else {
                setTypeface(typeface, Typeface.NORMAL)
            }
        }

        // This is the claim-all button. It starts disabled and dimmed, and only observeRewardLogs
        // enables it. The alpha values 0.6 and 0.4 are repeated in both observers and must stay in
        // step.
        page.avatar.run {
            setMargins(top = scaledInt(16f))
            isEnabled = false
            if (ThemeManager.deviceType() == "ph") {
                setSize(scaledInt(326f), scaledInt(40f))
                load(OnlineResourceManager.staticReturnEvent("ic_one_click_claim"))
                alpha = 0.6f
            } else {
                setSize(scaledInt(320f), scaledInt(40f))
                load(OnlineResourceManager.staticReturnEvent("ic_one_click_claim"))
                alpha = 0.4f
            }
        }

        page.footerText.run {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * getScale())

            if (ThemeManager.deviceType() == "ph") {
                // Only the "ph" variant swaps in the footerFont resource; the other keeps the
                // current typeface at weight 590 or bold.
                val font = ResourcesCompat.getFont(context, FontResources.footerFont)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(font, 510, false)
                } else {
                    setTypeface(font, Typeface.BOLD)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 590, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
        }

        page.list.run {
            // The "ph" variant uses a top-to-bottom two-colour gradient, the other a solid fill.
            // Both share the 12dp radius and the 1dp white stroke.
            val bg = GradientDrawable()
            bg.shape = GradientDrawable.RECTANGLE
            bg.cornerRadius = 12 * getScale()
            bg.setStroke(scaledInt(1f), Color.WHITE)
            if (ThemeManager.deviceType() == "ph") {
                bg.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                bg.colors = intArrayOf(
                    Color.parseColor("#EBF1FF"),
                    Color.parseColor("#FFFFFF")
                )
            } else {
                bg.setColor(Color.parseColor("#FFF5EB"))
            }
            background = bg

            // Three positional values are passed, each 10 scaled dp.
            setMargins(
                scaledInt(10f), scaledInt(10f), scaledInt(10f)
            )
            adapter = rewardAdapter

            if (ThemeManager.deviceType() == "ph") {
                // For "ph" the list's bottom is re-anchored to the parent's bottom by cloning,
                // editing and reapplying the root's constraints. The 106 bottom padding equals the
                // "ph" divider height set above.
                val constraintLayout = page.root
                ConstraintSet().run {
                    clone(constraintLayout)
                    clear(page.list.id, ConstraintSet.BOTTOM)
                    connect(
                        page.list.id, ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                    )
                    applyTo(constraintLayout)
                }

                setPadding(0, scaledInt(8f), 0, scaledInt(106f))
            }
        }

        val levelFragment = if (ThemeManager.deviceType() == "ph") {
            LevelBannerFragment()
        } else {
            ReturnEventTopFragment()
        }
        val progressFragment = if (ThemeManager.deviceType() == "ph") {
            ReturnEventLevelFragment()
        } else {
            RankUpProgressFragment()
        }
        // replace discards whatever is already in each container, including a fragment restored
        // after recreation, so every onCreate places fresh instances. The two commits are separate
        // and asynchronous.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(ViewIds.levelContainer, levelFragment, null)
            .commit()
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(ViewIds.progressContainer, progressFragment, null)
            .commit()
    }

    private fun bindListeners(page: ActivityReturnEventBinding) {
        // The cover closes the screen, the thumbnail opens the rules dialog, the avatar claims
        // everything, and a list item claims just that reward.
        page.cover.setOnClickListener {
            finish()
        }

        page.thumbnail.setOnClickListener {
            ReturnLevelRuleDialog().show(supportFragmentManager, null)
        }

        page.avatar.setOnClickListener {
            viewModel.applyAllAwards()
        }

        rewardAdapter.onItemClick = { item ->
            viewModel.receiveSingleAward(item)
        }
    }

    private fun observeClaimStatus() {
        // Result types other than Loading, Success and Error are ignored.
        viewModel.applyAll.collect(this) { result ->
            if (result is RepoApiResult.Loading) {
                loadingDialog.setLoading(true)
            }
            else if (result is RepoApiResult.Success) {
                // The button is disabled right away after a claim-all, then the reload's reward
                // logs decide whether to enable it again.
                binding.avatar.isEnabled = false
                binding.avatar.alpha = if (ThemeManager.deviceType() == "ph") 0.6f else 0.4f
                loadingDialog.setLoading(false)
                viewModel.loadReturnEvent()
            }
            else if (result is RepoApiResult.Error) {
                loadingDialog.setLoading(false)
                // The toast shows the error result's string form, the server's message.
                ToastUtils.showCenteredLongToast(this, result.toString())
            }
        }
    }

    private fun observeRewardStatus() {
        // A single claim does not touch the button directly. Its reload refreshes the logs, and
        // the logs reset the button.
        viewModel.singleAward.collect(this) { result ->
            if (result is RepoApiResult.Loading) {
                loadingDialog.setLoading(true)
            }
            else if (result is RepoApiResult.Success) {
                loadingDialog.setLoading(false)
                viewModel.loadReturnEvent()
            }
            else if (result is RepoApiResult.Error) {
                loadingDialog.setLoading(false)
                ToastUtils.showCenteredLongToast(this, result.toString())
            }
        }
    }

    private fun observeRewardLogs() {
        viewModel.rewardLogs.collect(this) { result ->
            if (result is RepoApiResult.Loading) {
                loadingDialog.setLoading(true)
            }
            else if (result is RepoApiResult.Success) {
                loadingDialog.setLoading(false)
                // The second value of the ranking pair, converted to Int, becomes the highlighted
                // position; a missing ranking gives 0.
                val ranking = viewModel.ranking.value?.second
                rewardAdapter.updateSelectedPosition(ranking?.toInt() ?: 0)
                val data = result.data
                rewardAdapter.submitItems(data ?: emptyList())
                // A null list leaves the button unchanged. An empty list disables it. A non-empty
                // list enables it on the first READY_FOR_CLAIM item. If no item is claimable, the
                // button is disabled.
                if (data != null) {
                    binding.avatar.isEnabled = false
                    binding.avatar.alpha = if (ThemeManager.deviceType() == "ph") 0.6f else 0.4f
                    for (i in data) {
                        if (i.returnEventStatus == ReturnEventStatus.READY_FOR_CLAIM) {
                            binding.avatar.run {
                                isEnabled = true
                                alpha = 1f
                            }
                            break
                        }
                    }
                }
            }
            else if (result is RepoApiResult.Error) {
                loadingDialog.setLoading(false)
                ToastUtils.showCenteredLongToast(this, result.toString())
            }
        }
    }

    private fun observeTimestamp() {
        // A null end time is skipped, leaving the previous subtitle text.
        viewModel.eventPageEndTime.collect(this) {
            it?.let {
                binding.subtitleText.text =
                    getString(StringRes.eventEndTime, formatTimestamp(it))
            }
        }
    }

    private fun observeLevelUp() {
        // Every level-up message from the user service triggers a full reload, collected for as
        // long as this activity's collect scope lasts.
        UserMessageService.returnEventLevelUpFlow.collect(this) {
            viewModel.loadReturnEvent()
        }
    }

}
