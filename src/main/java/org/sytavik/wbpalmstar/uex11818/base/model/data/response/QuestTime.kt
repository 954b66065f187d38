package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

/** A quest's remaining time in milliseconds as "HH:mm:ss", or "dd:HH:mm:ss" from one day up. */
fun Long.formatTaskMilliseconds(): String = TimeUtil.formatCountDown(this)
