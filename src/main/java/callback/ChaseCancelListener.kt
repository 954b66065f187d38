package callback

import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail.ChaseRecordDetailAdapter

/**
 * Told when the cancel button of a waiting period is tapped in the chase record detail, with the
 * uniqNo and turnDate that name the period's bet to cancel (ChaseRecordRepository.chaseCancel).
 * The detail adapter imports it as callback.CancelListener.
 */
interface ChaseCancelListener {
    fun onCancel(params: ChaseRecordDetailAdapter.ChaseCancelParams)
}
