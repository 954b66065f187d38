/*
 * Builds a notice whose text, visible parts and behaviour all come from the arguments Builder
 * packs, read again in onCreate, onViewCreated and onStart. Callbacks live in plain fields, not in
 * the arguments, so they are not kept when the system re-creates the fragment. Each button tap
 * goes through finishWith, which runs that button's list and then dismisses. Every way out ends in
 * notifyDismissed, which fires the dismiss callback once and, by default, drops all callbacks.
 */
package dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * A notice with a title, a message (or HTML content), an optional icon, a close button and
 * cancel/confirm buttons. Shown as a dialog, or added into a container as a plain fragment (then
 * [dismiss] removes it from the container). Each button runs its callbacks and then dismisses.
 *
 * - confirm: [onConfirm], [setOnPositiveClick], [setCallback], [setOnMenuClick]
 * - cancel: [onCancel], [setOnNegativeClick]
 * - close: [setOnCloseListener], [setOnCloseCallback], [setOnReturn], [setOnBackClick]
 * - icon: [setOnRuleClickListener]
 * - after any of them, or when the dialog goes away: [setOnDismiss]
 */
class NoticeDialogFragment : DialogFragment() {

    /**
     * Several registrations for one button add up and run in the order they were added. The
     * confirm, cancel and close lists are separate, so a tap runs only its own list.
     */
    private var confirmActions = mutableListOf<() -> Unit>()
    private var cancelActions = mutableListOf<() -> Unit>()
    private var closeActions = mutableListOf<() -> Unit>()
    /**
     * Icon tap and dismiss keep one action each, so a second call replaces the first.
     */
    private var ruleClick: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null
    private var icon: Drawable? = null
    /**
     * Set once notifyDismissed has run, so the dismiss callback fires at most once per instance
     * even when both a button tap and onDismiss report the end.
     */
    private var dismissed = false

    fun onConfirm(action: () -> Unit) { confirmActions.add(action) }
    fun setOnPositiveClick(action: () -> Unit) { confirmActions.add(action) }
    fun setCallback(action: () -> Unit) { confirmActions.add(action) }
    fun setOnMenuClick(action: () -> Unit) { confirmActions.add(action) }

    fun onCancel(action: () -> Unit) { cancelActions.add(action) }
    fun setOnNegativeClick(action: () -> Unit) { cancelActions.add(action) }

    fun setOnCloseListener(action: () -> Unit) { closeActions.add(action) }
    fun setOnCloseCallback(action: () -> Unit) { closeActions.add(action) }
    fun setOnReturn(action: () -> Unit) { closeActions.add(action) }
    fun setOnBackClick(action: () -> Unit) { closeActions.add(action) }

    fun setOnRuleClickListener(action: () -> Unit) {
        ruleClick = action
    }

    fun setOnDismiss(action: () -> Unit) {
        dismissAction = action
    }

    /** Shows [drawable] in the icon slot (tapping it runs the rule click); null hides it. */
    fun setIcon(drawable: Drawable?) {
        // Before the view exists, the drawable is only stored and onViewCreated applies it; after
        // that, it is applied at once.
        icon = drawable
        view?.findViewById<ImageView>(R.id.base_notice_icon)?.applyIcon()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was made without arguments, so instances are
        // meant to come from Builder.build. Cancelable defaults to true when the key is absent.
        isCancelable = requireArguments().getBoolean(ARG_CANCELABLE, true)
        // Cleared on each creation, so a restored fragment can report its dismissal again.
        dismissed = false
    }

    // Added into a page's frame, the notice brings the dim backdrop a dialog has, its card centred.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(if (showsDialog) R.layout.base_notice_dialog else R.layout.base_notice_backdrop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Absent keys, and the null values bundleOf stores for them, read as empty strings.
        val title = args.getString(ARG_TITLE).orEmpty()
        val message = args.getString(ARG_MESSAGE).orEmpty()
        val content = args.getString(ARG_CONTENT).orEmpty()

