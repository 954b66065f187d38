package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.change_skin

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.changeSkin
import org.sytavik.wbpalmstar.uex11818.base.model.data.getSkinStyleColors
import org.sytavik.wbpalmstar.uex11818.databinding.ActivitySystemSettingsBinding

/**
 * 系统设置: the colour skins to choose from, the current one checked. Choosing one keeps it as the
 * user's skin and applies it to this page.
 */
class SystemSettingsActivity : BaseActivity() {

    private val binding by lazy { ActivitySystemSettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        showSkins()
    }

    private fun showSkins() {
        val current = SystemSettingsManager.getSkinStyle()
        binding.rgSkins.removeAllViews()
        getSkinStyleColors().forEach { skin ->
            val button = RadioButton(this).apply {
                id = View.generateViewId()
                text = skin.name
            }
            binding.rgSkins.addView(button)
            if (skin.name.equals(current, ignoreCase = true)) binding.rgSkins.check(button.id)
            button.setOnClickListener {
                val applied = changeSkin(skin.name, isUserChangeSkin = true)
                applySkinStyle(applied)
            }
        }
    }
}
