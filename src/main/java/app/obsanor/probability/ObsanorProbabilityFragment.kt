/*
 * Shows number statistics from an activity-scoped TopInfoViewModel for one of three tabs labelled
 * 20, 50 and 100, as a three-column grid of result items and a ten-column grid of number tags.
 * onViewBound styles every view, wires each tab through styleTabText and bindTabClick, then starts
 * observeFlows. Which tab is current is held only in the tabs' isSelected flags. onResume, tab
 * clicks and the flow collectors all read those flags to choose which stats map goes to
 * loadProbabilities, which builds both lists off the main thread and submits them on Main.
 * updateTitleText must follow every selection change so the title number matches the selected tab.
 */
package app.obsanor.probability

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.binding.FragmentObsanorResultProbabilityBinding
import app.coroutines.DispatcherHolder
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import app.coroutines.collectIn
import app.coroutines.getColorOrNull
import app.coroutines.launchOnView
import decoration.GridSpacingDecoration
import delegate.ViewBindingProperty
import app.drawable.StateDrawable
import textformat.BetInfoFormatter
import app.lottery.AppViewModelFactory
import lottery.TopInfoViewModel
import res.StringRes
import app.util.ClickTracker
import app.util.display.TypefaceUtils
import app.util.display.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix

class ObsanorProbabilityFragment : BaseBindingFragment<FragmentObsanorResultProbabilityBinding>() {

