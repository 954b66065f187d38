package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.enum_.FunnySkinStyleType

/**
 * The funny game's bet countdown: "mm:ss" left until the period's open time (server clock, the local
 * clock shifted by UserDataManager.diffTime), ticking each second; [countDownListener] runs once
 * when it reaches zero.
 */
class FunnyCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var countDownListener: (() -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    private var openTime = 0L
    private var counting = false
    private val tick = object : Runnable {
        override fun run() {
            val left = ((openTime - (System.currentTimeMillis() - UserDataManager.diffTime)) / 1000).coerceAtLeast(0)
            text = "%02d:%02d".format(left / 60, left % 60)
            counting = left > 0
            if (counting) handler.postDelayed(this, 1000) else if (openTime > 0) countDownListener?.invoke()
        }
    }

    /** Colours the numbers for the skin ("funny_game_countdown_<style>"). */
    fun setStyleType(styleType: FunnySkinStyleType) {
        setTextColorByName("funny_game_countdown_${styleType.name.lowercase()}")
    }

    /** Counts down to [openTime] (epoch milliseconds); 0 (no period yet) shows 00:00 and ends nothing. */
    fun setCountDownStartTime(openTime: Long) {
        this.openTime = openTime
        handler.removeCallbacks(tick)
        tick.run()
    }

    /** Whether the period is still open for bets. */
    fun isCounting(): Boolean = counting

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
