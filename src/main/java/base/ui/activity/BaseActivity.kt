package base.ui.activity

import android.app.Dialog
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Base of the app's screens: a loading indicator, toasts, fragment switching and the hooks the
 * screens override for their status bar and skin.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null

    /** Shows (true) or hides (false) a blocking loading indicator. */
    open fun setLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    open fun showLoading() {
        if (isFinishing || isDestroyed) return
        val dialog = loadingDialog ?: Dialog(this).apply {
            setCancelable(false)
            setContentView(FrameLayout(context).apply {
                addView(ProgressBar(context), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                ))
            })
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }.also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    open fun hideLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    open fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows [changeToFragment] and hides the page fragment shown before it (dialogs are left alone);
     * a fragment not added yet is added to [fragmentContainerId].
     */
    open fun switchFragment(changeToFragment: Fragment) {
        val current = supportFragmentManager.fragments.findLast { it.isVisible && it !is DialogFragment }
        if (current === changeToFragment) return
        val transaction = supportFragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        if (changeToFragment.isAdded) transaction.show(changeToFragment)
        else transaction.add(fragmentContainerId(), changeToFragment)
        transaction.commitAllowingStateLoss()
    }

    /** The container that [switchFragment] adds page fragments to: the content view by default. */
    open fun fragmentContainerId(): Int = android.R.id.content

    /** Called after the user logs in, so the screen can reload what depends on the account. */
    open fun refreshAfterLogin() {}

    // Status bar and skin hooks: the screens override the ones they need.
    open fun setupStatusBar() {}
    open fun initStatusBar() {}
    open fun applyStatusBarStyle() {}
    open fun updateStatusBarSkin() {}
    open fun setupImmersiveWindow() {}
    open fun applySkin(skinStyle: String) {}
    open fun applySkinStyle(skinStyle: String) {}
    open fun setSkin(skinStyle: String) {}
    open fun onSkinStyleChanged(skinStyle: String) {}
    open fun onSkinChanged(skinStyle: String) {}

    override fun onDestroy() {
        hideLoading()
        loadingDialog = null
        super.onDestroy()
    }
}
