/*
 * Sends chase-record list, detail and cancel requests to ChaseRecordApi. The list call passes its
 * ChaseRecordInput as is. The other calls build a string map and convert each id or value with
 * toString before sending.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.ChaseRecordApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.vietnam.ChaseRecordInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordDetailOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail.ChaseRecordDetailAdapter

class ChaseRecordRepository(private val chaseRecordService: ChaseRecordApi) {

    suspend fun getChaseList(input: ChaseRecordInput): ChaseRecordOutput {
        return chaseRecordService.getChaseList(input)
    }

    suspend fun chaseDetail(chaseId: Long): ChaseRecordDetailOutput {
        return chaseRecordService.chaseDetail(
            mutableMapOf("chaseId" to chaseId.toString())
        )
    }

    /**
     * chaseDetail takes a Long id but chasingCancel takes an Int; both end up as the same decimal
     * string under chaseId, so 42 becomes "42".
     */
    suspend fun chasingCancel(chaseId: Int): BaseResponseData {
        return chaseRecordService.chasingCancel(
            mutableMapOf("chaseId" to chaseId.toString())
        )
    }

    /**
     * This cancel is keyed by uniqNo and turnDate from the detail adapter's ChaseCancelParams
     * rather than by chaseId, and each is sent in its toString form.
     */
    suspend fun chaseCancel(params: ChaseRecordDetailAdapter.ChaseCancelParams): BaseResponseData {
        return chaseRecordService.chaseCancel(
            mutableMapOf(
                "uniqNo" to params.uniqNo.toString(),
                "turnDate" to params.turnDate.toString(),
            )
        )
    }
}
