package databinding

import android.view.View
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPlanPushCnOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.LotteryCnProject

/** Places a follow bet on a pushed plan: the chat message, the tapped button, the plan and the project to bet. */
fun interface PlanBetHandler {
    fun onBet(message: ChatMessage, view: View, output: ChatPlanPushCnOutput, project: LotteryCnProject)
}
