package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.annotation.SuppressLint
import android.util.Log
import app.registry.ThemeManager
import coroutines.launchRequest
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatDataEvent
import stomp.StompClient
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * Runs the chat setup as a chain of steps: sign exchange, then config load, then socket connect.
 * Failures go to a reconnect, and an expired token goes back to the exchange.
 */
class ChatService : BaseService() {

    enum class JoinType {
        APP_INIT,
        USER_QUEUE,
        SERVER_MESSAGE,
        USER_TOPIC,
        USER_GROUP_TOPIC,
        SERVER_GROUP_ROOM,
        SERVER_LIVE_GAME_MESSAGE,
        USER_LIVE_GAME_TOPIC,
        OTHER,
    }

    private var mStompClient: StompClient? = null

    private val chatStepManager: ChatStepManager by lazy { ChatStepManager() }

    private fun getChatConfig() {
        Log.d("ChatService", "getChatConfig: ChatManager.getChatConfigOutput() == null: ${ChatManager.chatConfigOutput == null}")

        if (ChatManager.chatConfigOutput == null) {
            val fetchInfo: ChatSignData.TClass
            if (LoginManager.isLogin()) {
                if (ChatManager.chatSignData == null) {
                    chatStepManager.changeState(ChatEvent.ExchangeToken)
                    return
                }
                // A sign without its t part ends the step silently, with no state change and no
                // retry.
                fetchInfo = ChatManager.chatSignData?.t ?: return
            } else {
                // Guests need no sign, so a fresh request is built with only the plat code and the
                // guest flag set.
                fetchInfo = ChatSignData.TClass()
                fetchInfo.platCode = ThemeManager.AppContextHolder.getPlatCode()
                fetchInfo.guestUser = 1
            }

            launchRequest(onError = { e ->
                Log.e("ChatService", "聊天室初始化 失敗!!! error:${e.toErrorOutput().msg}")
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            }, request = {
                getChatConfigApi(fetchInfo)
            }, onSuccess = { response ->
                if (response.isSuccessful) {
                    Log.i("ChatService", "聊天室初始化 成功!!! ")
                    val data = response.body()
                    // A response without a room counts as a failure, and throwing here means the
                    // config is never stored.
                    if (data?.room == null) throw Exception()
                    ChatManager.chatConfigOutput = data
                    // Speaking is allowed only when both the config and the room permit it
                    ChatManager.chatConfigOutput?.chatSpeak =
                        ChatManager.chatConfigOutput?.chatSpeak == true && ChatManager.chatConfigOutput?.room?.isSpeak == "1"
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.chatConfigOutput))
                    chatStepManager.changeState(ChatEvent.ConnectSocket)
                } else {
                    val error = response.toErrorOutput()
                    Log.e("ChatService", "聊天室初始化 失敗!!! error:${error.msg}")
                    // Code 1201 means the sign token expired. The cached sign is dropped so the
                    // token exchange runs again; every other error code falls back to a reconnect.
                    when (error.code) {
                        1201 -> {
                            Log.e("ChatService", "聊天室初始化 失敗 token過期! 重新獲取中")
                            ChatManager.chatSignData = null
                            Log.d("ChatService", "GetChatConfig Failed. Clear chat sign.")
                            chatStepManager.changeState(ChatEvent.ExchangeToken)
                        }
                        else -> {
                            chatStepManager.changeState(ChatEvent.ReconnectSocket)
                        }
                    }
                }
            })
        } else {
            // A cached config skips the network and goes directly to the socket connect.
            EventBus.getDefault().post(ChatDataEvent(ChatManager.chatConfigOutput))
            chatStepManager.changeState(ChatEvent.ConnectSocket)
        }
    }

    private fun getChatSign() {
        Log.d("ChatService", "getChatSign: ChatManager.getChatSignData() == null: ${ChatManager.chatSignData == null}")

        // Clearing the config makes the next getChatConfig fetch it again with the new sign
        // instead of reusing one tied to the old token.
        if (ChatManager.chatSignData == null && LoginManager.isLogin()) {
            Log.d("ChatService", "Before GetChatSign. Clear chat config.")
            ChatManager.chatConfigOutput = null
            launchRequest(onError = {
                Log.e("ChatService", "獲取 聊天室登入參數 失敗!!!")
                ChatManager.chatSignData = null
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            }, request = {
                getChatSignApi()
            }, onSuccess = { response ->
                Log.i("ChatService", "獲取 聊天室登入參數 成功!!!")
                ChatManager.chatSignData = response
                EventBus.getDefault().post(ChatDataEvent(ChatManager.chatSignData))
                chatStepManager.changeState(ChatEvent.InitChatConfig)
            })
        } else {
            // This path covers an existing sign and also guests, whose sign may be null; both go
            // straight to config loading.
            EventBus.getDefault().post(ChatDataEvent(ChatManager.chatSignData))
            chatStepManager.changeState(ChatEvent.InitChatConfig)
        }
    }

    /**
     * Returns a new mutable list on each call so callers can append their own destination header.
     * A null room id becomes the literal text "null" through string interpolation.
     */
    private fun getHeader(): ArrayList<StompHeader> {
        val stompHeaders = ArrayList<StompHeader>()
        stompHeaders.add(StompHeader("id", "sub-0"))
        stompHeaders.add(StompHeader("lang", AppConfigManager.getXLang()))
        stompHeaders.add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
        stompHeaders.add(StompHeader("token", ChatManager.chatConfigOutput?.token))
        stompHeaders.add(StompHeader("Content-Type", "application/json"))
        return stompHeaders
    }

    @SuppressLint("CheckResult")
    private fun getLiveChatHistory() {
        // These headers are built by hand, without the "id" header, and the destination depends on
        // the last game code.
        val stompHeaders = ArrayList<StompHeader>()
        stompHeaders.add(StompHeader("destination", "/app/liveGameChat/${GameConfigManager.lastGameCode}/queryHistory"))
        stompHeaders.add(StompHeader("lang", AppConfigManager.getXLang()))
        stompHeaders.add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
        stompHeaders.add(StompHeader("token", ChatManager.chatConfigOutput?.token))
        stompHeaders.add(StompHeader("Content-Type", "application/json"))
        // A failed send here is only logged; unlike the private list and room list requests, it
        // does not trigger a reconnect.
        mStompClient?.send(StompMessage("SEND", stompHeaders, ""))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "視訊聊天室歷史 傳送成功!!!!")
            }, { throwable ->
                Log.e("ChatService", "視訊聊天室歷史 傳送失敗 : ", throwable)
            })
    }

    @SuppressLint("CheckResult")
    private fun getPrivateMsgList(roomCode: String) {
        val stompHeaders = getHeader()
        stompHeaders.add(StompHeader("destination", "/pm/$roomCode/messageList"))
        mStompClient?.send(StompMessage("SEND", stompHeaders, null))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "發送 得私聊聊天記錄 成功!!!!")
            }, { throwable ->
                Log.e("ChatService", "發送 取得私聊聊天記錄 失敗 : ", throwable)
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            })
    }

    @SuppressLint("CheckResult")
    private fun getRoomList() {
        val stompHeaders = getHeader()
        stompHeaders.add(StompHeader("destination", "/pm/list"))
        mStompClient?.send(StompMessage("SEND", stompHeaders, null))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "發送 取得私聊聊天列表 成功!!!!")
            }, { throwable ->
                Log.e("ChatService", "發送 取得私聊聊天列表 失敗 : ", throwable)
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            })
    }

    private fun getSocketMsg(type: JoinType, payload: String) {
        // This is only a cheap check for brackets, not a parse. Text without "[" or "{" is logged
        // and dropped.
        if (payload.contains("[") || payload.contains("{")) {
            when (type) {
                JoinType.APP_INIT -> handleServerChatMessage(payload)
                JoinType.USER_QUEUE -> handleChatMessage(payload)
                JoinType.SERVER_MESSAGE -> handleChatMessage(payload)
                JoinType.USER_TOPIC -> handleChatPrivateRoom(payload)
                JoinType.SERVER_GROUP_ROOM -> receiveServerGroupRoomMessage(payload)
                JoinType.USER_GROUP_TOPIC -> receiveUserGroupTopic(payload)
                JoinType.USER_LIVE_GAME_TOPIC -> handleLiveChat(payload)
                JoinType.SERVER_LIVE_GAME_MESSAGE -> handleLiveChatMessage(payload)
                // Messages of type OTHER are accepted and ignored.
                JoinType.OTHER -> {}
            }
        } else {
            Log.w("ChatService", "getSocketMsg 接收非Json訊息: $payload")
        }
    }

    @SuppressLint("CheckResult")
    private fun groupChatAddBlackUser(groupId: String, userId: String) {
        val stompHeaders = getHeader()
        stompHeaders.add(StompHeader("destination", "/app/groupChat/$groupId/addBlackUser/$userId"))
        // A failed blacklist send is only logged and leaves the socket state unchanged.
        mStompClient?.send(StompMessage("SEND", stompHeaders, null))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "官網聊天室增加黑名單 成功")
            }, { throwable ->
                Log.e("ChatService", "官網聊天室增加黑名單 失敗: ${throwable.toErrorOutput()}")
            })
    }

}
