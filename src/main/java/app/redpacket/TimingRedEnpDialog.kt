/*
 * Shows a modal red-envelope dialog over a BaseActivity with a title, a thousands-formatted amount
 * and a sprite animation, where a callback passed to loadSprite enables the action button. Mode
 * "1" starts in the collected layout with the tip and content shown and the action button hidden.
 * Any other mode shows the action button, which asks the activity-scoped RouletteViewModel to
 * collect the bonus. onCreate inflates and binds the views, then onStart subscribes to the collect
 * result. A success switches to the collected layout, reveals the content two seconds later,
 * clears RedEnpRainManager's uncollected bonus and hides the given floating envelope view.
 */
package app.redpacket

import base.ui.activity.BaseActivity
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.coroutines.DispatcherHolder
import app.coroutines.collectIn
import app.coroutines.layoutMargin
import app.coroutines.layoutSize
import app.registry.ThemeManager
import app.util.FeatureHidingUtils
import app.util.formatThousands
import app.util.display.scaled
import base.ui.activity.BaseTimingRedEnvelopeView
import databinding.TimingRedEnpBinding
import org.sytavik.wbpalmstar.uex11818.base.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.RedEnpRainManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.IndependentSpriteAnimationView
import promotion.roulette.RouletteViewModel
import viewmodel.DialogViewModelDelegate

/**
 * The title, amount and mode are read only in bindContent; baseTimingRedEnp is hidden only after a
 * successful collect.
 */