        view.findViewById<TextView>(R.id.base_notice_title).apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.base_notice_message).apply {
            // HTML content takes the place of the plain message when both are given.
            text = if (content.isNotEmpty()) HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY) else message
            // The message is shown only when showMessage is on and there is text: with showMessage
            // true but neither message nor content, the line is hidden.
            visibility = if (args.getBoolean(ARG_SHOW_MESSAGE) && (content.isNotEmpty() || message.isNotEmpty())) View.VISIBLE else View.GONE
        }
        view.findViewById<ImageView>(R.id.base_notice_icon).apply {
            applyIcon()
            // The icon tap runs only the rule click; it neither dismisses nor touches the button
            // lists.
            setOnClickListener { ruleClick?.invoke() }
        }
        view.findViewById<View>(R.id.base_notice_close).apply {
            visibility = if (args.getBoolean(ARG_HAS_CLOSE)) View.VISIBLE else View.GONE
            setOnClickListener { finishWith(closeActions) }
        }
        view.findViewById<View>(R.id.base_notice_cancel).apply {
            visibility = if (args.getBoolean(ARG_SHOW_CANCEL)) View.VISIBLE else View.GONE
            setOnClickListener { finishWith(cancelActions) }
        }
        view.findViewById<View>(R.id.base_notice_confirm).apply {
            visibility = if (args.getBoolean(ARG_SHOW_CONFIRM)) View.VISIBLE else View.GONE
            setOnClickListener { finishWith(confirmActions) }
        }
        // transparentBg drops the card colour; otherwise the card is white and its corners depend
        // on useSystemCorner.
        view.findViewById<View>(R.id.base_notice_root).background =
            if (args.getBoolean(ARG_TRANSPARENT_BG)) {
                ColorDrawable(Color.TRANSPARENT)
            } else {
                GradientDrawable().apply {
                    setColor(Color.WHITE)
                    // With the system corner the window's own shape is kept; otherwise the
                    // notice draws its own rounded corners.
                    if (!args.getBoolean(ARG_USE_SYSTEM_CORNER)) {
                        // This is 12 dp in px, so at density 2.0 the radius is 24 px.
                        cornerRadius = 12 * resources.displayMetrics.density
                    }
                }
            }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // In container mode there is no dialog and this block is skipped. Outside taps close
            // the notice only when both cancelable and touch close are on: with cancelable false
            // and touch close true, the notice stays open.
            setCanceledOnTouchOutside(isCancelable && requireArguments().getBoolean(ARG_TOUCH_CLOSE, true))
            // Cleared whenever the card is transparent or draws its own corners, so the window's
            // default background does not show around it.
            if (requireArguments().getBoolean(ARG_TRANSPARENT_BG) || !requireArguments().getBoolean(ARG_USE_SYSTEM_CORNER)) {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * Runs for every dismissal of the shown dialog, including a back press or an outside tap,
     * which reach no button list.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyDismissed()
    }

    private fun ImageView.applyIcon() {
        setImageDrawable(icon)
        // The slot is visible when a drawable is set or showIcon is on; with showIcon and no
        // drawable, it shows empty.
        visibility = if (icon != null || requireArguments().getBoolean(ARG_SHOW_ICON)) View.VISIBLE else View.GONE
    }

    private fun finishWith(actions: List<() -> Unit>) {
        // Runs over a copy, so an action that adds or clears callbacks does not change the list
        // being run.
        actions.toList().forEach { it() }
        // Skipped once the fragment is removed. dismissAllowingStateLoss does not throw when the
        // tap comes after the host has saved its state.
        if (isAdded) dismissAllowingStateLoss()
        // Inside a container there is no dialog whose dismiss reports back, so it is reported here.
        if (!showsDialog) notifyDismissed()
    }

    private fun notifyDismissed() {
        // Reached from both finishWith and onDismiss; the flag lets only the first call through.
        if (dismissed) return
        dismissed = true
        dismissAction?.invoke()
        // With dataReset the callbacks are dropped once the notice is gone, so a later copy
        // starts clean.
        if (arguments?.getBoolean(ARG_DATA_RESET, true) != false) {
            confirmActions.clear()
            cancelActions.clear()
            closeActions.clear()
            ruleClick = null
            dismissAction = null
        }
    }

    /** The factory behind [build], [builder], [newInstance] and [defaultBuilder]. */
    class Builder {
        /**
         * showCancelButton defaults to showCancel, and the cancel button shows only when both are
         * true: showCancel true with showCancelButton false hides it.
         */
        fun build(
            title: String? = null,
            message: String? = null,
            content: String? = null,
            showMessage: Boolean = true,
            showIcon: Boolean = false,
            showConfirm: Boolean = true,
            showCancel: Boolean = true,
            showCancelButton: Boolean = showCancel,
            hasClose: Boolean = true,
            cancelable: Boolean = true,
            isUseTouchClose: Boolean = true,
            transparentBg: Boolean = false,
            useSystemCorner: Boolean = true,
            dataReset: Boolean = true,
        ): NoticeDialogFragment = NoticeDialogFragment().apply {
            // Only these values travel in the bundle; callbacks and the icon have to be set on the
            // returned instance.
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_MESSAGE to message,
                ARG_CONTENT to content,
                ARG_SHOW_MESSAGE to showMessage,
                ARG_SHOW_ICON to showIcon,
                ARG_SHOW_CONFIRM to showConfirm,
                ARG_SHOW_CANCEL to (showCancel && showCancelButton),
                ARG_HAS_CLOSE to hasClose,
                ARG_CANCELABLE to cancelable,
                ARG_TOUCH_CLOSE to isUseTouchClose,
                ARG_TRANSPARENT_BG to transparentBg,
                ARG_USE_SYSTEM_CORNER to useSystemCorner,
                ARG_DATA_RESET to dataReset,
            )
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_CONTENT = "content"
        private const val ARG_SHOW_MESSAGE = "show_message"
        private const val ARG_SHOW_ICON = "show_icon"
        private const val ARG_SHOW_CONFIRM = "show_confirm"
        private const val ARG_SHOW_CANCEL = "show_cancel"
        private const val ARG_HAS_CLOSE = "has_close"
        private const val ARG_CANCELABLE = "cancelable"
        private const val ARG_TOUCH_CLOSE = "touch_close"
        private const val ARG_TRANSPARENT_BG = "transparent_bg"
        private const val ARG_USE_SYSTEM_CORNER = "use_system_corner"
        private const val ARG_DATA_RESET = "data_reset"

        /**
         * Builder holds no state, so this one shared instance serves every call.
         */
        val defaultBuilder = Builder()

        /**
         * Every argument is passed on explicitly, so the defaults here, not Builder.build's, apply
         * to calls made through the companion.
         */
        fun build(
            title: String? = null,
            message: String? = null,
            content: String? = null,
            showMessage: Boolean = true,
            showIcon: Boolean = false,
            showConfirm: Boolean = true,
            showCancel: Boolean = true,
            showCancelButton: Boolean = showCancel,
            hasClose: Boolean = true,
            cancelable: Boolean = true,
            isUseTouchClose: Boolean = true,
            transparentBg: Boolean = false,
            useSystemCorner: Boolean = true,
            dataReset: Boolean = true,
        ): NoticeDialogFragment = defaultBuilder.build(
            title, message, content, showMessage, showIcon, showConfirm, showCancel, showCancelButton,
            hasClose, cancelable, isUseTouchClose, transparentBg, useSystemCorner, dataReset,
        )

        /**
         * Takes the same parameters and defaults as build and forwards them unchanged.
         */
        fun builder(
            title: String? = null,
            message: String? = null,
            content: String? = null,
            showMessage: Boolean = true,
            showIcon: Boolean = false,
            showConfirm: Boolean = true,
            showCancel: Boolean = true,
            showCancelButton: Boolean = showCancel,
            hasClose: Boolean = true,
            cancelable: Boolean = true,
            isUseTouchClose: Boolean = true,
            transparentBg: Boolean = false,
            useSystemCorner: Boolean = true,
            dataReset: Boolean = true,
        ): NoticeDialogFragment = build(
            title, message, content, showMessage, showIcon, showConfirm, showCancel, showCancelButton,
            hasClose, cancelable, isUseTouchClose, transparentBg, useSystemCorner, dataReset,
        )

        /**
         * Also forwards to build with the same parameters, so all three companion entries produce
         * identical notices.
         */
        fun newInstance(
            title: String? = null,
            message: String? = null,
            content: String? = null,
            showMessage: Boolean = true,
            showIcon: Boolean = false,
            showConfirm: Boolean = true,
            showCancel: Boolean = true,
            showCancelButton: Boolean = showCancel,
            hasClose: Boolean = true,
            cancelable: Boolean = true,
            isUseTouchClose: Boolean = true,
            transparentBg: Boolean = false,
            useSystemCorner: Boolean = true,
            dataReset: Boolean = true,
        ): NoticeDialogFragment = build(
            title, message, content, showMessage, showIcon, showConfirm, showCancel, showCancelButton,
            hasClose, cancelable, isUseTouchClose, transparentBg, useSystemCorner, dataReset,
        )
    }
}
