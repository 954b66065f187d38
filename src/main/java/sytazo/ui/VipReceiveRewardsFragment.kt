/*
 * Shows up to three monthly award records from a VipViewModel, or an empty-state image and text
 * when there are none. setupView styles the empty-state views and calls bindMonthlyAwards. That
 * method reads awardList once, moves the record flagged current to the front and keeps at most
 * three. It hands them to a SytaZoAdapter tagged with PeriodType.MonthType. Tapping an award sends
 * its id, as a string, to the ViewModel's applyAward.
 */
package sytazo.ui

import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.lottery.AppViewModelFactory
import app.util.display.dp
import app.coroutines.setMargins
import app.sytazo.SytaZoAdapter
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import delegate.getValue
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoData
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentVipReceiveRewardsBinding
import app.ui.withdraw.VipViewModel

class VipReceiveRewardsFragment : BaseBindingFragment<FragmentVipReceiveRewardsBinding>() {

    // 与所在 Activity 共享的 ViewModel
    private val vipViewModel: VipViewModel by AppViewModelFactory.getFactory().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory)[VipViewModel::class.java]
        }
    }
    /**
     * Inflates the layout through BindingFactory in INFLATE mode; setupView and bindMonthlyAwards
     * run as extensions on this binding, so their bare view names resolve against it.
     */
    override val binding: FragmentVipReceiveRewardsBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentVipReceiveRewardsBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun FragmentVipReceiveRewardsBinding.setupView() {
        ivNoData.setMargins(0, 136.dp<Int>(), 0, 0)
        noData.setMargins(0, 12.dp<Int>(), 0, 0)
        // dp<Float>() yields the size that is passed with COMPLEX_UNIT_PX, so the text view
        // applies it as pixels.
        noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        noData.text = getString(R.string.no_data)
        bindMonthlyAwards()
    }

    fun FragmentVipReceiveRewardsBinding.bindMonthlyAwards() {
        // MONTH 数据，当前奖励排在最前，最多显示 3 条
        val monthlyRewards = vipViewModel.awardList?.monthlyAwardRecord
            ?.sortedWith { o1, o2 ->
                when {
                    // The comparator puts an element whose current is true ahead of the one it is
                    // compared with and treats all other pairs as equal; because sortedWith is
                    // stable, records that are not current keep their order. Example: [A,
                    // B(current), C, D] sorts to [B, A, C, D], and the size cap then leaves [B, A,
                    // C].
                    o1?.current == true -> -1
                    o2?.current == true -> 1
                    else -> 0
                }
            }
            ?.let { if (it.size > 3) it.take(3) else it }
        // A null awardList, a null monthlyAwardRecord or an empty list shows the empty state and
        // hides viewRewards.
        if (monthlyRewards.isNullOrEmpty()) {
            viewRewards.visibility = View.GONE
            ivNoData.visibility = View.VISIBLE
            noData.visibility = View.VISIBLE
        } else {
            ivNoData.visibility = View.GONE
            noData.visibility = View.GONE
            viewRewards.visibility = View.VISIBLE
            viewRewards.layoutManager = LinearLayoutManager(root.context)
            val monthlyAdapter = SytaZoAdapter().apply {
                clickListener = object : SytaZoAdapter.OnAwardClickListener {
                    override fun onAwardClick(data: SytaZoData) {
                        vipViewModel.applyAward(data.id.toString())
                    }
                }
            }
            // The records are already sorted and capped at three here; MonthType tells the adapter
            // which period they belong to.
            monthlyAdapter.updateData(monthlyRewards, SytaZoAdapter.PeriodType.MonthType)
            viewRewards.adapter = monthlyAdapter
        }

    }
}
