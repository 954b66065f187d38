package app.util

import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateProfileEvent

/** Tells the open screens that the user changed (a new login): they reload the whole profile. */
fun syncLoginState() {
    EventBus.getDefault().post(UpdateProfileEvent(UpdateProfileEvent.Type.ALL))
}
