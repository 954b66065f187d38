// STAND-IN: the timed red envelope of the game server stand-in (GameServerStandIn). It keeps each
// user's waiting envelope in memory, on this machine only.
package standin

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/**
 * Serves API_SCHEDULED_RED_ENVELOPE_APPLY_AWARD: a logged-in user's waiting envelope ([waiting]:
 * account -> amount) is paid into the balance and recorded in [opened]; with none waiting the
 * call is refused; the timeline reports a waiting envelope ([events]); the envelope's days of the month
 * ([cycleDays], the same for users and visitors: v2/getUserCycle, v2/getCycle). [servePicture] puts a plain picture of the given size online at a static path
 * (the envelope's sprite sheet).
 */
class TimedRedEnvelopeStandIn(private val server: GameServerStandIn) {
    val waiting = ConcurrentHashMap<String, Double>()
    val opened = ConcurrentHashMap<String, Double>()
    val cycleDays: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** The timeline's activityEventVOList for [account]: its waiting envelope, if any. */
    fun events(account: String): List<Map<String, Any?>> =
        waiting[account]?.let { listOf(mapOf("title" to "Timed red envelope", "amount" to it.toString(), "mode" to "0")) }.orEmpty()

    fun servePicture(path: String, width: Int, height: Int) {
        val png = ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", it)
        }.toByteArray()
        server.route("GET", path) { GameServerStandIn.Answer(200, emptyMap(), png, "image/png") }
    }

    init {
        for (path in listOf("getUserCycle", "getCycle")) {
            server.route("GET", "/api/front/activity/scheduledRedEnvelope/v2/$path") { server.ok(mapOf("cycleDays" to cycleDays.toList())) }
        }
        server.route("POST", "/api/front/rewardlog/applyAward/scheduledRedEnvelope") { call ->
            server.withUser(call) { user ->
                val amount = waiting.remove(user.account) ?: return@withUser server.fail(400, 1701, "no red envelope to open")
                user.change(amount, GameServerStandIn.BillType.RED_PACKET, "Timed red envelope")
                opened[user.account] = amount
                server.ok(amount)
            }
        }
    }
}
