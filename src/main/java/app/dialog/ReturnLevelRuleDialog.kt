/*
 * Shows a rule dialog with a white rounded panel holding a title, description, close icon and a
 * list of game groups. On view creation it wires the close button, starts collecting the view
 * model's bet game info, then asks the view model to load it. A successful result fills the
 * description and passes the code map to applyRules. applyRules splits each non-null
 * comma-separated entry off the main thread and gives the finished list to rulesAdapter on the
 * main thread.
 */
package app.dialog

import app.util.display.dp
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseBindingDialogFragment
import app.binding.DialogReturnLevelRuleBinding
import app.coroutines.ImageLoader
import app.coroutines.collectOn
import app.coroutines.margin
import app.coroutines.padding
import app.coroutines.size
import app.home.games.GameCategoryAdapter
import app.home.games.GameMenuItem
import app.lottery.AppViewModelFactory
import app.returnevent.ReturnEventViewModel
import app.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BetGameCodeMap
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult

class ReturnLevelRuleDialog : BaseBindingDialogFragment<DialogReturnLevelRuleBinding>() {
    override val binding: DialogReturnLevelRuleBinding by binding()
    private val viewModel: ReturnEventViewModel by viewModel(AppViewModelFactory.instance)
    /**
     * Created once with the fragment and attached to rvRules in bindLayout; applyRules replaces
     * its items wholesale.
     */
    private val rulesAdapter = GameCategoryAdapter()

    override fun DialogReturnLevelRuleBinding.bindLayout() {
        clContent.margin(left = 30.dp<Int>(), right = 30.dp<Int>())
        clContent.size(height = 436.dp<Int>())
        clContent.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 12.dp<Float>()
        }
        tvTitle.apply {
            setTextColor(Color.parseColor("#181E2A"))
            margin(top = 12.dp<Int>())
            // The dp helper already returns pixels, so the size is set in COMPLEX_UNIT_PX; a
            // scaled unit such as SP would convert the value a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.dp<Float>())
            // The Typeface.create overload taking a numeric weight exists only from API 28, so
            // older devices use the style-based setTypeface call.
            if (Build.VERSION.SDK_INT >= 28) {
                typeface = Typeface.create(typeface, 400, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
        }
        tvDesc.apply {
            margin(top = 12.dp<Int>(), left = 12.dp<Int>(), right = 12.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            if (Build.VERSION.SDK_INT >= 28) {
                typeface = Typeface.create(typeface, 400, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
        }
        tvGamesTitle.apply {
            margin(top = 12.dp<Int>(), left = 12.dp<Int>(), right = 12.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            if (Build.VERSION.SDK_INT >= 28) {
                typeface = Typeface.create(typeface, 400, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }
        }
        ivClose.apply {
            ImageLoader.load(this, OnlineResourceManager.staticImgUrl("ic_close", "png"))
            margin(top = 24.dp<Int>())
            size(32.dp<Int>(), 32.dp<Int>())
        }
        rvRules.apply {
            adapter = rulesAdapter
            padding(left = 12.dp<Int>(), top = 16.dp<Int>(), right = 12.dp<Int>(), bottom = 32.dp<Int>())
            // With no item animator, replacing the whole list redraws it without change
            // animations.
            itemAnimator = null
        }
        scrollView.margin(bottom = 16.dp<Int>())
    }

    fun observeRules() {
        // Collection is bound to viewLifecycleOwner, so it stops when the dialog's view is
        // destroyed; states other than Success and Error are ignored.
        viewModel.betGameInfo.collectOn(viewLifecycleOwner) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    // A success whose data or t is null leaves both the description and the list
                    // unchanged.
                    result.data?.t?.let { data ->
                        binding.tvDesc.text = data.activityDesc
                        applyRules(data.betGameCodeMap)
                    }
                }

                is RepoApiResult.Error -> {
                    // The error is shown through its toString text, centred as a long toast.
                    ToastUtils.showCenteredLongToast(requireContext(), result.toString())
                }

                else -> {}
            }
        }
    }

    // Builds the rule list off the main thread, then hands it to the adapter on the main thread
    fun applyRules(betGameCodeMap: BetGameCodeMap?) {
        // A null map launches nothing useful and leaves the adapter's current items in place.
        lifecycleScope.launch(Dispatchers.IO) {
            betGameCodeMap?.let { map ->
                val rules = ArrayList<GameMenuItem>()
                // Groups are added in this fixed order and absent fields are skipped; for example
                // dJ = "a,b" adds GameMenuItem("DJ", ["a", "b"]), while an empty string still
                // yields one group holding a single empty code.
                if (map.dJ != null) {
                    rules.add(GameMenuItem("DJ", map.dJ.split(",")))
                }
                if (map.dZ != null) {
                    rules.add(GameMenuItem("DZ", map.dZ.split(",")))
                }
                if (map.bY != null) {
                    rules.add(GameMenuItem("BY", map.bY.split(",")))
                }
                if (map.eSPORT != null) {
                    rules.add(GameMenuItem("ESPORT", map.eSPORT.split(",")))
                }
                if (map.sP != null) {
                    rules.add(GameMenuItem("SP", map.sP.split(",")))
                }
                if (map.cP != null) {
                    rules.add(GameMenuItem("CP", map.cP.split(",")))
                }
                if (map.lIVE != null) {
                    rules.add(GameMenuItem("LIVE", map.lIVE.split(",")))
                }
                if (map.qP != null) {
                    rules.add(GameMenuItem("QP", map.qP.split(",")))
                }
                // The adapter is only touched back on the main thread, after the whole list has
                // been built.
                withContext(Dispatchers.Main) {
                    rulesAdapter.updateItems(rules)
                }
            }
        }
    }

    /** 关闭按钮点击监听 */
    private fun setupCloseButton() {
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化监听器
        setupCloseButton()

        // The collector is registered before loading is requested so the load result reaches
        // observeRules.
        observeRules()

        viewModel.loadBetGameInfo()
    }
}
