/*
 * Shows betting records in a RecyclerView as cards, with an optional footer row for the load
 * state. The host feeds records through setData, appendItems or clearItems; each replaces or
 * extends the items list, recomputes hasMore and isRefreshing, and redraws every row.
 * getItemViewType sends each record to a detailed card, a simple card or the footer, and each
 * holder styles its views once in init and fills them in bind. The detailed card can expand a
 * detail section; the shared selectedItemId and partial payload updates keep at most one card
 * expanded as the list is redrawn.
 */
package app.ui.filter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.binding.TaldaTorFooterBinding
import app.binding.TaldaTorItemBinding
import app.binding.SimpleTaldaTorItemBinding
import app.util.display.dp
import app.util.display.dpF
import display.typefaceWeight
import app.obsanor.result.ChipBackgroundDrawable
import app.coroutines.ImageLoader
import app.coroutines.getResourceId
import app.coroutines.getStringOrNull
import extensions.height
import app.coroutines.margin
import app.coroutines.setTextColorByName
import app.coroutines.size
import java.math.RoundingMode
import lottery.category.BetInfoResolver
import lottery.category.BetTextFormatter
import lottery.category.isFunnyGame
import lottery.category.isObsanorByGameId
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addColon
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.data.TaldaTorCardData
import res.DrawableRes
import res.LayoutIds
import res.StringRes
import app.theme.ThemeColorProps as ThemeColors
import app.util.ClickTracker
import app.util.NumberFormats
import app.util.ToastUtils

/**
 * onOpenInfoClick is called after every tap on a detailed card's expand button, whether that tap
 * opens or closes it.
 */
