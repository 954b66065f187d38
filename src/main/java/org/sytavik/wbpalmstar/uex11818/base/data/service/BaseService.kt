/*
 * Base lifecycle service that is registered with the default EventBus from onCreate until
 * onDestroy.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import androidx.lifecycle.LifecycleService
import org.greenrobot.eventbus.EventBus

open class BaseService : LifecycleService() {

    private lateinit var eventBus: EventBus

    override fun onCreate() {
        super.onCreate()
        eventBus = EventBus.getDefault()
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }
}
