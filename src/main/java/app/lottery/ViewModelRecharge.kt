package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ActivityListRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BankCardRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.DrawRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MineInfoRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.NoticeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RechargeRepository

/**
 * The recharge screens' view model: AppContainer gives it the activity-list, notice, recharge,
 * draw, bank-card and mine-info repositories. No screen reads a member of it yet; the constructor
 * is the one AppContainer.create calls.
 */
class ViewModelRecharge(
    private val activityListRepository: ActivityListRepository,
    private val noticeRepository: NoticeRepository,
    private val rechargeRepository: RechargeRepository,
    private val drawRepository: DrawRepository,
    private val bankCardRepository: BankCardRepository,
    private val mineInfoRepository: MineInfoRepository
) : ViewModel()