class TaldaTorAdapter(
  val onOpenInfoClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Backing records; every holder reads its record by adapter position, so positions below
   * items.size must index this list directly.
   */
  private val items = mutableListOf<TaldaTorCardData>()

  /**
   * orderNo of the last card whose expand button was tapped; a full bind expands only the card
   * whose orderNo equals it, and setData resets it to null.
   */
  private var selectedItemId: String? = null

  /**
   * When true, getItemCount adds one footer row after the last record.
   */
  private var hasMore: Boolean = false
  /**
   * Picks the footer's text: a loading message while true, the no-more-data message while false.
   */
  private var isRefreshing: Boolean = false

  /**
   * Detailed card for item types other than 2, with a collapsible detail group and a
   * valid-bet-amount group used only by type 1.
   */
  private inner class TaldaTorViewHolder(
    private val binding: TaldaTorItemBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Styling that does not depend on the record runs once per holder here, so bind only has to
     * set texts, icons and visibility.
     */
    init {
      binding.root.apply {
        background = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          cornerRadius = 8.dpF
          setColor(ThemeColors.gameCardBackgroundColor)
        }
      }

      binding.ivDetailInfoBtn.apply {
        size(28.dp, 28.dp)
        margin(0, 8.dp, 4.dp, 0)
        setPadding(8.dp, 8.dp, 8.dp, 8.dp)
      }

      binding.tvTurnNum.apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        setTextColor(ThemeColors.supportTextColor)
      }

      binding.tvGameName.apply {
        margin(16.dp, 12.dp, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dpF)
        typefaceWeight(600)
        setTextColor(ThemeColors.primaryTextColorSecondary)
      }

      binding.tvOrderNo.apply {
        margin(12.dp, 8.dp, 0, 0)
        setPadding(8.dp,6.dp,24.dp,6.dp)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
      }

      binding.ivCopyBtn.apply {
        size(24.dp, 24.dp)
        margin(0, 0, 2.dp, 0)
        setPadding(6.dp, 6.dp, 6.dp, 6.dp)
      }

      binding.tvBetAmountTitle.apply {
        margin(16.dp, 12.dp, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        setTextColor(ThemeColors.supportTextColorThird)
      }

      binding.tvBetAmount.apply {
        margin(16.dp, 4.dp, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
        setTextColor(ThemeColors.importantTextColor)
      }

      binding.tvRewardMoneyTitle.apply {
        margin(0,12.dp,0,0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        setTextColor(ThemeColors.supportTextColorThird)
      }

      binding.tvRewardMoneyAmount.apply {
        margin(0,4.dp,0,0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
        setTextColor(ThemeColors.importantTextColor)
      }

      binding.divider.apply {
        height(null, 1.dp)
        margin(16.dp, 12.dp, 16.dp, 0)
        setBackgroundColor(ThemeColors.separatorColor)
      }

      binding.tvPlayRuleTitle.apply {
        margin(16.dp, 12.dp, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        setTextColor(ThemeColors.supportTextColorThird)
      }

      binding.tvPlayRule.apply {
        margin(16.dp, 4.dp, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
        setTextColor(ThemeColors.importantTextColor)
      }

      binding.tvValidBetAmountTitle.apply {
        margin(0,12.dp,0,0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        setTextColor(ThemeColors.supportTextColorThird)
      }

      binding.tvValidBetAmount.apply {
        margin(0,4.dp,0,0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
        setTextColor(ThemeColors.importantTextColor)
      }

      binding.tvBetInfoTitle.apply {
        margin(16.dp,12.dp,0,0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        setTextColor(ThemeColors.supportTextColorThird)
      }

      binding.tvBetInfo.apply {
        margin(16.dp,4.dp,0,0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
        setTextColor(ThemeColors.importantTextColor)
      }

      binding.bottomSpace.apply {
        height(null,16.dp)
      }
    }

    /**
     * Fills every record-dependent view, so a recycled holder shows nothing left over from the
     * record it showed before.
     */
    fun bind(position: Int) {
      val data = items[position]
      val context = binding.root.context
      
      // Titles are set again on each bind through addColon on the localized string.
      binding.tvBetAmountTitle.text = addColon(context.getString(StringRes.bet_amount))
      binding.tvPlayRuleTitle.text = addColon(context.getString(StringRes.play_rule))
      binding.tvValidBetAmountTitle.text = addColon(context.getString(StringRes.valid_bet_amount))
      binding.tvBetInfoTitle.text = addColon(context.getString(StringRes.bet_info))

      binding.tvGameName.text = data.gameName
      binding.tvTurnNum.text = data.turnNum

      // The order-number chip gets a fresh rounded background on each bind, using the card
      // background theme color.
      binding.tvOrderNo.apply {
        background = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          cornerRadius = 4.dpF
          setColor(ThemeColors.cardBackgroundColor)
        }
        setTextColor(ThemeColors.primaryGradientColor)

        text = data.orderNo
      }

      // Bet amount is the currency sign, a space, then the amount in the formatter's default
      // format.
      binding.tvBetAmount.text = AppConfigManager.getCurrencySign() + " " + NumberFormats.formatNumber(data.betAmount)

      // Sets the expand icon from the view's current state; the updateDetailVisibility call below
      // loads it again from the selection.
      if (binding.groupDetailInfo.visibility == View.VISIBLE) {
        ImageLoader.load(binding.ivDetailInfoBtn,OnlineResourceManager.staticTaldaTor(addSkinColorSuffixWithNoFilter("ic_bet_record_detail_close")))
      } else {
        ImageLoader.load(binding.ivDetailInfoBtn,OnlineResourceManager.staticTaldaTor(addSkinColorSuffixWithNoFilter("ic_bet_record_detail_open")))
      }

      // The listener is replaced on each bind, so it always acts on the record and position of the
      // latest bind.
      binding.ivDetailInfoBtn.setOnClickListener { view ->
        ClickTracker.track(view)
        // Recorded on every tap, both opening and closing, so a later full bind treats this card
        // as the selected one.
        selectedItemId = data.orderNo

        // The current state is read from the view at tap time, not from selectedItemId.
        val isExpanded = binding.groupDetailInfo.isVisible
        if (isExpanded) {
          updateDetailVisibility(false, position)
        } else {
          // Opening expands this card right away, then notifySelectionChanged sends a payload to
          // every record so the others collapse.
          updateDetailVisibility(true, position)
          notifySelectionChanged(data.orderNo)
        }

        onOpenInfoClick()
      }

      // Expands the card only when its orderNo equals selectedItemId; a null orderNo therefore
      // matches the null selection left by setData.
      updateDetailVisibility(selectedItemId == data.orderNo, position)

      // Runs after updateDetailVisibility, so type 1 can copy the detail group's visibility
      // already set for this bind.
      when (data.itemType) {
        0 -> {
          // Type 0 shows the winnable amount; a null amount gets the key for non-negative values
          // because it is compared as 0.0.
          binding.tvRewardMoneyAmount.setColoredPair(
            AppConfigManager.getCurrencySign().toString(),
            ThemeColors.importantTextKey,
            NumberFormats.formatNumber(data.winnable, roundingMode = RoundingMode.DOWN).toString(),
            ThemeColors.getTaldaTorTextKey((data.winnable ?: 0.0) >= 0.0)
          )
          binding.tvRewardMoneyTitle.text = addColon(context.getString(StringRes.winnable_amount))
          // Type 0 never shows the valid-bet-amount group.
          binding.groupDetailValidBetAmountInfo.isVisible = false
        }
        1 -> {
          // Type 1 shows the net amount, colored by its sign: for example -5.0 gets the negative
          // key, 0.0 or null the non-negative key.
          binding.tvRewardMoneyAmount.setColoredPair(
            AppConfigManager.getCurrencySign().toString(),
            ThemeColors.importantTextKey,
            NumberFormats.formatNumber(data.netAmount, roundingMode = RoundingMode.DOWN).toString(),
            ThemeColors.getTaldaTorTextKey((data.netAmount ?: 0.0) >= 0.0)
          )
          binding.tvRewardMoneyTitle.text = addColon(context.getString(StringRes.net_amount))
          binding.tvValidBetAmount.text = AppConfigManager.getCurrencySign() + " " + NumberFormats.formatNumber(data.validBetAmount)
          // Keeps the valid-bet-amount group in step with the detail group, which
          // updateDetailVisibility also does for type 1.
          binding.groupDetailValidBetAmountInfo.isVisible = binding.groupDetailInfo.isVisible
        }
      }

      bindPlayInfo(data, binding.tvPlayRule, binding.tvBetInfo)

      ImageLoader.load(binding.ivCopyBtn, OnlineResourceManager.staticTaldaTor(addSkinColorSuffixWithNoFilter("ic_bet_record_copy")))
      binding.ivCopyBtn.setOnClickListener { view ->
        ClickTracker.track(view)
        // Copies the order number, or, when it is null, whatever text the chip shows.
        copyToClipboard(binding.tvOrderNo, data.orderNo ?: binding.tvOrderNo.text.toString())
      }
    }

    /**
     * Fills the play rule and bet info views along one of three paths chosen by game id: funny
     * games, games that isObsanorByGameId matches, and all others through BetInfoResolver.
     */
    fun bindPlayInfo(data: TaldaTorCardData, tvPlay: TextView, tvBetInfo: TextView) {
      var gameName = ""

      // isFunnyGame's result is compared with true, so a null answer or a null gameId takes the
      // other paths.
      if (isFunnyGame(data.gameId?.toLong()) == true) {
        val gameConfigManager = GameConfigManager
        // Looks up the game's cateCode through its game code; the translations below use it and
        // may get null when the game is unknown.
        val gameCode = gameConfigManager.getGameCodeByGameId(data.gameId?.toLong())
        val gameData = gameConfigManager.getGameDataByCode(gameCode)
        val cateCode = gameData?.cateCode

        // Null playCate, play or betInfoCode are passed as empty strings for translation.
        val playCateTranslate = gameConfigManager.getTransFormStringFromApi(data.playCate ?: "", cateCode)
        val playTranslate = gameConfigManager.getTransFormStringFromApi(data.play ?: "", cateCode)

        var betInfoText = data.betInfoCode ?: ""

        betInfoText = gameConfigManager.getTransFormStringFromApi(betInfoText,cateCode)

        gameName = data.playCateName + " - " + data.playName
        // The category name is shown first and stays unless the translated bet info turns out
        // empty below.
        tvPlay.text = data.playCateName.toString()

        // With no bet info the rule becomes the translated category and play joined by " - ", and
        // the bet info view is cleared.
        if(betInfoText.isEmpty()) {
          tvPlay.text = playCateTranslate + " - " + playTranslate
          tvBetInfo.text = ""
          tvBetInfo.background = null
        } else {
          // The translated bet info is mapped once more with the raw playCate before it is shown.
          val betInfo = gameConfigManager.getSpecialGameBetInfoTranslation(betInfoText, data.playCate)

          // Restyles the view, since a recycled holder may have left it sized and styled as a
          // round badge by the path below.
          val gameBetInfo = tvBetInfo
          gameBetInfo.background = null
          gameBetInfo.margin(16.dp, 4.dp, 0, 0)
          gameBetInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
          gameBetInfo.typefaceWeight(500)
          gameBetInfo.setTextColor(ThemeColors.importantTextColor)
          gameBetInfo.text = betInfo
        }

      } else {
        // For these games the bet info is drawn as an 18dp badge: a colored oval for a named
        // result, or a chip for a numeric one.
        if (isObsanorByGameId(data.gameId?.toLong())) {
          val gameCateCode = data.gameCateCode

          // The rule text comes from BetTextFormatter with the record's gameCateCode and its
          // playCate, or an empty string.
          tvPlay.text = BetTextFormatter.format(gameCateCode, data.playCate ?: "")

          tvBetInfo.apply {
            size(18.dp, 18.dp)
            typefaceWeight(700)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dpF)
            gravity = Gravity.CENTER

            // The choice between oval and chip depends only on whether play parses as an Int.
            when (data.play?.toIntOrNull()) {
              null -> {
                setTextColor(Color.WHITE)
                // The label comes from a string resource whose name ends with play trimmed and
                // lowercased; getStringOrNull gives it for a missing key.
                text = context.getStringOrNull("obsanor_game_bet_result_${data.play?.trim()?.lowercase()}")

                background = GradientDrawable().apply {
                  shape = GradientDrawable.OVAL
                  // The fill is chosen by play uppercased but not trimmed, so only exactly GREEN,
                  // VIOLET or RED in any case sets a color; any other value leaves the oval with
                  // no fill.
                  when (data.play?.uppercase()) {
                    "GREEN" -> setColor(Color.parseColor("#3CC878"))
                    "VIOLET" -> setColor(Color.parseColor("#7864FF"))
                    "RED" -> setColor(Color.parseColor("#FF5050"))
                  }
                }
              }
        
              else -> {
                setTextColor(Color.parseColor("#FFFFFF"))
                // Shows the parsed number, so play "07" displays as 7.
                text = data.play?.toIntOrNull().toString()
        
                // 0 and 5 get chips with two different sides; any other number gets a one-color
                // chip by parity.
                background = when (data.play?.toIntOrNull()) {
                  0 -> ChipBackgroundDrawable(
                    leftColor = Color.parseColor("#FF5050"),
                    rightColor = Color.parseColor("#7864FF"),
                    gap = 1.5.dpF
                  )
        
                  5 -> ChipBackgroundDrawable(
                    leftColor = Color.parseColor("#3CC878"),
                    rightColor = Color.parseColor("#7864FF"),
                    gap = 1.5.dpF
                  )
        
                  else -> {
                    // Kotlin's % keeps the sign, so a negative odd number gives -1 and falls to
                    // else with no background; a negative even number gives 0.
                    when ((data.play?.toIntOrNull() ?: 0) % 2) {
                      0 -> ChipBackgroundDrawable(
                        leftColor = Color.parseColor("#FF5050"),
                        rightColor = Color.parseColor("#FF5050"),
                        gap = 1.5.dpF
                      )

                      1 -> ChipBackgroundDrawable(
                        leftColor = Color.parseColor("#3CC878"),
                        rightColor = Color.parseColor("#3CC878"),
                        gap = 1.5.dpF
                      )
        
                      else -> null
                    }
                  }
                }
              }
            }
          }
        } else {
          // Null fields are passed as empty strings; the callback fills the rule with the resolved
          // name and the bet info with the resolved name's HTML.
          BetInfoResolver.resolve(data.gameCateCode ?: "",data.playCate ?: "",data.play ?: "",data.betInfoCode ?: "") { resolvedGameName, betInfoName ->
            gameName = resolvedGameName

            tvPlay.text = resolvedGameName

            // Restyles the view before filling it, since the badge path above may have changed
            // this recycled view.
            if(betInfoName.isNotEmpty()) {  
              val gameBetInfo = tvBetInfo
              gameBetInfo.background = null
              gameBetInfo.margin(16.dp, 4.dp, 0, 0)
              gameBetInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
              gameBetInfo.typefaceWeight(500)
              gameBetInfo.setTextColor(ThemeColors.importantTextColor)
              // The bet info name is turned into HTML by GameConfigManager, and Html.fromHtml
              // turns that into styled text.
              gameBetInfo.text = Html.fromHtml(GameConfigManager.getCurrentBetInfoHtmlCode(betInfoName))
            } else {
              // A recycled row drops the bet info of the record it showed before.
              tvBetInfo.text = ""
              tvBetInfo.background = null
            }
          }
        }
      }
    }

    /**
     * Used both by a full bind and by the payload update; it changes visibility and the icon only,
     * so the rest of the card keeps its content.
     */
    fun updateDetailVisibility(isExpanded: Boolean, position: Int) {
      binding.groupDetailInfo.isVisible = isExpanded
      // Only type 1 has a valid-bet-amount row to show with the details; for other types that
      // group is left as bind set it.
      if(items[position].itemType == 1) {
        binding.groupDetailValidBetAmountInfo.isVisible = isExpanded
      }
      // The close icon is shown while expanded and the open icon while collapsed.
      ImageLoader.load(binding.ivDetailInfoBtn, OnlineResourceManager.staticTaldaTor(addSkinColorSuffixWithNoFilter(if (isExpanded) "ic_bet_record_detail_close" else "ic_bet_record_detail_open")))
    }
  }

  /**
   * Card for item type 2, showing firm name, order number, bet amount and net amount, with no
   * detail section to expand.
   */
  private inner class SimpleTaldaTorViewHolder(
    private val binding: SimpleTaldaTorItemBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    init {
      binding.root.apply {
        background = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          cornerRadius = 8.dpF
          setColor(ThemeColors.gameCardBackgroundColor)
        }
      }

      binding.tvFirmName.apply {
        margin(16.dp, 0, 4.dp, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dpF)
        typefaceWeight(600)
        setTextColor(ThemeColors.primaryTextColorSecondary)
      }

      binding.tvOrderNo.apply {
        margin(0, 8.dp, 8.dp, 0)
        setPadding(8.dp,6.dp,24.dp,6.dp)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
      }

      binding.ivCopyBtn.apply {
        size(24.dp, 24.dp)
        margin(0, 0, 2.dp, 0)
        setPadding(6.dp, 6.dp, 6.dp, 6.dp)
      }

      binding.divider.apply {
        height( null, 1.dp)
        margin(16.dp,8.dp,16.dp,0)
        setBackgroundColor(ThemeColors.separatorColor)
      }

      binding.tvBetAmountTitle.apply {
        margin(16.dp, 8.dp, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        setTextColor(ThemeColors.supportTextColorThird)
      }

      binding.tvBetAmount.apply {
        margin(16.dp, 4.dp, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
        setTextColor(ThemeColors.importantTextColor)
      }

      binding.tvRewardMoneyTitle.apply {
        margin(0,8.dp,0,0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        setTextColor(ThemeColors.supportTextColorThird)
      }

      binding.tvRewardMoneyAmount.apply {
        margin(0,4.dp,0,0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(500)
        setTextColor(ThemeColors.importantTextColor)
      }

      binding.bottomSpace.apply {
        height(null,16.dp)
      }
    }

    /**
     * Unlike the detailed card, the reward title here is always the net-amount title, whatever the
     * record holds.
     */
    fun bind(position: Int) {
      val data = items[position]
      val context = binding.root.context

      binding.tvBetAmountTitle.text = addColon(context.getString(StringRes.bet_amount))
      binding.tvRewardMoneyTitle.text = addColon(context.getString(StringRes.net_amount))

      binding.tvFirmName.text = data.firmName

      binding.tvOrderNo.apply {
        background = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          cornerRadius = 4.dpF
          setColor(ThemeColors.cardBackgroundColor)
        }
        setTextColor(ThemeColors.primaryGradientColor)

        text = data.orderNo

      }

      binding.tvBetAmount.text = AppConfigManager.getCurrencySign() + " " + NumberFormats.formatNumber(data.betAmount)

      // Net amount uses the same rule as type 1: cut toward zero, colored by sign, with null
      // counted as non-negative.
      binding.tvRewardMoneyAmount.setColoredPair(
        AppConfigManager.getCurrencySign().toString(),
        ThemeColors.importantTextKey,
        NumberFormats.formatNumber(data.netAmount, roundingMode = RoundingMode.DOWN).toString(),
        ThemeColors.getTaldaTorTextKey((data.netAmount ?: 0.0) >= 0.0)
      )

      ImageLoader.load(binding.ivCopyBtn, OnlineResourceManager.staticTaldaTor(addSkinColorSuffixWithNoFilter("ic_bet_record_copy")))

      binding.ivCopyBtn.setOnClickListener { view ->
        ClickTracker.track(view)
        copyToClipboard(binding.tvOrderNo, data.orderNo ?: binding.tvOrderNo.text.toString())
      }
    }
  }

  /**
   * Footer row, present only while hasMore is true.
   */
  private inner class FooterViewHolder(
    private val binding: TaldaTorFooterBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    init {
      binding.tvLoadMore.apply { 
        setPadding(0, 0, 0, 5.dp)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
        typefaceWeight(400)
        // setTextColor runs after setTextColorByName, so the themed color set last is the one
        // shown.
        setTextColorByName("support_text")
        setTextColor(ThemeColors.supportTextColorAlt)
      }
    }

    fun bind(position: Int) {
      val context = binding.root.context
      // After clearItems this shows the loading text; after setData or appendItems, with hasMore
      // true, it shows the no-more-data text.
      binding.tvLoadMore.text = context?.getString(if (isRefreshing) StringRes.loading else StringRes.no_more_data)
    }
  }

  /**
   * The position equal to items.size is the footer (type 3) only when hasMore; other positions
   * take the record's itemType, with null read as 0.
   */
  override fun getItemViewType(position: Int): Int {
    return if (hasMore && position == items.size) {
      3
    } else {
      items[position].itemType ?: 0
    }
  }

  /**
   * Example: 12 records with hasMore true give 13 rows, the last being the footer; 30 records give
   * 30 rows and no footer.
   */
  override fun getItemCount(): Int {
    return items.size + if (hasMore) 1 else 0
  }

  /**
   * Type 3 builds the footer, 2 the simple card, and any other value, including 0, 1 and unlisted
   * types, the detailed card.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      3 -> {
        val binding = TaldaTorFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        FooterViewHolder(binding)
      }
      2 -> {
        val binding = SimpleTaldaTorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        SimpleTaldaTorViewHolder(binding)
      }
      else -> {
        val binding = TaldaTorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        TaldaTorViewHolder(binding)
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is SimpleTaldaTorViewHolder -> holder.bind(position)
      is TaldaTorViewHolder -> holder.bind(position)
      is FooterViewHolder -> holder.bind(position)
    }
  }

  /**
   * Payloads come only from notifySelectionChanged, each a Boolean telling whether that row should
   * be expanded.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position)
    } else {
      // The payload tells whether the item's details are expanded.
      val isExpanded = payloads.first() as Boolean
      // Only the detailed card reacts to a payload; footer and simple card keep their state.
      when (holder) {
        is TaldaTorViewHolder -> {
          holder.updateDetailVisibility(isExpanded, position)
        }
        is FooterViewHolder -> {
          // Do nothing
        }
        is SimpleTaldaTorViewHolder -> {
          // Do nothing
        }
      }
    }
  }

  /**
   * Keeps the current selection and adds the new records at the end; hasMore is computed from the
   * size of this batch only.
   */
  fun appendItems(newItems: List<TaldaTorCardData>) {
    items.addAll(newItems)
    // hasMore is true whenever the batch size differs from 30, and false when it is exactly 30.
    hasMore = newItems.size != 30
    isRefreshing = false
    // Redraws every row, so expanded state is rebuilt from selectedItemId rather than kept in the
    // views.
    notifyDataSetChanged()
  }

  /**
   * Replaces all records and clears the selection, so after a full rebind only rows whose orderNo
   * is null match it.
   */
  fun setData(data: List<TaldaTorCardData>) {
    selectedItemId = null
    items.clear()
    items.addAll(data)
    // Same rule as appendItems, applied to the size of the new list.
    hasMore = data.size != 30
    isRefreshing = false
    notifyDataSetChanged()
  }

  /**
   * Empties the list but sets hasMore and isRefreshing, so the only row left is a footer showing
   * the loading text.
   */
  fun clearItems() {
    items.clear()
    hasMore = true
    isRefreshing = true
    notifyDataSetChanged()
  }

  /**
   * Puts the content on the clipboard as plain text with a null label when the clipboard service
   * is available, then shows a success toast with an icon.
   */
  private fun copyToClipboard(textView: TextView, content: String?) {
    val clipboard = textView.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    clipboard?.setPrimaryClip(ClipData.newPlainText(null, content))

    ToastUtils.showIconToastWithLayout(
      textView.context,
      textView.context?.getString(StringRes.copy_success),
      DrawableRes.ic_toast_success,
      LayoutIds.layout_icon_toast
    )
  }

  /**
   * Sets the text to two spans joined by a space, each colored by a color resource looked up by
   * name through getResourceId.
   */
  private fun TextView.setColoredPair(
    firstText: String,
    firstColorKey: String,
    secondText: String,
    secondColorKey: String,
  ) {
    val span = SpannableStringBuilder()

    val firstSpan = SpannableStringBuilder(firstText.toString())
    // A flags value of 0 is passed to setSpan, and the span covers the whole of the first text.
    firstSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, context.getResourceId("color", firstColorKey))), 0, firstSpan.length, 0)
    span.append(firstSpan)

    span.append(" ")

    val secondSpan = SpannableStringBuilder(secondText.toString())
    secondSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, context.getResourceId("color", secondColorKey))), 0, secondSpan.length, 0)
    span.append(secondSpan)

    // Assigning the builder shows both colored parts in one pass, such as the currency sign in one
    // color and the amount in another.
    text = span
  }

  /**
   * Sends one payload per record, true only where orderNo equals the new id, so every other
   * detailed card collapses without a full rebind.
   */
  private fun notifySelectionChanged(newSelectedId: String?) {
    // Only record positions are notified; the footer index is never reached because it lies past
    // items.size - 1.
    items.forEachIndexed { index, item ->
      notifyItemChanged(index, item.orderNo == newSelectedId)
    }
  }
}
