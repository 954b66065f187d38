/*
 * Declares the agent HTTP endpoints as Retrofit suspend functions, which AgentServiceDelegate
 * wraps one for one. Each call returns its parsed response type directly. Three POST queries share
 * MemberAgentQueryLowerRequest as their body, while the other calls send no parameters.
 */
package agent.ui

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentOverviewOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryLowerByMonthOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryLowerOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryLowerRequest
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryPlanOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AgentApi {

    @GET("/api/front/memberAgent/overview")
    suspend fun overview(): MemberAgentOverviewOutput

    /**
     * The request travels as the body. The same request type also drives queryLowerRech and
     * queryLowerBet, so changing its fields affects all three calls.
     */
    @POST("/api/front/memberAgent/queryFriendComm")
    suspend fun queryFriend(@Body query: MemberAgentQueryLowerRequest): MemberAgentQueryLowerOutput

    @POST("/api/front/memberAgent/queryLowerRechComm")
    suspend fun queryLowerRech(@Body query: MemberAgentQueryLowerRequest): MemberAgentQueryLowerOutput

    @POST("/api/front/memberAgent/queryLowerBetComm")
    suspend fun queryLowerBet(@Body query: MemberAgentQueryLowerRequest): MemberAgentQueryLowerOutput

    /**
     * This is a POST that sends no body, unlike the other POST queries.
     */
    @POST("/api/front/memberAgent/queryMonth")
    suspend fun queryMonth(): MemberAgentQueryLowerByMonthOutput

    @GET("/api/front/memberAgent/queryPlan")
    suspend fun queryPlan(): MemberAgentQueryPlanOutput

    @GET("/api/front/memberAgent/transferIn")
    suspend fun transferIn(): BaseResponseData

}
