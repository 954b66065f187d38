package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import java.util.ArrayList
import java.util.LinkedHashMap
import org.json.JSONObject
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatMessagePreviewInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatLiveMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatDataEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatGroupReceiveEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatLiveReceiveEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatServerCloseEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ChatMessageType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.LiveMsgEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ServerChatMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompMessage
import ua.naiksoftware.stomp.dto.StompHeader
import app.registry.AppClassRegistry
import res.StringRes
import app.coroutines.JsonUtils

// Handlers that route incoming live, group and server chat frames onto the event bus,
// and senders that publish chat messages, previews and history requests over the STOMP connection.
class ChatService : BaseService() {
    private var mCompositeDisposable: CompositeDisposable? = null
    private var mStompClient: StompClient? = null
    /**
     * Replaced with a fresh map by releaseSocket rather than cleared.
     */
    private var mRoomInfoList: MutableMap<String, ChatPrivateRoom.Room> = LinkedHashMap()
    private val mSubscribedMap: MutableMap<String, Disposable> = LinkedHashMap()
    private var mServerChatMessage: ServerChatMessage? = null
    /**
     * Bound to the main looper, so handleHandlerMessage always runs on the UI thread.
     */
    internal val handler: Handler = Handler(Looper.getMainLooper()) { handleHandlerMessage(it) }

    @SuppressLint("CheckResult")
    private fun sendMes(json: String) {
        val headers = getHeader()
        headers.add(StompHeader("destination", "/app/send"))
        mStompClient?.send(StompMessage("SEND", headers, json))
            ?.compose(applySchedulers())
            ?.subscribe(
                {
                    Log.d(TAG, "聊天室 傳送訊息成功!!!!")
                },
                {
                    Log.e(TAG, "聊天室 傳送訊息失敗 : ", it)
                    // A failed send here or in messagePreview requests a socket reconnect. Live
                    // chat sends and history queries only log their failures.
                    chatStepManager.changeState(ChatEvent.ReconnectSocket)
                },
            )
    }

    @SuppressLint("CheckResult")
    private fun messagePreview(
        roomCode: String,
        chatMessagePreview: ChatMessagePreviewInput?
    ) {
        // A null preview sends a frame with no body. A serializer returning null sends an empty
        // string instead.
        val apiRequest = if (null != chatMessagePreview) JsonUtils.toJson(chatMessagePreview, AppClassRegistry.moshi, ChatMessagePreviewInput::class.java) ?: "" else null
        Log.i(TAG, "messagePreview: chatMessagePreview ==> $apiRequest")
        val headers = getHeader()
        headers.add(StompHeader("destination", "/pm/$roomCode/preview"))
        mStompClient?.send(StompMessage("SEND", headers, apiRequest))
            ?.compose(applySchedulers())
            ?.subscribe(
                {
                    Log.d(TAG, "發送 预览讯息")
                },
                {
                    Log.e(TAG, "發送 预览讯息 失敗 : ", it)
                    chatStepManager.changeState(ChatEvent.ReconnectSocket)
                },
            )
    }

    @SuppressLint("CheckResult")
    private fun liveChatSendMessage(liveMsgEntity: LiveMsgEntity?) {
        if (null != liveMsgEntity) {
            // Uses its own header list instead of getHeader(), so lang, roomId, token and
            // Content-Type are added here. A null room id is sent as the text "null".
            val headers = arrayListOf<StompHeader>()
            val gameDestiny =
                "/app/liveGameChat/" + GameConfigManager.lastGameCode + "/send"
            headers.add(StompHeader("destination", gameDestiny))
            headers.add(StompHeader("lang", AppConfigManager.xLang))
            headers.add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
            headers.add(StompHeader("token", ChatManager.chatConfigOutput?.token))
            headers.add(StompHeader("Content-Type","application/json"))
            // A null serialization result is sent as an empty body.
            mStompClient?.send(StompMessage("SEND", headers, JsonUtils.toJson(liveMsgEntity, AppClassRegistry.moshi, LiveMsgEntity::class.java) ?: ""))
                ?.compose(applySchedulers())
                ?.subscribe(
                    {
                        Log.d(TAG, "傳送視訊聊天室訊息 傳送成功!!!!")
                    },
                    {
                        Log.e(TAG, "傳送視訊聊天室訊息 傳送失敗 : ", it)
                    },
                )
        }
    }

