package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import java.io.Serializable

/**
 * A win shown in the chat's win banner (the content of a WIN_INFO message): the winner's nickname,
 * the game's id and the amount won.
 */
class ChatWinInfo(
    var nickName: String? = null,
    var gameId: String? = null,
    var rewardRebate: String? = null,
) : Serializable
