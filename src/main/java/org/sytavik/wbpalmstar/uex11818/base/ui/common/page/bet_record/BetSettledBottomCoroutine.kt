package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import android.view.View
import org.sytavik.wbpalmstar.uex11818.base.R
import databinding.BetRecordBinding
import app.theme.ThemeColors
import app.util.formatAmount
import kotlinx.coroutines.delay
import java.math.RoundingMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addColon
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetSettledOutput

/**
 * 按注单状态刷新底部汇总文案与样式。
 */
private class BetSettledBottomCoroutine(
    private val fragment: TaldaTorFragment,
    private val binding: BetRecordBinding,
    private val output: BetSettledOutput,
) {
    suspend fun run() {
        // Unsettled hides the first two rows and fills the last two with total bet and potential
        // prize. Settled hides only the first row and moves total bet up to the second.
        when (fragment.betStatus) {
            is TaldaTorFragment.BetStatus.Unsettled -> {
                // INVISIBLE on API 28 and below keeps the hidden rows' space in the layout, while
                // GONE on newer versions removes it.
                if (android.os.Build.VERSION.SDK_INT <= 28) {
                    binding.tvBottomFirstTitle.visibility = View.INVISIBLE
                    binding.tvBottomFirstText.visibility = View.INVISIBLE
                    binding.tvBottomSecondTitle.visibility = View.INVISIBLE
                    binding.tvBottomSecondText.visibility = View.INVISIBLE
                } else {
                    binding.tvBottomFirstTitle.visibility = View.GONE
                    binding.tvBottomFirstText.visibility = View.GONE
                    binding.tvBottomSecondTitle.visibility = View.GONE
                    binding.tvBottomSecondText.visibility = View.GONE
                }
                binding.tvBottomThirdTitle.text = fragment.getString(R.string.bet_record_bottom_total_bet_amount).addColon()
                binding.tvBottomFourthTitle.text = fragment.getString(R.string.bet_record_bottom_potential_prize).addColon()
                binding.tvBottomThirdText.text = "${AppConfigManager.currencySign} ${output.other?.totalMoney.formatAmount()}"
                // winnable is rounded toward zero. A null winnable is treated as 0.0 and takes the
                // win colour key.
                fragment.setColoredAmount(
                    binding.tvBottomFourthText,
                    AppConfigManager.currencySign.toString(),
                    ThemeColors.PRIMARY_TEXT,
                    output.other?.winnable.formatAmount(mode = RoundingMode.DOWN).toString(),
                    ThemeColors.getTaldaTorResourceKey((output.other?.winnable ?: 0.0) >= 0.0),
                )
            }

            is TaldaTorFragment.BetStatus.Settled -> {
                if (android.os.Build.VERSION.SDK_INT <= 28) {
                    binding.tvBottomFirstTitle.visibility = View.INVISIBLE
                    binding.tvBottomFirstText.visibility = View.INVISIBLE
                    binding.tvBottomSecondTitle.visibility = View.VISIBLE
                    binding.tvBottomSecondText.visibility = View.VISIBLE
                } else {
                    binding.tvBottomFirstTitle.visibility = View.GONE
                    binding.tvBottomFirstText.visibility = View.GONE
                    binding.tvBottomSecondTitle.visibility = View.VISIBLE
                    binding.tvBottomSecondText.visibility = View.VISIBLE
                }
                binding.tvBottomSecondTitle.text = fragment.getString(R.string.bet_record_bottom_total_bet_amount).addColon()
                binding.tvBottomThirdTitle.text = fragment.getString(R.string.bet_record_bottom_valid_bet_amount).addColon()
                binding.tvBottomFourthTitle.text = fragment.getString(R.string.bet_record_bottom_total_prize).addColon()
                binding.tvBottomSecondText.text = "${AppConfigManager.currencySign} ${output.other?.totalMoney.formatAmount()}"
                binding.tvBottomThirdText.text = "${AppConfigManager.currencySign} ${output.other?.validBetAmount.formatAmount()}"
                // rewardRebate follows the same rule: rounded toward zero, null read as 0.0, and
                // zero coloured as a win.
                fragment.setColoredAmount(
                    binding.tvBottomFourthText,
                    AppConfigManager.currencySign.toString(),
                    ThemeColors.PRIMARY_TEXT,
                    output.other?.rewardRebate.formatAmount(mode = RoundingMode.DOWN).toString(),
                    ThemeColors.getTaldaTorResourceKey((output.other?.rewardRebate ?: 0.0) >= 0.0),
                )
            }
        }

        // 低版本系统稍后再调整列表
        if (android.os.Build.VERSION.SDK_INT > 28) return
        // Runs only on API 28 and below, after either branch has set its texts. Cancellation
        // during the delay skips the layout update.
        delay(100)
        fragment.updateListLayout(binding.rvList)
    }
}