    @SuppressLint("CheckResult")
    private fun liveGameChatQueryHistory() {
        val headers = getHeader()
        val gameDestiny = "/app/liveGameChat/" + GameConfigManager.lastGameCode + "/queryHistory"
        headers.add(StompHeader("destination", gameDestiny))
        // The history request carries no body. The destination uses lastGameCode as it is at call
        // time.
        mStompClient?.send(StompMessage("SEND", headers, null))
            ?.compose(applySchedulers())
            ?.subscribe(
                {
                    Log.d(TAG, "视讯彩gameCode取得历史讯息 成功")
                },
                {
                    Log.e(TAG, "视讯彩gameCode取得历史讯息 失敗 : ", it)
                }
            )
    }

    private fun resetSubscriptions() {
        Log.d(TAG, "resetSubscriptions: ")
        mCompositeDisposable?.dispose()
        mCompositeDisposable = CompositeDisposable()
        // The map is cleared in the same step as the container swap, so no topic stays marked as
        // subscribed.
        mSubscribedMap.clear()
    }

    private fun releaseSocket() {
        // The literal 200 equals CHAT_SOCKET_RECONNECT_ACTION, so this drops any pending
        // CheckTokenWhileConnected callback for the released socket. If either value changes,
        // change the other as well.
        handler.removeMessages(200)
        mRoomInfoList = LinkedHashMap()
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
        mSubscribedMap.clear()
        if (mStompClient?.isConnected() == true) {
            mStompClient?.disconnect()
        }
        // The client reference is cleared whether or not r() was called, and ChatServerCloseEvent
        // is posted only after all state has been reset.
        mStompClient = null
        org.greenrobot.eventbus.EventBus.getDefault().post(ChatServerCloseEvent())
    }

