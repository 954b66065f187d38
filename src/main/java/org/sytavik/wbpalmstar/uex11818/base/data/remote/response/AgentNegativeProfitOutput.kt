package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.response.AgentNegativeProfitData

/** The settlement cycles the agent register page offers (its rows). */
class AgentNegativeProfitOutput : BaseOutput() {
    var rows: List<AgentNegativeProfitData>? = null
}
