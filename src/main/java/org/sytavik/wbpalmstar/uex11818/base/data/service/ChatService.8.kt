package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.annotation.SuppressLint
import android.content.Intent
import android.os.HandlerThread
import android.util.Log
import app.net.toJson
import app.registry.ThemeManager
import res.StringRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateStartMsgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.ChatUnreadCountEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatDataEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatUIEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ServerChatMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import kotlinx.coroutines.flow.asSharedFlow

private const val TAG = "ChatService"

class ChatService : BaseService() {

    private var mStompClient: StompClient? = null
    private var mCompositeDisposable: CompositeDisposable? = null
    private var mServerChatMessage: ServerChatMessage? = null
    private var mRoomInfoList: MutableMap<String, ChatPrivateRoom.Room> = mutableMapOf()
    private val mSubscribedMap = mutableMapOf<String, Disposable>()

    private lateinit var handlerThread: HandlerThread

    @SuppressLint("CheckResult")
    private fun toPrivateMessage(request: ChatPrivateStartMsgInput?) {
        val input = request?.let { it.toJson() ?: "" }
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

    private fun unSubscribeLive() {
        unsubscribeChannel("/server/liveGame/${GameConfigManager.getLastGameCode()}/${ChatManager.getChatSignData()?.t?.platCode}/message")
        unsubscribeChannel("/user/liveGame/${GameConfigManager.getLastGameCode()}/${ChatManager.getChatSignData()?.t?.platCode}-${ChatManager.getChatConfigOutput()?.chatUserId}/topic")
    }

    private fun unsubscribeChannel(url: String) {
        val disposable = mSubscribedMap[url]
        disposable?.let {
            Log.d(TAG, "<< unsubscribe channel: $url")
            mCompositeDisposable?.remove(it)
            mSubscribedMap.remove(url)
        }
    }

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
        handlerThread.quitSafely()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand")
        when (chatStepManager.currentState) {
            ChatState.CREATED -> {
                Log.d(TAG, "==公聊尚未建立連線，連線開始==")
                EventBus.getDefault().post(ChatUIEvent(ChatUIEvent.DataType.HIDE_DIALOG_CLOSED))
                if (ChatManager.getChatSignData() == null) {
                    chatStepManager.changeState(ChatEvent.ExchangeToken)
                } else {
                    chatStepManager.changeState(ChatEvent.CheckTokenWhenReconnect)
                }
            }
            ChatState.SIGNED -> {
                if (ChatManager.getChatSignData() != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.getChatSignData()))
                }
            }
            ChatState.INITIALIZED, ChatState.CONNECTING -> {
                if (ChatManager.getChatSignData() != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.getChatSignData()))
                }
                if (ChatManager.getChatConfigOutput() != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.getChatConfigOutput()))
                }
            }
            ChatState.CONNECTED -> {
                Log.d(TAG, "==公聊已建立連線，傳遞資料==")
                if (ChatManager.getChatSignData() != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.getChatSignData()))
                }
                if (ChatManager.getChatConfigOutput() != null) {
                    EventBus.getDefault().post(ChatDataEvent(ChatManager.getChatConfigOutput()))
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

    companion object {
        val countdownFlow = _countdownFlow.asSharedFlow()
    }
}
