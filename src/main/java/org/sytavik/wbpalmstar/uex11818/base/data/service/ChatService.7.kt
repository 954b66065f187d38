package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.annotation.SuppressLint
import android.util.Log
import disposables.CompositeDisposable
import disposables.Disposable
import functions.ActionRunnable
import functions.ValueConsumer
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import app.coroutines.JsonUtils
import mainthread.MainSchedulers
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateSendMsgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateStartMsgInput
import app.registry.AppClassRegistry
import schedulers.IoSchedulers
import stomp.StompClient
import stompdto.StompFrame
import ua.naiksoftware.stomp.dto.StompHeader

class ChatService : BaseService() {
    private var mCompositeDisposable: CompositeDisposable? = null
    private var mStompClient: StompClient? = null
    private var mGroupRoomDisposables: HashMap<String, Disposable> = HashMap()
    private val mSubscribedMap = mutableMapOf<String, Disposable>()
    private val mSubscribeChannelPending = mutableListOf<String>()
    /**
     * Equals System.currentTimeMillis() taken once at construction.
     */
    private var timesTamp: Long = Date(System.currentTimeMillis()).time

    enum class JoinType {
        APP_INIT,
        USER_QUEUE,
        SERVER_MESSAGE,
        USER_TOPIC,
        USER_GROUP_TOPIC,
        SERVER_GROUP_ROOM,
        SERVER_LIVE_GAME_MESSAGE,
        USER_LIVE_GAME_TOPIC,
        OTHER
    }

    @SuppressLint("CheckResult")
    private fun sendPrivateMsg(roomCode: String, sendMsgInput: ChatPrivateSendMsgInput?) {
        // The frame body is null when no input is given, and an empty string when serialization
        // returns null.
        val input = sendMsgInput?.let {
            JsonUtils.toJson(it, AppClassRegistry.getJsonConverter(), ChatPrivateSendMsgInput::class.java) ?: ""
        }
        Log.i("ChatService", "sendPrivateMsg: input ==> $input")

        val stompHeaderList = getHeader().apply {
            add(StompHeader("destination", "/pm/$roomCode/message"))
        }
        mStompClient?.send(StompFrame("SEND", stompHeaderList, input))
            ?.compose(applySchedulers())
            ?.subscribe(ActionRunnable {
                Log.d("ChatService", "發送私聊聊天訊息")
            }, ValueConsumer<Throwable> { throwable ->
                Log.e("ChatService", "發送私聊聊天訊息 失敗 : ", throwable)
                // Any send failure is treated as a broken socket and triggers a reconnect.
                getChatStepManager().changeState(ChatEvent.ReconnectSocket)
            }
            )
    }

    @SuppressLint("CheckResult")
    private fun sendRead(roomCode: String) {
        Log.i("ChatService", "sendRead: roomCode ==> $roomCode")

        val stompHeaderList = getHeader().apply {
            add(StompHeader("destination", "/pm/$roomCode/read"))
        }
        mStompClient?.send(StompFrame("SEND", stompHeaderList, null))
            ?.compose(applySchedulers())
            ?.subscribe(ActionRunnable {
                Log.d("ChatService", "發送 通知訊息已讀")
            }, ValueConsumer<Throwable> { throwable ->
                Log.e("ChatService", "發送 通知訊息已讀 失敗 : ", throwable)
                getChatStepManager().changeState(ChatEvent.ReconnectSocket)
            })
    }

    @SuppressLint("CheckResult")
    private fun startMessage(startMsgInput: ChatPrivateStartMsgInput?) {
        val input = startMsgInput?.let {
            JsonUtils.toJson(it, AppClassRegistry.getJsonConverter(), ChatPrivateStartMsgInput::class.java) ?: ""
        }
        Log.i("ChatService", "startMessage: input ==> $input")

        val stompHeaderList = getHeader().apply {
            add(StompHeader("destination", "/pm/startmessage"))
        }
        mStompClient?.send(StompFrame("SEND", stompHeaderList, input))
            ?.compose(applySchedulers())
            ?.subscribe(ActionRunnable {
                Log.d("ChatService", "發送 創建私聊聊天室 成功!!!!")
            }, ValueConsumer<Throwable> { throwable ->
                Log.e("ChatService", "發送 創建私聊聊天室 失敗 : ", throwable)
                getChatStepManager().changeState(ChatEvent.ReconnectSocket)
            }
            )
    }

