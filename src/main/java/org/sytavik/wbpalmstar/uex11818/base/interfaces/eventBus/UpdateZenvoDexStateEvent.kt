package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

/** Posted when the server changes a game firm's maintenance state (its sysOpen); [gameFirm] carries the new state. */
class UpdateZenvoDexStateEvent(val gameFirm: ZenvoDexOutput.GameFirm)
