/*
 * Forwards each agent request straight to the AgentApi service with no caching, mapping or error
 * handling, so exceptions thrown by the service calls reach the caller unchanged.
 */
package agent.ui

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryLowerRequest

class AgentServiceDelegate(private val service: AgentApi) {

    suspend fun getOverview() = service.overview()

    suspend fun queryFriend(query: MemberAgentQueryLowerRequest) = service.queryFriend(query)

    suspend fun queryLowerBet(query: MemberAgentQueryLowerRequest) = service.queryLowerBet(query)

    suspend fun queryMonth() = service.queryMonth()

    suspend fun queryLowerRech(query: MemberAgentQueryLowerRequest) = service.queryLowerRech(query)

    suspend fun queryPlan() = service.queryPlan()

    suspend fun transferIn() = service.transferIn()

}
