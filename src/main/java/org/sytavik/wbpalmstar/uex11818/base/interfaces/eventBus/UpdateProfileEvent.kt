package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

/** Posted after a profile change; [type] tells which part of the profile bar to refresh. */
class UpdateProfileEvent(val type: Type) {
    enum class Type {
        AVATAR,
        NICKNAME,
        ALL
    }
}
