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
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateSendMsgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateQueryEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ChatMessageType

/**
 * The private chat page's input bar: a text sent to the bound room through the chat service
 * (ChatPrivateQueryEvent SEND_MESSAGE). It is "showing" while its text field has the keyboard;
 * [hide] takes the keyboard away.
 */
class ChatInputPanel : Fragment() {
    private var userId: Long = -1L
    private var signData: ChatSignData? = null
    private var config: ChatConfigOutput? = null
    private var room: ChatPrivateRoom.Room? = null
    private var input: EditText? = null

    /** The user, sign, config and room the panel sends for; call before it is added. */
    fun bind(userId: Long, signData: ChatSignData?, config: ChatConfigOutput?, room: ChatPrivateRoom.Room?) {
        this.userId = userId
        this.signData = signData
        this.config = config
        this.room = room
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
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(field, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(sendButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onDestroyView() {
        input = null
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

    /** Whether the screen point ([rawX], [rawY]) falls on the panel. */
    fun isTouchInside(rawX: Int, rawY: Int): Boolean {
        val root = view ?: return false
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
