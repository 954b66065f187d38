package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import chattime.ChatTimeHelper
import app.coroutines.JsonUtils
import io.reactivex.schedulers.Schedulers
import parser.ParserProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import ua.naiksoftware.stomp.StompClient
import org.sytavik.wbpalmstar.uex11818.base.R
import ua.naiksoftware.stomp.dto.LifecycleEvent
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatDataEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateBannedEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatStateEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatSystemMessageEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ChatMessageType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ServerChatMessage

private const val TAG = "ChatService"

class ChatService : BaseService() {

    private var mStompClient: StompClient? = null

    private var mRoomInfoList: MutableMap<String, ChatPrivateRoom.Room> = LinkedHashMap()
    private var mCompositeDisposable: CompositeDisposable? = null

    private var mServerChatMessage: ServerChatMessage? = null
    private var mReconnectCount = 0
    private var mGroupRoomDisposables = HashMap<String, Disposable>()

    val handler: Handler = Handler(Looper.getMainLooper())


    private fun connect() {
        Log.d(TAG, "connect: headers ==> ${getHeader()}")

        // The lifecycle stream is subscribed before connect() is called, so the OPENED event is
        // not missed.
        mStompClient?.lifecycle()?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnError {
                    Log.d(TAG, "connect doOnError: ${it.message}")
                }
                ?.subscribe {
                    Log.d(TAG, "connect: type: ${it.type}")
                    Log.d(TAG, "connect: message: ${it.message}")
                    Log.d(TAG, "connect: exception: ${it.exception}")
                    Log.d(TAG, "connect: handshakeResponseHeaders: ${it.handshakeResponseHeaders}")
                    when (it.type) {
                        // Public and live topics are subscribed only once the socket reports
                        // OPENED.
                        LifecycleEvent.Type.OPENED -> {
                            Log.d(TAG, "Stomp connection opened")
                            subscribePublicChat()
                            subscribeLiveChat()
                        }
                        else -> {
                            Log.d(TAG, "Stomp connection ${it.type} ==> ${it.exception}")
                            it.exception?.printStackTrace()
                            getChatStepManager().changeState(ChatEvent.ReconnectSocket)
                        }
                    }
                }
                ?.takeIf {
                    mCompositeDisposable?.add(it)
                    mStompClient?.connect()
                    it.isDisposed
                }

    }

    // Inserts a date header entry before each run of messages sharing the same date
    private fun createGroupDateMsgList(msgList: List<ChatPrivateMessage.Msg>?): List<ChatPrivateMessage.Msg> {
        val list = ArrayList<ChatPrivateMessage.Msg>()
        var lastDate: String? = null
        msgList?.forEach { msg ->
            val msgDate = msg.msgDate
            // For dates A, A, B the result is header(A), m1, m2, header(B), m3. Each header takes
            // the curTime of the first message in its run.
            if (msgDate != lastDate) {
                list.add(ChatPrivateMessage.Msg().apply {
                    dateMsgType = true
                    curTime = msg.curTime
                })
                lastDate = msgDate
            }
            list.add(msg)
        }
        return list
    }

    private fun disubscribeServerGroupRoomMessage() {
        mGroupRoomDisposables.forEach { mCompositeDisposable?.remove(it.value) }
    }

