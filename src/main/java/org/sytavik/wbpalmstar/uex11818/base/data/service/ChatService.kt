package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import app.coroutines.CoroutineLauncher
import app.coroutines.JsonUtils
import disposables.CompositeDisposable
import disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import flows.MutableStateFlow
import flows.asSharedFlow
import http.ConnectionPool
import http.ConnectionPool2
import http.HttpClient
import httputil.OkHttpUtil
import mainthread.MainScheduler
import reactive.SchedulerProvider
import app.registry.AppClassRegistry
import schedulers.AppSchedulers
import stomp.StompClient
import stomp.StompClientFactory
import stompmodel.StompEvent
import ua.naiksoftware.stomp.dto.StompHeader
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateStartMsgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RedPack
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.LogoutEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatGroupRequestEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatLiveRequestEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateQueryEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateReceiveEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatSendToServerEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.LiveChatSendToServerEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ServerChatMessage

class ChatService : BaseService() {

    companion object {
        private const val TAG = "ChatService"

        private const val MSG_LIMIT = 1000
        private const val DELETE_MSG_AMOUNT = 350
        private const val HANDLER_MESSAGE_CHECK_TOKEN = 200
        private const val HANDLER_MESSAGE_CHECK_TOKEN_TIME = 30000L
        private const val MAX_RECONNECT_COUNT = 3

        private val _countdownFlow = MutableStateFlow(Any())
        val countdownFlow = _countdownFlow.asSharedFlow()
    }

    private var mStompClient: StompClient? = null
    private var mCompositeDisposable: CompositeDisposable? = null
    private val mSubscribedMap = mutableMapOf<String, Disposable>()
    private val mSubscribeChannelPending = mutableListOf<String>()
    private var mRoomInfoList: MutableMap<String, ChatPrivateRoom.Room> = mutableMapOf()
    private var mServerChatMessage: ServerChatMessage? = null
    private var mChatPrivateRoom: ChatPrivateRoom? = null
    private var mReconnectCount = 0

    private var timesTamp: Long = Date(System.currentTimeMillis()).time
    private var mGroupRoomDisposables = HashMap<String, Disposable>()

    private val chatStepManager by lazy {
        ChatStepManager({ execute() }, { stopSelf() })
    }

    /**
     * The thread is started at construction so that its looper exists when handler is created
     * below.
     */
    private val handlerThread = HandlerThread(ChatService::class.java.simpleName).apply { start() }

    // Runs the token checks posted with HANDLER_MESSAGE_CHECK_TOKEN on the background thread
    private val handler = Handler(handlerThread.looper) { message ->
        when (message.what) {
            HANDLER_MESSAGE_CHECK_TOKEN -> {
                // The message obj must be a Boolean, or this cast throws on the handler thread.
                val isReconnect = message.obj as Boolean
                checkChatToken(isReconnect)
                true
            }

            else -> true
        }
    }

