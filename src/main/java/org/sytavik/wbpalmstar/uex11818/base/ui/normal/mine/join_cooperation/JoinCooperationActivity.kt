/*
 * Shows a contact screen whose rows (Zalo, Telegram, phone, email, WhatsApp, Facebook, WeChat, QQ)
 * are filled from AppConfigManager.appConfig, and opens the matching app or link when a row is
 * tapped. A row whose value is null or empty is hidden. The boolean intent extra "agent" switches
 * Zalo and Telegram to the main-agent values and hides the remark block. onCreate sets the bound
 * layout, wires the toolbar, puts a ToolbarPanel into a side drawer, fills the rows and then
 * attaches the row listeners. Phone, Zalo and QQ chat act on the text shown in their rows, while
 * the other taps read the config again.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.join_cooperation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.registry.AppContextHolder
import base.ui.activity.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import delegate.ViewBindingLazy
import app.coroutines.commitWithBlock
import app.coroutines.setBackgroundDrawableByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityJoinCooperationBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import app.panel.ToolbarPanel
import res.StringRes
import res.ViewIds
import app.util.ScreenUtil
import app.util.ToastUtils
import util.hide
import util.show

class JoinCooperationActivity : BaseActivity() {

    // Binding inflated from the activity's layout
    val binding: ActivityJoinCooperationBinding by ViewBindingLazy {
        // Created on first access of binding, which happens in onCreate through
        // setContentView(binding.root), so every later binding use sees the inflated views.
        viewbinding.BindingFactory.create(this, ActivityJoinCooperationBinding::class.java, viewbinding.ViewBindingMode.INFLATE)
    }


    /**
     * Read once from the launching intent; if the extra is missing it is false and the normal
     * contact set is used.
     */
    private val agentMode by lazy { intent.getBooleanExtra("agent", false) }

    fun isAgentMode(): Boolean {
        return agentMode
    }


    /**
     * Rows are filled after setContentView because updateContactInfo writes into the bound views;
     * listeners are attached last, once row visibility is settled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbarListeners()
        setupFragment()
        updateContactInfo()

        setupClickListeners()

    }


    /**
     * Each row follows one rule: a non-empty config value goes into its value view, otherwise the
     * row is set GONE, and most rows also hide their content view. Zalo hides only its layout.
     * Example: in agent mode with mainAgentZalo empty, zaloLayout is hidden even if zalo is set.
     */
    private fun updateContactInfo() {
        if(isAgentMode()){
            if(!AppConfigManager.appConfig.mainAgentZalo.isNullOrEmpty()){
                binding.zaloValue.setText(AppConfigManager.appConfig.mainAgentZalo)
            }else{
                binding.zaloLayout.visibility= View.GONE
            }
            if(!AppConfigManager.appConfig.mainAgentTelegram.isNullOrEmpty()){
                binding.telegramValue.setText(AppConfigManager.appConfig.mainAgentTelegram)
            }else{
                binding.telegramLayout.visibility= View.GONE
                binding.telegramContent.visibility= View.GONE
            }

        }else {
            if (!AppConfigManager.appConfig.zalo.isNullOrEmpty()) {
                binding.zaloValue.setText(AppConfigManager.appConfig.zalo)
            } else {
                binding.zaloLayout.visibility = View.GONE
            }
            if (!AppConfigManager.appConfig.telegram.isNullOrEmpty()) {
                binding.telegramValue.setText(AppConfigManager.appConfig.telegram)
            } else {
                binding.telegramLayout.visibility = View.GONE
                binding.telegramContent.visibility = View.GONE
            }
        }
        if(!AppConfigManager.appConfig.mainPhone.isNullOrEmpty()){
            binding.phoneValue.setText(AppConfigManager.appConfig.mainPhone)
        }else{
            binding.phoneLayout.visibility= View.GONE
            binding.phoneContent.visibility= View.GONE
        }
        if(!AppConfigManager.appConfig.mainEmail.isNullOrEmpty()){
            binding.emailValue.setText(AppConfigManager.appConfig.mainEmail)
        }else{
            binding.emailLayout.visibility= View.GONE
            binding.emailContent.visibility= View.GONE
        }

        if(!AppConfigManager.appConfig.whatsApp.isNullOrEmpty()){
            binding.whatsappValue.setText(AppConfigManager.appConfig.whatsApp)
        }else{
            binding.whatsappLayout.visibility= View.GONE
            binding.whatsappContent.visibility= View.GONE
        }

        if(!AppConfigManager.appConfig.facebook.isNullOrEmpty()){
            binding.facebookValue.setText(AppConfigManager.appConfig.facebook)
        }else{
            binding.facebookLayout.visibility= View.GONE
            binding.facebookContent.visibility= View.GONE
        }

        // WeChat and QQ need both a value and a language equal to "cn". A null language hides them
        // too, because the safe call yields null, which is not true.
        if(!AppConfigManager.appConfig.mainWxUrl.isNullOrEmpty()&&AppContextHolder.getLanguage()?.equals("cn")==true){
            binding.wechatValue.setText(AppConfigManager.appConfig.mainWxUrl)
        }else{
            binding.wechatLayout.visibility= View.GONE
            binding.wechatContent.visibility= View.GONE
        }

        if(!AppConfigManager.appConfig.mainQQUrl.isNullOrEmpty()&&AppContextHolder.getLanguage()?.equals("cn")==true){
            binding.qqValue.setText(AppConfigManager.appConfig.mainQQUrl)
        }else{
            binding.qqLayout.visibility= View.GONE
            binding.qqContent.visibility= View.GONE
        }

        // The remark block is shown only outside agent mode.
        if(isAgentMode()){
            binding.remarkLayout.hide()
        }else{
            binding.remarkLayout.show()
        }

    }

    private fun setupToolbarListeners() {

        binding.fineBack.setOnClickListener { goBack(it) }
        binding.llMenu.setOnClickListener {
            onMenuClick(
                it
            )
        }
    }


    /**
     * The drawable name is built from the lowercased style, so style "Dark" loads "skin_bar_dark"
     * onto the toolbar.
     */
    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        binding.toolBar.setBackgroundDrawableByName(
            "skin_bar_${skinStyle.lowercase()}"
        )
    }


    /**
     * Reuses a ToolbarPanel found under its class-name tag and shows it, or creates one and adds
     * it to ViewIds.menuContainer. In both cases the panel's bar click closes the drawer. An
     * exception is only printed, and the rest of the try block, including the drawer width, is
     * skipped.
     */
    private fun setupFragment() {
        try {

            val containerId = ViewIds.menuContainer
            val tag = ToolbarPanel::class.java.simpleName
            val fm = supportFragmentManager

            ((fm.findFragmentByTag(tag) as? ToolbarPanel)
                ?.also { frag ->
                    fm.commitWithBlock(frag, tag, false, null) { show(frag) }
                }
                ?: ToolbarPanel.newInstance()
                    .also { frag ->
                        fm.commitWithBlock(frag, tag, false, null) { add(containerId, frag, tag) }
                    })
                .setOnBarClickListener {
                    closeDrawer(it)
                }

            // Makes the drawer content as wide as the screen.
            binding.contentBox.layoutParams.width =
                ScreenUtil.getScreenWidth()


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Places the call directly with ACTION_CALL, which needs the CALL_PHONE permission; the phone
     * row calls this only after the permission is granted. An empty number does nothing, and a
     * failed start is only printed.
     */
    fun dialPhone() {
        if (!TextUtils.isEmpty(binding.phoneValue.text)) {
            try {
                startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + binding.phoneValue.text)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun setupClickListeners() {
        binding.zaloLayout.setOnClickListener { openZalo(it) }
        binding.qqLayout.setOnClickListener { openQQChat(it) }
        binding.phoneLayout.setOnClickListener {
                // The permission is requested on each tap. If granted, the number is dialled; if
                // refused, a centered long toast is shown instead.
                RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                    .subscribe { granted ->
                        if (granted) {
                           dialPhone()
                        } else {
                            ToastUtils.showCenteredLongToast(
                                this,
                                getString(StringRes.callPermissionDenied)
                            )
                        }
                    }

        }
        binding.telegramLayout.setOnClickListener { openTelegram(it) }
        binding.facebookLayout.setOnClickListener { openFacebook(it) }
        binding.whatsappLayout.setOnClickListener { openWhatsApp(it) }

        binding.wechatLayout.setOnClickListener { openWeChat(it) }
        binding.qqLayout.setOnClickListener { openQQUrl(it) }
    }



    fun openZalo(view: View) {
        val intent: Intent
        var pm: PackageManager? = null
        var packageName: String? = null
        var isSpotMeetInstall: Intent? = null
        try {
            pm = packageManager
            packageName = "com.zing.zalo"
            isSpotMeetInstall = pm!!.getLaunchIntentForPackage(packageName)
        } catch (e: Exception) {
            Log.e("JoinCooperationActivity", "zalo is not Install")
        }
        if (isSpotMeetInstall == null) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=" + "com.zing.zalo") // 填寫對方的包名
        } else {
            val phone: String =
                binding.zaloValue.text.toString().replace("+", "")
//                zalo.me游览器链接方式启动
            intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://zalo.me/$phone"))

        }
        startActivity(intent)

    }


    /**
     * Uses telegramLink, not the telegram value shown in the row; an empty link makes the tap do
     * nothing.
     */
    fun openTelegram(view: View) {
        if (!AppConfigManager.appConfig.telegramLink.isNullOrEmpty()) {
            val uri: Uri = Uri.parse(AppConfigManager.appConfig.telegramLink)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    /**
     * Opens the same facebook value that the row displays, parsed as a URI; an empty value does
     * nothing.
     */
    fun openFacebook(view: View) {
        if (!AppConfigManager.appConfig.facebook.isNullOrEmpty()) {
            val uri: Uri = Uri.parse(AppConfigManager.appConfig.facebook)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }


    /**
     * Opens whatsAppLink rather than the displayed whatsApp value; an empty link does nothing.
     */
    fun openWhatsApp(view: View) {
        if (!AppConfigManager.appConfig.whatsAppLink.isNullOrEmpty()) {
            val uri: Uri = Uri.parse(AppConfigManager.appConfig.whatsAppLink)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    /**
     * No language check here; the row is only visible, and so tappable, when updateContactInfo
     * passed the "cn" check.
     */
    fun openWeChat(view: View) {
        if (!AppConfigManager.appConfig.mainWxUrl.isNullOrEmpty()) {
            val uri: Uri = Uri.parse(AppConfigManager.appConfig.mainWxUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    /**
     * Opens mainQQUrl directly as a view intent; an empty value does nothing, with the same
     * visibility rule as WeChat.
     */
    fun openQQUrl(view: View) {
        if (!AppConfigManager.appConfig.mainQQUrl.isNullOrEmpty()) {
            val uri: Uri = Uri.parse(AppConfigManager.appConfig.mainQQUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    /**
     * Builds an mqqwpa chat URI from the displayed QQ value. If starting the activity fails, for
     * example when no app handles the scheme, the stack trace is printed and a centered toast is
     * shown.
     */
    fun openQQChat(view: View) {
        if (!TextUtils.isEmpty(binding.qqValue.text)) {
            var chatUri = " "

            try {
                chatUri =
                    "mqqwpa://im/chat?chat_type=wpa&uin=" + binding.qqValue.text + "&version=1"
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(chatUri)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showCenteredLongToast(
                    this,
                    getString(StringRes.openQqFailed)
                )

            }
        }
    }


    /**
     * Bound to the ToolbarPanel bar click, so choosing an item in the panel closes the drawer.
     */
    private fun closeDrawer(view: View) {
        binding.drawerLayout.closeDrawers()
    }

    /**
     * Uses the activity's normal back handling, so back-arrow taps behave like the system back
     * key.
     */
    private fun goBack(view: View) {
        onBackPressed()
    }

    /**
     * Hides the keyboard, then toggles the drawer. Before opening it, a GameMenuRefreshEvent is
     * posted on the default EventBus so subscribers can refresh the menu first.
     */
    private fun onMenuClick(view: View) {
        hideKeyboard(this)
        if (binding.drawerLayout.isDrawerOpen(binding.contentBox)) binding.drawerLayout.closeDrawers()
        else {
            org.greenrobot.eventbus.EventBus.getDefault().post(GameMenuRefreshEvent())
            binding.drawerLayout.openDrawer(binding.contentBox)
        }
    }

    companion object


}
