package org.sytavik.wbpalmstar.uex11818.base

import android.app.Application
import android.content.Context
import app.anr.AnrReportUploader
import app.lottery.AppViewModelFactory
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import app.res.configure
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * The application: sets up, before the first activity, what the screens read at start.
 * The context holder (site settings from the manifest's meta-data) and the default EventBus
 * (events such as ChatUnreadCountEvent or NavPage are posted while no screen listens, so a post
 * without a subscriber is neither logged nor turned into a NoSubscriberEvent).
 */
class App : Application() {

    companion object {
        /** The application context; the locale-wrapped one once the language was applied. */
        @JvmStatic
        fun getContext(): Context = AppContextHolder.context
    }

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        // The container that AppContainer.getInstance() builds: the app's view-model factory.
        AppClassRegistry.viewModelFactoryClass = AppViewModelFactory::class.java
        // The registry's screen classes and settings (app.res)
        configure()
        installEventBus()
        // The ANR watch: uploads the reports saved before and starts the detector
        AnrReportUploader.initialize()
    }

    private fun installEventBus() {
        try {
            EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .installDefaultEventBus()
        } catch (e: EventBusException) {
            // The default bus exists already (it is process-wide and outlives an Application
            // created again in the same process); it keeps its settings.
        }
    }
}
