package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

/** Posted on EventBus when a game firm's maintenance state (sysOpen) changed in the timeline poll. */
class UpdateZenvoDexStateEvent(val gameFirm: ZenvoDexOutput.GameFirm)
