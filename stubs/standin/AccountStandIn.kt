// STAND-IN: the linked-accounts area of the game server stand-in (GameServerStandIn). The bindings
// live in the server's thirdAccounts map (channel:token -> account), in memory, on this machine only.
package standin

/**
 * Serves ApiUrl.USER_BINDING_THIRD_CHANNEL: binds the channel token sent (googleIdToken,
 * facebookAccessToken or telegramAccessToken, by thirdLoginChannelName) to the logged-in user; the
 * user info then reports that channel as bound. A blank token, or a token already bound to another
 * account, is refused.
 */
class AccountStandIn(private val server: GameServerStandIn) {
    /** Phones with quick (OTP) login bound: phone -> account. */
    val phones = mutableMapOf<String, String>()

    /** The last SMS code sent to each phone. */
    val smsCodes = mutableMapOf<String, String>()

    /** The image verification codes handed out: identity -> code. */
    val imageCodes = mutableMapOf<String, String>()

    /** Guest accounts, one per device: deviceSn -> account. */
    val guests = mutableMapOf<String, String>()

    // Phones whose password-reset code was checked, until their password is reset
    private val verifiedPhones = mutableSetOf<String>()

    init {
        // A new image code (a PNG of its digits, Base64); the one it replaces (lastIdentity) is dropped.
        server.route("POST", "/api/front/index/getvalidatecode") { call ->
            (call.body["lastIdentity"] as String?)?.let { imageCodes -= it }
            val identity = java.util.UUID.randomUUID().toString()
            val code = (1000 + java.util.Random().nextInt(9000)).toString()
            imageCodes[identity] = code
            server.ok(mapOf("identity" to identity, "img" to codeImage(code)))
        }
        // Forgot password: the phone must have quick login bound; the SMS code sent to it is
        // checked, then the phone's account gets the new password (md5).
        server.route("POST", "/api/front/index/forget/checkQuickRegister") { call ->
            if (phones.containsKey(call.body["phone"] as String? ?: "")) server.ok(null)
            else server.fail(400, 1404, "no quick login on this phone")
        }
        // The register pages' account-name check: success when the name is registered already (they refuse it).
        server.route("GET", "/api/front/index/checkexistName") { call ->
            if (server.users.containsKey(call.query["userName"] ?: "")) server.ok(null)
            else server.fail(400, 1404, "no such account")
        }
        // Guest login: the device's guest account, made on its first guest login, is logged in.
        server.route("POST", "/api/front/index/loginforguestV2") { call -> guestLogin(call) }
        server.route("POST", "/api/front/index/sendSms") { call ->
            val phone = call.body["phone"] as String?
            if (phone.isNullOrBlank()) server.fail(400, 1403, "phone required")
            else {
                smsCodes[phone] = (1000 + java.util.Random().nextInt(9000)).toString()
                server.ok(null)
            }
        }
        server.route("POST", "/api/front/index/forget/checkOtp") { call ->
            val phone = call.body["phone"] as String? ?: ""
            if (codeMatches(phone, call.body["code"])) {
                verifiedPhones += phone
                server.ok(null)
            } else server.fail(400, 1333, "wrong verification code")
        }
        // Binding a verified phone to the logged-in account: the SMS code sent to it is checked.
        server.route("POST", "/api/front/index/quick/bind") { call ->
            server.withUser(call) { user ->
                val phone = call.body["phone"] as String? ?: ""
                if (!codeMatches(phone, call.body["code"])) server.fail(400, 1333, "wrong verification code")
                else {
                    phones[phone] = user.account
                    smsCodes -= phone
                    server.ok(null)
                }
            }
        }
        // Phone (quick) login: the SMS code last sent to a phone with quick login bound logs its account in.
        server.route("POST", "/api/front/index/quick/login") { call ->
            val phone = call.body["phone"] as String? ?: ""
            val account = phones[phone]
            when {
                account == null -> server.fail(400, 1404, "no quick login on this phone")
                !codeMatches(phone, call.body["code"]) -> server.fail(400, 1333, "wrong verification code")
                else -> {
                    smsCodes -= phone
                    server.ok(server.loginData(account))
                }
            }
        }
        server.route("POST", "/api/front/index/forget/resetPassword") { call ->
            val phone = call.body["phone"] as String? ?: ""
            val password = call.body["password"] as String?
            val user = phones[phone]?.let { server.users[it] }
            when {
                phone !in verifiedPhones || user == null -> server.fail(400, 1405, "phone not verified")
                password.isNullOrBlank() -> server.fail(400, 1406, "password required")
                else -> {
                    user.password = password
                    verifiedPhones -= phone
                    smsCodes -= phone
                    server.ok(null)
                }
            }
        }
        server.route("POST", "/api/front/user/bindingThirdChannel") { call ->
            server.withUser(call) { user ->
                val channel = call.body["thirdLoginChannelName"] as String?
                val token = call.body["${channel}AccessToken"] as String? ?: call.body["googleIdToken"].takeIf { channel == "google" } as String?
                val key = "$channel:$token"
                val owner = server.thirdAccounts[key]
                when {
                    channel.isNullOrBlank() || token.isNullOrBlank() -> server.fail(400, 1401, "channel token required")
                    owner != null && owner != user.account -> server.fail(400, 1402, "already bound to another account")
                    else -> {
                        server.thirdAccounts[key] = user.account
                        server.ok(null)
                    }
                }
            }
        }
    }

    private fun codeImage(code: String): String {
        val image = java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { drawString(code, 20, 20); dispose() }
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray())
    }

    /** Whether [code] is the SMS code last sent to [phone]. */
    /** The device's guest account (deviceSn), made on its first guest login, logs in. */
    fun guestLogin(call: GameServerStandIn.Call): GameServerStandIn.Answer {
        val account = guests.getOrPut(call.body["deviceSn"] as String? ?: "") { "guest${guests.size + 1}" }
        server.users.getOrPut(account) { GameServerStandIn.User(account, "", 0.0, account) }
        return server.ok(server.loginData(account))
    }

    private fun codeMatches(phone: String, code: Any?): Boolean = smsCodes[phone] != null && smsCodes[phone] == code

    /** "1" when a token of [channel] is bound to [account], else "0" (UserInfoOutput's bind statuses). */
    fun bindStatus(account: String, channel: String): String =
        if (server.thirdAccounts.any { (key, owner) -> owner == account && key.startsWith("$channel:") }) "1" else "0"
}
