/*
 * Holds the results of agent repository calls as read-only state flows, with one private mutable
 * flow per kind of request. Each request method passes a repository call to collectApiResult on
 * its matching flow, and screens read the public view of that flow. Every flow starts at null,
 * meaning no request yet, and the filterNotNull variants skip that starting value.
 */
package agent.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryLowerRequest
import app.lottery.NetworkViewModel

class AgentViewModel(private val agentRepository: AgentServiceDelegate) : NetworkViewModel() {

    /**
     * As a StateFlow, this keeps only the latest value, so calling requestSummary again replaces
     * the earlier result, and a slow collector may never see an intermediate one.
     */
    private val _summary = MutableStateFlow<ApiResult<AgentSummaryResponse>?>(null)
    val summary = _summary.asStateFlow()
    /** [summary] from its first request on: the results of the commission transfer (transferIn). */
    val summaryFlow = summary.filterNotNull()

    private val _profile = MutableStateFlow<ApiResult<AgentProfileResponse>?>(null)
    val profile = _profile.asStateFlow()

    private val _details = MutableStateFlow<ApiResult<AgentDetailsResponse>?>(null)
    val details = _details.asStateFlow()
    /** [details] from its first request on: the commission table by month (queryMonth). */
    val detailsFlow = details.filterNotNull()

    private val _records = MutableStateFlow<ApiResult<AgentRecordResponse>?>(null)
    val records = _records.asStateFlow()

    private val _save = MutableStateFlow<ApiResult<AgentReportDetailItem>?>(null)
    val save = _save.asStateFlow()

    private val _status = MutableStateFlow<ApiResult<AgentPlanDetailResponse>?>(null)
    val status = _status.asStateFlow()
    /** [status] from its first request on: the agent plan (queryPlan). */
    val statusFlow = status.filterNotNull()

    private val _queryLower = MutableStateFlow<ApiResult<AgentLowerQueryResponse>?>(null)
    val queryLower = _queryLower.asStateFlow()

    fun requestSummary() {
        _summary.collectApiResult {
            agentRepository.transferIn()
        }
    }

    fun requestStatus() {
        _status.collectApiResult {
            agentRepository.queryPlan()
        }
    }

    fun requestProfile() {
        _profile.collectApiResult {
            agentRepository.getOverview()
        }
    }

    /**
     * queryLower, requestRecords and saveRecord all take the same request body type but call
     * different repository methods and write to separate flows, so their results never overwrite
     * each other.
     */
    fun queryLower(body: MemberAgentQueryLowerRequest) {
        _queryLower.collectApiResult {
            agentRepository.queryFriend(body)
        }
    }

    fun requestDetails() {
        _details.collectApiResult {
            agentRepository.queryMonth()
        }
    }

    /**
     * records has no filterNotNull variant, so collectors of it receive the starting null and must
     * handle it.
     */
    fun requestRecords(body: MemberAgentQueryLowerRequest) {
        _records.collectApiResult {
            agentRepository.queryLowerBet(body)
        }
    }

    /**
     * Despite the name, this runs queryLowerRech and publishes its result, an
     * AgentReportDetailItem, through save.
     */
    fun saveRecord(body: MemberAgentQueryLowerRequest) {
        _save.collectApiResult {
            agentRepository.queryLowerRech(body)
        }
    }
}
