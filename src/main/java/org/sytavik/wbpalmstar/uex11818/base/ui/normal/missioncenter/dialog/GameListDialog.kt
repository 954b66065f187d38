/*
 * Shows a themed dialog that lists game entries and routes a tapped entry to a lottery page, a
 * home menu page or a direct game launch, depending on its type and open status. Callers feed
 * entries through submitList, which writes to an adapter created with the fragment, while
 * setupView styles the container, close button, title and list and attaches that adapter to the
 * RecyclerView. Colors, fonts and icons depend on whether ThemeManager reports the "ph" theme code
 * and, for some items, the night appearance style.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.setPadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import decoration.DividerItemDecoration
import delegate.ViewBindingProperty
import delegate.getValue
import display.scaleDp
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import game.status.GameStatusChecker
import app.pelsara.ui.PelsaRaAdapter
import app.util.navigateFromView
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import app.binding.DialogGameListBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.PelsaRa
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.PelsaRaType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.lottery.AppViewModelFactory
import app.game.GameViewModel
import app.registry.ThemeManager

/**
 * The container, close icon, title and divider are styled in code, and the list height is bounded,
 * inside setupView.
 */
class GameListDialog : BaseBindingDialogFragment<DialogGameListBinding>() {
    /**
     * Created with the fragment rather than in setupView, so items passed to submitList land in
     * the same adapter that setupView later attaches to the list.
     */
    private val adapter = PelsaRaAdapter()
    /**
     * The view model is taken from the activity's ViewModelProvider, so this dialog shares the
     * GameViewModel instance held by its host activity.
     */
    private val gameViewModel: GameViewModel by AppViewModelFactory.instance.let { factory ->
        ViewBindingProperty { _: Fragment -> ViewModelProvider(requireActivity(), factory)[GameViewModel::class.java] }
    }

    override val binding: DialogGameListBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, DialogGameListBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun setupView(binding: DialogGameListBinding) {
        binding.container.run {
            background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16f.scaleDp<Float>()
                if (ThemeManager.getThemeCode() == "ph" && ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) {
                    // Only the "ph" theme in night style gets a skin-colored background; if that
                    // color name cannot be resolved, 0 is used, which as an ARGB int is fully
                    // transparent.
                    setColor(requireContext().getColorOrNull("ph_blue_tab_bg_night".addSkinColorSuffix()) ?: 0)
                } else {
                    setColor(Color.WHITE)
                }
            }
        }

        binding.ivClose.run {
            setSize(42f.scaleDp<Int>(), 42f.scaleDp<Int>())
            setPadding(16f.scaleDp<Int>())
            if (ThemeManager.getThemeCode() == "ph") {
                // Under "ph" the close icon name gets the appearance suffix; other themes always
                // load the same fixed icon.
                load(OnlineResourceManager.staticTaskCenter("ic_close".addAppearanceSuffix()))
            } else {
                load(OnlineResourceManager.staticTaskCenter("ic_dialog_close"))
            }
            setOnClickListener { dismiss() }
        }

        binding.tvTitle.run {
            setMargins(42f.scaleDp<Int>(), 12f.scaleDp<Int>(), 42f.scaleDp<Int>(), 0)
            text = getString(R.string.game_list)
            // The size is applied as raw pixels, so TextView adds no density scaling of its own.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaleDp<Float>())
            if (ThemeManager.getThemeCode() == "ph") {
                typeface = ResourcesCompat.getFont(context, R.font.inter_28_medium)
                setTextColorByName("ph_primary_text".addAppearanceSuffix())
            } else {
                setTextColor(Color.BLACK)
            }
        }

