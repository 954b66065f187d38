/*
 * Runs the chat connection as an Android service. It steps through sign exchange, chat config
 * loading, a STOMP-over-WebSocket connection and channel subscriptions, driven by ChatEvent values
 * handed to chatStepManager and handled in ChatEvent.execute. Requests from the UI arrive as
 * EventBus events and become STOMP SEND frames to fixed destinations, while frames on subscribed
 * channels are routed by resType or chat type and re-posted as EventBus events. Sign data and
 * config live in ChatManager, where later steps read them and failures clear them. Connection
 * failures and failed public or private sends go through ReconnectSocket, which releases the
 * socket and retries up to a fixed count before stopping the service.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import app.coroutines.CoroutineLauncher
import app.coroutines.JsonUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.CompletableTransformer
import app.registry.AppClassRegistry
import io.reactivex.schedulers.Schedulers
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.dto.LifecycleEvent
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
import android.annotation.SuppressLint
import android.content.Intent
import app.registry.ThemeManager
import chattime.ChatTimeHelper
import com.squareup.moshi.Types
import coroutines.launchRequest
import org.json.JSONObject
import parser.GenericJsonParser
import res.StringRes
import app.res.SoundRes
import app.sound.SoundPlayer
import ua.naiksoftware.stomp.dto.StompMessage
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatMessagePreviewInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateSendMsgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatLiveMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.ChatUnreadCountEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatDataEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatGroupReceiveEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatLiveReceiveEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateBannedEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatServerCloseEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatStateEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatSystemMessageEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatUIEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ChatMessageType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.LiveMsgEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.CreateGroupEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.InviteGroupEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.JoinGroupEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.SendGroupMessageEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.UpdateGroupEntity

/**
 * All fields below live as long as one service instance, while sign data and config are kept in
 * ChatManager and survive reconnects until onDestroy calls clearChatData.
 */
class ChatService : BaseService() {

    companion object {
        private const val TAG = "ChatService"

        // 超過最大上限時 刪除最前面的訊息筆數
        private const val MSG_LIMIT = 1000
        private const val DELETE_MSG_AMOUNT = 350
        /**
         * The handler message of a delayed token check; checkChatToken and releaseSocket drop
         * pending ones by it.
         */
        private const val HANDLER_MESSAGE_CHECK_TOKEN = 200
        /**
         * Delay of the periodic token check that ResetRetry schedules: 30000 ms, so the check runs
         * 30 seconds after each handled init reply.
         */
        private const val HANDLER_MESSAGE_CHECK_TOKEN_TIME = 30000L
        /**
         * Read in checkIsReconnectAvailable. With 3, the attempts made while the counter is 0, 1
         * and 2 go ahead, and the next failure stops the service.
         */
        private const val MAX_RECONNECT_COUNT = 3

        private val _countdownFlow = MutableStateFlow(Any())
        val countdownFlow = _countdownFlow.asSharedFlow()

        // 單次訪問前N次訊息
        const val SERVICE_ACCESS_LIMIT_MIN = 50

        /**
         * resType values from group room channels. receiveServerGroupRoomMessage forwards 2, 8 and
         * 9 unchanged.
         */
        const val CHAT_GROUP_ROOM_RESTYPE_2 = 2
        const val CHAT_GROUP_ROOM_RESTYPE_8: Int = 8
        const val CHAT_GROUP_ROOM_RESTYPE_9: Int = 9
        /**
         * resType values from the user's group topic that receiveUserGroupTopic forwards. 2, 8 and
         * 13 are not among them, so frames with those values are dropped there.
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
         * resType values of the user's live game topic, read by handleLiveChat. 3 is parsed as a
         * single message and 2 as a whole ChatLiveMessage.
         */
        const val CHAT_LIVE_IS_XS_MSG:Int = 2
        const val CHAT_LIVE_IS_SYSTEM_MSG:Int = 3
        /**
         * Compared with the config's role type in handleServerChatMessage. A role of this type
         * gets no CHAT_TIME entry even when speaking is disabled.
         */
        const val USER_ROLE_TYPE_ADMIN:String = "2"

        /**
         * A failed chat token check of [service]: on a reconnect check the sign and the config are
         * cleared and the token is exchanged again; otherwise the socket is reconnected.
         */
        fun checkChatTokenOnError(isReconnect: Boolean, service: ChatService, error: ErrorOutput?) {
            Log.d(TAG, "checkChatToken onResult: error: ${error?.msg}")
            if (isReconnect) {
                ChatManager.chatSignData = null
                ChatManager.chatConfigOutput = null
                service.chatStepManager.changeState(ChatEvent.ExchangeToken)
            } else {
                service.chatStepManager.changeState(ChatEvent.ReconnectSocket)
            }
        }
    }

    /**
     * Set only after connect has called connect on the client, and nulled by releaseSocket. Every
     * send goes through ?., so while this is null, sends are skipped without any error.
     */
    private var mStompClient: StompClient? = null
    /**
     * Holds the lifecycle, channel and group room subscriptions. resetSubscriptions replaces it
     * before each connect, and releaseSocket nulls it. Until the next connect, adds made through
     * ?. are skipped.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Maps each channel url to its subscription. subscribeChannel skips urls already present, and
     * unsubscribeChannel disposes and removes them.
     */
    private val mSubscribedMap = mutableMapOf<String, Disposable>()
    /**
     * Urls queued by subscribeChannel while the client is not connected, in arrival order. The map
     * below keeps each url's JoinType, so a replay from the queue routes frames the same way.
     */
    private val mSubscribeChannelPending = mutableListOf<String>()
    private val mSubscribeChannelPendingType = mutableMapOf<String, JoinType>()
    /**
     * Private rooms keyed by the chat user id as a string. enterPrivateRoom subscribes only to
     * rooms missing here, and releaseSocket swaps in an empty map.
     */
    private var mRoomInfoList: MutableMap<String, ChatPrivateRoom.Room> = mutableMapOf()
    /**
     * Public chat state built from the /app/init reply. handleChatMessage appends to its
     * messageList and trims it at MSG_LIMIT, and onStartCommand re-posts it once connected.
     */
    private var mServerChatMessage: ServerChatMessage? = null
    private var mChatPrivateRoom: ChatPrivateRoom? = null
    /**
     * Attempts since the last success. It is reset to 0 on a STOMP OPENED event and on ResetRetry.
     */
    private var mReconnectCount = 0

    /**
     * Taken once at construction, so the connect frame and every subscribeChannel call of this
     * instance send the same sub-<millis> id.
     */
    private var timesTamp: Long = Date(System.currentTimeMillis()).time
    /**
     * Maps a group id to its room subscription. subscribeServerGroupRoomMessage uses it to
     * subscribe each group once, and disubscribeServerGroupRoomMessage uses it to drop them all.
     */
    private var mGroupRoomDisposables = HashMap<String, Disposable>()

    /**
     * Built on first use. Its first callback runs ChatEvent.execute, where every step of the
     * service is handled, and its second stops the service.
     */
    val chatStepManager by lazy {
        ChatStepManager({ execute() }, { stopSelf() })
    }

    /**
     * Started when the service object is built. Its looper backs handler, so delayed token checks
     * and reconnect decisions run off the main thread until onDestroy quits it.
     */
    private val handlerThread = HandlerThread(ChatService::class.java.simpleName).apply { start() }

    // Runs the token checks posted with HANDLER_MESSAGE_CHECK_TOKEN on the background thread
    val handler = Handler(handlerThread.looper) { message ->
        when (message.what) {
            HANDLER_MESSAGE_CHECK_TOKEN -> {
                // obj carries the isReconnect flag. ResetRetry posts false, so a scheduled check
                // takes the periodic branch of checkChatToken.
                val isReconnect = message.obj as Boolean
                checkChatToken(isReconnect)
                true
            }

            else -> true
        }
    }

