package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import android.view.View
import org.sytavik.wbpalmstar.uex11818.base.R
import databinding.BetRecordBinding
import app.util.formatAmount
import app.theme.ThemeColors
import app.coroutines.setTextColorByName
import kotlinx.coroutines.delay
import java.math.RoundingMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addColon
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.OtherTaldaTorSecondOutput

/**
 * 其他投注记录：刷新底部汇总。
 */
private class OtherTaldaTorBottomCoroutine(
    private val fragment: TaldaTorFragment,
    private val binding: BetRecordBinding,
    private val output: ApiOutput<*>,
) {
    suspend fun run() {
        // sdk also decides at the end whether the delayed list update runs.
        val sdk = android.os.Build.VERSION.SDK_INT
        if (sdk <= 28) {
            binding.tvBottomFirstTitle.visibility = View.VISIBLE
            binding.tvBottomFirstText.visibility = View.VISIBLE
            binding.tvBottomSecondTitle.visibility = View.VISIBLE
            binding.tvBottomSecondText.visibility = View.VISIBLE
        } else {
            binding.tvBottomFirstTitle.visibility = View.VISIBLE
            binding.tvBottomFirstText.visibility = View.VISIBLE
            binding.tvBottomSecondTitle.visibility = View.VISIBLE
            binding.tvBottomSecondText.visibility = View.VISIBLE
        }
        binding.tvBottomFirstTitle.text = fragment.getString(R.string.bet_record_bottom_total_bet_count).addColon()
        binding.tvBottomSecondTitle.text = fragment.getString(R.string.bet_record_bottom_total_bet_amount).addColon()
        binding.tvBottomThirdTitle.text = fragment.getString(R.string.bet_record_bottom_valid_bet_amount).addColon()
        binding.tvBottomFourthTitle.text = fragment.getString(R.string.bet_record_bottom_total_prize).addColon()
        // output.t must be an OtherTaldaTorSecondOutput or null; any other type throws
        // ClassCastException here and on every later cast.
        binding.tvBottomFirstText.text = (output.t as OtherTaldaTorSecondOutput?)?.totalCount.toString()
        binding.tvBottomSecondText.text = "${AppConfigManager.currencySign} ${(output.t as OtherTaldaTorSecondOutput?)?.totalBetAmount.formatAmount()}"
        binding.tvBottomThirdText.text = "${AppConfigManager.currencySign} ${(output.t as OtherTaldaTorSecondOutput?)?.totalBet.formatAmount()}"
        // Prize is rounded toward zero with RoundingMode.DOWN, while the other amounts use
        // formatAmount's default mode.
        binding.tvBottomFourthText.text = "${AppConfigManager.currencySign} ${(output.t as OtherTaldaTorSecondOutput?)?.totalWin.formatAmount(mode = RoundingMode.DOWN)}"
        // A null totalWin counts as 0.0, so it gets the win colour. Zero also counts as a win.
        binding.tvBottomFourthText.setTextColorByName(
            if (((output.t as OtherTaldaTorSecondOutput?)?.totalWin ?: 0.0) >= 0.0) "bet_record_win_text"
            else "bet_record_lose_text",
        )
        // Runs after setTextColorByName on the same view. The sign uses PRIMARY_TEXT, and the
        // amount uses the key from the same >= 0.0 test.
        fragment.setColoredAmount(
            binding.tvBottomFourthText,
            AppConfigManager.currencySign.toString(),
            ThemeColors.PRIMARY_TEXT,
            (output.t as OtherTaldaTorSecondOutput?)?.totalWin.formatAmount(mode = RoundingMode.DOWN).toString(),
            ThemeColors.getTaldaTorResourceKey(((output.t as OtherTaldaTorSecondOutput?)?.totalWin ?: 0.0) >= 0.0),
        )
        // 低版本系统稍后再调整列表
        if (sdk > 28) return
        // Only API 28 and below reach here. The 100 ms delay suspends without blocking the thread,
        // and cancelling the coroutine during it skips updateListLayout.
        delay(100)
        fragment.updateListLayout(binding.rvList)
    }
}