    /**
     * Only private chat events are delivered on the main thread. The others run on whichever
     * thread posts them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatPrivateQueryEvent) {
        Log.i(TAG, "ChatPrivateEvent: ${event.type?.name}")
        when (event.type) {
            ChatPrivateQueryEvent.Type.GET_ROOM_LIST -> getRoomList()
            ChatPrivateQueryEvent.Type.START_MESSAGE ->
                checkRoomList(ChatPrivateQueryEvent.Type.START_MESSAGE, event.chatPrivateStartMsgInput)

            ChatPrivateQueryEvent.Type.TO_PRIVATE_MESSAGE ->
                checkRoomList(ChatPrivateQueryEvent.Type.TO_PRIVATE_MESSAGE, event.chatPrivateStartMsgInput)

            ChatPrivateQueryEvent.Type.SEND_MESSAGE ->
                sendPrivateMsg(event.roomCode, event.chatPrivateSendMsgInput)

            ChatPrivateQueryEvent.Type.SEND_READ -> sendRead(event.roomCode)
            ChatPrivateQueryEvent.Type.MESSAGE_PREVIEW ->
                messagePreview(event.roomCode, event.chatMessagePreviewInput)

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ChatGroupRequestEvent) {
        Log.e(TAG, "ChatGroupRequestEvent: ${event.type?.name}")
        when (event.type) {
            ChatGroupRequestEvent.Type.QUERY_GROUP_LIST -> groupChatQueryGroupList()
            ChatGroupRequestEvent.Type.QUERY_ONLINE_USER -> groupChatQueryOnlineUser()
            // Throws if a CREATE_GROUP event carries no entity.
            ChatGroupRequestEvent.Type.CREATE_GROUP -> groupChatCreateGroup(event.mCreateGroupEntity!!)
            ChatGroupRequestEvent.Type.SUBSCRIBE_GROUP_ROOM -> subscribeServerGroupRoomMessage(event.mGroupId)
            ChatGroupRequestEvent.Type.UNSUBSCRIBE_GROUP_ROOM -> disubscribeServerGroupRoomMessage()
            ChatGroupRequestEvent.Type.QUERY_HISTORY -> groupChatQueryHistory(event.mGroupId)
            ChatGroupRequestEvent.Type.SEND_MESSAGE ->
                groupChatSendMessage(event.mGroupId, event.mSendGroupMessageEntity)

            ChatGroupRequestEvent.Type.JOIN_GROUP -> groupChatJoinGroup(event.mGroupId, event.mJoinGroupEntity)
            ChatGroupRequestEvent.Type.UPDATE_GROUP -> groupChatUpdateGroup(event.mGroupId, event.mUpdateGroupEntity)
            ChatGroupRequestEvent.Type.QUERY_GROUP_USER -> groupChatQueryGroupUser(event.mGroupId)
            ChatGroupRequestEvent.Type.INVITE_GROUP -> groupChatInviteGroup(event.mGroupId, event.mInviteGroupEntity)
            ChatGroupRequestEvent.Type.QUERY_GROUP_BLACK_USER -> groupChatQueryGroupBlackUser(event.mGroupId)
            ChatGroupRequestEvent.Type.REMOVE_BLACK_USER -> groupChatRemoveBlackUser(event.mGroupId, event.mUserId)
            ChatGroupRequestEvent.Type.QUIT_GROUP -> groupChatQuitGroup(event.mGroupId)
            ChatGroupRequestEvent.Type.DISBAND -> groupChatDisband(event.mGroupId)
            ChatGroupRequestEvent.Type.READ_MESSAGE -> groupChatReadMessage(event.mGroupId)
            ChatGroupRequestEvent.Type.ADD_BLACK_USER -> groupChatAddBlackUser(event.mGroupId, event.mUserId)
            ChatGroupRequestEvent.Type.QUERY_GROUP_INVITE_LIST -> groupChatQueryGroupInviteList(event.mGroupId)
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ChatSendToServerEvent) {
        Log.d(TAG, "eventType = :${event.eventType}")
        when (event.eventType) {
            // eventType is compared against enum ordinals, so reordering DataType changes which
            // branch runs.
            ChatSendToServerEvent.DataType.SEND_MSG.ordinal -> sendMes(event.content ?: "")
            ChatSendToServerEvent.DataType.PUSH_BET_OPEN.ordinal -> {
                ChatManager.chatConfigOutput?.pushBet = "1"
            }

            ChatSendToServerEvent.DataType.PUSH_BET_CLOSED.ordinal -> {
                ChatManager.chatConfigOutput?.pushBet = "0"
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LogoutEvent) {
        Log.i(TAG, "LogoutEvent")
        stopSelf()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LiveChatSendToServerEvent) {
        Log.d(TAG, "eventType = :${event.eventType}")
        when (event.eventType) {
            LiveChatSendToServerEvent.DataType.SEND_MSG.ordinal -> sendMes(event.content ?: "")
            LiveChatSendToServerEvent.DataType.SEND_STICKER.ordinal -> {
                ChatManager.chatConfigOutput?.pushBet = "1"
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ChatLiveRequestEvent) {
        Log.e(TAG, "ChatLiveRequestEvent: ${event.type?.name}")
        when (event.type) {
            ChatLiveRequestEvent.Type.SEND_MESSAGE -> liveChatSendMessage(event.mLiveMsgEntity)
            ChatLiveRequestEvent.Type.UNSUBSCRIBE_LIVE -> unSubscribeLive()
            // Only disconnects. mStompClient stays set, so a later connect checks isConnected() on
            // this same client.
            ChatLiveRequestEvent.Type.DISCONNECT -> mStompClient?.disconnect()
            else -> {}
        }
    }

    private fun applySchedulers(): SchedulerProvider = SchedulerProvider {
        it.subscribeOn(AppSchedulers.io())
            .unsubscribeOn(AppSchedulers.computation())
            .observeOn(MainScheduler.main())
    }

    private fun checkChatToken(isReconnect: Boolean) {
        // Drops queued token checks so that only the one running now is pending.
        handler.removeMessages(HANDLER_MESSAGE_CHECK_TOKEN)

        // On a reconnect check, a failure clears both the chat sign and the config before
        // exchanging the token again. Otherwise it only reconnects the socket.
        fun onError(error: ErrorOutput?) {
            Log.d(TAG, "checkChatToken onResult: error: ${error?.msg}")
            if (isReconnect) {
                ChatManager.chatSignData = null
                Log.d(TAG, "CheckChatToken Failed. Clear chat sign.")
                ChatManager.chatConfigOutput = null
                Log.d(TAG, "CheckChatToken Failed. Clear chat config.")
                chatStepManager.changeState(ChatEvent.ExchangeToken)
            } else
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
        }

        val token = ChatManager.chatConfigOutput?.token
        if (token != null && token.isNotBlank()) {
            // Every value emitted by this launch is handled as a failure through onError. When
            // reconnecting, the state moves to ConnectSocket at subscription time, before any
            // result arrives.
            CoroutineLauncher.launch(this, doOnSubscribe = {
                    if (isReconnect) chatStepManager.changeState(ChatEvent.ConnectSocket)
                }, doOnComplete = {
                }, onNext = {
                    onError(it)
                })
            return
        }
        // With no usable token there is nothing to check, so a reconnect goes straight to
        // ConnectSocket.
        if (isReconnect) chatStepManager.changeState(ChatEvent.ConnectSocket)
    }

    private fun checkIsReconnectAvailable() {
        // Pauses the calling thread for one second before deciding. Here that is the thread
        // observing STOMP events.
        Thread.sleep(1000L)
        // Post-increment: the check sees 0, 1 and 2 as allowed, so three retries run and the
        // fourth error destroys the service. The logged count is already incremented, so the first
        // retry logs 1. A successful OPEN resets it to 0.
        if (mReconnectCount++ < MAX_RECONNECT_COUNT) {
            Log.d(TAG, "==> ReconnectTime: $mReconnectCount")
            //重新確認連線權杖
            chatStepManager.changeState(ChatEvent.CheckTokenWhenReconnect)
        } else {
            Log.e(TAG, "==> 超出重新連線次數，關閉 ChatService")
            //關閉 ChatService
            chatStepManager.changeState(ChatEvent.DestroyService)
        }
    }

    private fun checkRoomList(
        type: ChatPrivateQueryEvent.Type,
        startMsgInput: ChatPrivateStartMsgInput?,
    ) {
        // The key is chatUserId.toString(). A null input or a null id looks up the key "null".
        val room = mRoomInfoList[startMsgInput?.chatUserId.toString()]
        // The mute flag is written onto the stored room, so newRoom below is that same object with
        // the updated flag.
        room?.isMute = startMsgInput?.isMute
        val newRoom = mRoomInfoList[startMsgInput?.chatUserId.toString()]
        val isExist = mRoomInfoList.containsKey(startMsgInput?.chatUserId.toString())
        // A known room is pushed as an update and its messages are loaded. Only an unknown room
        // starts a new conversation, by event type.
        when {
            newRoom != null -> {
                val receiveEvent =
                    ChatPrivateReceiveEvent(ChatPrivateReceiveEvent.Type.UPDATE_ROOM, newRoom)
                EventBus.getDefault().post(receiveEvent)
                getPrivateMsgList(newRoom.roomCode)
            }

            type == ChatPrivateQueryEvent.Type.START_MESSAGE -> startMessage(startMsgInput)
            else -> toPrivateMessage(startMsgInput)
        }
    }

    /**
     * A packet is parsed from content only when none is set and content isn't blank. Parse errors
     * are swallowed and leave packet null.
     */
    private fun collectRedPack(message: ChatMessage?) {
        try {
            if (message?.packet == null) {
                message?.packet = message?.content?.takeIf { it.isNotBlank() }?.let {
                    JsonUtils.fromJson(it, AppClassRegistry.moshi, RedPack::class.java)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun connect() {
        // Without config there is no host, sid or token to connect with, so the config is
        // initialised first.
        if (ChatManager.chatConfigOutput == null) {
            chatStepManager.changeState(ChatEvent.InitChatConfig)
            return
        }
        // A live connection is reused, and only the subscriptions are made again.
        if (mStompClient?.isConnected() == true) {
            subscribePublicChat()
            subscribeLiveChat()
            return
        }

        val url =
            "${AppConfigManager.appConfig.chatHost?.replace("https", "wss")}/webchat/websocket?sid=${ChatManager.chatConfigOutput?.sid.orEmpty()}"
        val client: HttpClient
        try {
            val connectionPool = ConnectionPool()
            // With retries on connection failure turned off, a failed connect surfaces to the
            // STOMP events and the reconnect logic instead.
            val httpClient: HttpClient =
                OkHttpUtil.builderOf(HttpClient()).toBuilder().dispatcher(ConnectionPool2().apply {
                    this.setMaxRequests(16)
                }).connectionPool(connectionPool).retryOnConnectionFailure(false)
                    .connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).pingInterval(30L, TimeUnit.SECONDS)
                    .addInterceptor(ChatInterceptor(connectionPool)).build()
            client = httpClient
        } catch (e: Exception) {
            e.printStackTrace()
            chatStepManager.changeState(ChatEvent.ReconnectSocket)
            return
        }

        resetSubscriptions()
        StompClientFactory.create(
            StompClientFactory.Provider.OKHTTP, url, null, client
        )?.also { stompClient ->
            stompClient.setConnectionTimeout(10000)
                .setHeartbeat(10000)
            // If mCompositeDisposable is null, the safe call skips its argument, so events() is
            // never subscribed and no OPEN/CLOSED/ERROR handling runs for this client.
            mCompositeDisposable?.add(
                stompClient.events().doOnError { error ->
                    Log.e(TAG, "connectErrorHandler error:${Log.getStackTraceString(error)} ")
                }
                    .subscribeOn(AppSchedulers.computation())
                    .observeOn(MainScheduler.main())
                    .subscribe { event ->
                        Log.d(TAG, "STOMP event type: ${event.type}")
                        when (event.type) {
                            StompEvent.Type.OPEN -> {
                                // A successful open restores the full reconnect allowance.
                                mReconnectCount = 0
                                subscribePublicChat()
                            }

                            StompEvent.Type.CLOSED -> {
                                chatStepManager.changeState(ChatEvent.ReconnectSocket)
                                Log.w(TAG, "STOMP connection closed")
                            }

                            StompEvent.Type.ERROR -> {
                                Log.e(TAG, "STOMP connection error: ${event.exception}")
                                // A null exception turns into the string "null", which is read as
                                // a token problem and leads to a token exchange. Any real
                                // exception goes through the limited reconnect path.
                                if ("null" == event.exception.toString()) {
                                    chatStepManager.changeState(ChatEvent.ExchangeToken)
                                } else {
                                    checkIsReconnectAvailable()
                                }
                            }

                            else -> {}
                        }
                    }
            )

            val headers = arrayListOf<StompHeader>().apply {
                // timesTamp is fixed when the service is created, so every connect from this
                // instance reuses the same subscription id.
                add(StompHeader("id", "sub-$timesTamp"))
                add(StompHeader("lang", AppConfigManager.xLang))
                // A missing room id is sent as the text "null".
                add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
                add(StompHeader("token", ChatManager.chatConfigOutput?.token))
                add(StompHeader("Content-Type", "application/json"))
            }
            stompClient.setHeaders(headers)
            mStompClient = stompClient
        } ?: chatStepManager.changeState(ChatEvent.ReconnectSocket)
    }
}
