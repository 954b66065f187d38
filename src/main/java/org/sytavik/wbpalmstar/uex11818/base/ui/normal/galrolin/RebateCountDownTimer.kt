/*
 * Counts down in one-second ticks and writes zero-padded minutes and seconds into the activity's
 * binding on each tick; when time runs out, it switches the activity to the CONTRACT rebate UI and
 * then calls its finish callback.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class RebateCountDownTimer(
    millisInFuture: Long,
    private val activity: GalroLinActivity
): CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() = with(activity) {
        setRebateInfoUi(GalroLinActivity.RebateInfoUI.CONTRACT)
        onRebateCountDownFinished()
    }

    override fun onTick(millisUntilFinished: Long) {
        val minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        // Gives the seconds left within the current minute: for 125,500 ms the minute is 2 and the
        // total is 125 seconds, so 125 - 120 = 5, shown as "02" and "05".
        val second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        activity.bindingOf.tvCountDownMinutes.text = String.format("%02d", minute)
        activity.bindingOf.tvCountDownSeconds.text = String.format("%02d", second)
    }
}