    private fun subscribeChannel(url: String, type: JoinType) {
        if (url.isEmpty()) {
            Log.d("ChatService", "subscribeChannel: url isEmpty")
            return
        }

        // At most one subscription per destination. A repeated APP_INIT request only resets the
        // retry state instead of subscribing again.
        if (mSubscribedMap.containsKey(url)) {
            if (type == JoinType.APP_INIT) {
                getChatStepManager().changeState(ChatEvent.ResetRetry)
            }
            return
        }

        Log.d("ChatService", "subscribeChannel: isConnected ${mStompClient?.isConnected()}")

        // The url is queued while the client is not connected, but execution still falls through
        // to the subscribe below; a successful subscribe then removes it from the queue.
        if (mStompClient?.isConnected() != true) {
            if (!mSubscribeChannelPending.contains(url)) {
                mSubscribeChannelPending.add(url)
            }
        }
        Log.d("ChatService", ">> subscribe channel: $url")
        val headers: MutableList<StompHeader> = ArrayList()
        // timesTamp is fixed when the service is created, so every subscription made by this
        // instance sends the same id.
        headers.add(StompHeader("id", "sub-$timesTamp"))
        headers.add(StompHeader("destination", url))
        headers.add(StompHeader("lang", AppConfigManager.xLang))
        // A null room id is rendered by the string template as the text "null", not left out.
        headers.add(StompHeader("roomId", "${ChatManager.chatConfigOutput?.room?.id}"))
        headers.add(StompHeader("token", ChatManager.chatConfigOutput?.token))
        headers.add(StompHeader("Content-Type", "application/json"))
        Log.d("ChatService", "subscribeChannel: timesTamp: $timesTamp")
        val stompClient = mStompClient
        if (stompClient != null) {
            // Payloads are handled on the main thread, while the subscription itself runs on the
            // IO scheduler.
            val b = stompClient.topic(url, headers)
                .subscribeOn(IoSchedulers.get())
                .observeOn(MainSchedulers.get())
                .subscribe(
                    { c ->
                        Log.d("ChatService", "[$url] 訂閱接收訊息: ${c.payload}")
                        getSocketMsg(type, c.payload)
                    },
                    { e -> Log.d("ChatService", "[$url] 訂閱通道失敗: $e") }
                )
            mCompositeDisposable?.add(b)
            // The map entry is the de-duplication key checked above; the composite owns disposal.
            mSubscribedMap[url] = b
            mSubscribeChannelPending.remove(url)
            // Subscribe the next channel that was queued while disconnected
            if (mSubscribeChannelPending.isNotEmpty()) {
                // Urls replayed from the pending queue always pass JoinType.OTHER, so getSocketMsg
                // never sees their original type. Each call removes its own url first, so the
                // recursion ends once the queue is drained.
                subscribeChannel(mSubscribeChannelPending.first(), JoinType.OTHER)
            }
        } else {
            // Without a client the url stays in the pending queue and a reconnect is requested.
            getChatStepManager().changeState(ChatEvent.ReconnectSocket)
        }
    }

    private fun subscribeLiveChat() {

        // The path embeds nullable values, so missing config produces "null" segments in the
        // destination.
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

    private fun subscribePublicChat() {
        // The init channel is requested first, so a repeat call resets the retry state before the
        // other channels are checked.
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

    private fun subscribeServerGroupRoomMessage(groupId: String) {
        // At most one message subscription per group id.
        if (mGroupRoomDisposables.containsKey(groupId)) {
            return
        }

        val headerList = getHeader()
        val b = mStompClient?.topic("/server/groupRoom/$groupId/message", headerList)
            ?.subscribeOn(IoSchedulers.get())
            ?.observeOn(MainSchedulers.get())
            ?.subscribe {
                receiveServerGroupRoomMessage(it.payload)
            }
        // Requires mStompClient to be non-null; otherwise the non-null assertion throws.
        mCompositeDisposable?.add(b!!)
        mGroupRoomDisposables[groupId] = b!!
    }

    private fun subscribeServerGroupRoomPublic() {
        val headerList = getHeader()
        val b = mStompClient?.topic("/server/groupRoom/${ChatManager.chatConfigOutput?.room?.id}/public", headerList)
            ?.subscribeOn(IoSchedulers.get())
            ?.observeOn(MainSchedulers.get())
            ?.subscribe {
                receiveServerGroupRoomPublic(it.payload)
            }
        mCompositeDisposable?.add(b!!)
    }

    private fun subscribeUserGroupTopic() {
        val headerList = getHeader()
        val b = mStompClient?.topic("/user/group/${ChatManager.chatSignData?.t?.platCode}-${ChatManager.chatConfigOutput?.chatUserId}/topic", headerList)
            ?.subscribeOn(IoSchedulers.get())
            ?.observeOn(MainSchedulers.get())
            ?.subscribe {
                receiveUserGroupTopic(it.payload)
            }
        mCompositeDisposable?.add(b!!)
    }

}
