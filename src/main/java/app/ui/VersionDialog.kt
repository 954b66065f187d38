/*
 * Shows the app name and version text, with a positive button and an optional secondary one.
 * Listeners and the version text must be set before show, because onCreate wires the buttons from
 * whatever listeners are stored then. The secondary button is made visible only when its listener
 * is non-null. Tapping outside and the back key do not close the dialog, so a button listener has
 * to dismiss it.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.binding.VersionDialogBinding
import res.StringRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

class VersionDialog(context: Context) : AlertDialog(context) {
    private var secondaryClickListener: View.OnClickListener? = null
    private var positiveClickListener: View.OnClickListener? = null

    private fun bindListeners() {
        binding.btnPositive.setOnClickListener(positiveClickListener)

        // The button is never hidden here, so its starting visibility comes from the layout.
        if (secondaryClickListener != null) {
            binding.btnSecondary.isVisible = true
            binding.btnSecondary.setOnClickListener(secondaryClickListener)
        }
    }

    /**
     * Assigned in init, which runs before onCreate, so bindListeners can use it.
     */
    private val binding:VersionDialogBinding

    init {
        // 请求去除标题
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // 设置窗口出现在屏幕中间
        window?.setGravity(Gravity.CENTER)
        // 设置窗口背景为透明
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // 设置软键盘不弹出
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // 禁止点击窗体外关闭窗体
        setCanceledOnTouchOutside(false)
        // 禁止返回键关闭窗口
        setCancelable(false)

      binding  = VersionDialogBinding.inflate(layoutInflater)
        setView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindListeners()
    }

    fun setSecondaryClickListener(listener: View.OnClickListener?) {
        this.secondaryClickListener = listener
    }

    fun setPositiveClickListener(listener: View.OnClickListener?) {
        this.positiveClickListener = listener
    }


    fun setVersionText() {
        val packageManager = context.packageManager
        // A failed lookup gives null and so an empty app name, instead of an exception.
        val packInfo = runCatching { packageManager.getApplicationInfo(context.packageName, 0) }.getOrNull()
        val appName = (packInfo?.let { packageManager.getApplicationLabel(it) } ?: "").toString()
        val appVersion: String? = packageManager?.getPackageInfo(context.packageName, 0)?.versionName

        // targetVersion must contain an underscore, and the part after the first one is the second
        // format argument, so "a_3_b" gives "3". With no underscore, split returns one element and
        // [1] throws.
        val version = context.getString(StringRes.versionText, appVersion, AppConfigManager.targetVersion.split("_")[1])
        // The app name is added in 【】 brackets only when it was found.
        val versionString = if (appName != "") "【$appName】$version" else version
        binding.tvVersion.text = versionString
    }

    fun setVersionTextAlt() {
        val packageManager = context.packageManager
        val packInfo = runCatching { packageManager.getApplicationInfo(context.packageName, 0) }.getOrNull()
        val appName = (packInfo?.let { packageManager.getApplicationLabel(it) } ?: "").toString()
        val appVersion: String? = packageManager?.getPackageInfo(context.packageName, 0)?.versionName

        // Same steps as setVersionText, but formatted with the alternative string resource.
        val version = context.getString(StringRes.versionTextAlt, appVersion, AppConfigManager.targetVersion.split("_")[1])
        val versionString = if (appName != "") "【$appName】$version" else version
        binding.tvVersion.text = versionString
    }
}
