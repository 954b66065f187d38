package agent.ui

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentOverviewOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryLowerByMonthOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryLowerOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryPlanOutput

/*
 * The names AgentViewModel gives its results: each is the answer of the AgentServiceDelegate call
 * that fills that flow, and ApiResult is the view models' RepoApiResult.
 */
typealias ApiResult<T> = RepoApiResult<T>
typealias AgentSummaryResponse = BaseResponseData
typealias AgentProfileResponse = MemberAgentOverviewOutput
typealias AgentDetailsResponse = MemberAgentQueryLowerByMonthOutput
typealias AgentRecordResponse = MemberAgentQueryLowerOutput
typealias AgentReportDetailItem = MemberAgentQueryLowerOutput
typealias AgentPlanDetailResponse = MemberAgentQueryPlanOutput
typealias AgentLowerQueryResponse = MemberAgentQueryLowerOutput

/** The message an answer carries (its msg), as the report page reads it from the transfer's answer. */
val BaseResponseData.message: String?
    get() = msg
