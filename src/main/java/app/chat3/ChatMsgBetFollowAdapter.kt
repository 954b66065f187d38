/*
 * RecyclerView adapter that lists the bets of a chat message, one row of four TextViews per
 * BetData. The title text depends on the category code given at construction. The amount text is
 * chosen per row by checks on serverTime, which appendData sets for the whole list. appendData and
 * setTextColor2 both refresh every row, and each bind runs inside a try block, so a failing row
 * only prints its stack trace.
 */
package app.chat3

import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.setSize
import app.res.FragmentIds
import app.res.LayoutRes
import app.util.display.DensityUtils
import kotlin.math.roundToInt
import lottery.category.BetTextFormatter
import lottery.category.isAnyGroupCode
import lottery.category.isFunnyGame
import lottery.category.isLmgOrVnmg
import lottery.category.isMainLotteryByGameId
import lottery.category.isObsanorByGameId
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import textformat.BetInfoFormatter

class ChatMsgBetFollowAdapter(private val gameCateCode: String) : RecyclerView.Adapter<ChatMsgBetFollowAdapter.BetViewHolder>() {

    /**
     * Only grows: appendData adds to it and nothing here removes entries.
     */
    var items: MutableList<BetData> = ArrayList()
    /**
     * Passed to the isObsanorByGameId, isMainLotteryByGameId and isFunnyGame checks, which pick the
     * amount layout. It is 0 until appendData sets it.
     */
    var serverTime: Long = 0
    /**
     * Applied only once setTextColor2 sets hasTextColor; until then views keep their layout colours.
     */
    private var textColor: Int = -1
    private var hasTextColor = false

    /**
     * Looks up the four views once per inflated row so that later binds reuse them.
     */
    class BetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val infoView: TextView = itemView.findViewById(FragmentIds.betFollowInfo)
        val oddsView: TextView = itemView.findViewById(FragmentIds.betFollowOdds)
        val amountView: TextView = itemView.findViewById(FragmentIds.betFollowAmount)
        val statusView: TextView = itemView.findViewById(FragmentIds.betFollowStatus)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.itemChatMsgBetFollow, parent, false)
        return BetViewHolder(v)
    }

    override fun onBindViewHolder(holder: BetViewHolder, position: Int) {
        try {
            val data = items[position]
            Log.d("ChatMsgBetFollowAdp", "onBindViewHolder: gameCateCode: " + gameCateCode + ", data.playCate: " + data.playCate + ", data.gameName: " + data.gameName)
            
            // Set play category
            holder.infoView.text = when {
                // The first match wins. For codes passing isLmgOrVnmg or isAnyGroupCode the title
                // is the formatted playCate, with null turned into an empty string; otherwise it
                // is the raw gameName.
                isLmgOrVnmg(gameCateCode) -> 
                    BetTextFormatter.formatText(gameCateCode, data.playCate ?: "")
                gameCateCode.isAnyGroupCode() -> 
                    BetTextFormatter.formatText(gameCateCode, data.playCate ?: "")
                else -> data.gameName
            }
            
            // Set bet info
            holder.amountView.setSize(height = -2)
            
            // Branches are tried in order and only the first true check sets the text, so a
            // serverTime passing several checks uses the earliest one.
            if (serverTime.isObsanorByGameId()) {
                // Scaled sizes between 0 and 1 are raised to 1 before rounding
                val height = (DensityUtils.getDensity() * 20f).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
                holder.amountView.setSize(height = height)
                val remark = data.remark
                if (remark != null) {
                    // Sử dụng BetInfoFormatter để hiển thị dữ liệu
                    val textSize = (DensityUtils.getDensity() * 12.5).let { if (it > 0.0 && it < 1.0) 1.0 else it }.roundToInt()
                    val maxHeight = 20f * DensityUtils.getDensity()
                    val gap = (DensityUtils.getDensity() * 1.5).toFloat()
                    
                    val formattedText = BetInfoFormatter.formatBetInfo(
                        remark, 
                        textSize, 
                        maxHeight, 
                        gap
                    )
                    
                    holder.amountView.setText(formattedText, TextView.BufferType.SPANNABLE)
                } else {
                    // Clears text left over from a recycled row when there is no remark.
                    holder.amountView.text = ""
                }
            } else if (serverTime.isMainLotteryByGameId()) {
                holder.amountView.text = Html.fromHtml(GameConfigManager.getCurrentBetInfoHtmlCode(
                    data.betInfo ?: ""))
            } else if (serverTime.isFunnyGame()) {
                val betInfo = data.betInfo ?: ""
                val formattedBetInfo = GameConfigManager.getTransFormStringFromApi(betInfo, gameCateCode)
                holder.amountView.text = formattedBetInfo
            } else {
                // A null betInfo shows as empty text.
                holder.amountView.text = data.betInfo // Hiển thị bình thường
            }
            
            // Apply text color if set
            if (hasTextColor) {
                holder.infoView.setTextColor(textColor)
                holder.oddsView.setTextColor(textColor)
                holder.amountView.setTextColor(textColor)
                holder.statusView.setTextColor(textColor)
            }
        } catch (e: Exception) {
            // The row keeps whatever was bound before the exception.
            e.printStackTrace()
        }
    }


    class BetData {
        var playCate: String? = null
        var gameName: String? = null
        var betInfo: String? = null
        var remark: String? = null
    }

    /**
     * Append data to existing items
     */
    fun appendData(newItems: List<BetData>, serverTime: Long?) {
        // Existing rows are kept, and serverTime is replaced for the whole list, with null stored
        // as 0.
        items.addAll(newItems)
        this.serverTime = serverTime ?: 0
        // Full refresh, since the new serverTime can change the amount layout of rows already
        // shown.
        notifyDataSetChanged()
    }

    fun setTextColor2(color: Int) {
        this.textColor = color
        this.hasTextColor = true
        // Rebinds every row so the colour also reaches views already on screen.
        notifyDataSetChanged()
    }

    companion object

}
