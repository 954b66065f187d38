package app.panel

import android.os.Bundle
import android.view.View

import app.registry.AppClassRegistry

import app.base.BaseFragment
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.LogoutEvent

abstract class ToolbarPanel : BaseFragment() {
    abstract fun setOnViewClickListener(viewId: Int, listener: View.OnClickListener)
    abstract fun setOnBarClickListener(listener: View.OnClickListener)
    abstract fun setGameButtonsVisible(isVisible: Boolean)

    /** Logging out clears the panel's figures and login state (subscribed to on the event bus). */
    abstract fun onEvent(event: LogoutEvent)

    /** Applies the skin style to the panel's own views; the base has none of its own. */
    open fun applySkinStyle(skinStyle: String) = Unit

    /** The panel's log-out item: a logged-in session ends through the screen's log-out dialog ([LogoutEvent] on confirm). */
    fun forgetPassword() {
        if (LoginManager.isLogin()) (activity as? base.ui.activity.BaseActivity2)?.showLogoutDialog()
    }

    /** The bar's click listener, for the screens that assign it; setting it calls [setOnBarClickListener]. */
    var onBarClickListener: View.OnClickListener? = null
        @JvmName("assignBarClickListener") set(value) {
            field = value
            value?.let { setOnBarClickListener(it) }
        }

    companion object Factory {
        /** The factory itself, for the callers that write ToolbarPanel.factory.createInstance(). */
        val factory: Factory get() = this

        /** A panel with the default settings, as createInstance(). */
        fun newInstance(): ToolbarPanel = createInstance()

        fun createInstance(
            isShowStatusBar: Boolean = false,
            isShowGameButton: Boolean = false,
            isShowTutorialButton: Boolean = true,
            showLeftIcon: Boolean = false
        ): ToolbarPanel {
            // Arguments go in the Bundle so they survive fragment re-creation.
            val args = Bundle().apply {
                putBoolean("isShowGameButton", isShowGameButton)
                putBoolean("isShowStatusBar", isShowStatusBar)
                putBoolean("isShowTutorialButton", isShowTutorialButton)
                putBoolean("showLeftIcon", showLeftIcon)
            }
            // The concrete class comes from the registry. It needs a public no-arg constructor, or
            // getConstructor throws, and the cast fails unless it extends ToolbarPanel.
            val fragment = AppClassRegistry.menuFragmentClass.getConstructor().newInstance() as ToolbarPanel
            fragment.arguments = args
            return fragment
        }
    }
}
