/*
 * When setupView runs on the binding, it sizes and labels the empty-state views, then reads the
 * award list the shared view model already holds. It sorts the weekly records and either shows the
 * empty state or fills the RecyclerView with an adapter whose taps ask the view model to apply an
 * award.
 */
package rewards

import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.coroutines.setMargins
import app.lottery.AppViewModelFactory
import app.sytazo.SytaZoAdapter
import app.ui.withdraw.VipViewModel
import app.util.display.dp
import base.BaseBindingFragment
import delegate.ViewBindingProperty
import delegate.getValue
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoData
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentVipReceiveRewardsBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/**
 * The middle tab of the VIP receive-rewards screen: the weekly award records, the current week
 * first, in the same layout and with the same Activity-scoped VipViewModel as the monthly tab
 * (sytazo.ui.VipReceiveRewardsFragment).
 */
class MiddleRewardsFragment : BaseBindingFragment<FragmentVipReceiveRewardsBinding>() {

    /**
     * The view model comes from a ViewModelProvider keyed on the hosting Activity, so this tab
     * gets the same VipViewModel instance as other fragments of that Activity. The factory is
     * fetched once, when the delegate is built.
     */
    private val vipViewModel: VipViewModel by AppViewModelFactory.getFactory().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory)[VipViewModel::class.java]
        }
    }
    override val binding: FragmentVipReceiveRewardsBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentVipReceiveRewardsBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun FragmentVipReceiveRewardsBinding.setupView() {
        ivNoData.setMargins(0, 136.dp<Int>(), 0, 0)
        noData.setMargins(0, 12.dp<Int>(), 0, 0)
        // The size is set in COMPLEX_UNIT_PX because 14.dp<Float>() has already been converted to
        // pixels; setting it in SP would scale it a second time.
        noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        noData.text = getString(R.string.no_data)
        bindWeeklyAwards()
    }

    private fun FragmentVipReceiveRewardsBinding.bindWeeklyAwards() {
        // The current week moves ahead of the others (the sort is stable).
        val weeklyRewards = vipViewModel.awardList?.weeklyAwardRecord
            ?.sortedWith { o1, o2 ->
                when {
                    // A null or false current ranks as not current; for example, [A, B(current),
                    // C] becomes [B, A, C].
                    o1.current == true -> -1
                    o2.current == true -> 1
                    else -> 0
                }
            }
        // A null award list and an empty weekly list both show the empty state.
        if (weeklyRewards.isNullOrEmpty()) {
            viewRewards.visibility = View.GONE
            ivNoData.visibility = View.VISIBLE
            noData.visibility = View.VISIBLE
        } else {
            ivNoData.visibility = View.GONE
            noData.visibility = View.GONE
            viewRewards.visibility = View.VISIBLE
            // A new LayoutManager and adapter are built on every call, so each run of setupView
            // replaces whatever the list held.
            viewRewards.layoutManager = LinearLayoutManager(root.context)
            val weeklyAdapter = SytaZoAdapter().apply {
                clickListener = object : SytaZoAdapter.OnAwardClickListener {
                    override fun onAwardClick(item: SytaZoData) {
                        // The tapped award's id is passed to the view model as a string.
                        vipViewModel.applyAward(item.id.toString())
                    }
                }
            }
            weeklyAdapter.updateData(weeklyRewards, SytaZoAdapter.PeriodType.WeekType)
            viewRewards.adapter = weeklyAdapter
        }
    }
}
