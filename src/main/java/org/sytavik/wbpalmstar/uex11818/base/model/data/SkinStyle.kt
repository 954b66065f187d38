package org.sytavik.wbpalmstar.uex11818.base.model.data

/**
 * A colour skin: [name] is the skin name the settings keep and the resources are suffixed with
 * ("Blue" -> "_blue"), [sort] its place in the skin list.
 */
sealed class SkinStyle(val name: String, val sort: Int) {
    companion object {
        class Blue : SkinStyle("Blue", 0)
        class Red : SkinStyle("Red", 1)
        class Orange : SkinStyle("Orange", 2)
        class Green : SkinStyle("Green", 3)
        class Purple : SkinStyle("Purple", 4)
        class Pink : SkinStyle("Pink", 5)
        class BluePurple : SkinStyle("BluePurple", 6)
        class Dark : SkinStyle("Dark", 7)
    }
}