    /**
     * Runs on the main thread. START_MESSAGE and TO_PRIVATE_MESSAGE first pass through
     * checkRoomList, which reuses a known room instead of sending a start request.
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

    /**
     * POSTING runs the handler on the thread that posted the event. Each group request becomes one
     * STOMP SEND, and group send failures are only logged; they never start a reconnect.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ChatGroupRequestEvent) {
        Log.e(TAG, "ChatGroupRequestEvent: ${event.type?.name}")
        when (event.type) {
            ChatGroupRequestEvent.Type.QUERY_GROUP_LIST -> groupChatQueryGroupList()
            ChatGroupRequestEvent.Type.QUERY_ONLINE_USER -> groupChatQueryOnlineUser()
            ChatGroupRequestEvent.Type.CREATE_GROUP -> groupChatCreateGroup(event.mCreateGroupEntity!!)
            ChatGroupRequestEvent.Type.SUBSCRIBE_GROUP_ROOM -> subscribeServerGroupRoomMessage(event.mGroupId)
            // Drops every group room subscription, not only the one for the event's group id.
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
        // eventType is an Int matched against enum ordinals. A null content is sent as an empty
        // body. The two bet push types only change pushBet in the cached config and send nothing.
        when (event.eventType) {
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
            // Live text messages use the same /app/send destination as public chat.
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
            // Removes only the two live game channels that subscribeLiveChat added; the public
            // channels stay subscribed.
            ChatLiveRequestEvent.Type.UNSUBSCRIBE_LIVE -> unSubscribeLive()
            // Disconnects the client directly, without releaseSocket, so the client reference, the
            // room map and the subscription records are kept.
            ChatLiveRequestEvent.Type.DISCONNECT -> mStompClient?.disconnect()
            else -> {}
        }
    }

    /**
     * Applied to every send. The SEND runs on the io scheduler and its success or error callback
     * runs on the main thread.
     */
    private fun applySchedulers(): CompletableTransformer = CompletableTransformer {
        it.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Checks the current token with the server. On the reconnect path (isReconnect true), a
     * failure clears sign and config and restarts from ExchangeToken. On the periodic path
     * (false), a failure only reconnects the socket.
     */
    private fun checkChatToken(isReconnect: Boolean) {
        // Removes any check still queued on handler, so a direct call and a delayed one don't both
        // run.
        handler.removeMessages(HANDLER_MESSAGE_CHECK_TOKEN)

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

        // A missing or blank token skips the request. A reconnect check then moves straight to
        // ConnectSocket, where connect first loads a config if none is cached. A periodic check
        // does nothing more.
        val token = ChatManager.chatConfigOutput?.token
        if (token != null && token.isNotBlank()) {
            // check throws unless the response status is 1. On the reconnect path ConnectSocket
            // starts as soon as the request is subscribed, so the socket connects while the check
            // is still in flight.
            CoroutineLauncher.launch(this, request = { requestCheckChatToken().also { check(it.status == 1) { "Response:$it" } } }, doOnSubscribe = {
                    if (isReconnect) chatStepManager.changeState(ChatEvent.ConnectSocket)
                }, doOnComplete = {
                }, onNext = {
                    onError(it)
                })
            return
        }
        if (isReconnect) chatStepManager.changeState(ChatEvent.ConnectSocket)
    }

    /**
     * Called from ReconnectSocket and on a STOMP ERROR. Example with MAX_RECONNECT_COUNT 3: calls
     * made while the counter is 0, 1 and 2 check the token again, and the fourth call finds 3 < 3
     * false and destroys the service.
     */
    private fun checkIsReconnectAvailable() {
        // Decides after one second on the handler thread, without blocking the calling thread.
        handler.postDelayed({
        // Post-increment: the test uses the old value, and the counter also grows on the call that
        // fails the test.
        if (mReconnectCount++ < MAX_RECONNECT_COUNT) {
            Log.d(TAG, "==> ReconnectTime: $mReconnectCount")
            //重新確認連線權杖
            chatStepManager.changeState(ChatEvent.CheckTokenWhenReconnect)
        } else {
            Log.e(TAG, "==> 超出重新連線次數，關閉 ChatService")
            //關閉 ChatService
            chatStepManager.changeState(ChatEvent.DestroyService)
        }
        }, 1000L)
    }

    /**
     * Looks up the room by the input's chatUserId converted to a string. A null input looks up the
     * key "null".
     */
    private fun checkRoomList(
        type: ChatPrivateQueryEvent.Type,
        startMsgInput: ChatPrivateStartMsgInput?,
    ) {
        val room = mRoomInfoList[startMsgInput?.chatUserId.toString()]
        // Copies the request's mute flag onto an already known room before that room is re-posted.
        room?.isMute = startMsgInput?.isMute
        val newRoom = mRoomInfoList[startMsgInput?.chatUserId.toString()]
        val isExist = mRoomInfoList.containsKey(startMsgInput?.chatUserId.toString())
        when {
            // A known room is re-posted as UPDATE_ROOM and its history is requested. Only an
            // unknown room leads to a startMessage or toPrivateMessage request, chosen by the
            // event type.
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
     * Fills packet from the message's JSON content when packet is absent. Blank content leaves it
     * null, and a parse exception is printed and also leaves it null.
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

    /**
     * Opens the STOMP connection. Without a config it goes back to InitChatConfig. When the client
     * is already connected it only subscribes again, and subscribeChannel skips channels that are
     * already active.
     */
    private fun connect() {
        if (ChatManager.chatConfigOutput == null) {
            chatStepManager.changeState(ChatEvent.InitChatConfig)
            return
        }
        // This already-connected path also subscribes the live game channels and requests live
        // history; the OPENED handler below subscribes only the public channels.
        if (mStompClient?.isConnected() == true) {
            subscribePublicChat()
            subscribeLiveChat()
            return
        }

        // replace turns every "https" in chatHost into "wss". Example: a host beginning with https
        // becomes one beginning with wss, followed by /webchat/websocket?sid= and the config's
        // sid, or nothing when sid is null.
        val url =
            "${AppConfigManager.appConfig.chatHost?.replace("https", "wss")}/webchat/websocket?sid=${ChatManager.chatConfigOutput?.sid.orEmpty()}"
        val client: OkHttpClient
        // A failure while building the client counts as a connection failure and goes to
        // ReconnectSocket.
        try {
            val connectionPool = ConnectionPool()
            val httpClient: OkHttpClient =
                OkHttpClient().newBuilder().dispatcher(Dispatcher().apply {
                    this.maxRequests = 16
                }).connectionPool(connectionPool).retryOnConnectionFailure(false)
                    .connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).pingInterval(30L, TimeUnit.SECONDS)
                    .addInterceptor(ConnectionRetryInterceptor(connectionPool)).build()
            client = httpClient
        } catch (e: Exception) {
            e.printStackTrace()
            chatStepManager.changeState(ChatEvent.ReconnectSocket)
            return
        }

        // Must come before the lifecycle subscription is added. After releaseSocket the composite
        // is null, and adding through ?. would drop that subscription.
        resetSubscriptions()
        // The client is given 10000 ms heartbeats in both directions. If Stomp.over returns null,
        // the elvis at the end reconnects instead.
        Stomp.over(
            Stomp.ConnectionProvider.OKHTTP, url, null, client
        )?.also { stompClient ->
            stompClient.withClientHeartbeat(10000)
                .withServerHeartbeat(10000)
            mCompositeDisposable?.add(
                stompClient.lifecycle().doOnError { error ->
                    Log.e(TAG, "connectErrorHandler error:${Log.getStackTraceString(error)} ")
                }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { event ->
                        Log.d(TAG, "STOMP event type: ${event.type}")
                        // OPENED clears the retry count and subscribes the public channels. CLOSED
                        // reconnects. ERROR either restarts from the token exchange or counts
                        // toward the reconnect limit.
                        when (event.type) {
                            LifecycleEvent.Type.OPENED -> {
                                mReconnectCount = 0
                                subscribePublicChat()
                            }

                            LifecycleEvent.Type.CLOSED -> {
                                chatStepManager.changeState(ChatEvent.ReconnectSocket)
                                Log.w(TAG, "STOMP connection closed")
                            }

                            LifecycleEvent.Type.ERROR -> {
                                Log.e(TAG, "STOMP connection error: ${event.exception}")
                                // An exception whose string form is "null" restarts from
                                // ExchangeToken. Any other error goes through the retry counter in
                                // checkIsReconnectAvailable.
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

            // The same headers as getHeader except the id, which uses timesTamp instead of sub-0.
            val headers = arrayListOf<StompHeader>().apply {
                add(StompHeader("id", "sub-$timesTamp"))
                add(StompHeader("lang", AppConfigManager.xLang))
                add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
                add(StompHeader("token", ChatManager.chatConfigOutput?.token))
                add(StompHeader("Content-Type", "application/json"))
            }
            stompClient.connect(headers)
            // Stored only after connect has been called on the client, so a null mStompClient also
            // means no connect attempt is under way.
            mStompClient = stompClient
        } ?: chatStepManager.changeState(ChatEvent.ReconnectSocket)
    }

    // Inserts a date header entry before each run of messages sharing the same date
    private fun createGroupDateMsgList(msgList: List<ChatPrivateMessage.Msg>?): List<ChatPrivateMessage.Msg> {
        // Example: messages dated A, A, B give header A, m1, m2, header B, m3. Each header copies
        // curTime from the first message of its run, and a null or empty input gives an empty
        // list.
        val list = ArrayList<ChatPrivateMessage.Msg>()
        var lastDate: String? = null
        msgList?.forEach { msg ->
            val msgDate = msg.msgDate
            if (msgDate != lastDate) {
                // A header entry is an otherwise empty Msg marked with dateMsgType.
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
        // CompositeDisposable.remove also disposes each subscription, so the group room topics
        // stop delivering.
        mGroupRoomDisposables.forEach { mCompositeDisposable?.remove(it.value) }
        mGroupRoomDisposables.clear()
    }

    /**
     * Subscribes to a private room's message topic only when chatUserId is missing from
     * mRoomInfoList. That is why handleChatPrivateRoom calls this before it stores the room.
     * Frames go to handleChatPrivateMessage, and an error, including one thrown inside that
     * handler, reconnects the socket.
     */
    @SuppressLint("CheckResult")
    private fun enterPrivateRoom(roomCode: String, chatUserId: String) {
        Log.i(TAG, "enterPrivateRoom: roomCode ==> $roomCode , chatUserId ==> $chatUserId")
        mRoomInfoList[chatUserId]
                ?: mStompClient?.topic("/server/privateRoom/$roomCode/message", getHeader())
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            handleChatPrivateMessage(it.payload)
                        }) {
                            Log.e(TAG, "建立私聊訊息通道 失敗 : ", it)
                            chatStepManager.changeState(ChatEvent.ReconnectSocket)
                        }
    }

    /**
     * Handles each ChatEvent given to chatStepManager. Steps that fetch or connect also post a
     * ChatStateEvent so listeners can follow progress. DisconnectSocket and ReconnectSocket
     * release the socket before anything else.
     */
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
            // Runs after the init reply has been handled, or when /app/init is found already
            // subscribed. It clears the retry count and schedules a periodic token check 30
            // seconds later with false as the flag.
            ChatEvent.ResetRetry -> {
                mReconnectCount = 0
                handler.sendMessageDelayed(handler.obtainMessage(HANDLER_MESSAGE_CHECK_TOKEN, false), HANDLER_MESSAGE_CHECK_TOKEN_TIME)
                EventBus.getDefault().post(ChatStateEvent(ChatStateEvent.ChatStep.CHAT_CONNECTED))
            }
            ChatEvent.CheckTokenWhileConnected -> {
                checkChatToken(false)
            }
            // Unlike ReconnectSocket, this ends by destroying the service instead of making
            // another attempt.
            ChatEvent.DisconnectSocket -> {
                releaseSocket()
                EventBus.getDefault().post(ChatStateEvent(ChatStateEvent.ChatStep.CHAT_DISCONNECT))
                chatStepManager.changeState(ChatEvent.DestroyService)
            }
            ChatEvent.ReconnectSocket -> {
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
     * Decides whether a server message is kept in the public list. It returns the message,
     * possibly with role, nickname or packet filled in, to keep it, and null to drop it. Several
     * types are acted on here and then dropped, and any type not listed is dropped too.
     */
    private fun filterMessageChat(chatMessage: ChatMessage?): ChatMessage? {
        chatMessage ?: return null
        // Resolves the role from the config's role list by roleId. No config or no match leaves
        // role null.
        chatMessage.role = ChatManager.chatConfigOutput?.let { config ->
            config.roleList?.find { it.id == chatMessage.roleId }
        }
        when (chatMessage.chatType) {
            ChatMessageType.TEXT_IMAGE_VOICE.type -> {

            }
            // Enter and leave notices are announced and set the online value of a matching private
            // room to 1 or 0. They are never stored.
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
            // A ban first removes earlier chatType 1 messages with the same fk. A ban for another
            // fk only asks for a refresh and is dropped. The user's own ban updates ChatManager,
            // posts system event 4 and a banned notice, and is kept.
            ChatMessageType.SPEAKING_BANNED.type -> {
                removeAllPreviousNormalChatMessage(chatMessage)

                if (chatMessage.fk != ChatManager.chatConfigOutput?.fk) {
                    EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.REFRESH_MSG))
                    return null
                }
                ChatManager.setSpeakingBannedState()
                EventBus.getDefault().post(ChatSystemMessageEvent(4, chatMessage))
                EventBus.getDefault().post(ChatPrivateBannedEvent(true, chatMessage.chatUserId))
            }
            // Only the user's own unban is acted on and kept. Any other unban is dropped.
            ChatMessageType.CANCEL_SPEAKING_BANNED.type -> { //解除禁言
                if (chatMessage.fk != ChatManager.chatConfigOutput?.fk)
                    return null
                ChatManager.cancelSpeakingBannedState()
                EventBus.getDefault().post(ChatSystemMessageEvent(5, chatMessage))
                EventBus.getDefault().post(ChatPrivateBannedEvent(false, chatMessage.chatUserId))
            }
            // Followed bets are dropped while ChatManager's hide-other-bet setting is on.
            ChatMessageType.BET_FOLLOWED.type -> {
                if (ChatManager.loadIsHideOtherBet()) {
                    return null
                }
            }
            // Without a configured role, a default role with fixed colours is set. The nickname is
            // always replaced with the plan_admin_nickname string.
            ChatMessageType.PLAN_ADMIN_MSG.type -> {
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
                // ChatTimeHelper is given two callbacks: the first sets the chat time state to
                // true, the second to false. The message is then posted as system event 8 and
                // kept.
                ChatTimeHelper().getCurrentDateTimeInfo(chatMessage, {
                    ChatManager.setChatTimeState(true)
                }) {
                    ChatManager.setChatTimeState(false)
                }
                EventBus.getDefault().post(ChatSystemMessageEvent(8, chatMessage))
            }
            // content holds the id of the message to withdraw. Non-numeric content makes toInt
            // throw; handleChatMessage's catch then logs it, while handleServerChatMessage's catch
            // reconnects.
            ChatMessageType.CANCEL_SYSTEM_MSG.type -> { // 撤回特殊訊息
                val messageId = chatMessage.content?.toInt()
                val toRemove =
                        mServerChatMessage?.messageList?.filter { it.id == messageId }
                // The matches are collected into a separate list first, so the removal does not
                // modify messageList while filter is iterating over it.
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
            // Posts system event 13 and stops the service. The message is still returned to the
            // caller.
            ChatMessageType.CLOSE_CHAT.type -> {
                EventBus.getDefault().post(ChatSystemMessageEvent(13, chatMessage))
                stopSelf()
            }
            ChatMessageType.BET_FOLLOWED_RESULT.type -> {}
            // Win info is posted only when ChatManager's show-win setting is on, and it is never
            // stored.
            ChatMessageType.WIN_INFO.type -> {
                if (ChatManager.loadIsShowWinBet()) {
                    EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.SHOW_WIN_INFO, chatMessage))
                }
                return null
            }
            ChatMessageType.ROBOT_BET.type -> {}
            ChatMessageType.BET_RECORD.type -> if (ChatManager.loadIsHideOtherBet()) {
                return null
            }
            // Posts the parsed role, or null for blank content, and keeps nothing in the list.
            ChatMessageType.UPDATE_ROLE.type -> {
                EventBus.getDefault().post(
                        ChatDataEvent(
                                chatMessage.content?.takeIf { it.isNotBlank() }
                                        ?.let {
                                            JsonUtils.fromJson(it, AppClassRegistry.moshi, ChatConfigOutput.Role::class.java)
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

    /**
     * Second step of the chain. A cached config is re-posted and the socket connects. Otherwise a
     * logged-in user needs sign data, going back to ExchangeToken when it is missing, while a
     * guest gets a request built from the platform code with guestUser 1; then the config is
     * fetched.
     */
    private fun getChatConfig() {
        Log.d("ChatService", "getChatConfig: ChatManager.getChatConfigOutput() == null: ${ChatManager.chatConfigOutput == null}")

        if (ChatManager.chatConfigOutput == null) {
            val fetchInfo: ChatSignData.TClass
            if (LoginManager.isLogin()) {
                if (ChatManager.chatSignData == null) {
                    chatStepManager.changeState(ChatEvent.ExchangeToken)
                    return
                }
                // When sign data exists but has no t, the method returns without changing state.
                fetchInfo = ChatManager.chatSignData?.t ?: return
            } else {
                fetchInfo = ChatSignData.TClass()
                fetchInfo.platCode = ThemeManager.AppContextHolder.getPlatCode()
                fetchInfo.guestUser = 1
            }

            // A request that throws reconnects. An unsuccessful response with error code 1201
            // clears the sign and exchanges the token again, and any other code reconnects.
            launchRequest(onError = { e ->
                Log.e("ChatService", "聊天室初始化 失敗!!! error:${e.toErrorOutput().msg}")
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            }, request = {
                requestChatConfig(fetchInfo)
            }, onSuccess = { response ->
                if (response.isSuccessful) {
                    Log.i("ChatService", "聊天室初始化 成功!!! ")
                    val data = response.body()
                    // A body without a room is not stored; the thrown exception ends this success
                    // handling before any state change.
                    if (data?.room == null) throw Exception()
                    ChatManager.chatConfigOutput = data
                    // Speaking is allowed only when both the config and the room permit it
                    ChatManager.chatConfigOutput?.chatSpeak =
                        ChatManager.chatConfigOutput?.chatSpeak == true && ChatManager.chatConfigOutput?.room?.isSpeak == "1"
                    // Example: chatSpeak true with room.isSpeak "0" stores false. The config is
                    // posted only after this adjustment.
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.chatConfigOutput))
                    chatStepManager.changeState(ChatEvent.ConnectSocket)
                } else {
                    val error = response.toErrorOutput()
                    Log.e("ChatService", "聊天室初始化 失敗!!! error:${error.msg}")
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
            EventBus.getDefault().post(ChatDataEvent(ChatManager.chatConfigOutput))
            chatStepManager.changeState(ChatEvent.ConnectSocket)
        }
    }

    /**
     * First step of the chain. A logged-in user without sign data fetches it, clearing the config
     * first so that getChatConfig requests a new one for the new sign. Guests and users with
     * cached sign data go straight to InitChatConfig and re-post the cached sign, which may be
     * null.
     */
    private fun getChatSign() {
        Log.d("ChatService", "getChatSign: ChatManager.getChatSignData() == null: ${ChatManager.chatSignData == null}")

        if (ChatManager.chatSignData == null && LoginManager.isLogin()) {
            Log.d("ChatService", "Before GetChatSign. Clear chat config.")
            ChatManager.chatConfigOutput = null
            launchRequest(onError = {
                Log.e("ChatService", "獲取 聊天室登入參數 失敗!!!")
                ChatManager.chatSignData = null
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            }, request = {
                requestChatSign()
            }, onSuccess = { response ->
                Log.i("ChatService", "獲取 聊天室登入參數 成功!!!")
                ChatManager.chatSignData = response
                EventBus.getDefault().post(ChatDataEvent(ChatManager.chatSignData))
                chatStepManager.changeState(ChatEvent.InitChatConfig)
            })
        } else {
            EventBus.getDefault().post(ChatDataEvent(ChatManager.chatSignData))
            chatStepManager.changeState(ChatEvent.InitChatConfig)
        }
    }

    /**
     * Builds a new list on every call, so a caller can add its own destination header without
     * affecting other sends.
     */
    private fun getHeader(): ArrayList<StompHeader> {
        val stompHeaders = ArrayList<StompHeader>()
        stompHeaders.add(StompHeader("id", "sub-0"))
        stompHeaders.add(StompHeader("lang", AppConfigManager.xLang))
        stompHeaders.add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
        stompHeaders.add(StompHeader("token", ChatManager.chatConfigOutput?.token))
        stompHeaders.add(StompHeader("Content-Type", "application/json"))
        return stompHeaders
    }

    /**
     * Sends an empty body to the live game history destination of lastGameCode. A failure is only
     * logged.
     */
    @SuppressLint("CheckResult")
    private fun getLiveChatHistory() {
        val stompHeaders = ArrayList<StompHeader>()
        stompHeaders.add(StompHeader("destination", "/app/liveGameChat/${GameConfigManager.lastGameCode}/queryHistory"))
        stompHeaders.add(StompHeader("lang", AppConfigManager.xLang))
        stompHeaders.add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
        stompHeaders.add(StompHeader("token", ChatManager.chatConfigOutput?.token))
        stompHeaders.add(StompHeader("Content-Type", "application/json"))
        mStompClient?.send(StompMessage("SEND", stompHeaders, ""))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "視訊聊天室歷史 傳送成功!!!!")
            }, { throwable ->
                Log.e("ChatService", "視訊聊天室歷史 傳送失敗 : ", throwable)
            })
    }

    /**
     * Requests a private room's message history. A failed send reconnects the socket.
     */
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

    /**
     * Requests the private room list. A failed send reconnects the socket.
     */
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

    /**
     * Routes a frame by the JoinType of the channel it arrived on. A payload without any [ or { is
     * only logged. USER_QUEUE and SERVER_MESSAGE share handleChatMessage, and OTHER is ignored.
     */
    private fun getSocketMsg(type: JoinType, payload: String) {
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
                JoinType.OTHER -> {}
            }
        } else {
            Log.w("ChatService", "getSocketMsg 接收非Json訊息: $payload")
        }
    }

    /**
     * The group requests below share one pattern: headers from getHeader plus a destination under
     * /app/groupChat, an optional JSON body, and failures that are only logged.
     */
    @SuppressLint("CheckResult")
    private fun groupChatAddBlackUser(groupId: String, userId: String) {
        val stompHeaders = getHeader()
        stompHeaders.add(StompHeader("destination", "/app/groupChat/$groupId/addBlackUser/$userId"))
        mStompClient?.send(StompMessage("SEND", stompHeaders, null))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "官網聊天室增加黑名單 成功")
            }, { throwable ->
                Log.e("ChatService", "官網聊天室增加黑名單 失敗: ${throwable.toErrorOutput()}")
            })
    }

    /* *******************************
     * ************* 聊天群組 *********
     * *******************************/

    /**
     * 建立群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatCreateGroup(createGroupEntity: CreateGroupEntity?) {
        // A null entity, or a null JSON result, sends an empty string as the body.
        val input: String = createGroupEntity?.let { entity ->
            JsonUtils.toJson(entity, AppClassRegistry.moshi, CreateGroupEntity::class.java)
        } ?: ""
        Log.i("ChatService", "groupChatCreateGroup: input ==> $input")
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/createGroup"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, input))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "建立群組 成功")
            }, { e1 ->
                Log.e("ChatService", "建立群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 解散群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatDisband(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/disband"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "解散群組 成功")
            }, { e1 ->
                Log.e("ChatService", "解散群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 邀請成員加入
     */
    @SuppressLint("CheckResult")
    private fun groupChatInviteGroup(groupId: String, inviteGroupEntity: InviteGroupEntity?) {
        inviteGroupEntity?.let {
            // Nothing is sent when the entity is null. A null JSON result becomes an empty body.
            val input: String = JsonUtils.toJson(it, AppClassRegistry.moshi, InviteGroupEntity::class.java) ?: ""
            Log.i("ChatService", "groupChatInviteGroup: input ==> $input")

            // 設定發送 STOMP 路由位置
            val stompHeaderList = getHeader()
            stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/inviteGroup"))

            mStompClient?.send(StompMessage("SEND", stompHeaderList, input))?.compose(applySchedulers())?.subscribe(
                {
                    Log.d("ChatService", "邀請群組 成功")
                }, { e1 ->
                    Log.e("ChatService", "邀請群組 失敗 : ", e1)
                }
            )
        }
    }

    /**
     * 官網聊天室加入群組房間
     */
    @SuppressLint("CheckResult")
    private fun groupChatJoinGroup(groupId: String, joinGroupEntity: JoinGroupEntity?) {
        joinGroupEntity?.let {
            val input: String = JsonUtils.toJson(it, AppClassRegistry.moshi, JoinGroupEntity::class.java) ?: ""
            Log.i("ChatService", "groupChatSendMessage: input ==> $input")

            val stompHeaderList = getHeader()
            // Unlike most group routes, this destination puts the group id last.
            stompHeaderList.add(StompHeader("destination", "/app/groupChat/joinGroup/$groupId"))
            mStompClient?.send(StompMessage("SEND", stompHeaderList, input))?.compose(applySchedulers())?.subscribe(
                {
                    Log.d("ChatService", "官網聊天室加入群組房間 成功")
                }, { e1 ->
                    Log.e("ChatService", "官網聊天室加入群組房間 失敗 : ", e1)
                }
            )
        }
    }

    /**
     * 踢出群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatKickUser(groupId: String, userId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/kickUser/$userId"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "踢出群組 成功")
            }, { e1 ->
                Log.e("ChatService", "踢出群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 取得官網聊天室所有群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryAllGroup() {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/queryAllGroup"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得官網聊天室所有群組 成功")
            }, { e1 ->
                Log.e("ChatService", "取得官網聊天室所有群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 官網聊天室取得黑名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryGroupBlackUser(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/queryGroupBlackUser"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "官網聊天室取得黑名單 成功")
            }, { e1 ->
                Log.e("ChatService", "官網聊天室取得黑名單 失敗 : ", e1)
            }
        )
    }

    /**
     * 取得邀請成員名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryGroupInviteList(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        // This destination also puts the group id last.
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/queryGroupInviteList/$groupId"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得聊天室邀請成員名單 成功")
            }, { e1 ->
                Log.e("ChatService", "取得聊天室邀請成員名單 失敗 : ", e1)
            }
        )
    }

    /**
     * 查詢群組列表
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryGroupList() {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/queryGroupList"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "查詢群組列表 成功")
            }, { e1 ->
                Log.e("ChatService", "查詢群組列表 失敗 : ", e1)
            }
        )
    }

    /**
     * 取得群組成員名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryGroupUser(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/queryGroupUser"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得群組成員名單 成功")
            }, { e1 ->
                Log.e("ChatService", "取得群組成員名單 失敗 : ", e1)
            }
        )
    }

    /**
     * 查詢聊天歷史紀錄
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryHistory(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/queryGroupChatHistory"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得群組聊天歷史紀錄 成功")
            }, { e1 ->
                Log.e("ChatService", "取得群組聊天歷史紀錄 失敗 : ", e1)
            }
        )
    }

    /**
     * 取得官網線上會員名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryOnlineUser() {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/queryOnlineUser"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得官網線上會員名單 成功")
            }, { e1 ->
                Log.e("ChatService", "取得官網線上會員名單 失敗 : ", e1)
            }
        )
    }

    /**
     * 退出群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatQuitGroup(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/quitGroup"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "退出群組 成功")
            }, { e1 ->
                Log.e("ChatService", "退出群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 已讀取訊息
     */
    @SuppressLint("CheckResult")
    private fun groupChatReadMessage(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/readMessage"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得群組聊天歷史")
            }, { e1 ->
                Log.e("ChatService", "已讀取訊息 失敗 : ", e1)
            }
        )
    }

