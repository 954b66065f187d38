package chatpanel

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateSendMsgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateStartMsgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateQueryEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateReceiveEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateUIEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ChatMessageType

/**
 * The private chat page's messages and input bar: the room with the other user comes from the chat
 * service (START_MESSAGE, answered by UPDATE_ROOM, which the page's title follows), its messages
 * are listed (MESSAGE_LIST, then each UPDATE_MSG), and a text is sent to the room
 * (ChatPrivateQueryEvent SEND_MESSAGE). It is "showing" while its text field has the keyboard;
 * [hide] takes the keyboard away.
 */
class ChatInputPanel : BaseFragment() {
    private var userId: Long = -1L
    private var signData: ChatSignData? = null
    private var config: ChatConfigOutput? = null
    private var room: ChatPrivateRoom.Room? = null
    private var input: EditText? = null
    private var history: LinearLayout? = null
    private val messages = mutableListOf<ChatPrivateMessage.Msg>()

    /** The user, sign, config and room the panel sends for; call before it is added. */
    fun bind(userId: Long, signData: ChatSignData?, config: ChatConfigOutput?, room: ChatPrivateRoom.Room?) {
        this.userId = userId
        this.signData = signData
        this.config = config
        this.room = room
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The room with the other user: the service answers it (UPDATE_ROOM) and loads its messages
        EventBus.getDefault().post(ChatPrivateQueryEvent(ChatPrivateQueryEvent.Type.START_MESSAGE).apply {
            chatPrivateStartMsgInput = ChatPrivateStartMsgInput(room?.chatUserId ?: userId.toInt())
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatPrivateReceiveEvent) {
        when (event.type) {
            ChatPrivateReceiveEvent.Type.UPDATE_ROOM -> (event.data as? ChatPrivateRoom.Room)
                ?.takeIf { it.chatUserId == (room?.chatUserId ?: userId.toInt()) }?.let {
                    room = it
                    EventBus.getDefault().post(ChatPrivateUIEvent(ChatPrivateUIEvent.Type.UPDATE_TITLE_EVENT, it))
                }
            ChatPrivateReceiveEvent.Type.MESSAGE_LIST -> (event.data as? ChatPrivateMessage)
                ?.takeIf { it.roomCode == room?.roomCode }?.let {
                    messages.clear()
                    history?.removeAllViews()
                    it.messageList.orEmpty().forEach(::show)
                }
            // A message of this room: the other user's or this user's own
            ChatPrivateReceiveEvent.Type.UPDATE_MSG -> (event.data as? ChatPrivateMessage.Msg)
                ?.takeIf { room != null && it.chatUserId in listOf(room?.chatUserId, config?.chatUserId) }?.let(::show)
            else -> {}
        }
    }

    /** Adds [message] under the history (a date header stays out) and scrolls to it. */
    private fun show(message: ChatPrivateMessage.Msg) {
        if (message.dateMsgType) return
        if (message !in messages) messages += message
        val rows = history ?: return
        rows.addView(LayoutInflater.from(rows.context).inflate(R.layout.item_chat_room_text, rows, false).apply {
            findViewById<TextView>(R.id.tvChatRoomNickName).text = message.nickName
            findViewById<TextView>(R.id.tvChatRoomContent).text = message.content
        })
        rows.post { (rows.parent as? ScrollView)?.fullScroll(View.FOCUS_DOWN) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val field = EditText(context).apply {
            imeOptions = EditorInfo.IME_ACTION_SEND
            setSingleLine()
            setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) send() }
            }
        }
        input = field
        val sendButton = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_send)
            setOnClickListener { send() }
        }
        val bar = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(field, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(sendButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        history = rows
        messages.toList().forEach(::show)
        // The history fills the page above the input bar, which lies at its bottom
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ScrollView(context).apply { addView(rows) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onDestroyView() {
        input = null
        history = null
        super.onDestroyView()
    }

    /** Sends the typed text to the room; nothing without a room, with a blank text, or while speaking is off. */
    private fun send() {
        val field = input ?: return
        val text = field.text?.toString()?.trim().orEmpty()
        val roomCode = room?.roomCode.orEmpty()
        if (text.isEmpty() || roomCode.isEmpty() || config?.chatSpeak == false) return
        EventBus.getDefault().post(ChatPrivateQueryEvent(ChatPrivateQueryEvent.Type.SEND_MESSAGE, roomCode).apply {
            chatPrivateSendMsgInput = ChatPrivateSendMsgInput(ChatMessageType.TEXT_IMAGE_VOICE.type, text)
        })
        field.text?.clear()
    }

    /** Whether the screen point ([rawX], [rawY]) falls on the panel's history (a touch there while typing takes the keyboard away). */
    fun isTouchInside(rawX: Int, rawY: Int): Boolean {
        val root = history?.parent as? View ?: return false
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        return rawX >= location[0] && rawX < location[0] + root.width &&
            rawY >= location[1] && rawY < location[1] + root.height
    }

    fun isShowing(): Boolean = input?.hasFocus() == true

    fun hide() {
        val field = input ?: return
        field.clearFocus()
        (field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(field.windowToken, 0)
    }
}
