package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput

/** Posted on EventBus when a background request fails with a session error (401). */
class ErrorMsgEvent {
    var error: ErrorOutput? = null
}