        binding.rvGames.run {
            setMargins(8f.scaleDp<Int>(), 16f.scaleDp<Int>(), 18f.scaleDp<Int>(), 29f.scaleDp<Int>())
            this@GameListDialog.adapter.setOnItemClick { gameItem ->
                dismiss()
                if (gameItem.pelsaRaType == PelsaRaType.LOTTERY) {
                    // The tapped entry is matched by gameId against the loaded nav game list, and
                    // the lottery page opens only when that match reports OPEN; the game's code is
                    // stored as the last game first, before navigating.
                    if (GameStatusChecker.getNavGameStatus(GameConfigManager.navGameInfoData?.games?.find { it.gameId == gameItem.gameId }) == SwitchStatus.OPEN) {
                        GameConfigManager.setLastGameCode(GameConfigManager.getGameCodeByGameId(gameItem.gameId))
                        navigateFromView(NavPage.Main.LotteryGame())
                    } else {
                        // Shown on parentFragmentManager rather than this dialog's own child
                        // manager, so the tip is not tied to the dialog being dismissed.
                        TipDialogBuilder.build(
                            message = getString(R.string.game_maintenance),
                        ).show(parentFragmentManager, null)
                    }
                } else if (GameStatusChecker.getFirmStatusByCode(gameItem.firmCode) == SwitchStatus.OPEN) {
                    // Both sides are uppercased, so a category of "by" or "By" still matches BY; a
                    // null category matches neither menu and falls through to a direct launch.
                    if (gameItem.gameCategory?.uppercase() == HomeFirstLevelMenuCategory.GameMenu.BY.name.uppercase()) {
                        // Opens the home page on the BY menu and passes the firm code under
                        // "third_game_firm_code" so the page can select that firm.
                        binding.rvGames.navigateFromView(
                            NavPage.Main.Home(HomeFirstLevelMenuCategory.GameMenu.BY),
                            bundleOf(
                                "third_game_firm_code" to gameItem.firmCode
                            )
                        )
                    } else if (gameItem.gameCategory?.uppercase() == HomeFirstLevelMenuCategory.GameMenu.DZ.name.uppercase()) {
                        binding.rvGames.navigateFromView(
                            NavPage.Main.Home(HomeFirstLevelMenuCategory.GameMenu.DZ),
                            bundleOf(
                                "third_game_firm_code" to gameItem.firmCode
                            )
                        )
                    }else {
                        // Any other category launches the game directly with the entry's firm type
                        // and code.
                        gameViewModel.launchGame(requireContext(), gameItem.firmType, gameItem.firmCode, null)
                    }
                } else {
                    TipDialogBuilder.build(
                        message = getString(R.string.game_maintenance),
                    ).show(parentFragmentManager, null)
                }
            }
            adapter = this@GameListDialog.adapter
            addItemDecoration(
                DividerItemDecoration(requireContext(), 1, true).apply {
                    // The divider is a 1 dp square whose color comes from a named resource that
                    // depends on the theme, falling back to transparent when the name is not
                    // found.
                    setDrawable(GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setSize(1f.scaleDp<Int>(), 1f.scaleDp<Int>())
                        if (ThemeManager.getThemeCode() == "ph") {
                            setColor(requireContext().getColorOrNull("ph_all_item_divider".addAppearanceSuffix()) ?: 0)
                        } else {
                            setColor(requireContext().getColorOrNull("mission_center_divider_color") ?: 0)
                        }
                    })
                }
            )
        }

        // Fixed size of the game list inside the container
        ConstraintSet().run {
            // Cloning copies the container's current constraints, so only the two height limits
            // below change when the set is applied back.
            clone(binding.container)
            // The list can shrink no lower than 243 scaled dp and grow no taller than 405, so a
            // short list keeps the dialog from collapsing and a long one scrolls inside the cap.
            constrainMinHeight(binding.rvGames.id, 243f.scaleDp<Int>())
            constrainMaxHeight(binding.rvGames.id, 405f.scaleDp<Int>())
            applyTo(binding.container)
        }
    }

    /**
     * Replaces the adapter's items; the list shows them once setupView has attached the adapter.
     */
    fun submitList(list: List<PelsaRa>) {
        adapter.setItems(list)
    }
}
