package app.base

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput

/** Base of the plain (non-binding) fragments: the skin hooks they override. */
abstract class BaseFragment : Fragment() {
    // A page with @Subscribe handlers gets the EventBus events while it exists, as the screens do
    // (BaseActivity); a page without handlers is left out.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        base.ui.activity.registerEventSubscriber(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    open fun setSkin(skinStyle: String) {}
    open fun applySkin(skinStyle: String) {}

    /** The skin is reapplied on every resume, as BaseSkinFragment does; a failure is printed, the resume completes. */
    override fun onResume() {
        super.onResume()
        try {
            applySkin(SystemSettingsManager.getSkinStyle())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Re-reads the login state and the user's data into the views; pages that show them override it. */
    open fun refreshUserInfo() {}

    /** Runs [block] on the main thread through the host activity; nothing when detached. */
    fun runOnUiThread(block: () -> Unit) {
        activity?.runOnUiThread(block)
    }

    /** Shows a failed call's message from the server (ErrorOutput.msg) as a toast. */
    open fun showError(output: ErrorOutput) {
        val ctx = context ?: return
        if (!output.msg.isNullOrEmpty()) Toast.makeText(ctx, output.msg, Toast.LENGTH_SHORT).show()
    }

    /** Hides the soft keyboard of the host activity's focused window. */
    fun hideKeyboard() {
        val host = activity ?: return
        val imm = host.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val token = (host.currentFocus ?: host.window.decorView).windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }

    /** Runs [block] while the fragment is attached; an exception from it is logged, not thrown. */
    fun runSafely(block: () -> Unit) {
        if (!isAdded) return
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
