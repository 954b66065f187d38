/*
 * Runs a one-to-one chat screen: it reads the chat config, sign data, user id, nickname and room
 * from the launching intent's extras and passes them to an embedded ChatInputPanel fragment. It
 * also fills the toolbar title and the status badge from the same data. onCreate sets the content
 * view from the binding before any step touches a view, then builds the drawer menu, binds the
 * statuses and title, wires clicks and adds the panel last. Main-thread EventBus handlers refresh
 * the title and status with a newer room, or open a blocking dialog that leads back to the home
 * page.
 */
package org.sytavik.wbpalmstar.uex11818.ui.chat

import base.ui.activity.BaseActivity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import chatpanel.ChatInputPanel
import app.servicedialog.RichMessageDialog
import app.coroutines.defaultCommit
import app.coroutines.setBackgroundDrawableByName
import helper.ChatStatusHelper
import org.sytavik.wbpalmstar.uex11818.base.R
import app.panel.ToolbarPanel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateUIEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatSystemMessageEvent
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityChatPrivateMessageBinding
import app.registry.AppClassRegistry
import app.util.ClickTracker
import app.util.ScreenUtil
import app.util.ToastUtils
import app.util.finishActivityFadeOut
import app.util.navigate
import viewbinding.ViewBindingMode
import delegate.viewBinding

/**
 * 私信聊天页。
 */
class ChatPrivateMessageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null when the extras or this entry are absent; a present value of another type throws on the
     * cast.
     */
    private val chatConfig by lazy {
        intent?.extras
            ?.getSerializable("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_CONFIG_OUTPUT") as ChatConfigOutput?
    }
    private val signData by lazy { intent?.extras?.getSerializable("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_SIGN_DATA") as ChatSignData? }
    /**
     * One panel instance for the activity's life: showChatFragment adds it and dispatchTouchEvent
     * asks it about touches.
     */
    private val inputPanel = ChatInputPanel()
    private val statusHelper = ChatStatusHelper()
    /**
     * -1 when the id was not passed.
     */
    val userId by lazy { intent?.extras?.getLong("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_USER_ID", -1L) ?: -1L }
    /**
     * Empty when not passed, which makes updateTitleText fall back to the room's nickName.
     */
    val nickname by lazy { intent?.extras?.getString("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_NICKNAME", "") ?: "" }
    /**
     * Null when the room entry is absent, so the default arguments of updateTitleText and
     * updateSignStatus may pass null.
     */
    val room by lazy {
        if (intent?.extras?.getSerializable("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_ROOM") == null) {
            null
        } else {
            intent?.extras?.getSerializable("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_ROOM") as ChatPrivateRoom.Room
        }
    }
    /**
     * Inflated by the delegate; onCreate must call setContentView(binding.root) before any view is
     * used.
     */
    val binding: ActivityChatPrivateMessageBinding by viewBinding(ViewBindingMode.INFLATE)

    override fun isImmersiveMode(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSystemMessageEvent) {
        // Only system messages of type 13 are handled; every other type is ignored here.
        if (event.type == 13) {
            handleSystemMessage(event.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatPrivateUIEvent) {
        // The event's room replaces the intent's room for both the badge and the title, but a
        // non-empty intent nickname still wins the title.
        when (event.type) {
            ChatPrivateUIEvent.Type.UPDATE_TITLE_EVENT -> {
                updateSignStatus(event.room)
                updateTitleText(event.room)
            }
        }
    }

    private fun handleSystemMessage(message: ChatMessage) {
        showExitDialog()
    }

    /**
     * Reuses a ToolbarPanel already registered under its tag, for example after the activity is
     * recreated, by showing it; otherwise creates one and adds it to the menu container. Either
     * way the bar click closes the drawer and the menu is widened to the full screen width. Any
     * exception is printed and swallowed, so the screen still opens without a working menu.
     */
    private fun setupDrawerMenu() {
        try {
            val containerId = R.id.chat_private_message_menu_container
            val fragmentTag = ToolbarPanel::class.java.simpleName
            val fragmentManager = supportFragmentManager
            var ballFragment = fragmentManager.findFragmentByTag(fragmentTag) as? ToolbarPanel
            if (ballFragment != null) {
                fragmentManager.defaultCommit(ballFragment, fragmentTag, false, null) {
                    show(ballFragment)
                }
            } else {
                ballFragment = ToolbarPanel.createInstance()
                fragmentManager.defaultCommit(ballFragment, fragmentTag, false, null) {
                    add(containerId, ballFragment, fragmentTag)
                }
            }
            ballFragment.setOnBarClickListener { closeMenuDrawer() }
            binding.chatPrivateMessageMenu.layoutParams.width = ScreenUtil.getScreenWidth()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSkinChanged(skinStyle: String) {
        super.onSkinChanged(skinStyle)
        // The name is built from the lowercased style, e.g. "Dark" gives "skin_bar_dark" here and
        // "skin_bar_dark_reverse" for the status bar.
        binding.toolbarLayout.root.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")
        binding.chatPrivateMessageStatusBar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}_reverse")
    }
    private fun closeMenuDrawer() {
        binding.chatPrivateMessageDrawer.closeDrawers()
    }

    private fun setupClickListeners() {
        binding.toolbarLayout.back.setOnClickListener(this)
        binding.toolbarLayout.game.setOnClickListener(this)
        binding.toolbarLayout.gameMenu.setOnClickListener(this)
    }

    /**
     * On a down touch that isTouchInside reports as inside while the panel is showing, the panel
     * is hidden and the event is not passed to the views, so the same touch cannot also act on
     * them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN
            && inputPanel.isTouchInside(ev.rawX.toInt(), ev.rawY.toInt())
            && inputPanel.isShowing()
        ) {
            inputPanel.hide()
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun showChatFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // The panel gets its data before it is added. The isAdded check keeps a second call from
        // adding it twice; the transaction is committed even when it is empty.
        inputPanel.bind(userId, signData, chatConfig, room)
        if (!inputPanel.isAdded) {
            transaction.add(R.id.chat_private_message_container, inputPanel)
        }
        transaction.commit()
    }
    private fun launchGameActivity() {
        // With no chat config, every extra except platcode is null; platcode is null without sign
        // data.
        val intent = Intent(this, AppClassRegistry.chatSettingActivityClass)
        intent.putExtra("token", chatConfig?.token)
        intent.putExtra("mybet", chatConfig?.pushBet)
        intent.putExtra("modify", chatConfig?.setted)
        intent.putExtra("memberLevel", chatConfig?.role?.level)
        intent.putExtra("platcode", signData?.t?.platCode)
        startActivity(intent)
    }

    private fun bindSignStatus() {
        // The toolbar game text shows the signed or unsigned string, whichever callback the helper
        // picks from the config.
        statusHelper.bindSignStatus(
            config = chatConfig,
            onSigned = {
                binding.toolbarLayout.gameText.text = resources.getString(R.string.chat_sign_status_signed)
            },
            onUnsigned = {
                binding.toolbarLayout.gameText.text = resources.getString(R.string.chat_sign_status_unsigned)
            })
    }

    fun updateTitleText(room: ChatPrivateRoom.Room? = this.room) {
        // With an empty nickname and a null room the title is set to null, which leaves the text
        // view blank.
        val title = if (nickname.isNotEmpty()) nickname else room?.nickName
        binding.chatPrivateMessageTitle.text = title
    }

    fun updateSignStatus(room: ChatPrivateRoom.Room? = this.room) {
        // Offline uses grey text on the offline background; online (green) and blocked (red) share
        // bg_chat_status and differ only in text and colour.
        statusHelper.bindRoomStatus(
            room = room,
            onOffline = {
                binding.chatPrivateMessageStatus.text = getString(R.string.chat_status_offline)
                binding.chatPrivateMessageStatus.setTextColor(Color.parseColor("#5c5c5c"))
                binding.chatPrivateMessageStatus.background = getDrawable(R.drawable.bg_chat_status_offline)
            },
            onOnline = {
                binding.chatPrivateMessageStatus.text = getString(R.string.chat_status_online)
                binding.chatPrivateMessageStatus.setTextColor(Color.parseColor("#18ff81"))
                binding.chatPrivateMessageStatus.background = getDrawable(R.drawable.bg_chat_status)
            },
            onBlocked = {
                binding.chatPrivateMessageStatus.text = getString(R.string.chat_status_blocked)
                binding.chatPrivateMessageStatus.setTextColor(Color.parseColor("#ff1644"))
                binding.chatPrivateMessageStatus.background = getDrawable(R.drawable.bg_chat_status)
            })
    }

    private fun showExitDialog() {
        val dialog = RichMessageDialog(this)
        dialog.setTitleText(resources.getString(R.string.chat_exit_dialog_title))
        dialog.setMessage(resources.getString(R.string.chat_exit_dialog_message))
        // No negative button, and neither back nor an outside touch closes the dialog, so
        // confirming is the only way out and it always navigates to the home page.
        dialog.setNegativeText(null)
        dialog.setPositiveClickListener {
            dialog.dismiss()
            navigate(NavPage.Main.Home())
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.toolbarLayout.back.id -> finishPage()
            binding.toolbarLayout.game.id -> {
                // The click is tracked before the guest check, so guest taps are recorded too.
                ClickTracker.track(binding.toolbarLayout.game)
                if (LoginManager.isGuestLogin()) {
                    // Guests get a centred toast instead of the settings screen.
                    ToastUtils.showCenteredLongToast(this, getString(R.string.guest_login_restricted))
                } else {
                    launchGameActivity()
                }
            }
            binding.toolbarLayout.gameMenu.id -> openGameHomePage()
        }
    }
    /**
     * Toggles the drawer; the menu refresh event is posted only when opening it, so the panel
     * updates before it becomes visible.
     */
    private fun openGameHomePage() {
        if (binding.chatPrivateMessageDrawer.isDrawerOpen(binding.chatPrivateMessageMenu)) {
            binding.chatPrivateMessageDrawer.closeDrawers()
        } else {
            EventBus.getDefault().post(GameMenuRefreshEvent())
            binding.chatPrivateMessageDrawer.openDrawer(binding.chatPrivateMessageMenu)
        }
    }

    override fun finishPage() {
        finishActivityFadeOut(this)
    }

    /**
     * The order keeps views available before use and adds the input panel after the title and
     * status are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.setBackgroundDrawableResource(R.drawable.bg_chat_private_message)
        setupDrawerMenu()
        bindSignStatus()
        updateSignStatus()
        updateTitleText()
        setupClickListeners()
        showChatFragment()
    }
}