    override fun FragmentObsanorResultProbabilityBinding.onViewBound() {
        with(tvTitle) {
            TypefaceUtils.applyTypefaceWeight(this, 500)
            // Sizes are given in COMPLEX_UNIT_PX, so the value returned by dp() is used as is and
            // the system font scale is not applied on top of it.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.dp())
        }

        tvTab20.apply {
            styleTabText()
            // Only the 20 tab gets the top margin; the 50 and 100 tabs follow it with a 6dp start
            // gap each.
            ViewLayoutUtils.setMargins(this, start = 12f.dp(), top = 7f.dp())
            text = "20"
        }
        tvTab50.apply {
            styleTabText()
            ViewLayoutUtils.setMargins(this, start = 6f.dp())
            text = "50"
        }
        tvTab100.apply {
            styleTabText()
            ViewLayoutUtils.setMargins(this, start = 6f.dp())
            text = "100"
        }
        ivHot.apply {
            ViewLayoutUtils.setSize(this, 16f.dp(), 16f.dp())
            ImageLoader.loadImage(this, OnlineResourceManager.staticObsanor("ic_hot"))
        }

        tvHot.apply {
            ViewLayoutUtils.setMargins(this, end = 4f.dp())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp())
            text = getString(StringRes.hot_title)
        }
        ivCold.apply {
            ViewLayoutUtils.setSize(this, 16f.dp(), 16f.dp())
            ImageLoader.loadImage(this, OnlineResourceManager.staticObsanor("ic_cold"))
        }
        tvCold.apply {
            ViewLayoutUtils.setMargins(this, end = 12f.dp())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp())
            text = getString(StringRes.cold_title)
        }

        rvResult.apply {
            ViewLayoutUtils.setMargins(
                view = this,
                start = 21f.dp(),
                top = 24f.dp(),
                end = 21f.dp()
            )
            // Three result items per row. The item animator is removed because whole lists are
            // resubmitted on every emission and tab switch.
            layoutManager = GridLayoutManager(context, 3)
            adapter = ObsanorResultAdapter()
            itemAnimator = null
            addItemDecoration(
                GridSpacingDecoration(
                    24f.dp(),
                    24f.dp()
                )
            )
        }
        rvNumbers.apply {
            ViewLayoutUtils.setMargins(
                view = this,
                start = 19f.dp(),
                top = 35f.dp(),
                end = 19f.dp()
            )
            // Ten number tags per row, with 6dp spacing against 24dp for the result grid.
            layoutManager = GridLayoutManager(context, 10)
            adapter = ProbabilityTagAdapter()
            itemAnimator = null
            addItemDecoration(
                GridSpacingDecoration(
                    6f.dp(),
                    6f.dp()
                )
            )
        }

        // The constraints are cloned from root, which therefore has to be a ConstraintLayout. Both
        // labels are capped at 48dp and applied back, so long hot or cold strings cannot widen
        // past that.
        val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
        constraintSet.clone(root)
        constraintSet.constrainMaxWidth(tvHot.id, 48f.dp())
        constraintSet.constrainMaxWidth(tvCold.id, 48f.dp())
        constraintSet.applyTo(root)
        // Runs after both adapters are set, because loadProbabilities casts them with as? and
        // silently skips a list whose adapter is missing.
        observeFlows()
    }

    /**
     * Every resume selects the 20 tab again, so a 50 or 100 choice made before pausing is dropped.
     * The current value of the 20 flow is loaded at once instead of waiting for the next emission.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            tvTab20.isSelected = true
            tvTab50.isSelected = false
            tvTab100.isSelected = false
        }
        binding.updateTitleText()
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
            loadProbabilities(topInfoViewModel.getNumberStats20Flow().value)
        }
    }

    // Each flow only reloads the lists while its tab is visible and selected.
    fun FragmentObsanorResultProbabilityBinding.observeFlows() {
        // Collection is bound to viewLifecycleOwner and stops with the view. An emission for an
        // unselected tab is dropped, and a later click on that tab reads the flow's current value,
        // so the newest data still shows.
        topInfoViewModel.getNumberStats20Flow().collectIn(viewLifecycleOwner, Dispatchers.Default) {
            if (tvTab20.visibility != View.VISIBLE || !tvTab20.isSelected) {
                return@collectIn
            }
            loadProbabilities(it)
        }
        topInfoViewModel.getNumberStats50Flow().collectIn(viewLifecycleOwner, Dispatchers.Default) {
            if (tvTab50.visibility != View.VISIBLE || !tvTab50.isSelected) {
                return@collectIn
            }
            loadProbabilities(it)
        }
        topInfoViewModel.getNumberStats100Flow().collectIn(viewLifecycleOwner, Dispatchers.Default) {
            if (tvTab100.visibility != View.VISIBLE || !tvTab100.isSelected) {
                return@collectIn
            }
            loadProbabilities(it)
        }
    }

    /**
     * Each tab must pass through here once: it sets the 33x24dp size, the state-based background
     * and text colours, and also installs the click handler.
     */
    fun TextView.styleTabText() {
        ViewLayoutUtils.setSize(this, 33f.dp(), 24f.dp())
        TypefaceUtils.applyTypefaceWeight(this, 500)
        launchOnView(Dispatchers.Main) {
            // The drawable swaps fills by selected state: unselected gets a light fill with a thin
            // stroke, selected gets the theme colour with no stroke.
            background = StateDrawable().apply {
                addState(
                    intArrayOf(-android.R.attr.state_selected),
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 6f.dp()
                        setStroke(
                            0.6.dp(),
                            Color.parseColor("#E6E8EB")
                        )
                        setColor(Color.parseColor("#FAFCFF"))
                    }
                )
                addState(
                    intArrayOf(android.R.attr.state_selected),
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 6f.dp()
                        // The skin-suffixed colour resource is tried first, and the fixed colour
                        // is used when getColorOrNull finds none.
                        setColor(
                            context.getColorOrNull(
                                "obsanor_theme_color".addSkinColorSuffix()
                            ) ?: Color.parseColor("#528DED")
                        )
                    }
                )
            }
        }
        // ColorStateList uses the first spec that matches, so the unselected spec and its grey
        // pair with index 0 and the selected spec with index 1.
        setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_selected),
                ),
                intArrayOf(
                    Color.parseColor("#8C8C8C"),
                    Color.parseColor("#FFFFFF"),
                )
            )
        )
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp())
        bindTabClick()
    }

    /**
     * Clearing all three tabs before selecting the clicked view leaves exactly one tab selected.
     * The title is then updated on the click thread before the lists load.
     */
    fun TextView.bindTabClick() {
        setOnClickListener { view ->
            ClickTracker.track(view)
            with(binding) {
                tvTab20.isSelected = false
                tvTab50.isSelected = false
                tvTab100.isSelected = false
            }
            view.isSelected = true
            binding.updateTitleText()
            lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
                // The map follows the selection flags rather than the clicked view; the else
                // branch returns without touching either list when no tab is selected.
                val map = when {
                    binding.tvTab20.isSelected -> topInfoViewModel.getNumberStats20Flow().value
                    binding.tvTab50.isSelected -> topInfoViewModel.getNumberStats50Flow().value
                    binding.tvTab100.isSelected -> topInfoViewModel.getNumberStats100Flow().value
                    else -> return@launch
                }
                loadProbabilities(map)
            }
        }
    }

    /**
     * Both lists are built in parallel child coroutines. coroutineScope suspends until both have
     * been submitted, and if either fails the other is cancelled and the error reaches the caller.
     * Each list is the values of the map returned by BetInfoFormatter, kept in that map's order.
     */
    suspend fun loadProbabilities(map: Map<Int, Int>) {
        coroutineScope {
            launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
                val list = BetInfoFormatter.buildResultItems(map).values.toList()
                withContext(Dispatchers.Main) {
                    (binding.rvResult.adapter as? ObsanorResultAdapter)?.submitList(list)
                }
            }
            launch(Dispatchers.Default + DispatcherHolder.launchContext()) {
                val list = BetInfoFormatter.buildTagItems(map).values.toList()
                withContext(Dispatchers.Main) {
                    (binding.rvNumbers.adapter as? ProbabilityTagAdapter)?.submitList(list)
                }
            }
        }
    }

    /**
     * For example, with the 50 tab selected the string "50" fills probability_title. With no tab
     * selected the title shows "0".
     */
    fun FragmentObsanorResultProbabilityBinding.updateTitleText() {
        val titleValue = when {
            tvTab20.isSelected -> 20
            tvTab50.isSelected -> 50
            tvTab100.isSelected -> 100
            else -> 0
        }
        tvTitle.text = getString(StringRes.probability_title, titleValue.toString())
    }

    /**
     * Scoped to the activity, so these stats flows are shared with any other fragment that uses
     * the same activity's provider. The fragment must be attached when this is first read.
     */
    private val topInfoViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity(), AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
    }

    /**
     * Built by BindingFactory in INFLATE mode for this fragment, and used everywhere above through
     * binding.
     */
    override val binding by ViewBindingProperty {
        BindingFactory.create(
            this@ObsanorProbabilityFragment,
            FragmentObsanorResultProbabilityBinding::class.java,
            null,
            false,
            ViewBindingMode.INFLATE
        )
    }
}
