/*
 * A menu frame holds six item buttons. Their icons load from mini-game URLs, and their label
 * colours, dividers and background are looked up by names built from the skin style. A private
 * expanded flag gates item clicks. expand, collapse and toggle change the flag and notify the
 * listener, while setExtend changes it without any callback. While expanded, a click is tracked
 * and then forwarded to the listener method for the tapped item.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.ExtendableMenuBinding
import app.util.display.scale
import extensions.applyPadding
import app.util.loadImage
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.enum_.FunnySkinStyleType
import app.util.ClickTracker

class ExtendableMenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    var listener: ExtendableMenuListener? = null

    /**
     * Starts false, so item clicks are ignored until expand, toggle or setExtend(true) runs.
     */
    private var extended: Boolean = false

    /**
     * Inflating with attachToParent true makes the layout's views children of this FrameLayout.
     */
    private val binding = ExtendableMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The default is set by an initializer, which bypasses the setter, so applyStyle does not run
     * at construction. Style resources take effect only once styleType is assigned or applyStyle
     * is called.
     */
    var styleType: FunnySkinStyleType = FunnySkinStyleType.BLUE
        set(value) {
            field = value
            applyStyle(value)
        }

    init {
        // Scale the label text size and bottom padding
        for (tv in listOf(binding.tvLobby, binding.tvRule, binding.tvBetHistory, binding.tvUnsettle, binding.tvLotteryHistory, binding.tvSoundEffect)) {
            // COMPLEX_UNIT_PX makes setTextSize read the scaled value as raw pixels, not sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f.scale<Float>())
            tv.applyPadding(bottom = 4f.scale<Int>())
        }

        binding.vGameLobby.loadImage(OnlineResourceManager.staticMiniGameUrl("ic_lobby"))
        binding.vGameRule.loadImage(OnlineResourceManager.staticMiniGameUrl("ic_rule"))
        binding.vBetHistory.loadImage(OnlineResourceManager.staticMiniGameUrl("ic_bet_history"))
        binding.vUnsettle.loadImage(OnlineResourceManager.staticMiniGameUrl("ic_unsettle"))
        binding.vLotteryHistory.loadImage(OnlineResourceManager.staticMiniGameUrl("ic_lottery_history"))
        binding.vSoundEffectSetting.loadImage(OnlineResourceManager.staticMiniGameUrl("ic_sound_effect"))

        binding.vGameLobby.setOnClickListener(this)
        binding.vGameRule.setOnClickListener(this)
        binding.vLotteryHistory.setOnClickListener(this)
        binding.vUnsettle.setOnClickListener(this)
        binding.vBetHistory.setOnClickListener(this)
        binding.vSoundEffectSetting.setOnClickListener(this)
    }

    /**
     * Each name ends with the lowercased enum name. For BLUE the lookups are
     * "funny_game_extendable_menu_title_blue", "bg_extendable_menu_divider_blue" and
     * "bg_extendable_menu_button_blue". This does not update the styleType field.
     */
    fun applyStyle(styleType: FunnySkinStyleType) {
        binding.tvLobby.setTextColorByName("funny_game_extendable_menu_title_${styleType.name.lowercase()}")
        binding.tvRule.setTextColorByName("funny_game_extendable_menu_title_${styleType.name.lowercase()}")
        binding.tvBetHistory.setTextColorByName("funny_game_extendable_menu_title_${styleType.name.lowercase()}")
        binding.tvUnsettle.setTextColorByName("funny_game_extendable_menu_title_${styleType.name.lowercase()}")
        binding.tvLotteryHistory.setTextColorByName("funny_game_extendable_menu_title_${styleType.name.lowercase()}")
        binding.tvSoundEffect.setTextColorByName("funny_game_extendable_menu_title_${styleType.name.lowercase()}")

        binding.vDividerLobby.setBackgroundDrawableByName("bg_extendable_menu_divider_${styleType.name.lowercase()}")
        binding.vDivider1.setBackgroundDrawableByName("bg_extendable_menu_divider_${styleType.name.lowercase()}")
        binding.vDivider2.setBackgroundDrawableByName("bg_extendable_menu_divider_${styleType.name.lowercase()}")
        binding.vDivider3.setBackgroundDrawableByName("bg_extendable_menu_divider_${styleType.name.lowercase()}")
        binding.vDivider4.setBackgroundDrawableByName("bg_extendable_menu_divider_${styleType.name.lowercase()}")

        binding.llExtendableMenu.setBackgroundDrawableByName("bg_extendable_menu_button_${styleType.name.lowercase()}")
    }

    /**
     * There is no check of the current state, so calling this while already expanded notifies the
     * listener again.
     */
    fun expand() {
        extended = true
        listener?.onExpanded()
    }

    /**
     * Routes through expand or collapse, so the listener always hears about the new state.
     */
    fun toggle() {
        if (extended) {
            collapse()
        } else {
            expand()
        }
    }

    fun collapse() {
        extended = false
        listener?.onCollapsed()
    }

    /**
     * Returning before ClickTracker means clicks made while collapsed are neither tracked nor
     * forwarded. The when compares v against the bound views, and any other view matches no branch
     * and does nothing.
     */
    override fun onClick(v: View?) {
        // Menu items only respond while the menu is expanded
        if (!extended) {
            return
        }
        ClickTracker.track(v)
        when (v) {
            binding.vGameLobby -> listener?.onLobbyClick()
            binding.vGameRule -> listener?.onRuleClick()
            binding.vBetHistory -> listener?.onBetHistoryClick()
            binding.vUnsettle -> listener?.onUnsettleClick()
            binding.vLotteryHistory -> listener?.onLotteryHistoryClick()
            binding.vSoundEffectSetting -> listener?.onSoundEffectClick()
        }
    }

    /**
     * Sets the flag without calling onExpanded or onCollapsed, for matching state managed
     * elsewhere.
     */
    fun setExtend(extend: Boolean) {
        extended = extend
    }

    /**
     * The six item callbacks fire only from onClick while expanded. onExpanded and onCollapsed
     * fire from expand and collapse.
     */
    interface ExtendableMenuListener {
        fun onLobbyClick()
        fun onRuleClick()
        fun onBetHistoryClick()
        fun onUnsettleClick()
        fun onLotteryHistoryClick()
        fun onSoundEffectClick()
        fun onExpanded()
        fun onCollapsed()
    }

}
