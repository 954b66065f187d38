package org.sytavik.wbpalmstar.uex11818.ui.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bet.BetViewModel
import app.chat2.ChatAdapter
import app.coroutines.JsonUtils
import app.lottery.AppViewModelFactory
import app.registry.AppClassRegistry
import base.ui.activity.BaseActivity
import databinding.ChatPlanPushCnBinding
import databinding.PlanBetHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatWinInfo
import org.sytavik.wbpalmstar.uex11818.base.data.service.ChatService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatDataEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatSendToServerEvent
import org.sytavik.wbpalmstar.uex11818.base.network.request.follow.BetFollowRequest
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.ChatPlanPushCnHolder
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ChatMessageType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ServerChatMessage

/**
 * The public chat room (the bottom bar's CHAT tab, NavPage.Others.Chat): the room's messages as ChatService keeps
 * them (its ServerChatMessage list, grown in place and announced by ChatDataEvent), a pushed plan through
 * ChatPlanPushCnHolder, whose follow buttons place a follow bet on the plan (BetViewModel.submitFollow), a text
 * field that sends through the service, and another user's message that opens the private chat with that user.
 * The wins the service shows (SHOW_WIN_INFO) queue in the win banner above the room (ChatAdapter).
 */
class ChatActivity : BaseActivity() {
    private var room: List<ChatMessage> = emptyList()
    private var messages: List<ChatMessage> = emptyList()
    private val collapsedPlans = mutableListOf<String>()
    private lateinit var list: RecyclerView
    private val winBanner = ChatAdapter()
    private val betViewModel by lazy { ViewModelProvider(this, AppViewModelFactory.getInstance())[BetViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)
        list = findViewById<RecyclerView>(R.id.rvChatRoom).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = MessageAdapter()
        }
        findViewById<RecyclerView>(R.id.rvChatWin).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = winBanner
        }
        val field = findViewById<EditText>(R.id.etChatRoom)
        findViewById<View>(R.id.btnChatRoomSend).setOnClickListener {
            val text = field.text.toString().trim()
            // Nothing goes out while the room's config closes speaking (as for a visitor), as ChatInputPanel.send
            if (text.isEmpty() || ChatManager.chatConfigOutput?.chatSpeak == false) return@setOnClickListener
            val message = ChatMessage(chatType = ChatMessageType.TEXT_IMAGE_VOICE.type, content = text)
            EventBus.getDefault().post(ChatSendToServerEvent(ChatSendToServerEvent.DataType.SEND_MSG,
                JsonUtils.toJson(message, AppClassRegistry.moshi, ChatMessage::class.java)))
            field.text.clear()
        }
        // A follow bet taken tells the money followed on the plan's turn, a refused one the server's reason
        betViewModel.followMoneyLiveData().observe(this) { event ->
            event.data?.let { Toast.makeText(this, getString(R.string.plan_follow_taken, it.t ?: 0.0), Toast.LENGTH_SHORT).show() }
        }
        betViewModel.errorLiveData().observe(this) { event -> event.data?.let { Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show() } }
        // The service joins the room, or sends again the room it holds
        startService(Intent(this, ChatService::class.java))
    }

    override fun onResume() {
        super.onResume()
        ChatManager.isInChat = true
        ChatManager.hasUnreadMessage = false
    }

    override fun onPause() {
        ChatManager.isInChat = false
        super.onPause()
    }

    override fun onDestroy() {
        winBanner.stopTimer()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatDataEvent) {
        if (event.dataType == ChatDataEvent.DataType.SHOW_WIN_INFO) {
            JsonUtils.fromJson((event.data as? ChatMessage)?.content, AppClassRegistry.moshi, ChatWinInfo::class.java)?.let { winBanner.addMessage(it) }
            return
        }
        (event.data as? ServerChatMessage)?.let { room = it.messageList ?: emptyList() }
        // A chat-time entry carries the room's speaking state (ChatTimeHelper), not a message
        messages = room.filter { it.chatType != ChatMessageType.CHAT_TIME.type }
        list.adapter?.notifyDataSetChanged()
        list.scrollToPosition(messages.size - 1)
    }

    /** Opens the private chat with the sender of [message] (ChatPrivateMessageActivity's extras). */
    private fun openPrivateChat(message: ChatMessage) {
        startActivity(Intent(this, AppClassRegistry.chatPrivateActivityClass)
            .putExtra("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_CONFIG_OUTPUT", ChatManager.chatConfigOutput)
            .putExtra("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_SIGN_DATA", ChatManager.chatSignData)
            .putExtra("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_USER_ID", message.chatUserId!!.toLong())
            .putExtra("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_NICKNAME", message.nickName))
    }

    private inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = messages.size

        // A pushed plan (PLAN_MSG_CN) has its holder; every other message is a text row
        override fun getItemViewType(position: Int) = if (messages[position].chatType == ChatMessageType.PLAN_MSG_CN.type) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 1) {
                ChatPlanPushCnHolder(ChatPlanPushCnBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent, null) { key, isCollapsed ->
                    collapsedPlans -= key
                    if (isCollapsed) collapsedPlans += key
                }.apply {
                    betHandler = PlanBetHandler { message, _, plan, project ->
                        betViewModel.submitFollow(BetFollowRequest(message.id?.toString(), plan.gameId.toLongOrNull(), plan.turnNum,
                            project.playCateCode, project.planNumber, project.minMoney))
                    }
                }
            } else {
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_room_text, parent, false)) {}
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            if (holder is ChatPlanPushCnHolder) {
                holder.bindMessage(message, collapsedPlans)
                return
            }
            holder.itemView.findViewById<TextView>(R.id.tvChatRoomNickName).text = message.nickName
            holder.itemView.findViewById<TextView>(R.id.tvChatRoomContent).text = message.content
            val fromOther = message.chatUserId != null && message.chatUserId != ChatManager.chatConfigOutput?.chatUserId
            holder.itemView.setOnClickListener(if (fromOther) View.OnClickListener { openPrivateChat(message) } else null)
        }
    }
}
