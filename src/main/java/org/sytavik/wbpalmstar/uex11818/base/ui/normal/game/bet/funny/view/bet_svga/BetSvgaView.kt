package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view.bet_svga

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The bet page's announcement over the result area: "bets sent" when a bet is taken and "bets
 * closed" when the period's countdown ends, each shown for [SHOW_MILLIS]; [SoundListener] hears
 * each one to play its sound.
 */
class BetSvgaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    interface SoundListener {
        fun onSend()
        fun onClose()
    }

    private var soundListener: SoundListener? = null
    private val hide = Runnable { visibility = GONE }

    init {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    fun setSoundListener(listener: SoundListener?) {
        soundListener = listener
    }

    fun playSend() {
        show(R.string.funny_game_bet_sent)
        soundListener?.onSend()
    }

    fun playClose() {
        show(R.string.funny_game_bet_closed)
        soundListener?.onClose()
    }

    private fun show(text: Int) {
        setText(text)
        visibility = VISIBLE
        removeCallbacks(hide)
        postDelayed(hide, SHOW_MILLIS)
    }

    companion object {
        const val SHOW_MILLIS = 1500L
    }
}
