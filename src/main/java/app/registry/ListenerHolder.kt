package app.registry

import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button.SkinListener

/** A skin listener that names its current skin and theme (SkinManager). */
abstract class ListenerHolder : SkinListener() {
    abstract override var currentSkin: String
    abstract override val themeName: String
}
