/*
 * Reads the VIP privileges from UserDataManager when the view is created and turns each into a
 * VipDetail card, shown in a vertical RecyclerView. The list is built once per view, so later
 * changes to the VIP data show only after the view is created again.
 */
package app.vip.bonus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brarorel.VipDetailsAdapter
import format.toAmountText
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import vipdetails.VipDetail

/**
 * The VIP detail page's right tab, the VIP rewards: one card per level in use with the growth it
 * asks and what it gives (level-up prize, weekly and monthly salary).
 */
class VipRewardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing VIP data or a missing list gives no cards. Level "0" and any privilege whose
        // status is not "1" are dropped. The rest sort by numeric vipId, so "10" comes after "9";
        // an id that is not a number sorts as 0, at the front.
        val details = UserDataManager.vipData?.vipPrivilegeList.orEmpty()
            .filter { it.vipId != "0" && it.status == "1" }
            .sortedBy { it.vipId.toLongOrNull() ?: 0L }
            .map { privilege ->
                VipDetail(
                    backgroundRes = R.drawable.ic_vip_level_up_prize,
                    title = getString(R.string.vip_level_privileges, privilege.vipId),
                    subtitle = "${getString(R.string.vip_growth_required)} ${privilege.levelUpgradeRequireValue.toAmountText()}",
                    features = listOf(
                        "${getString(R.string.vip_level_up_prize)} ${privilege.levelUpPrize.toAmountText()}",
                        "${getString(R.string.vip_week_salary)} ${privilege.weekSalary.toAmountText()}",
                        "${getString(R.string.vip_month_salary)} ${privilege.monthSalary.toAmountText()}",
                    ),
                )
            }
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = VipDetailsAdapter(details)
        }
    }
}
