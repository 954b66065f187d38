/*
 * Shows a dialog with a two-column grid of games that are open by both switch and system status
 * and flagged as mini games, ordered by their sort value. The grid's adapter gets a flow collected
 * from AllGameTimeService. Tapping a game stores its code in GameConfigManager.lastGameCode. When
 * that code changed, the tap either switches the game inside the hosting activity or opens the
 * lottery game page without animation and finishes the host. onViewBound sizes the views, attaches
 * the adapter, loads the list and then starts the time service.
 */
package ui.minigame

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseBindingDialogFragment
import base.viewBindingInflate
import app.binding.DialogMiniGameLobbyBinding
import decoration.GridSpacingDecoration
import display.snh
import app.coroutines.launchCollect
import app.coroutines.setMargins
import app.coroutines.setSize
import ui.lobby.GameListAdapter
import lottery.category.isK3GroupCode
import lottery.category.isSpecialGameCode
import app.util.navigate
import resources.Drawables
import selection.GameSelection
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.AllGameTimeService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.common.EmptyGameCateList
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.NavFunnyGameActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.colorgame.ColorGameActivity

class MiniGameLobbyDialog : BaseBindingDialogFragment<DialogMiniGameLobbyBinding>() {

    /**
     * Built lazily on first use in onViewBound, so launchCollect is bound to this fragment's
     * lifecycle from then on.
     */
    private val adapter by lazy {
        GameListAdapter(
            countDownFlow = launchCollect(
                flow = AllGameTimeService.allGameTimeFlow, observer = lifecycle, 1000L
            )
        ) { data ->
            val gameManager = GameConfigManager
            // Tapping the game that is already current skips all navigation and only closes the
            // dialog; for example, with lastGameCode "A", tapping "A" just dismisses.
            if (gameManager.lastGameCode != data.code) {
                // Stored before the branches, so the code is recorded even when it is neither
                // special nor a K3 group code and no navigation follows.
                gameManager.lastGameCode = data.code

                // The first matching branch wins, so a code that passes both checks takes the
                // special-game path.
                when {
                    // Inside NavFunnyGameActivity the game is switched in place to
                    // GameSelection.current(); from ColorGameActivity the lottery page opens and
                    // the host finishes; any other host only dismisses.
                    data.code.isSpecialGameCode() -> {
                        val activity = activity
                        if (activity is NavFunnyGameActivity) {
                            activity.switchGame(GameSelection.current())
                            activity.refreshGame()
                        } else if (activity is ColorGameActivity) {
                            activity?.let {
                                it.navigate(
                                    NavPage.Main.LotteryGame(),
                                    Bundle().apply { putBoolean("is_no_anim", true) }
                                )
                                it.finish()
                            }
                        }
                    }

                    // For K3 group codes, any host navigates to the lottery page with animation
                    // turned off and is finished.
                    data.code.isK3GroupCode() -> {
                        activity?.let {
                            it.navigate(
                                NavPage.Main.LotteryGame(),
                                Bundle().apply { putBoolean("is_no_anim", true) }
                            )
                            it.finish()
                        }
                    }
                }
            }

            // Runs for every tap, whether or not the code changed or a branch matched.
            dismiss()
        }
    }

    // <editor-fold desc="UI Binding via ViewBinding Delegate">
    override val binding by viewBindingInflate<DialogMiniGameLobbyBinding>()
    // </editor-fold>

    // <editor-fold desc="UI Logic Lifecycle">
    override fun onViewBound(binding: DialogMiniGameLobbyBinding) {
        with(binding) {
            // snh 尺寸逻辑
            contentView.setSize(width = 366.snh)
            // Width is fixed at 366.snh while height may grow with content only up to 540.snh; the
            // params are reassigned so the view picks up the change.
            val layoutParams = contentView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.matchConstraintMaxHeight = 540.snh
            contentView.layoutParams = layoutParams

            contentView.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 12.snh.toFloat()
                setColor(Color.WHITE)
            }

            tvTitle.setSize(height = 20.snh)
            tvTitle.setMargins(top = 16.snh)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.snh.toFloat())
            tvTitle.setTextColor(Color.parseColor("#454C54"))

            ivCloseBtn.setSize(44.snh, 44.snh)
            ivCloseBtn.setMargins(top = 8.snh)
            ivCloseBtn.setPadding(8.snh, 8.snh, 8.snh, 8.snh)
            ivCloseBtn.setImageResource(Drawables.ic_close)

            rvGameList.let { rv ->
                rv.layoutManager = GridLayoutManager(rv.context, 2)
                rv.adapter = adapter

                // Keeps spacing from stacking if this runs again on a RecyclerView that already
                // has the decoration.
                if (rv.itemDecorationCount == 0) {
                    rv.addItemDecoration(
                        GridSpacingDecoration(
                            spacing = 8.snh,
                            spacingH = 8.snh,
                            topPadding = 16.snh
                        )
                    )
                }
            }

            ivCloseBtn.setOnClickListener { dismiss() }
        }
        loadGames()
        // Called directly because onHiddenChanged fires only on a change of hidden state, so the
        // service would otherwise not start on first display.
        onHiddenChanged(false)
    }
    // </editor-fold>

    private fun loadGames() {
        adapter.setData(
            EmptyGameCateList().apply {
                // Missing nav data or games yields an empty list; only entries passing all three
                // checks are kept, then sorted.
                val games = GameConfigManager.navGameInfoData?.games?.filter {
                    it.open == SwitchStatus.OPEN.value &&
                            it.sysOpen == SwitchStatus.OPEN.value &&
                            it.isMiniGame == 1
                }?.sortedWith(GameSortComparator())
                    ?: emptyList<NavGameInfoOutput.Game>()
                // addGames is skipped for an empty list, and a null games result falls back to an
                // empty ArrayList, so the adapter always gets a list.
                if (games.isNotEmpty()) {
                    addGames(games)
                }
            }.games ?: ArrayList()
        )
    }

    // <editor-fold desc="Fullscreen dialogfragment Lifecycle">
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Starts the time service each time the dialog becomes visible; starting a running
            // service sends another start command rather than a second instance.
            requireContext().startService(
                Intent(
                    requireContext(),
                    AllGameTimeService::class.java
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is null until the dialog exists, so nothing is applied then.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Full-screen transparent window with the backdrop dimmed to 0.7 around the rounded
            // content card.
            setDimAmount(0.7f)
        }
    }
    // </editor-fold>

    class GameSortComparator : Comparator<NavGameInfoOutput.Game> {
        /**
         * Ascending by sort; sortedWith is stable, so games with equal sort keep the order they
         * arrived in.
         */
        override fun compare(
            o1: NavGameInfoOutput.Game,
            o2: NavGameInfoOutput.Game
        ): Int = compareValues(o1.sort, o2.sort)
    }

    companion object
}
