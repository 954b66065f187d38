package org.sytavik.wbpalmstar.uex11818.base.model.data.response

/**
 * A game a BET quest counts bets in: a lottery (by gameId) or a third-party firm's game (by
 * firmType/firmCode, gameCategory naming the home menu it belongs to).
 */
class PelsaRa(
    var type: String? = null,
    var gameId: Long? = null,
    var firmType: String? = null,
    var firmCode: String? = null,
    var firmName: String? = null,
    var gameCategory: String? = null,
) {
    val pelsaRaType: PelsaRaType? get() = PelsaRaType.fromName(type)
}
