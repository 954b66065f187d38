package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.annotation.SuppressLint
import android.util.Log
import com.squareup.moshi.Types
import config.MoshiProvider
import app.coroutines.JsonUtils
import org.json.JSONObject
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.ChatUnreadCountEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatDataEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateReceiveEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ServerChatMessage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.SendGroupMessageEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.UpdateGroupEntity
import parser.GenericJsonParser
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompMessage
import ua.naiksoftware.stomp.dto.StompHeader
import app.res.SoundRes
import app.sound.SoundPlayer

class ChatService : BaseService() {

    companion object {
        private const val TAG = "ChatService"

        // 單次訪問前N次訊息
        const val SERVICE_ACCESS_LIMIT_MIN = 50

        // 超過最大上限時 刪除最前面的訊息筆數
        const val SERVICE_ACCESS_LIMIT_MAX = 1000
        const val SERVICE_ACCESS_LIMIT_MAX_ERASE_COUNT = 350
    }

    private var mStompClient: StompClient? = null
    private var mServerChatMessage: ServerChatMessage? = null
    private var mChatPrivateRoom: ChatPrivateRoom? = null
    private var mRoomInfoList: MutableMap<String, ChatPrivateRoom.Room> = LinkedHashMap()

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
        sendGroupMessageEntity?.let {
            val input = JsonUtils.serializeToJson(it, MoshiProvider.getMoshi(), SendGroupMessageEntity::class.java).orEmpty()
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
        updateGroupEntity?.let {
            val input = JsonUtils.serializeToJson(it, MoshiProvider.getMoshi(), UpdateGroupEntity::class.java).orEmpty()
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

    private fun handleChatMessage(response: String) {
        try {
            Log.d(TAG, "handleChatMessage 聊天室接收單筆訊息:  $response")
            // 陣列格式解析為訊息列表 否則解析為單筆訊息
            val list: List<ChatMessage>? = if (response.startsWith("[") && response.endsWith("]")) {
                val type = Types.newParameterizedType(List::class.java, ChatMessage::class.java)
                GenericJsonParser.parse<List<ChatMessage>>(response, type)
            } else {
                val message = filterMessageChat(
                    if (!response.isNullOrBlank()) JsonUtils.fromJson(response, MoshiProvider.getMoshi(), ChatMessage::class.java) else null
                )
                message?.let { listOf(it) } ?: emptyList()
            }

            if (null == list || list.isEmpty()) return
            var test50Message = list.take(SERVICE_ACCESS_LIMIT_MIN)
            // 紅包處理
            if (test50Message.size == 1 &&
                test50Message.first().packet != null
            ) {
                // 紅包欄設置
                test50Message.first().packet!!.apply {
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
                        test50Message.first()
                    )
                )
            }

            mServerChatMessage?.messageList?.addAll(test50Message)

            // 聊天室內的message上限為1000 , 若超過此上限 刪除前350筆訊息
            if ((mServerChatMessage?.messageList?.size ?: 0) >
                SERVICE_ACCESS_LIMIT_MAX
            ) {
                mServerChatMessage?.messageList?.subList(
                    0,
                    SERVICE_ACCESS_LIMIT_MAX_ERASE_COUNT
                )?.clear()
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(ChatDataEvent(ChatDataEvent.DataType.UPDATE_MSG, test50Message.size))

            // 若當前未在聊天室內 則需要加上未讀提醒
            if (!ChatManager.isInChat()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    ChatUnreadCountEvent().apply {
                        messageList = test50Message.toMutableList()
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

    private fun handleChatPrivateMessage(response: String) {
        Log.i(TAG, "私聊訊息：$response")
        val resType = JSONObject(response).optInt("resType", -1)
        when (resType) {
            2,
            5 -> {
                val msg = if (!response.isNullOrBlank()) JsonUtils.fromJson(response, MoshiProvider.getMoshi(), ChatPrivateMessage.Msg::class.java) else null
                val role = ChatManager.chatConfigOutput?.roleList?.find {
                    it.id == msg?.roleId
                }
                msg?.role = role
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatPrivateReceiveEvent(ChatPrivateReceiveEvent.Type.UPDATE_MSG, msg))

                if (msg?.chatType == 1) {
                    Log.d(TAG, "私聊訊息 service hint sound")
                    SoundPlayer.play(SoundPlayer.load(this, SoundRes.hintSound, 1))
                }
            }
        }
    }

    private fun handleChatPrivateRoom(response: String) {
        Log.i(TAG, "handleChatPrivateRoom 私聊聊天室：$response")
        val resType = JSONObject(response).optInt("resType", -1)
        when (resType) {
            1 -> {
                val room = (if (!response.isNullOrBlank()) JsonUtils.fromJson(response, MoshiProvider.getMoshi(), ChatPrivateRoom.Room::class.java) else null) ?: return
                enterPrivateRoom(room.roomCode, room.chatUserId.toString())
                mRoomInfoList[room.chatUserId.toString()] = room
                org.greenrobot.eventbus.EventBus.getDefault().post(ChatPrivateReceiveEvent(ChatPrivateReceiveEvent.Type.UPDATE_ROOM, room))
            }
            6 -> {
                (if (!response.isNullOrBlank()) JsonUtils.fromJson(response, MoshiProvider.getMoshi(), ChatMessage::class.java) else null)?.run {
                    org.greenrobot.eventbus.EventBus.getDefault().post(ChatPrivateReceiveEvent(ChatPrivateReceiveEvent.Type.SERVICE_OFF_LINE, this))
                } ?: return
            }
            4 -> {
                val room = if (!response.isNullOrBlank()) JsonUtils.fromJson(response, MoshiProvider.getMoshi(), ChatPrivateRoom.Room::class.java) else null
                getPrivateMsgList(room?.roomCode)
            }
            3 -> {
                val messages = if (!response.isNullOrBlank()) JsonUtils.fromJson(response, MoshiProvider.getMoshi(), ChatPrivateMessage::class.java) else null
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
                mChatPrivateRoom = if (!response.isNullOrBlank()) JsonUtils.fromJson(response, MoshiProvider.getMoshi(), ChatPrivateRoom::class.java) else null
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
}
