package org.sytavik.wbpalmstar.uex11818.ui.chat

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import app.lottery.AppViewModelFactory
import base.ui.activity.BaseActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatSendToServerEvent

/**
 * The chat settings the private chat's header button opens (ChatPrivateMessageActivity.launchGameActivity's extras):
 * whether the room shows the user's bets ("mybet" "1"), saved on the chat host with the chat "token" and then told to
 * the chat service (PUSH_BET_OPEN / PUSH_BET_CLOSED), and whether the room shows win banners (ChatManager).
 */
class ChatSettingActivity : BaseActivity() {
    private val pushBetListener = CompoundButton.OnCheckedChangeListener { view, on -> savePushBet(view, on) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_setting)
        findViewById<SwitchCompat>(R.id.swChatPushBet).apply {
            isChecked = intent.getStringExtra("mybet") == "1"
            setOnCheckedChangeListener(pushBetListener)
        }
        findViewById<SwitchCompat>(R.id.swChatWinBet).apply {
            isChecked = ChatManager.loadIsShowWinBet()
            setOnCheckedChangeListener { _, on -> ChatManager.saveIsShowWinBet(on) }
        }
    }

    /** A change the chat host refuses turns the switch back and says so. */
    private fun savePushBet(view: CompoundButton, on: Boolean) {
        lifecycleScope.launch {
            val token = intent.getStringExtra("token").orEmpty()
            val saved = runCatching {
                AppViewModelFactory.getInstance().getChatRepo().updatePushBet(token, if (on) "1" else "0").isSuccessful
            }.getOrDefault(false)
            if (saved) {
                val type = if (on) ChatSendToServerEvent.DataType.PUSH_BET_OPEN else ChatSendToServerEvent.DataType.PUSH_BET_CLOSED
                EventBus.getDefault().post(ChatSendToServerEvent(type))
            } else {
                Toast.makeText(this@ChatSettingActivity, R.string.chat_setting_not_saved, Toast.LENGTH_SHORT).show()
                view.setOnCheckedChangeListener(null)
                view.isChecked = !on
                view.setOnCheckedChangeListener(pushBetListener)
            }
        }
    }
}
