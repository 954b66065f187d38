/*
 * Keeps the result type and prize amount in fields that both the setters and onViewCreated pass to
 * render. A value set before the view exists is therefore drawn when the view is created, and a
 * value set afterwards redraws it at once. render picks the title and message text from the type
 * alone.
 */
package roulette

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util.formatNumber
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.WinPrizeType

/**
 * The roulette detail page's result: the prize a draw won ([WinPrizeType.PRIZE] with
 * [setPrizeMoney]) or that the reward reached its goal ([WinPrizeType.REACHED_GOAL]). The setters
 * may be called right after show(), before the view exists: the view shows the last values set.
 */
class RouletteResultDialog : DialogFragment() {

    /**
     * Defaults to PRIZE, so a dialog shown with no setter call reads as a prize of 0.
     */
    private var winPrizeType = WinPrizeType.PRIZE

    private var prizeMoney = 0.0

    fun setWinPrizeType(type: WinPrizeType) {
        winPrizeType = type
        view?.let(::render)
    }

    fun setPrizeMoney(money: Double) {
        prizeMoney = money
        view?.let(::render)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_roulette_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window background so only the layout's own shape shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<View>(R.id.tvRouletteResultOk).setOnClickListener { dismiss() }
        render(view)
    }

    /**
     * Looks the views up on every call instead of caching them, so it works on whichever view it
     * is handed.
     */
    private fun render(view: View) {
        val title = view.findViewById<TextView>(R.id.tvRouletteResultTitle)
        val message = view.findViewById<TextView>(R.id.tvRouletteResultMessage)
        when (winPrizeType) {
            WinPrizeType.PRIZE -> {
                title.setText(R.string.roulette_result_prize_title)
                // The currency sign is prefixed to the formatted money, and the whole string fills
                // the message's placeholder.
                message.text = getString(
                    R.string.roulette_result_prize_message,
                    AppConfigManager.currencySign + prizeMoney.formatNumber()
                )
            }

            // This branch ignores prizeMoney entirely.
            WinPrizeType.REACHED_GOAL -> {
                title.setText(R.string.roulette_result_goal_title)
                message.setText(R.string.roulette_result_goal_message)
            }
        }
    }
}
