/*
 * Shows the agent rules page in a WebView, with buttons leading to the join page, agent
 * registration or the agent back office. onCreate sets the bound layout as content and then calls
 * setupWebView. setupWebView first runs setupLayout, which hides or resizes buttons based on
 * AppConfigManager flags and wires the click handlers. It then loads the rules page, and
 * loadingState follows page start and finish. applySkinStyle swaps button backgrounds and text
 * colour by skin name.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import base.ui.activity.BaseActivity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import bundle.bundleWith
import app.binding.ActivityRegisterAgentRuleBinding
import delegate.ViewBindingLazy
import app.util.display.dp
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.util.UrlOpener
import app.util.navigate
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import app.registry.AppClassRegistry
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class RegisterAgentRuleActivity : BaseActivity() {

    /**
     * The binding is created on first access, so setContentView(binding.root) in onCreate is what
     * inflates it.
     */
    val binding: ActivityRegisterAgentRuleBinding by ViewBindingLazy {
        BindingFactory.create(this, ActivityRegisterAgentRuleBinding::class.java, ViewBindingMode.INFLATE)
    }
    var isRuleLoaded = false
    /**
     * Rebuilt on every read, so later config changes are picked up; no separator is added between
     * the domain and phHomePath, so any slash must come from those values.
     */
    private val agentUrl: String
        get() {
            val phHomePath = AppConfigManager.phHomePath
            return "${ApiUrl.staticResDomain()}$phHomePath/agent-des.html"
        }

    private fun setupLayout() {
        // 根據配置決定按鈕狀態
        val appConfig = AppConfigManager
        // If either flag is off, the register button is hidden and btnLogin gets new params:
        // height -1 (match parent), a fixed 175dp width and 16dp/8dp margins, replacing its XML
        // layout.
        if (!appConfig.isDisplayAgentRegister() || !appConfig.isRegisterOpen()) {
            binding.btnRegister.visibility = View.GONE
            binding.btnLogin.layoutParams = androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(-1, -1).apply {
                setMargins(16.dp, 8.dp, 16.dp, 8.dp)
                width = 175.dp
            }
        }
        // btnRegister opens the agent registration activity through onLoginClick, and btnLogin
        // opens the back office URL through onAgentClick.
        binding.btnBack.setOnClickListener(::onBackClick)
        binding.btnJoin.setOnClickListener(::onJoinClick)
        binding.btnRegister.setOnClickListener(::onLoginClick)
        binding.btnLogin.setOnClickListener(::onAgentClick)
    }

    private fun setupWebView() {
        setupLayout()
        // 顯示網頁
        Log.d("RegisterAgentRuleAct", "載入網頁：${agentUrl}")
        binding.webView.apply {
            // The loading indicator turns on when a page starts and off when it finishes.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    loadingState.loading(false)
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    loadingState.loading(true)
                    super.onPageStarted(view, url, favicon)
                }
            }

            loadUrl(agentUrl)
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onJoinClick(view: View) {
        // 加入合作頁面
        navigate(target = NavPage.Others.JoinCooperation, bundle = bundleWith("agent" to true))
    }

    fun onLoginClick(view: View) {
        // 平台會員註冊
        startActivity(Intent(this, AppClassRegistry.registerAgentActivityClass))
    }

    fun onAgentClick(view: View) {
        // 已開通代理會員，前往專屬後台
        UrlOpener.open(this, AppConfigManager.appConfig.agentUrl)
    }

    /**
     * Runs after setupWebView, so the 40dp heights are set after setupLayout may have replaced
     * btnLogin's layout params.
     */
    fun setupButtonSizes() {
        binding.btnRegister.setSize(height = 40.dp)
        binding.btnLogin.setSize(height = 40.dp)
    }

    // 套用主題 Drawable 與文字顏色
    override fun applySkinStyle(skinStyle: String) {
        super.applySkinStyle(skinStyle)
        // For example, skinStyle "Blue" gives "agent_register_rounded_blue", while the text colour
        // name keeps the original case: "skinPrimaryBlue".
        binding.btnRegister.setBackgroundDrawableByName("agent_register_rounded_${skinStyle.lowercase()}")
        binding.btnLogin.setBackgroundDrawableByName("agent_login_rounded_${skinStyle.lowercase()}")
        binding.btnLogin.setTextColorByName("skinPrimary${skinStyle}")
    }

    override fun isRuleVisible() = isRuleLoaded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before setupWebView, which reads the binding's views.
        setContentView(binding.root)

        setupWebView()
        setupButtonSizes()
    }

    companion object
}
