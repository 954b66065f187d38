/*
 * A registration screen that reuses BaseRegisterActivity and only reskins its back button,
 * register button and title line from the skin name.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import app.coroutines.setBackgroundDrawableByName
import register.BaseRegisterActivity

open class RegisterNewActivity : BaseRegisterActivity() {

    override fun applySkinStyle(skinStyle: String) {
        super.applySkinStyle(skinStyle)
        // Each drawable name uses the lowercased skin, so "Dark" gives "icon_arrow_dark".
        binding.btnBack.setBackgroundDrawableByName("icon_arrow_${skinStyle.lowercase()}")
        binding.btnRegister.setBackgroundDrawableByName("skin_button_capsule_shape_accent_${skinStyle.lowercase()}")
        binding.titleLine.setBackgroundDrawableByName("line_${skinStyle.lowercase()}_gradual")
    }

}