    /**
     * 房間已讀
     */
    @SuppressLint("CheckResult")
    private fun groupChatReadMessage(
        groupId: String,
        messageId: String
    ) {
        val header = getHeader()
        header.add(StompHeader("destination", "/app/groupChat/$groupId/readMessage/$messageId"))
        mStompClient?.let {
            it.send(StompMessage("SEND", header, null))
                ?.compose(applySchedulers())
                ?.subscribe(
                    { Log.d(TAG, "房間訊息已讀 成功") },
                    { throwable -> Log.e(TAG, "房間訊息已讀 失敗 : ", throwable) }
                )
        }
    }

    /**
     * 官網聊天室移除黑名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatRemoveBlackUser(
        groupId: String,
        userId: String
    ) {
        // No client means nothing is sent and nothing is logged.
        val header = getHeader()
        header.add(StompHeader("destination", "/app/groupChat/$groupId/removeBlackUser/$userId"))
        mStompClient?.let {
            it.send(StompMessage("SEND", header, null))
                ?.compose(applySchedulers())
                ?.subscribe(
                    { Log.d(TAG, "官網聊天室移除黑名單 成功") },
                    { throwable -> Log.e(TAG, "官網聊天室移除黑名單 失敗 : ", throwable) }
                )
        }
    }

    /**
     * 刪除群聊訊息
     */
    @SuppressLint("CheckResult")
    private fun groupChatRemoveMessage(
        groupId: String,
        messageId: String
    ) {
        val header = getHeader()
        header.add(StompHeader("destination", "/app/groupChat/$groupId/removeMessage/$messageId"))

        mStompClient?.let {
            it.send(StompMessage("SEND", header, null))
                ?.compose(applySchedulers())
                ?.subscribe(
                    { Log.d(TAG, "刪除群聊訊息 成功") },
                    { throwable -> Log.e(TAG, "刪除群聊訊息 失敗 : ", throwable) }
                )
        }
    }

