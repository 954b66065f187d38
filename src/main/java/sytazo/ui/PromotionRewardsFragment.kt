/*
 * Shows the promotion awards held by a VipViewModel as a list, or an empty-state image and text
 * when there are none. setupView adjusts the empty-state margins and text size, then calls
 * bindPromotionAwards. That method reads awardList once, sorts the promotion awards by vipLevel
 * from highest to lowest, and hands them to a SytaZoAdapter2. Tapping an award sends its id, as a
 * string, to the ViewModel's applyAward.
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
import app.sytazo.SytaZoAdapter2
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import delegate.getValue
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoData
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentVipReceiveRewardsBinding
import app.ui.withdraw.VipViewModel

class PromotionRewardsFragment : BaseBindingFragment<FragmentVipReceiveRewardsBinding>() {
    // 与所在 Activity 共享的 ViewModel
    private val vipViewModel: VipViewModel by AppViewModelFactory.getFactory().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory)[VipViewModel::class.java]
        }
    }
    /**
     * Inflates the layout through BindingFactory in INFLATE mode; setupView and
     * bindPromotionAwards are extensions on this binding, so bare names such as ivNoData and
     * viewRewards refer to its views.
     */
    override val binding: FragmentVipReceiveRewardsBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentVipReceiveRewardsBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun FragmentVipReceiveRewardsBinding.setupView() {
        ivNoData.setMargins(0, 136.dp<Int>(), 0, 0)
        noData.setMargins(0, 12.dp<Int>(), 0, 0)
        // The size comes from dp<Float>() and is passed with COMPLEX_UNIT_PX, so it is applied as
        // a pixel value and not scaled a second time.
        noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        noData.text = getString(R.string.no_data)
        bindPromotionAwards()
    }

    /**
     * sortedByDescending is stable, so awards with equal vipLevel keep their incoming order; for
     * example, levels 1, 3, 2 are shown as 3, 2, 1.
     */
    private fun FragmentVipReceiveRewardsBinding.bindPromotionAwards() {
        // 按 VIP 等级从高到低排序
        val promotionRewards = vipViewModel.awardList?.promotionAwardList
            ?.sortedByDescending { it.vipLevel }
        // A null awardList, a null promotionAwardList or an empty list all lead to the empty
        // state; each branch sets the visibility of all three views, so the list and the empty
        // state never show together.
        if (promotionRewards.isNullOrEmpty()) {
            viewRewards.visibility = View.GONE
            ivNoData.visibility = View.VISIBLE
            noData.visibility = View.VISIBLE
        } else {
            ivNoData.visibility = View.GONE
            noData.visibility = View.GONE
            viewRewards.visibility = View.VISIBLE
            viewRewards.layoutManager = LinearLayoutManager(root.context)
            val promotionAdapter = SytaZoAdapter2().apply {
                listener = object : SytaZoAdapter2.OnAwardClickListener {
                    override fun onAwardSelected(data: SytaZoData) {
                        // The award id is converted with toString before it is passed to
                        // applyAward.
                        vipViewModel.applyAward(data.id.toString())
                    }
                }
            }
            promotionAdapter.setData(promotionRewards)
            viewRewards.adapter = promotionAdapter
        }
    }
}