    @SuppressLint("CheckResult")
    private fun enterPrivateRoom(roomCode: String, chatUserId: String) {
        Log.i(TAG, "enterPrivateRoom: roomCode ==> $roomCode , chatUserId ==> $chatUserId")
        // A private room topic is subscribed only when chatUserId has no entry in mRoomInfoList
        // yet. This subscription is not added to mCompositeDisposable.
        mRoomInfoList[chatUserId]
                ?: mStompClient?.topic("/server/privateRoom/$roomCode/message", getHeader())
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            handleChatPrivateMessage(it.payload)
                        }) {
                            Log.e(TAG, "建立私聊訊息通道 失敗 : ", it)
                            getChatStepManager().changeState(ChatEvent.ReconnectSocket)
                        }
    }

    private fun ChatEvent.execute() {
        when (this) {
            ChatEvent.CreateService -> {
                // nothing to do
            }
            ChatEvent.ExchangeToken -> {
                getChatSign()
                EventBus.getDefault().post(ChatStateEvent(ChatStateEvent.ChatStep.CHAT_SIGN))
            }
            ChatEvent.InitChatConfig -> {
                getChatConfig()
                EventBus.getDefault().post(ChatStateEvent(ChatStateEvent.ChatStep.CHAT_CONFIG))
            }
            ChatEvent.ConnectSocket -> {
                connect()
                EventBus.getDefault().post(ChatStateEvent(ChatStateEvent.ChatStep.CHAT_CONNECT))
            }
            ChatEvent.ResetRetry -> {
                // The counter is reset here, so reconnect attempts after a successful connect
                // count from zero again.
                mReconnectCount = 0
                handler.sendEmptyMessageDelayed(200, 30 * 1000L)
                EventBus.getDefault().post(ChatStateEvent(ChatStateEvent.ChatStep.CHAT_CONNECTED))
            }
            ChatEvent.CheckTokenWhileConnected -> {
                checkChatToken(false)
            }
            ChatEvent.DisconnectSocket -> {
                // The socket is released before DestroyService, so the service stops with no live
                // client.
                releaseSocket()
                EventBus.getDefault().post(ChatStateEvent(ChatStateEvent.ChatStep.CHAT_DISCONNECT))
                getChatStepManager().changeState(ChatEvent.DestroyService)
            }
            ChatEvent.ReconnectSocket -> {
                // The old client is released before checkIsReconnectAvailable decides whether to
                // try again.
                releaseSocket()
                EventBus.getDefault().post(ChatStateEvent(ChatStateEvent.ChatStep.CHAT_RECONNECT))
                checkIsReconnectAvailable()
            }
            ChatEvent.CheckTokenWhenReconnect -> {
                checkChatToken(true)
            }
            ChatEvent.DestroyService -> stopSelf()
        }
    }

    /**
     * Returns the message to be shown, or null when the message is consumed here or hidden by a
     * user setting. role is null when no config is loaded or no role matches roleId.
     */
    private fun filterMessageChat(chatMessage: ChatMessage?): ChatMessage? {
        chatMessage ?: return null
        chatMessage.role = ChatManager.getChatConfigOutput()?.let { config ->
            config.roleList?.find { it.id == chatMessage.roleId }
        }
        when (chatMessage.chatType) {
            ChatMessageType.TEXT_IMAGE_VOICE.type -> {

            }
            ChatMessageType.USER_ENTER_CHAT.type -> { // 進入聊天
                EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.USER_ENTER_ANNOUNCE, chatMessage))
                updateRoomInfoList(chatMessage, 1)
                return null
            }
            ChatMessageType.USER_LEAVE_CHAT.type -> { // 離開聊天
                EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.USER_LEAVE_CHAT, chatMessage))
                updateRoomInfoList(chatMessage, 0)
                return null
            }
            ChatMessageType.SPEAKING_BANNED.type -> {
                // Earlier normal messages are removed for every ban, even when the ban targets
                // another user.
                removeAllPreviousNormalChatMessage(chatMessage)

                // A ban on another user only refreshes the list. Only a ban whose fk matches the
                // config's fk changes this user's banned state and is shown.
                if (chatMessage.fk != ChatManager.getChatConfigOutput()?.fk) {
                    EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.REFRESH_MSG))
                    return null
                }
                ChatManager.setSpeakingBannedState()
                EventBus.getDefault().post(ChatSystemMessageEvent(4, chatMessage))
                EventBus.getDefault().post(ChatPrivateBannedEvent(true, chatMessage.chatUserId))
            }
            ChatMessageType.CANCEL_SPEAKING_BANNED.type -> { //解除禁言
                // An unban for another user is dropped without any event.
                if (chatMessage.fk != ChatManager.getChatConfigOutput()?.fk)
                    return null
                ChatManager.cancelSpeakingBannedState()
                EventBus.getDefault().post(ChatSystemMessageEvent(5, chatMessage))
                EventBus.getDefault().post(ChatPrivateBannedEvent(false, chatMessage.chatUserId))
            }
            ChatMessageType.BET_FOLLOWED.type -> {
                if (ChatManager.loadIsHideOtherBet()) {
                    return null
                }
            }
            ChatMessageType.PLAN_ADMIN_MSG.type -> {
                // The default role is used only when no configured role matched. The nickname is
                // always replaced.
                if (chatMessage.role == null) {
                    chatMessage.role = ChatConfigOutput.Role().apply {
                        bgColor = "#5169De;#EBE8FF"
                        textColor = "#5169De"
                    }
                }
                chatMessage.nickName = resources.getString(R.string.plan_admin_nickname)
            }
            ChatMessageType.SYSTEM_PRIVATE_MSG.type -> {}
            ChatMessageType.CHAT_TIME.type -> {
                ChatTimeHelper().getCurrentDateTimeInfo(chatMessage, {
                    ChatManager.setChatTimeState(true)
                }) {
                    ChatManager.setChatTimeState(false)
                }
                EventBus.getDefault().post(ChatSystemMessageEvent(8, chatMessage))
            }
            ChatMessageType.CANCEL_SYSTEM_MSG.type -> { // 撤回特殊訊息
                // toInt() throws NumberFormatException when content is not numeric.
                val messageId = chatMessage.content?.toInt()
                val toRemove =
                        mServerChatMessage?.messageList?.filter { it.id == messageId }
                toRemove?.forEach { mServerChatMessage?.messageList?.remove(it) }

                EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.DELETE_MSG))
                return null
            }
            ChatMessageType.RED_PACKET_SYSTEM.type -> {
                collectRedPack(chatMessage)
            }
            ChatMessageType.RED_PACKET_RESULT.type -> {}
            ChatMessageType.RED_PACKET_RESULT_SINGLE.type -> {}
            ChatMessageType.PLAN_MSG.type -> {
                if (chatMessage.role == null) {
                    chatMessage.role = ChatConfigOutput.Role().apply {
                        bgColor = "#5169De;#EBE8FF"
                        textColor = "#333333"
                    }
                }
            }
            ChatMessageType.PLAN_MSG_CN.type -> {
                if (chatMessage.role == null) {
                    chatMessage.role = ChatConfigOutput.Role().apply {
                        bgColor = "#5169De;#EBE8FF"
                        textColor = "#333333"
                    }
                }
            }
            ChatMessageType.CLOSE_CHAT.type -> {
                EventBus.getDefault().post(ChatSystemMessageEvent(13, chatMessage))
                // The service is stopped, but the message is still returned to the caller.
                stopSelf()
            }
            ChatMessageType.BET_FOLLOWED_RESULT.type -> {}
            ChatMessageType.WIN_INFO.type -> {
                if (ChatManager.loadIsShowWinBet()) {
                    EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.SHOW_WIN_INFO, chatMessage))
                }
                // Win info never enters the message list. It is posted only when the show-win
                // setting is on.
                return null
            }
            ChatMessageType.ROBOT_BET.type -> {}
            ChatMessageType.BET_RECORD.type -> if (ChatManager.loadIsHideOtherBet()) {
                return null
            }
            ChatMessageType.UPDATE_ROLE.type -> {
                EventBus.getDefault().post(
                        ChatDataEvent(
                                chatMessage.content?.takeIf { it.isNotBlank() }
                                        ?.let {
                                            JsonUtils.fromJson(it, ParserProvider.getJsonParser(), ChatConfigOutput.Role::class.java)
                                        }
                        )
                )
                return null
            }
            // Unhandled message types are dropped
            else -> return null
        }
        return chatMessage
    }


}