class TimingRedEnpDialog(
    private val activity: BaseActivity,
    private val title: String?,
    private val amount: String?,
    private val mode: String?,
    val baseTimingRedEnp: BaseTimingRedEnvelopeView
) : AppCompatDialog(activity, R.style.Theme_TransparentDialog) {
    /**
     * Assigned in onCreate; any access before that, including from the result handler, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TimingRedEnpBinding
    private val rouletteViewModel: RouletteViewModel by DialogViewModelDelegate {
        // Prefer the ComponentActivity wrapped by a ContextWrapper, else the context itself
        val baseContext = (context as? ContextWrapper)?.baseContext
        // If neither the base context nor the context is a ComponentActivity, this cast throws
        // ClassCastException.
        val owner = baseContext as? ComponentActivity ?: context as ComponentActivity
        // Because the owner is the activity, this dialog shares one RouletteViewModel instance
        // with anything else that uses the same activity and factory.
        ViewModelProvider(owner, app.lottery.AppViewModelFactory.getInstance()).get(RouletteViewModel::class.java)
    }

    /**
     * The start popups' form (PopupManager.showRedEnpRainUI, AppClassRegistry.timingRedEnpDialogClass): the
     * polled envelope over [activity], hiding the screen's floating envelope once collected.
     */
    constructor(activity: androidx.appcompat.app.AppCompatActivity, event: TimelineOutput.ActivityEventVO) : this(
        activity as BaseActivity, event.title, event.amount, event.mode,
        activity.timingRedEnvelope ?: TimingRedEnvelopeView(activity)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sizing, content and listeners all read binding, so inflation must come first.
        binding = TimingRedEnpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySizes(binding)
        bindContent(binding)
        bindClickListeners(binding)
    }

    override fun onStart() {
        super.onStart()
        observeResult()
    }

    private fun applySizes(binding: TimingRedEnpBinding) {
        // Each size is given in design units and converted with scaled, so the layout keeps its
        // proportions across screens.
        binding.icon.layoutSize(390.scaled<Int>(), 480.scaled<Int>())
        binding.closeButton.layoutSize(30.scaled<Int>(), 30.scaled<Int>())
        binding.closeButton.layoutMargin(top = 24.scaled<Int>())
        binding.titleText.layoutMargin(top = 125.scaled<Int>(), start = 70.scaled<Int>(), end = 70.scaled<Int>())
        binding.contentLayout.layoutMargin(bottom = 24.scaled<Int>())
        binding.footerLayout.layoutMargin(bottom = 24.scaled<Int>())
        binding.actionButton.layoutSize(170.scaled<Int>(), 44.scaled<Int>())
        binding.tipText.layoutMargin(bottom = 16.scaled<Int>())
    }

    private fun bindClickListeners(binding: TimingRedEnpBinding) {
        binding.closeButton.setOnClickListener { view -> onCloseClicked(view) }
        binding.actionButton.setOnClickListener { view -> onActionClicked(view) }
    }

    private fun bindContent(binding: TimingRedEnpBinding) {
        binding.titleText.text = title ?: context.getString(R.string.timing_red_envelope)
        binding.amountText.text = amount.formatThousands()
        // The button stays disabled until the loadSprite callback enables it.
        binding.actionButton.isEnabled = false
        // The mode is compared as text, so null or any value other than "1" takes the else branch.
        if(mode=="1"){
            binding.icon.setImageResource(R.drawable.timing_red_enp_toast_icon)
            binding.actionButton.visibility=View.GONE
            binding.tipText.visibility=View.VISIBLE
            binding.contentLayout.visibility=View.VISIBLE
            // Both branches load the same sprite at 290 by 377 and differ only in
            // isAccumulateFrames, the icon and the visibilities.
            binding.animationView.loadSprite(
                OnlineResourceManager.staticFloatingButton(
                    "anim_timing_red_enp_treasure_line",
                    "home/timing_red_packet/${ThemeManager.AppContextHolder.resourceFolder()}"
                ),
                290, 377,
                1.0f,
                isAccumulateFrames = true
            ) {
                enableConfirmButton(binding)
            }
        }else{
            binding.icon.setImageResource(R.drawable.conversion_position_icon)
            binding.actionButton.visibility=View.VISIBLE
            binding.tipText.visibility=View.GONE
            binding.contentLayout.visibility=View.GONE
            binding.animationView.loadSprite(
                OnlineResourceManager.staticFloatingButton(
                    "anim_timing_red_enp_treasure_line",
                    "home/timing_red_packet/${ThemeManager.AppContextHolder.resourceFolder()}"
                ),
                290, 377,
                1.0f,
                isAccumulateFrames = false
            ) {
                // In this branch the action button is visible, so this callback is what lets the
                // user start collecting.
                enableActionButton(binding)
            }
        }
        // Set after loadSprite: no looping, and a 33 ms interval gives about 30 frames per second
        // (1000 / 33 ≈ 30.3).
        binding.animationView.layoutSize(290.scaled<Int>(), 377.scaled<Int>())
        binding.animationView.isLooping = false
        binding.animationView.frameInterval = 33L
    }

    private fun enableConfirmButton(binding: TimingRedEnpBinding) {
        binding.actionButton.isEnabled = true
    }

    private fun enableActionButton(binding: TimingRedEnpBinding) {
        binding.actionButton.isEnabled = true
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onActionClicked(view: View) {
        // The outcome arrives through the flow observed in observeResult, not through a return
        // value.
        rouletteViewModel.collectBonus()
    }

    private fun observeResult() {
        // Collection follows the dialog's lifecycle and restarts each time it is shown. Because the handler
        // touches binding, this must run after binding is inflated in onCreate.
        rouletteViewModel.collectBonusResult()
            .collectIn(this) { result ->
                when (result) {
                    is RepoApiResult.Success -> {
                        binding.icon.setImageResource(R.drawable.timing_red_enp_toast_icon)
                        binding.actionButton.visibility=View.GONE
                        binding.tipText.visibility=View.VISIBLE
                        // Running in lifecycleScope means the delayed reveal is cancelled if the
                        // dialog's lifecycle is destroyed within the 2000 ms.
                        lifecycleScope.launch(DispatcherHolder.mainDispatcher()) {
                            delay(2000)
                            binding.contentLayout.visibility=View.VISIBLE
                        }
                        // The animation only plays on success, since isLooping is false and
                        // bindContent only loads the sprite.
                        binding.animationView.play()
                        // Passing null clears the stored uncollected bonus, so the collected
                        // envelope is not offered again.
                        RedEnpRainManager.setBonusUnCollectOutput(null)
                        // With the secondary constructor this is the activity's timingRedEnvelope,
                        // or a fresh TimingRedEnvelopeView when the activity has none.
                        FeatureHidingUtils.hide(baseTimingRedEnp)
                    }
                    is RepoApiResult.Error -> Unit
                    else -> Unit
                }
            }
    }

    /**
     * Only delegates to AppCompatDialog; the onStart subscription follows the dialog's lifecycle
     * rather than being stopped here.
     */
    override fun dismiss() {
        super.dismiss()
    }

    companion object
}
