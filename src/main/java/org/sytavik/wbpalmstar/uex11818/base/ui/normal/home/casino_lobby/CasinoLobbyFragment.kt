/*
 * Builds a casino lobby screen with a banner, horizontal category strips and a grid of games whose
 * layout changes with the selected lobby category. onBindingCreated sizes and wires the views
 * once, then observes flows from CasinoLobbyService. Taps on the strips and the first category
 * update call refreshLobbyGames, whose result comes back through updateLobbyGamesFlow into
 * collectLobbyGames. That collector reads the service's current lobby and live-game types to
 * choose visibility, span count and span lookup, and updates the shared spacing decoration before
 * it submits the list. applyGoodRoadStyle reapplies colours, dividers and empty-state images on
 * every resume and every countDownFlow emission.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import base.CreateMethod
import decoration.CategoryDecorationInset
import decoration.GridSpacingDecoration
import delegate.viewBinding
import app.util.display.TypefaceUtils
import app.util.display.dp
import event.Bus
import kotlinx.coroutines.launch
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import ktx.observe
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentCasinoLobbyBinding
import recycler.RecyclerViewUtils
import theme.ThemeResources

class CasinoLobbyFragment : BaseBindingFragment<FragmentCasinoLobbyBinding>() {

    // Set back to false once the first lobby category update has triggered a games refresh
    private var shouldRefresh = true

    /**
     * One instance is added to rvLobbyGames and is also reconfigured on every games emission, so
     * the decoration always works from the same span and item count as the grid it decorates.
     */
    private val spacingConfig by lazy {
        GridSpacingDecoration(
            8.dp<Int>(),
            8.dp<Int>(),
            10.dp<Int>(),
            10.dp<Int>(),
            color = ThemeResources.spacingColor()
        )
    }

    override val binding: FragmentCasinoLobbyBinding
        by viewBinding(CreateMethod.INFLATE)

    /**
     * The suppression covers the full-adapter notifyDataSetChanged calls in the category observer
     * below.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun FragmentCasinoLobbyBinding.onBindingCreated() {

        // Adapters are attached here before any observer is registered, so the notify calls below
        // reach real adapters instead of falling through the ?. calls as no-ops.
        initLobbyViews()

        // The emitted value is ignored; each countdown tick only re-runs the theme styling.
        Bus.countDownFlow.observe(viewLifecycleOwner) {
            applyGoodRoadStyle()
        }

        // Every category update redraws the top strip, but only the first one requests games;
        // after that, loads are triggered only by the strip listeners.
        CasinoLobbyService.updateLobbyCategoryFlow.observe(viewLifecycleOwner) {
            rvLobbyCategory.adapter?.notifyDataSetChanged()
            if (shouldRefresh) {
                shouldRefresh = false
                refreshLobbyGames()
            }
        }

        CasinoLobbyService.updateCasinoGameCategoryFlow.observe(viewLifecycleOwner) {
            rvLiveGameCategory.adapter?.notifyDataSetChanged()
        }

        // Registered last, so layout switching depends on adapters and the decoration set up
        // above.
        collectLobbyGames()
    }

    private fun FragmentCasinoLobbyBinding.initLobbyViews() {

        // Bottom padding equal to the theme's bottom inset keeps the last grid row clear of
        // whatever occupies that inset.
        root.setPadding(0, 0, 0, ThemeResources.bottomInset())

        layoutContent.setPadding(0, 0, 0, 8.dp<Int>())

        ivBanner.run {

            ViewLayoutUtils.setSize(this, height = 116.dp<Int>())

            ViewLayoutUtils.setMargins(this,
                10.dp<Int>(),
                ThemeResources.topInset(),
                10.dp<Int>()
            )

            // The banner key is the prefix plus the current language, so a language value of "en"
            // would request "img_banner_en".
            ImageLoader.load(
                this,
                OnlineResourceManager.staticCasinoLobby("img_banner_"+ AppConfigManager.xLang)
            )

        }

        rvLobbyCategory.run {

            ViewLayoutUtils.setMargins(this, top = 12.dp<Int>())

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false)

            // A tap does not change the list directly; it asks the service to reload, and the new
            // list arrives through collectLobbyGames.
            adapter = CasinoLobbyCategoryAdapter().apply{
                setListener { refreshLobbyGames() }
            }

            RecyclerViewUtils.setup(this, 1)

            addItemDecoration(object : RecyclerView.ItemDecoration() {

                // Only the first item gets a leading 9dp and every item gets a trailing 9dp, so
                // the strip starts 9dp in and every gap between neighbours is exactly 9dp rather
                // than 18dp.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val spanSize = 9.dp<Int>()
                    val itemPosition = parent.getChildAdapterPosition(view)
                    outRect.set(if (itemPosition == 0) spanSize else 0, 0, spanSize, 0)
                }

            })

            // Fixed size means content changes do not resize the strip, and a null animator makes
            // notifyDataSetChanged redraw instantly without change animations.
            setHasFixedSize(true)
            itemAnimator = null
        }

        rvGoodRoadCategory.run {

            ViewLayoutUtils.setMargins(this, top = 8.dp<Int>())

            setFadingEdgeLength(10.dp<Int>())

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false)

            adapter = GoodRoadCategoryAdapter().apply{
                setListener { refreshLobbyGames() }
            }

            RecyclerViewUtils.setup(this, 1)

            addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val spanSize = 12.dp<Int>()
                    val itemPosition = parent.getChildAdapterPosition(view)
                    // Same pattern with a wider start: the first item is inset 12dp, and every
                    // item is followed by a 9dp gap.
                    outRect.set(if (itemPosition == 0) spanSize else 0, 0, 9.dp<Int>(), 0)
                }

            })

            setHasFixedSize(true)
            itemAnimator = null
        }

        // The container's rounded background is not set here; applyGoodRoadStyle draws it so it
        // can follow the current theme colours.
        containerLiveGameCategory.run {

            ViewLayoutUtils.setSize(this, height = 24.dp<Int>())

            ViewLayoutUtils.setMargins(this,
                12.dp<Int>(),
                12.dp<Int>(),
                12.dp<Int>(),
                4.dp<Int>()
            )

            setPadding(15.dp<Int>(), 0, 15.dp<Int>(), 0 )
        }

        rvLiveGameCategory.run {

            setFadingEdgeLength(10.dp<Int>())

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false)

            adapter = CasinoLobbyGameCategoryAdapter().apply {
                setListener { refreshLobbyGames() }
            }

            RecyclerViewUtils.setup(this, 1)

            setHasFixedSize(true)
            itemAnimator = null
        }

        rvLobbyGames.run {
            // Two columns is only the starting state; collectLobbyGames switches between one and
            // two columns and swaps the span lookup per category.
            layoutManager = GridLayoutManager(context, 2)
            adapter = CasinoLobbyAdapter()
            addItemDecoration(spacingConfig)
            setHasFixedSize(true)
            itemAnimator = null
        }

        // Three alternative empty-state layouts are sized up front; updateNoRecordVisibility
        // decides which one, if any, is shown.
        ivNoRecordBig.run {

            ViewLayoutUtils.setSize(this, 248.dp<Int>(), 136.dp<Int>())

            ViewLayoutUtils.setMargins(this, top = 34.dp<Int>())
        }

        tvNoRecordBig.run {
            TypefaceUtils.applyTypefaceWeight(this,400)
            // Sizing in pixels from a dp value keeps the text at 14dp regardless of the user's
            // font scale, since pixel units are not scaled.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }

        ivNoRecordMiddle.run {

            ViewLayoutUtils.setSize(this, 130.dp<Int>(), 96.dp<Int>())

            ViewLayoutUtils.setMargins(this, top = 56.dp<Int>())
        }

        tvNoRecordMiddle.run {

            ViewLayoutUtils.setMargins(this, top = 92.dp<Int>())

            TypefaceUtils.applyTypefaceWeight(this,400)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }

        ivNoRecordSmall.run {

            ViewLayoutUtils.setSize(this, 88.dp<Int>(), 88.dp<Int>())

            ViewLayoutUtils.setMargins(this, top = 52.dp<Int>())

        }

        tvNoRecordSmall.run {

            TypefaceUtils.applyTypefaceWeight(this,400)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        }
    }

    /**
     * The launch uses the fragment's lifecycleScope, not the view's, and returns nothing; callers
     * see the outcome only through updateLobbyGamesFlow.
     */
    private fun refreshLobbyGames() {
        lifecycleScope.launch {
            CasinoLobbyService.refreshLobbyGames()
        }
    }

    private fun collectLobbyGames() {
        CasinoLobbyService.updateLobbyGamesFlow.observe(viewLifecycleOwner) { games ->
            binding.run {
                // A null type means no category is selected yet: both sub-strips and every
                // empty-state group are hidden, but the list is still submitted below with the
                // grid left as it was.
                when (CasinoLobbyService.currentLobbyCategoryType) {
                    null -> {
                        containerLiveGameCategory.visibility = View.GONE
                        rvGoodRoadCategory.visibility = View.GONE
                        hideNoRecordViews()
                    }
                    CasinoLobbyCategoryAdapter.LobbyCategoryType.GOOD_ROAD -> {
                        containerLiveGameCategory.visibility = View.GONE
                        rvGoodRoadCategory.visibility = View.VISIBLE
                        // GOOD_ROAD is the only branch that can show an empty-state placeholder;
                        // every other branch hides all three groups even for an empty list.
                        if (games.isEmpty()) {
                            updateNoRecordVisibility()
                        } else {
                            hideNoRecordViews()
                        }
                        (rvLobbyGames.layoutManager as? GridLayoutManager)?.run {
                            // Span count and lookup are assigned only when they differ, so
                            // repeated emissions in the same category keep the existing lookup
                            // instance.
                            if (spanCount != 2) spanCount = 2
                            if (spanSizeLookup !is GridLayoutManager.DefaultSpanSizeLookup) {
                                spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
                            }
                        }
                        spacingConfig.setSpanCount(2)
                    }
                    CasinoLobbyCategoryAdapter.LobbyCategoryType.GAME -> {
                        containerLiveGameCategory.visibility = View.VISIBLE
                        rvGoodRoadCategory.visibility = View.GONE
                        hideNoRecordViews()
                        (rvLobbyGames.layoutManager as? GridLayoutManager)?.run {
                            if (spanCount != 2) spanCount = 2
                            // With the ALL live type the first game spans both columns and the
                            // rest take one each; for five games that gives item 0 alone, then
                            // rows (1,2) and (3,4).
                            if (CasinoLobbyService.currentLiveGameType
                                == CasinoLobbyGameCategoryAdapter.CasinoGameType.ALL) {
                                // The custom lookup is installed only while the default one is
                                // active, so it survives later ALL emissions; any other live type
                                // restores the default.
                                if (spanSizeLookup is GridLayoutManager.DefaultSpanSizeLookup) {
                                    (rvLobbyGames.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                                        object : GridLayoutManager.SpanSizeLookup() {
                                            override fun getSpanSize(position: Int): Int =
                                                if (position == 0) 2 else 1
                                        }
                                }
                            } else if (spanSizeLookup !is GridLayoutManager.DefaultSpanSizeLookup) {
                                spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
                            }
                        }
                        spacingConfig.setSpanCount(2)
                    }
                    CasinoLobbyCategoryAdapter.LobbyCategoryType.SOLAIRE -> {
                        containerLiveGameCategory.visibility = View.GONE
                        rvGoodRoadCategory.visibility = View.GONE
                        hideNoRecordViews()
                        (rvLobbyGames.layoutManager as? GridLayoutManager)?.run {
                            // SOLAIRE is the only category laid out as a single full-width column.
                            if (spanCount != 1) spanCount = 1
                            if (spanSizeLookup !is GridLayoutManager.DefaultSpanSizeLookup) {
                                spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
                            }
                        }
                        spacingConfig.setSpanCount(1)
                    }
                    CasinoLobbyCategoryAdapter.LobbyCategoryType.SEXY_BACCARAT,
                    CasinoLobbyCategoryAdapter.LobbyCategoryType.HIGH_ODDS,
                    CasinoLobbyCategoryAdapter.LobbyCategoryType.COLOR_DISC -> {
                        containerLiveGameCategory.visibility = View.GONE
                        rvGoodRoadCategory.visibility = View.GONE
                        hideNoRecordViews()
                        (rvLobbyGames.layoutManager as? GridLayoutManager)?.run {
                            if (spanCount != 2) spanCount = 2
                            if (spanSizeLookup !is GridLayoutManager.DefaultSpanSizeLookup) {
                                spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
                            }
                        }
                        spacingConfig.setSpanCount(2)
                    }
                }
                // The decoration receives the size of the list being submitted in the same pass,
                // so its spacing matches the items about to be bound.
                spacingConfig.setItemCount(games.size)
                (rvLobbyGames.adapter as? CasinoLobbyAdapter)?.submitList(games)
            }
        }
    }

    /**
     * The theme name is checked first and wins over language; for an unmatched theme, "ph" selects
     * the small group and "vi" or "cn" the big one. For example, theme "vn_origin_g" shows the
     * middle group, while an unmatched theme with language "vi" shows the big group. Any other
     * language shows nothing, leaving the empty grid blank. This method only turns a group on and
     * relies on the branches in collectLobbyGames to hide groups.
     */
    private fun updateNoRecordVisibility() {
        binding.run {
            when {
                OnlineResourceManager.THEME == "ph_origin_f" -> {
                    groupNoRecordBig.visibility = View.VISIBLE
                }
                OnlineResourceManager.THEME == "ph_777" -> {
                    groupNoRecordBig.visibility = View.VISIBLE
                }
                OnlineResourceManager.THEME == "vn_origin_g" -> {
                    groupNoRecordMiddle.visibility = View.VISIBLE
                }
                else -> {
                    when {
                        ThemeManager.lang() == "ph" -> {
                            groupNoRecordSmall.visibility = View.VISIBLE
                        }
                        ThemeManager.lang() == "vi" ||
                                ThemeManager.lang() == "cn" -> {
                            groupNoRecordBig.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Called in every branch that has games or no category, so a placeholder from an earlier empty
     * GOOD_ROAD list does not stay on screen.
     */
    private fun hideNoRecordViews() {
        binding.run {
            groupNoRecordBig.visibility = View.GONE
            groupNoRecordMiddle.visibility = View.GONE
            groupNoRecordSmall.visibility = View.GONE
        }
    }

    /**
     * Theme-dependent values are re-read on every call, so this can run repeatedly to pick up a
     * theme change without rebuilding the views.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun FragmentCasinoLobbyBinding.applyGoodRoadStyle() {

        root.setBackgroundColor(ThemeResources.pageBackgroundColor())

        containerLiveGameCategory.run {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 18.dp<Float>()
                setColor(ThemeResources.containerBackgroundColor())
            }
        }

        // Both strips and the grid are fully rebound so their items are redrawn after the colours
        // above are reapplied.
        rvLobbyCategory.adapter?.notifyDataSetChanged()
        rvGoodRoadCategory.adapter?.notifyDataSetChanged()

        rvLiveGameCategory.run {

            adapter?.notifyDataSetChanged()

            (0 until itemDecorationCount).forEach { index ->
                removeItemDecorationAt(index)
            }

            // The divider is a 0.8dp by 8dp rectangle in the theme divider colour, inset 8dp on
            // each side, rebuilt on each call so its colour follows the current theme.
            addItemDecoration(
                CategoryDecorationInset(context, 0).apply {
                    setDrawable(
                        InsetDrawable(
                            GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                setSize(0.8.dp<Int>(), 8.dp<Int>())
                                setColor(ThemeResources.dividerColor())
                            },
                            8.dp<Int>(),
                            8.dp<Int>(),
                            8.dp<Int>(),
                            8.dp<Int>()
                        )
                    )
                }
            )

        }

        rvLobbyGames.adapter?.notifyDataSetChanged()

        // Each empty-state image key goes through addAppearanceSuffix and is reloaded on every
        // styling pass, so all three sizes track the current appearance even while hidden.
        ivNoRecordBig.run {

            ImageLoader.load(
                this,
                OnlineResourceManager.staticCasinoLobby(
                    "img_good_road_no_games_big"
                        .addAppearanceSuffix()
                )
            )
        }
        tvNoRecordBig.setTextColor(ThemeResources.secondaryTextColor())

        ivNoRecordMiddle.run {

            ImageLoader.load(
                this,
                OnlineResourceManager.staticCasinoLobby(
                    "img_good_road_no_games_middle"
                        .addAppearanceSuffix()
                )
            )
        }
        tvNoRecordMiddle.setTextColor(ThemeResources.secondaryTextColor())

        ivNoRecordSmall.run {

            ImageLoader.load(
                this,
                OnlineResourceManager.staticCasinoLobby(
                    "img_good_road_no_games_small"
                        .addAppearanceSuffix()
                )
            )
        }
        tvNoRecordSmall.setTextColor(ThemeResources.secondaryTextColor())
    }

    /**
     * Together with the countdown observer, this is one of two places that trigger restyling;
     * returning to the screen reapplies the theme before the user sees it.
     */
    override fun onResume() {
        super.onResume()
        binding.applyGoodRoadStyle()
    }
}
