package result

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData

/**
 * The live bet bar's result after a bet: the period's draw ([Data.lottery]: its turn and the six
 * numbers) with what the bet cost and may win. [setResultData] may be called before the view
 * exists: the view shows the last data set.
 */
class ResultDialog : DialogFragment() {

    class Data(
        val totalCost: String,
        val totalWinnableMoney: String,
        val lottery: LastLotteryOutputData,
    )

    private var data: Data? = null

    fun setResultData(value: Data) {
        data = value
        view?.let(::render)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_live_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<View>(R.id.tvLiveResultOk).setOnClickListener { dismiss() }
        render(view)
    }

    private fun render(view: View) {
        val data = data ?: return
        val lottery = data.lottery
        view.findViewById<TextView>(R.id.tvLiveResultTurn).text = lottery.turnNum.orEmpty()
        view.findViewById<TextView>(R.id.tvLiveResultNumbers).text =
            listOfNotNull(lottery.one, lottery.two, lottery.three, lottery.four, lottery.five, lottery.six).joinToString("  ")
        view.findViewById<TextView>(R.id.tvLiveResultCost).text = getString(R.string.live_result_cost, data.totalCost)
        view.findViewById<TextView>(R.id.tvLiveResultWinnable).text = getString(R.string.live_result_winnable, data.totalWinnableMoney)
    }
}
