/*
 * Republishes the module's R.color ids as fields of one object, so screens name colors through
 * ColorRes rather than R. Each field holds the id of the color resource with the same spelling, so
 * renaming or deleting a resource stops compilation at its line here.
 */
package res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The color resource ids, under the names the screens read. */
object ColorRes {
    @JvmField val BET_LHC_HEADER_BALL_COLOR = R.color.BET_LHC_HEADER_BALL_COLOR
    @JvmField val BET_SYXW_HEADER_BALL_COLOR = R.color.BET_SYXW_HEADER_BALL_COLOR
    /**
     * Every value is a resource id, not an ARGB color. Resolve it with ContextCompat.getColor or
     * Resources.getColor before handing it to a view, because a setter that takes a color int
     * would treat the id itself as the color.
     */
    @JvmField val DIVIDER_DAY = R.color.DIVIDER_DAY
    @JvmField val DIVIDER_NIGHT = R.color.DIVIDER_NIGHT
    @JvmField val INFO_HINT_TEXT_HIGHLIGHT = R.color.INFO_HINT_TEXT_HIGHLIGHT
    @JvmField val INFO_HINT_TEXT_NORMAL = R.color.INFO_HINT_TEXT_NORMAL
    /**
     * Each DAY and NIGHT id is an independent resource, and nothing in this object chooses between
     * them, so the choice stays with the screen that reads them.
     */
    @JvmField val ROOT_BG_DAY = R.color.ROOT_BG_DAY
    @JvmField val ROOT_BG_NIGHT = R.color.ROOT_BG_NIGHT
    @JvmField val TOP_BG_NIGHT = R.color.TOP_BG_NIGHT
    /**
     * Entries run in plain character-code order, where upper-case letters sort before '_' and '_'
     * sorts before lower-case letters. So TOP_BG_NIGHT precedes bet_result_even, and
     * spinnerTextColor precedes spinner_hint because 'T' comes before '_'; keep new entries in
     * that order.
     */
    @JvmField val bet_result_even = R.color.bet_result_even
    @JvmField val bet_result_normal = R.color.bet_result_normal
    @JvmField val bet_result_orange = R.color.bet_result_orange
    @JvmField val bet_result_small = R.color.bet_result_small
    @JvmField val bet_result_tie = R.color.bet_result_tie
    @JvmField val bet_result_words_text = R.color.bet_result_words_text
    @JvmField val bgDay = R.color.bgDay
    @JvmField val bgNight = R.color.bgNight
    @JvmField val cardStroke = R.color.cardStroke
    @JvmField val categorySelectedTextNight = R.color.categorySelectedTextNight
    @JvmField val chaseStatus0Color = R.color.chaseStatus0Color
    @JvmField val colorGradientEnd = R.color.colorGradientEnd
    @JvmField val colorGradientStart = R.color.colorGradientStart
    @JvmField val countdown_urgent = R.color.countdown_urgent
    @JvmField val divider = R.color.divider
    @JvmField val game_closed = R.color.game_closed
    @JvmField val game_suspended = R.color.game_suspended
    @JvmField val imageError = R.color.imageError
    @JvmField val imagePlaceholder = R.color.imagePlaceholder
    @JvmField val input_error = R.color.input_error
    @JvmField val option_indicator_normal = R.color.option_indicator_normal
    @JvmField val option_indicator_selected = R.color.option_indicator_selected
    @JvmField val option_text_normal = R.color.option_text_normal
    @JvmField val option_text_selected = R.color.option_text_selected
    @JvmField val phone_tip = R.color.phone_tip
    @JvmField val phone_tip_ph = R.color.phone_tip_ph
    @JvmField val questBtnOrangeEnd = R.color.questBtnOrangeEnd
    @JvmField val questBtnOrangeStart = R.color.questBtnOrangeStart
    @JvmField val questBtnPurpleEnd = R.color.questBtnPurpleEnd
    @JvmField val questBtnPurpleStart = R.color.questBtnPurpleStart
    @JvmField val recharge_amount_text = R.color.recharge_amount_text
    @JvmField val recharge_cashback_text = R.color.recharge_cashback_text
    @JvmField val reward_gradient_end = R.color.reward_gradient_end
    @JvmField val reward_gradient_start = R.color.reward_gradient_start
    @JvmField val rich_value = R.color.rich_value
    @JvmField val spinnerTextColor = R.color.spinnerTextColor
    @JvmField val spinner_hint = R.color.spinner_hint
    @JvmField val statusBar = R.color.statusBar
    @JvmField val statusDefaultColor = R.color.statusDefaultColor
    @JvmField val statusHighlightColor = R.color.statusHighlightColor
    @JvmField val tabNormal = R.color.tabNormal
    @JvmField val tabSelected = R.color.tabSelected
    @JvmField val tab_selected_text = R.color.tab_selected_text
    @JvmField val tab_text_normal = R.color.tab_text_normal
    @JvmField val tab_unselected_background = R.color.tab_unselected_background
    @JvmField val tab_unselected_text = R.color.tab_unselected_text
    @JvmField val table_border = R.color.table_border
    @JvmField val text_normal = R.color.text_normal
    @JvmField val text_primary = R.color.text_primary
    @JvmField val text_secondary = R.color.text_secondary
    @JvmField val tint_base = R.color.tint_base
    @JvmField val topInfoBgNight = R.color.topInfoBgNight
    @JvmField val xy28_text_group_one = R.color.xy28_text_group_one
    @JvmField val xy28_text_group_three = R.color.xy28_text_group_three
    @JvmField val xy28_text_group_two = R.color.xy28_text_group_two
    @JvmField val xy28_text_other = R.color.xy28_text_other
}
