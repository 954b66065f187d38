/*
 * Shows the main agent's contact channels read from AppConfigManager.appConfig and lets the user
 * reach each one. Zalo opens through its app or its store page, QQ through a chat link, the phone
 * through a direct call that needs CALL_PHONE, and email through a mail app. onCreate sets the
 * content view, binds the back and menu buttons, puts a ToolbarPanel into the side drawer, fills
 * or hides each contact row, and then binds the row clicks. Rows with an empty config value are
 * hidden, and the QQ, phone and email handlers also skip empty text. The menu button toggles the
 * drawer and posts a GameMenuRefreshEvent each time it opens it.
 */
package org.sytavik.wbpalmstar.uex11818.ui.mine.join_cooperation

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityJoinCooperationBinding
import app.coroutines.commitWithBlock
import app.coroutines.setBackgroundDrawableByName
import app.panel.ToolbarPanel
import res.ViewIds
import res.StringRes
import app.util.ScreenUtil
import app.util.ToastUtils
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import delegate.ViewBindingLazy
import permission.PermissionBuilder
import viewbinding.ViewBindingMode
import org.greenrobot.eventbus.EventBus

class JoinAgentCooperationActivity : BaseActivity() {
    private val binding: ActivityJoinCooperationBinding by ViewBindingLazy(
        bindingFactory = JoinAgentScopeProvider(this, ViewBindingMode.INFLATE)::provide
    )

    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        // Only the toolbar follows the skin on this page; for example, style "Red" loads the
        // drawable "skin_bar_red".
        binding.toolBar
            .setBackgroundDrawableByName("skin_bar_" + skinStyle.lowercase())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindDrawerListeners()
        setupContactFragment()
        // Contacts are filled before the clicks are bound, and the handlers read the numbers back
        // from the text views at click time, not from the config.
        bindAgentContacts()
        bindClickListeners()
    }

    private fun bindDrawerListeners() {
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.menuButton.setOnClickListener { onMenuClicked(it) }
    }

    private fun setupContactFragment() {
        try {
            val panelContainer = ViewIds.menuContainer
            // The panel is tagged with its class's simple name, the same tag used to look it up. A
            // panel the fragment manager already holds is therefore shown rather than added a
            // second time.
            val panelTag = ToolbarPanel::class.java.simpleName
            val fragmentManager = supportFragmentManager
            // Reuse the panel if it is already attached, otherwise add a new one
            val panel = (fragmentManager.findFragmentByTag(panelTag) as? ToolbarPanel)?.apply {
                fragmentManager.commitWithBlock(this, panelTag, false, null) {
                    show(this@apply)
                }
            } ?: run {
                val fragment = ToolbarPanel.factory.createInstance()
                fragmentManager.commitWithBlock(fragment, panelTag, false, null) {
                    add(panelContainer, fragment, panelTag)
                }
                fragment
            }
            // The listener is set in both branches, so a tap on the panel's bar closes the drawer
            // whether the panel was reused or newly added.
            panel.setOnBarClickListener { onOverlayClicked(it) }

            // The drawer panel is widened to the full screen width, so when open it covers the
            // page.
            binding.drawerPanel.layoutParams.width = ScreenUtil.screenWidth()

        } catch (e: java.lang.Exception) {
            // Any failure in this setup is printed and swallowed, so the page still opens. Steps
            // after the failing one, such as the width change, are then skipped.
            e.printStackTrace()
        }
    }

    private fun bindAgentContacts() {
        // Each channel shows its config value or, when that value is the empty string, hides its
        // row. Phone and email also hide their headings, while Zalo and QQ hide only the row.
        if (AppConfigManager.appConfig.mainAgentZalo != "") {
            binding.zaloText.text = AppConfigManager.appConfig.mainAgentZalo
        } else {
            binding.zaloRow.visibility = View.GONE
        }

        if (AppConfigManager.appConfig.mainAgentQQ != "") {
            binding.qqText.text = AppConfigManager.appConfig.mainAgentQQ
        } else {
            binding.qqRow.visibility = View.GONE
        }

        if (AppConfigManager.appConfig.mainPhone != "") {
            binding.phoneText.text = AppConfigManager.appConfig.mainPhone
        } else {
            binding.phoneHeader.visibility = View.GONE
            binding.phoneRow.visibility = View.GONE
        }

        if (AppConfigManager.appConfig.mainEmail != "") {
            binding.emailText.text = AppConfigManager.appConfig.mainEmail
        } else {
            binding.emailHeader.visibility = View.GONE
            binding.emailRow.visibility = View.GONE
        }

        // The "other" contact row is hidden on this page whatever the config holds.
        binding.otherContactRow.visibility = View.GONE
        // The shared layout's channels this page does not bind stay hidden (QQ shows with no heading, as Zalo does).
        listOf(binding.telegramContent, binding.telegramLayout, binding.whatsappContent, binding.whatsappLayout, binding.facebookContent,
            binding.facebookLayout, binding.wechatContent, binding.wechatLayout, binding.qqContent).forEach { it.visibility = View.GONE }
    }

    private fun bindClickListeners() {
        binding.zaloRow.setOnClickListener { onZaloClicked(it) }
        binding.qqRow.setOnClickListener { onQqClicked(it) }
        binding.phoneRow.setOnClickListener { onCallClicked(it) }
        binding.emailRow.setOnClickListener { onEmailClicked(it) }
    }

    private fun dialAgentPhone() {
        // Runs only from the granted branch of the CALL_PHONE request, since ACTION_CALL places
        // the call directly. An empty number does nothing, and text "0901234567" gives the URI
        // tel:0901234567.
        if (!TextUtils.isEmpty(binding.phoneText.text)) {
            try {
                val intent = Intent(
                    Intent.ACTION_CALL,
                    Uri.parse("tel:" + binding.phoneText.text)
                )
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                // Failures such as no app handling the call intent are only printed, and the user
                // sees nothing.
                e.printStackTrace()
            }
        }
    }

    private fun onZaloClicked(view: View) {
        val intent: Intent
        var newIntent: Intent?
        try {
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // so null means Zalo is treated as not installed. The launch intent itself is never
            // started; only whether it exists chooses the branch.
            newIntent = packageManager.getLaunchIntentForPackage("com.zing.zalo")
        } catch (e: Exception) {
            Log.e("JoinCooperationActivity", "zalo is not Install")
            newIntent = null
        }
        if (newIntent == null) {
            // Zalo is not installed: open its store page instead
            val uri =
                Uri.parse("market://details?id=com.zing.zalo")
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
        } else {
            val uri =
                Uri.parse("https://zalo.me/" + binding.zaloText.text.toString().replace("+", ""))
            intent = Intent(Intent.ACTION_VIEW, uri)
        }
        startActivity(intent)
    }

    private fun onQqClicked(view: View) {
        if (!TextUtils.isEmpty(binding.qqText.text)) {
            try {
                val url =
                    "mqqwpa://im/chat?chat_type=wpa&uin=" + binding.qqText.text + "&version=1"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ToastUtils.showCenteredLongToast(
                    this,
                    getString(StringRes.qqOpenFailed)
                )
            }
        }
    }

    private fun onCallClicked(view: View) {
        // Requests CALL_PHONE first, and the callback receives whether it was granted. It then
        // either dials or shows a toast, so dialAgentPhone never runs without the permission.
        PermissionBuilder(this)
            .permission(Manifest.permission.CALL_PHONE)
            .request { granted: Boolean ->
                if (granted) {
                    dialAgentPhone()
                } else {
                    ToastUtils.showCenteredLongToast(
                        this,
                        getString(StringRes.callPermissionDenied)
                    )
                }
            }
    }

    private fun onEmailClicked(view: View) {
        // ACTION_SENDTO with a mailto: URI limits the choice to apps that send email. Empty text
        // does nothing, and failures are only printed.
        if (!TextUtils.isEmpty(binding.emailText.text)) {
            try {
                val intent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + binding.emailText.text)
                )
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onOverlayClicked(view: View) {
        // Closes every open drawer; this is the handler given to the toolbar panel's bar in
        // setupContactFragment.
        binding.drawerLayout.closeDrawers()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onMenuClicked(view: View) {
        // The keyboard is hidden before toggling, on both open and close.
        hideKeyboard(this)
        if (binding.drawerLayout.isDrawerOpen(binding.drawerPanel)) {
            binding.drawerLayout.closeDrawers()
        } else {
            // The refresh event goes to subscribers on the default EventBus only when opening, and
            // it is posted before the drawer opens. Closing posts nothing.
            EventBus.getDefault().post(GameMenuRefreshEvent())
            binding.drawerLayout.openDrawer(binding.drawerPanel)
        }
    }

    companion object
}