    /**
     * 傳送群組訊息
     */
    @SuppressLint("CheckResult")
    private fun groupChatSendMessage(
        groupId: String,
        sendGroupMessageEntity: SendGroupMessageEntity?
    ) {
        // A null entity sends nothing. A null JSON result becomes an empty body.
        sendGroupMessageEntity?.let {
            val input = JsonUtils.toJson(it, AppClassRegistry.moshi, SendGroupMessageEntity::class.java).orEmpty()
            Log.i(TAG, "groupChatSendMessage: input ==> $input")
            val header = getHeader()
            header.add(StompHeader("destination", "/app/groupChat/$groupId/sendMessage"))

            mStompClient?.let { stomp ->
                stomp.send(StompMessage("SEND", header, input))
                    ?.compose(applySchedulers())
                    ?.subscribe(
                        { Log.d(TAG, "傳送群組訊息 成功") },
                        { throwable -> Log.e(TAG, "傳送群組訊息 失敗 : ", throwable) }
                    )
            }
        }
    }

    /**
     * 編輯群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatUpdateGroup(
        groupId: String,
        updateGroupEntity: UpdateGroupEntity?
    ) {
        // Without an entity or a client nothing is sent. The body is the UpdateGroupEntity JSON,
        // or empty when conversion gives null.
        updateGroupEntity?.let {
            val input = JsonUtils.toJson(it, AppClassRegistry.moshi, UpdateGroupEntity::class.java).orEmpty()
            Log.i(TAG, "groupChatUpdateGroup: input ==> $input")
            val header = getHeader()
            header.add(StompHeader("destination", "/app/groupChat/$groupId/updateGroup"))

            mStompClient?.let { stomp ->
                stomp.send(StompMessage("SEND", header, input))
                    ?.compose(applySchedulers())
                    ?.subscribe(
                        { Log.d(TAG, "編輯群組 成功") },
                        { throwable -> Log.e(TAG, "編輯群組 失敗 : ", throwable) }
                    )
            }
        }
    }

    /**
     * Handles frames from the room message channel and the user queue. A JSON array is parsed as a
     * list and used as is; anything else is parsed as one message and passed through
     * filterMessageChat. The kept messages are appended to the public list and announced with
     * their count.
     */
    private fun handleChatMessage(response: String) {
        try {
            Log.d(TAG, "handleChatMessage 聊天室接收單筆訊息:  $response")
            // 陣列格式解析為訊息列表 否則解析為單筆訊息
            val list: List<ChatMessage>? = if (response.startsWith("[") && response.endsWith("]")) {
                val type = Types.newParameterizedType(List::class.java, ChatMessage::class.java)
                GenericJsonParser.parse<List<ChatMessage>>(response, type)
            } else {
                val message = filterMessageChat(
                    if (!response.isNullOrBlank()) JsonUtils.fromJson(response, AppClassRegistry.moshi, ChatMessage::class.java) else null
                )
                message?.let { listOf(it) } ?: emptyList()
            }

            // A null or empty result, including a single message that filterMessageChat dropped,
            // ends here with nothing posted.
            if (null == list || list.isEmpty()) return
            // More than SERVICE_ACCESS_LIMIT_MIN (50) messages are cut to the first 50; shorter
            // lists are kept whole.
            var messages = list.take(SERVICE_ACCESS_LIMIT_MIN)
            // 紅包處理
            if (messages.size == 1 &&
                messages.first().packet != null
            ) {
                // 紅包欄設置
                messages.first().packet!!.apply {
                    // Adds the packet to the front of the config's packetList only when no entry
                    // with the same id is there, creating the list first if it is null. A repeated
                    // red pack is therefore listed once.
                    val redPackTemp = ChatManager.chatConfigOutput?.packetList?.find { this.id == it.id }
                    if (redPackTemp == null) {
                        if (ChatManager.chatConfigOutput?.packetList == null) {
                            ChatManager.chatConfigOutput?.packetList = ArrayList()
                        }
                        ChatManager.chatConfigOutput?.packetList?.add(0, this)
                    }
                }
                // 紅包狀態處理
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    ChatDataEvent(
                        ChatDataEvent.DataType.RED_PACKET,
                        messages.first()
                    )
                )
            }

            // Nothing is appended before the init reply has set mServerChatMessage.
            mServerChatMessage?.messageList?.addAll(messages)

            // 聊天室內的message上限為1000 , 若超過此上限 刪除前350筆訊息
            if ((mServerChatMessage?.messageList?.size ?: 0) >
                MSG_LIMIT
            ) {
                // Example: 990 stored messages plus 50 new ones make 1040, which is more than
                // 1000, so the first 350 are removed and 690 remain. Clearing the subList view
                // removes them from the backing list.
                mServerChatMessage?.messageList?.subList(
                    0,
                    DELETE_MSG_AMOUNT
                )?.clear()
            }

            // Posts the number of messages appended in this call.
            org.greenrobot.eventbus.EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.UPDATE_MSG, messages.size))

            // 若當前未在聊天室內 則需要加上未讀提醒
            if (!ChatManager.isInChat) {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    ChatUnreadCountEvent().apply {
                        messageList = messages.toMutableList()
                    }
                )
                ChatManager.hasUnreadMessage = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "handleChatMessage Exception = $e")
            e.printStackTrace()
        }
    }

    /**
     * Handles private messages with resType 2 or 5. The role is attached from the config's role
     * list and the message is posted as UPDATE_MSG; a chatType 1 message also plays the hint
     * sound. Other values, and frames without resType (-1), are ignored.
     */
    private fun handleChatPrivateMessage(response: String) {
        Log.i(TAG, "私聊訊息：$response")
        val resType = JSONObject(response).optInt("resType", -1)
        when (resType) {
            2,
            5 -> {
                val msg = if (!response.isNullOrBlank()) JsonUtils.fromJson(response, AppClassRegistry.moshi, ChatPrivateMessage.Msg::class.java) else null
                val role = ChatManager.chatConfigOutput?.roleList?.find {
                    it.id == msg?.roleId
                }
                msg?.role = role
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatPrivateReceiveEvent(ChatPrivateReceiveEvent.Type.UPDATE_MSG, msg))

                if (msg?.chatType == 1) {
                    Log.d(TAG, "私聊訊息 service hint sound")
                    // Loads and plays the sound again for each message.
                    SoundPlayer.play(SoundPlayer.load(this, SoundRes.hintSound, 1))
                }
            }
        }
    }

    /**
     * Dispatches user topic frames by resType: 0 is the room list, 1 a room to enter, 3 a room's
     * message history, 4 a room whose history is then requested, 5 a single message, 6 an offline
     * notice. Any other value is ignored.
     */
    private fun handleChatPrivateRoom(response: String) {
        Log.i(TAG, "handleChatPrivateRoom 私聊聊天室：$response")
        val resType = JSONObject(response).optInt("resType", -1)
        when (resType) {
            1 -> {
                val room = (if (!response.isNullOrBlank()) JsonUtils.fromJson(response, AppClassRegistry.moshi, ChatPrivateRoom.Room::class.java) else null) ?: return
                // The order matters: enterPrivateRoom subscribes only for rooms missing from
                // mRoomInfoList, so storing the room first would skip the subscription.
                enterPrivateRoom(room.roomCode, room.chatUserId.toString())
                mRoomInfoList[room.chatUserId.toString()] = room
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatPrivateReceiveEvent(ChatPrivateReceiveEvent.Type.UPDATE_ROOM, room))
            }
            // Parsed as a ChatMessage and posted as SERVICE_OFF_LINE. A blank frame posts nothing.
            6 -> {
                (if (!response.isNullOrBlank()) JsonUtils.fromJson(response, AppClassRegistry.moshi, ChatMessage::class.java) else null)?.run {
                    org.greenrobot.eventbus.EventBus.getDefault().post(ChatPrivateReceiveEvent(ChatPrivateReceiveEvent.Type.SERVICE_OFF_LINE, this))
                } ?: return
            }
            4 -> {
                val room = if (!response.isNullOrBlank()) JsonUtils.fromJson(response, AppClassRegistry.moshi, ChatPrivateRoom.Room::class.java) else null
                getPrivateMsgList(room?.roomCode ?: return)
            }
            3 -> {
                val messages = if (!response.isNullOrBlank()) JsonUtils.fromJson(response, AppClassRegistry.moshi, ChatPrivateMessage::class.java) else null
                // Each history entry gets its role; date headers are then inserted before the
                // whole history is posted.
                messages?.messageList?.forEach {
                    val role = ChatManager.chatConfigOutput?.roleList?.find { role ->
                        role.id == it.roleId
                    }
                    it.role = role
                }

                messages?.messageList = createGroupDateMsgList(messages?.messageList)
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatPrivateReceiveEvent(messages))
            }
            5 -> {
                handleChatPrivateMessage(response)
            }
            0 -> {
                // Replaces the cached room list. Each room gets its role before the list is
                // posted.
                mChatPrivateRoom = if (!response.isNullOrBlank()) JsonUtils.fromJson(response, AppClassRegistry.moshi, ChatPrivateRoom::class.java) else null
                mChatPrivateRoom?.roomList?.forEach {
                    val role = ChatManager.chatConfigOutput?.roleList?.find { role ->
                        role.id == it.roleId
                    }
                    it.role = role
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatPrivateReceiveEvent(mChatPrivateRoom))
            }
            else -> {
            }
        }
    }

    // Handlers that route incoming live, group and server chat frames onto the event bus,
    // and senders that publish chat messages, previews and history requests over the STOMP connection.
    @SuppressLint("CheckResult")
    private fun sendMes(json: String) {
        // Sends public chat to /app/send with the raw JSON as the body. A failed send reconnects
        // the socket.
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
                    chatStepManager.changeState(ChatEvent.ReconnectSocket)
                },
            )
    }

    @SuppressLint("CheckResult")
    private fun messagePreview(
        roomCode: String,
        chatMessagePreview: ChatMessagePreviewInput?
    ) {
        // A null input sends a null body, while an input whose JSON conversion gives null sends an
        // empty string.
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
        // Builds its headers by hand, with the live destination of lastGameCode and no id header.
        // A failure is only logged.
        if (null != liveMsgEntity) {
            val headers = arrayListOf<StompHeader>()
            val gameDestiny =
                "/app/liveGameChat/" + GameConfigManager.lastGameCode + "/send"
            headers.add(StompHeader("destination", gameDestiny))
            headers.add(StompHeader("lang", AppConfigManager.xLang))
            headers.add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
            headers.add(StompHeader("token", ChatManager.chatConfigOutput?.token))
            headers.add(StompHeader("Content-Type","application/json"))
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

    /**
     * Disposes every subscription and starts a new composite before a connect. mSubscribedMap and
     * the group map are emptied so the same urls and groups can be subscribed again; the pending
     * queue is kept.
     */
    private fun resetSubscriptions() {
        Log.d(TAG, "resetSubscriptions: ")
        mCompositeDisposable?.dispose()
        mCompositeDisposable = CompositeDisposable()
        mSubscribedMap.clear()
        mGroupRoomDisposables.clear()
    }

    /**
     * Tears the connection down for reconnect, disconnect and destroy. mRoomInfoList is emptied so
     * private rooms are subscribed again after a reconnect. The composite is nulled rather than
     * replaced, and connect creates the next one.
     */
    private fun releaseSocket() {
        // Drops any pending token check for the released socket.
        handler.removeMessages(HANDLER_MESSAGE_CHECK_TOKEN)
        mRoomInfoList = LinkedHashMap()
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
        mSubscribedMap.clear()
        // Only a connected client is asked to disconnect; the reference is dropped either way.
        if (mStompClient?.isConnected() == true) {
            mStompClient?.disconnect()
        }
        mStompClient = null
        org.greenrobot.eventbus.EventBus.getDefault().post(ChatServerCloseEvent())
    }

    /**
     * Parses one live game message, or null for a blank frame, and posts it as UPDATE_MSG. Parse
     * errors are printed and nothing is posted.
     */
    private fun handleLiveChatMessage(message: String?) {
        try {
            Log.d(TAG, "handleLiveChatMessage 視訊聊天室接收單筆訊息:  $message")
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

    /**
     * Handles the user's live game topic by resType. Other values, including a missing resType
     * (-1), post nothing.
     */
    private fun handleLiveChat(message: String?) {
        Log.i(TAG, "handleLiveChat 視訊聊天室：$message")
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
        when (JSONObject(message).optInt("resType", -1)) {
            CHAT_GROUP_ROOM_RESTYPE_8 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_8, message))

            CHAT_GROUP_ROOM_RESTYPE_9 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_9, message))
        }
    }

    /**
     * Forwards each listed group topic resType together with the raw message, leaving parsing to
     * the listeners. Values not listed are dropped.
     */
    private fun receiveUserGroupTopic(message: String) {
        Log.i(TAG, "ChatGroupReceiveEvent receiveUserGroupTopic：$message")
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

    /**
     * Handles the public group room channel and each group's message channel. resType 2, 8 and 9
     * are forwarded raw, and others are dropped.
     */
    private fun receiveServerGroupRoomMessage(message: String) {
        Log.i(TAG, "ChatGroupReceiveEvent receiveServerGroupRoomMessage：$message")
        when (JSONObject(message).optInt("resType", -1)) {
            CHAT_GROUP_ROOM_RESTYPE_2 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_2, message))

            CHAT_GROUP_ROOM_RESTYPE_8 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_8, message))

            CHAT_GROUP_ROOM_RESTYPE_9 ->
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatGroupReceiveEvent(CHAT_GROUP_ROOM_RESTYPE_9, message))
        }
    }

    /**
     * Handles the /app/init reply, which replaces the whole public list. A system private message
     * is appended, plus a CHAT_TIME entry with content "0" when speaking is off and the role type
     * is not USER_ROLE_TYPE_ADMIN. Every entry then passes through filterMessageChat. Success ends
     * with ResetRetry and any exception with ReconnectSocket.
     */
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
            // With no config, chatSpeak == false is false, so no CHAT_TIME entry is added.
            if (ChatManager.chatConfigOutput?.chatSpeak == false && ChatManager.chatConfigOutput?.role?.type != USER_ROLE_TYPE_ADMIN) {
                mServerChatMessage?.messageList?.add(
                    ChatMessage().apply {
                        chatType = ChatMessageType.CHAT_TIME.type
                        content = "0"
                    },
                )
            }
            val validMsgList = ArrayList<ChatMessage>()
            mServerChatMessage?.messageList?.forEach {
                filterMessageChat(it)?.let { newChatMessage ->
                    validMsgList.add(newChatMessage)
                }
            }

            // The filtered copy replaces the list, so later appends from handleChatMessage go into
            // it.
            mServerChatMessage?.messageList = validMsgList
            org.greenrobot.eventbus.EventBus.getDefault().post(ChatDataEvent(mServerChatMessage))
            chatStepManager.changeState(ChatEvent.ResetRetry)
        } catch (exception: Exception) {
            exception.printStackTrace()
            chatStepManager.changeState(ChatEvent.ReconnectSocket)
        }
    }

    /**
     * Removes chatType 1 messages whose fk equals the given message's fk. Walking the indices from
     * the end keeps removeAt from shifting indices not yet visited. Example: with matches at 0 and
     * 2, index 2 is removed first, then 0.
     */
    private fun removeAllPreviousNormalChatMessage(chatMessage: ChatMessage?) {
        for (it in mServerChatMessage?.messageList?.indices?.reversed() ?: return) {
            val current = mServerChatMessage?.messageList?.get(it)

            if (current?.fk == chatMessage?.fk) {
                if (current?.chatType == 1) {
                    mServerChatMessage?.messageList?.removeAt(it)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun sendPrivateMsg(roomCode: String, sendMsgInput: ChatPrivateSendMsgInput?) {
        // A null input sends a null body. A failed send reconnects the socket.
        val input = sendMsgInput?.let {
            JsonUtils.toJson(it, AppClassRegistry.moshi, ChatPrivateSendMsgInput::class.java) ?: ""
        }
        Log.i("ChatService", "sendPrivateMsg: input ==> $input")

        val stompHeaderList = getHeader().apply {
            add(StompHeader("destination", "/pm/$roomCode/message"))
        }
        mStompClient?.send(StompMessage("SEND", stompHeaderList, input))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "發送私聊聊天訊息")
            }, { throwable ->
                Log.e("ChatService", "發送私聊聊天訊息 失敗 : ", throwable)
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            }
            )
    }

    @SuppressLint("CheckResult")
    private fun sendRead(roomCode: String) {
        Log.i("ChatService", "sendRead: roomCode ==> $roomCode")

        val stompHeaderList = getHeader().apply {
            add(StompHeader("destination", "/pm/$roomCode/read"))
        }
        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "發送 通知訊息已讀")
            }, { throwable ->
                Log.e("ChatService", "發送 通知訊息已讀 失敗 : ", throwable)
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            })
    }

    @SuppressLint("CheckResult")
    private fun startMessage(startMsgInput: ChatPrivateStartMsgInput?) {
        // Sent to /pm/startmessage when checkRoomList finds no room for a START_MESSAGE request. A
        // failed send reconnects the socket.
        val input = startMsgInput?.let {
            JsonUtils.toJson(it, AppClassRegistry.moshi, ChatPrivateStartMsgInput::class.java) ?: ""
        }
        Log.i("ChatService", "startMessage: input ==> $input")

        val stompHeaderList = getHeader().apply {
            add(StompHeader("destination", "/pm/startmessage"))
        }
        mStompClient?.send(StompMessage("SEND", stompHeaderList, input))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d("ChatService", "發送 創建私聊聊天室 成功!!!!")
            }, { throwable ->
                Log.e("ChatService", "發送 創建私聊聊天室 失敗 : ", throwable)
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            }
            )
    }

    /**
     * Subscribes a channel once. When connect finds the client already connected and calls
     * subscribePublicChat again, /app/init is already in mSubscribedMap. It returns here but
     * issues ResetRetry, because the init reply that normally triggers ResetRetry does not come
     * again.
     */
    private fun subscribeChannel(url: String, type: JoinType) {
        if (url.isEmpty()) {
            Log.d("ChatService", "subscribeChannel: url isEmpty")
            return
        }

        if (mSubscribedMap.containsKey(url)) {
            if (type == JoinType.APP_INIT) {
                chatStepManager.changeState(ChatEvent.ResetRetry)
            }
            return
        }

        Log.d("ChatService", "subscribeChannel: isConnected ${mStompClient?.isConnected()}")

        // While not connected, the url is queued once with its type, but the method goes on. If a
        // client object exists, the url is subscribed below and taken off the queue again.
        if (mStompClient?.isConnected() != true) {
            if (!mSubscribeChannelPending.contains(url)) {
                mSubscribeChannelPending.add(url)
                mSubscribeChannelPendingType[url] = type
            }
        }
        Log.d("ChatService", ">> subscribe channel: $url")
        val headers: MutableList<StompHeader> = ArrayList()
        headers.add(StompHeader("id", "sub-$timesTamp"))
        headers.add(StompHeader("destination", url))
        headers.add(StompHeader("lang", AppConfigManager.xLang))
        headers.add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
        headers.add(StompHeader("token", ChatManager.chatConfigOutput?.token))
        headers.add(StompHeader("Content-Type", "application/json"))
        Log.d("ChatService", "subscribeChannel: timesTamp: $timesTamp")
        val stompClient = mStompClient
        // Without a client the url stays queued and the socket reconnects.
        if (stompClient != null) {
            val disposable = stompClient.topic(url, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { message ->
                        Log.d("ChatService", "[$url] 訂閱接收訊息: ${message.payload}")
                        getSocketMsg(type, message.payload)
                    },
                    { e -> Log.d("ChatService", "[$url] 訂閱通道失敗: $e") }
                )
            // Subscription errors are only logged. The disposable is recorded in both the
            // composite and the map, so unsubscribeChannel can find it.
            mCompositeDisposable?.add(disposable)
            mSubscribedMap[url] = disposable
            mSubscribeChannelPending.remove(url)
            // Subscribe the next channel that was queued while disconnected
            if (mSubscribeChannelPending.isNotEmpty()) {
                // Urls replayed from the pending queue pass the type they were queued with. Each
                // call removes its own url first, so the recursion ends once the queue is drained.
                subscribeChannel(mSubscribeChannelPending.first(), mSubscribeChannelPendingType[mSubscribeChannelPending.first()] ?: JoinType.OTHER)
            }
        } else {
            chatStepManager.changeState(ChatEvent.ReconnectSocket)
        }
    }

    /**
     * Subscribes the user's and the platform's live game channels for lastGameCode, then requests
     * history at once without waiting for the subscriptions.
     */
    private fun subscribeLiveChat() {

        subscribeChannel(
            "/user/liveGame/${GameConfigManager.lastGameCode}/${ChatManager.chatSignData?.t?.platCode}-${ChatManager.chatConfigOutput?.chatUserId}/topic",
            JoinType.USER_LIVE_GAME_TOPIC
        )

        subscribeChannel(
            "/server/liveGame/${GameConfigManager.lastGameCode}/${ChatManager.chatSignData?.t?.platCode}/message",
            JoinType.SERVER_LIVE_GAME_MESSAGE
        )

        // 呼叫歷史對話
        getLiveChatHistory()
    }

    /**
     * Subscribes the public channels in this order. /app/init comes first, and its reply seeds
     * mServerChatMessage, which later messages are appended to. The urls are built from the config
     * and sign data current at the time of the call.
     */
    private fun subscribePublicChat() {
        subscribeChannel("/app/init", JoinType.APP_INIT)

        // 訂閱 聊天室訊息
        subscribeChannel("/server/message/${ChatManager.chatConfigOutput?.room?.id}", JoinType.SERVER_MESSAGE)

        subscribeChannel("/user/${ChatManager.chatConfigOutput?.token}/queue", JoinType.USER_QUEUE)

        // 訂閱 用戶訊息
        subscribeChannel(
            "/user/${ChatManager.chatSignData?.t?.platCode}-${ChatManager.chatConfigOutput?.chatUserId}/topic",
            JoinType.USER_TOPIC
        )

        // 訂閱 用戶的組群 訊息
        subscribeChannel(
            "/user/group/${ChatManager.chatSignData?.t?.platCode}-${ChatManager.chatConfigOutput?.chatUserId}/topic",
            JoinType.USER_GROUP_TOPIC
        )

        // 聊天室群組 訂閱
        subscribeChannel(
            "/server/groupRoom/${ChatManager.chatConfigOutput?.room?.id}/public",
            JoinType.SERVER_GROUP_ROOM
        )
    }

    /**
     * One subscription per group id. A repeated request is ignored until
     * disubscribeServerGroupRoomMessage or resetSubscriptions clears the map.
     */
    private fun subscribeServerGroupRoomMessage(groupId: String) {
        if (mGroupRoomDisposables.containsKey(groupId)) {
            return
        }

        val headerList = getHeader()
        val disposable = mStompClient?.topic("/server/groupRoom/$groupId/message", headerList)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                receiveServerGroupRoomMessage(it.payload)
            }
        // Without a client there is nothing to subscribe, so nothing is recorded.
        disposable ?: return
        // Added to the composite so that resetSubscriptions and releaseSocket dispose it as well.
        mCompositeDisposable?.add(disposable)
        mGroupRoomDisposables[groupId] = disposable
    }

    private fun subscribeServerGroupRoomPublic() {
        val headerList = getHeader()
        val disposable = mStompClient?.topic("/server/groupRoom/${ChatManager.chatConfigOutput?.room?.id}/public", headerList)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                receiveServerGroupRoomPublic(it.payload)
            }
        mCompositeDisposable?.add(disposable!!)
    }

    private fun subscribeUserGroupTopic() {
        val headerList = getHeader()
        val disposable = mStompClient?.topic("/user/group/${ChatManager.chatSignData?.t?.platCode}-${ChatManager.chatConfigOutput?.chatUserId}/topic", headerList)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                receiveUserGroupTopic(it.payload)
            }
        mCompositeDisposable?.add(disposable!!)
    }

    @SuppressLint("CheckResult")
    private fun toPrivateMessage(request: ChatPrivateStartMsgInput?) {
        // Sent when checkRoomList finds no room for a TO_PRIVATE_MESSAGE request. A failed send
        // reconnects the socket.
        val input = request?.let { JsonUtils.toJson(it, AppClassRegistry.moshi, ChatPrivateStartMsgInput::class.java) ?: "" }
        Log.i(TAG, "toPrivateMessage: input ==> $input")
        val header = getHeader().apply { add(StompHeader("destination", "/pm/toPrivateMessage")) }
        mStompClient?.send(StompMessage("SEND", header, input))
            ?.compose(applySchedulers())
            ?.subscribe({
                Log.d(TAG, "發送 創建私聊聊天室 成功!!!!")
            }, {
                Log.e(TAG, "發送 創建私聊聊天室 失敗 : ", it)
                chatStepManager.changeState(ChatEvent.ReconnectSocket)
            })
    }

    /**
     * The urls must match those built in subscribeLiveChat. If lastGameCode or the ids change in
     * between, no recorded url matches and nothing is removed.
     */
    private fun unSubscribeLive() {
        unsubscribeChannel("/server/liveGame/${GameConfigManager.lastGameCode}/${ChatManager.chatSignData?.t?.platCode}/message")
        unsubscribeChannel("/user/liveGame/${GameConfigManager.lastGameCode}/${ChatManager.chatSignData?.t?.platCode}-${ChatManager.chatConfigOutput?.chatUserId}/topic")
    }

    /**
     * Unknown urls are ignored. Removing from the composite also disposes the subscription.
     */
    private fun unsubscribeChannel(url: String) {
        val disposable = mSubscribedMap[url]
        disposable?.let {
            Log.d(TAG, "<< unsubscribe channel: $url")
            mCompositeDisposable?.remove(it)
            mSubscribedMap.remove(url)
        }
    }

    /**
     * Sets the online value of the known room of the message's chat user; 1 is passed on enter and
     * 0 on leave. An unknown user changes nothing.
     */
    private fun updateRoomInfoList(chatMessage: ChatMessage?, newCount: Int) {
        try {
            val room = mRoomInfoList[chatMessage?.chatUserId.toString()]
            room?.let {
                it.online = newCount
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
    }

    /**
     * When the service is stopped, this releases the socket, resets the unread count with an empty
     * list, shows the closed dialog, clears ChatManager and quits the handler thread, in that
     * order.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
        releaseSocket()
        // 更新 chat unread count
        EventBus.getDefault().post(ChatUnreadCountEvent().apply { messageList = arrayListOf() })
        // 更新 UI
        EventBus.getDefault().post(ChatUIEvent(ChatUIEvent.DataType.SHOW_DIALOG_CLOSED, ThemeManager.getContext().getString(StringRes.ka)))
        // 先清除全域參數 再 quit HandlerThread
        ChatManager.apply {
            this.hasUnreadMessage = false
            clearChatData()
        }
        // quitSafely still runs messages that are already due but drops delayed ones, such as a
        // pending reconnect decision from checkIsReconnectAvailable.
        handlerThread.quitSafely()
    }

    /**
     * Each start command acts on the manager's current state. CREATED starts the chain: from
     * ExchangeToken when there is no sign data, or from a reconnect token check when there is.
     * Later states only re-post the cached sign and config, and once connected the message list,
     * so subscribers receive them again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand")
        when (chatStepManager.currentState) {
            ChatState.CREATED -> {
                Log.d(TAG, "==公聊尚未建立連線，連線開始==")
                EventBus.getDefault().post(ChatUIEvent(ChatUIEvent.DataType.HIDE_DIALOG_CLOSED))
                if (ChatManager.chatSignData == null) {
                    chatStepManager.changeState(ChatEvent.ExchangeToken)
                } else {
                    chatStepManager.changeState(ChatEvent.CheckTokenWhenReconnect)
                }
            }
            ChatState.SIGNED -> {
                if (ChatManager.chatSignData != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.chatSignData))
                }
            }
            ChatState.INITIALIZED, ChatState.CONNECTING -> {
                if (ChatManager.chatSignData != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.chatSignData))
                }
                if (ChatManager.chatConfigOutput != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.chatConfigOutput))
                }
            }
            ChatState.CONNECTED -> {
                Log.d(TAG, "==公聊已建立連線，傳遞資料==")
                if (ChatManager.chatSignData != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.chatSignData))
                }
                if (ChatManager.chatConfigOutput != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.chatConfigOutput))
                }
                if (mServerChatMessage != null) {
                    EventBus.getDefault().post(ChatDataEvent(mServerChatMessage))
                }
            }
            else -> {
                // Do Nothing
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    // 訂閱 SocketChannel 類型
    enum class JoinType {
        /**
         * Each channel's type chooses its handler in getSocketMsg. OTHER is the fallback for a
         * queued url whose type is missing, and getSocketMsg ignores it.
         */
        APP_INIT, //當前 app 初始化進來
        USER_QUEUE,
        SERVER_MESSAGE,
        USER_TOPIC, //topic
        USER_GROUP_TOPIC, //group topic
        SERVER_GROUP_ROOM, //room
        SERVER_LIVE_GAME_MESSAGE, //直播
        USER_LIVE_GAME_TOPIC, //直播
        OTHER
    }
}