    private fun handleLiveChatMessage(message: String?) {
        try {
            Log.d(TAG, "handleLiveChatMessage 視訊聊天室接收單筆訊息:  $message")
            // A blank frame still posts UPDATE_MSG with a null payload. Parse errors are caught
            // and logged, and no event is posted.
            val liveChatMessage =
                if (!message.isNullOrBlank()) {
                    JsonUtils.fromJson(message, AppClassRegistry.moshi, ChatLiveMessage.Msg::class.java)
                } else {
                    null
                }

            org.greenrobot.eventbus.EventBus.getDefault().post(
                ChatLiveReceiveEvent(
                    ChatLiveReceiveEvent.Type.UPDATE_MSG,
                    liveChatMessage,
                ),
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
            Log.e(TAG, "handleLiveChatMessage Exception = $exception")
            exception.printStackTrace()
        }
    }

    private fun handleLiveChat(message: String?) {
        Log.i(TAG, "handleLiveChat 視訊聊天室：$message")
        // JSONObject throws JSONException on null or malformed text, and this method does not
        // catch it. A missing resType defaults to -1, matches no branch, and the frame is dropped.
        when (JSONObject(message).optInt("resType", -1)) {
            CHAT_LIVE_IS_SYSTEM_MSG -> {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    ChatLiveReceiveEvent(ChatLiveReceiveEvent.Type.SYSTEM_MSG, if(message != null) {
                        if (!message.isNullOrBlank()) {
                            JsonUtils.fromJson(message, AppClassRegistry.moshi, ChatLiveMessage.Msg::class.java)
                        } else {
                            null
                        }
                    } else {null}),
                )
            }

            CHAT_LIVE_IS_XS_MSG -> {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    ChatLiveReceiveEvent(if(message != null) {
                        if (!message.isNullOrBlank()) {
                            JsonUtils.fromJson(message, AppClassRegistry.moshi, ChatLiveMessage::class.java)
                        } else {
                            null
                        }
                    } else {null}),
                )
            }
        }
    }

    private fun receiveServerGroupRoomPublic(message: String) {
        Log.i(TAG, "ChatGroupReceiveEvent receiveServerGroupRoomPublic：$message")
        // Only resTypes 8 and 9 are forwarded from this topic. All other values are ignored.
        when (JSONObject(message).optInt("resType", -1)) {
            CHAT_GROUP_ROOM_RESTYPE_8 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_8, message))

            CHAT_GROUP_ROOM_RESTYPE_9 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_9, message))
        }
    }

    private fun receiveUserGroupTopic(message: String) {
        Log.i(TAG, "ChatGroupReceiveEvent receiveUserGroupTopic：$message")
        // Values 2, 8 and 13 have no branch here and are dropped.
        when (JSONObject(message).optInt("resType", -1)) {
            CHAT_GROUP_PRIVATE_RESTYPE_0 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_0, message))

            CHAT_GROUP_PRIVATE_RESTYPE_1 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_1, message))

            CHAT_GROUP_PRIVATE_RESTYPE_3 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_3, message))

            CHAT_GROUP_PRIVATE_RESTYPE_4 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_4, message))

            CHAT_GROUP_PRIVATE_RESTYPE_5 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_5, message))

            CHAT_GROUP_PRIVATE_RESTYPE_6 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_6, message))

            CHAT_GROUP_PRIVATE_RESTYPE_7 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_7, message))

            CHAT_GROUP_PRIVATE_RESTYPE_9 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_9, message))

            CHAT_GROUP_PRIVATE_RESTYPE_10 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_10, message))

            CHAT_GROUP_PRIVATE_RESTYPE_11 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_11, message))

            CHAT_GROUP_PRIVATE_RESTYPE_12 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_12, message))

            CHAT_GROUP_PRIVATE_RESTYPE_14 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_14, message))

            CHAT_GROUP_PRIVATE_RESTYPE_15 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_15, message))

            CHAT_GROUP_PRIVATE_RESTYPE_16 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_16, message))

            CHAT_GROUP_PRIVATE_RESTYPE_17 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_17, message))

            CHAT_GROUP_PRIVATE_RESTYPE_18 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_18, message))

            CHAT_GROUP_PRIVATE_RESTYPE_19 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_PRIVATE_RESTYPE_19, message))
        }
    }

    private fun receiveServerGroupRoomMessage(message: String) {
        Log.i(TAG, "ChatGroupReceiveEvent receiveServerGroupRoomMessage：$message")
        // This topic also forwards resType 2, which the public room topic ignores.
        when (JSONObject(message).optInt("resType", -1)) {
            CHAT_GROUP_ROOM_RESTYPE_2 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_2, message))

            CHAT_GROUP_ROOM_RESTYPE_8 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_8, message))

            CHAT_GROUP_ROOM_RESTYPE_9 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_9, message))
        }
    }

    private fun handleServerChatMessage(jsonString: String?) {
        try {
            Log.d(TAG, "聊天室接收初始化訊息 成功!!!")
            mServerChatMessage =
                if (!jsonString.isNullOrBlank()) {
                    JsonUtils.fromJson(jsonString, AppClassRegistry.moshi, ServerChatMessage::class.java)
                } else {
                    null
                }
            mServerChatMessage?.messageList?.add(
                ChatMessage().apply {
                    chatType = ChatMessageType.SYSTEM_PRIVATE_MSG.type
                    content = resources.getString(StringRes.chatPrivateSystemMessage)
                },
            )
            // "== false" means a null config or a null chatSpeak adds no CHAT_TIME entry. Only an
            // explicit false from a non-admin adds it.
            if (ChatManager.chatConfigOutput?.chatSpeak == false && ChatManager.chatConfigOutput?.role?.type != USER_ROLE_TYPE_ADMIN) {
                mServerChatMessage?.messageList?.add(
                    ChatMessage().apply {
                        chatType = ChatMessageType.CHAT_TIME.type
                        content = "0"
                    },
                )
            }
            // Both appended entries also pass through filterMessageChat, so either can be dropped.
            // A null result from the filter removes that message.
            val validMsgList = ArrayList<ChatMessage>()
            mServerChatMessage?.messageList?.forEach {
                filterMessageChat(it)?.let { newChatMessage ->
                    validMsgList.add(newChatMessage)
                }
            }

            // The list is swapped for a new one, not filtered in place.
            mServerChatMessage?.messageList = validMsgList
            // The event is posted before ResetRetry. An exception anywhere above skips both steps.
            org.greenrobot.eventbus.EventBus.getDefault().post(ChatDataEvent(mServerChatMessage))
            chatStepManager.changeState(ChatEvent.ResetRetry)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun removeAllPreviousNormalChatMessage(chatMessage: ChatMessage?) {
        // Walks the indices backwards so that removeAt does not shift entries that have not been
        // visited yet. A null list returns at once.
        for (it in mServerChatMessage?.messageList?.indices?.reversed() ?: return) {
            val current = mServerChatMessage?.messageList?.get(it)

            // If chatMessage is null, its fk is null, so entries whose fk is null match and type-1
            // entries among them are removed.
            if (current?.fk == chatMessage?.fk) {
                if (current?.chatType == 1) {
                    mServerChatMessage?.messageList?.removeAt(it)
                }
            }
        }
    }

    /**
     * Returning true consumes the message. False lets the Handler fall back to its own
     * handleMessage.
     */
    private fun handleHandlerMessage(msg: Message): Boolean =
        when (msg.what) {
            CHAT_SOCKET_RECONNECT_ACTION -> {
                chatStepManager.changeState(ChatEvent.CheckTokenWhileConnected)
                true
            }
            else -> {
                false
            }
        }

    companion object {
        private const val TAG = "ChatService"

        const val CHAT_GROUP_ROOM_RESTYPE_2 = 2
        const val CHAT_GROUP_ROOM_RESTYPE_8: Int = 8
        const val CHAT_GROUP_ROOM_RESTYPE_9: Int = 9
        /**
         * Private and room constants share numeric values, for example both 9 constants. An event
         * carries only the number and the raw message, not which set it came from.
         */
        const val CHAT_GROUP_PRIVATE_RESTYPE_0: Int = 0
        const val CHAT_GROUP_PRIVATE_RESTYPE_1: Int = 1
        const val CHAT_GROUP_PRIVATE_RESTYPE_3: Int = 3
        const val CHAT_GROUP_PRIVATE_RESTYPE_4: Int = 4
        const val CHAT_GROUP_PRIVATE_RESTYPE_5: Int = 5
        const val CHAT_GROUP_PRIVATE_RESTYPE_6: Int = 6
        const val CHAT_GROUP_PRIVATE_RESTYPE_7: Int = 7
        const val CHAT_GROUP_PRIVATE_RESTYPE_9: Int = 9
        const val CHAT_GROUP_PRIVATE_RESTYPE_10: Int = 10
        const val CHAT_GROUP_PRIVATE_RESTYPE_11: Int = 11
        const val CHAT_GROUP_PRIVATE_RESTYPE_12: Int = 12
        const val CHAT_GROUP_PRIVATE_RESTYPE_14: Int = 14
        const val CHAT_GROUP_PRIVATE_RESTYPE_15: Int = 15
        const val CHAT_GROUP_PRIVATE_RESTYPE_16: Int = 16
        const val CHAT_GROUP_PRIVATE_RESTYPE_17: Int = 17
        const val CHAT_GROUP_PRIVATE_RESTYPE_18: Int = 18
        const val CHAT_GROUP_PRIVATE_RESTYPE_19: Int = 19

        /**
         * These compare against resType in live frames: 2 selects the XS path and 3 selects the
         * system path.
         */
        const val CHAT_LIVE_IS_XS_MSG:Int = 2
        const val CHAT_LIVE_IS_SYSTEM_MSG:Int = 3
        /**
         * Role type is compared as a string, so a numeric 2 from the config would not match.
         */
        const val USER_ROLE_TYPE_ADMIN:String = "2"
        /**
         * Must stay equal to the literal passed to handler.removeMessages in releaseSocket, or a
         * released socket can still receive a delayed token check.
         */
        private const val CHAT_SOCKET_RECONNECT_ACTION = 200
    }
}
