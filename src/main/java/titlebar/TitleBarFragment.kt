package titlebar

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * A screen's title bar: the back button (primary action), the title, optionally the current time
 * under it, and with the rule layout an icon on the right (secondary action, e.g. the rules).
 */
class TitleBarFragment : Fragment() {

    /** The back button's action. */
    var onPrimaryClick: () -> Unit = {}

    /** The right-hand icon's action (rule layout only). */
    var onSecondaryClick: () -> Unit = {}

    private var headerIcon: Drawable? = null
    private var headerIconView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_title_bar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.tvTitleBarTitle).text = args.getString(KEY_TITLE)
        view.findViewById<View>(R.id.tcTitleBarTime).isVisible = args.getBoolean(KEY_SHOW_TIME)
        view.findViewById<View>(R.id.tvTitleBarBack).setOnClickListener { onPrimaryClick() }
        headerIconView = view.findViewById<ImageView>(R.id.ivTitleBarHeaderIcon).apply {
            isVisible = args.getBoolean(KEY_RULE_LAYOUT)
            setOnClickListener { onSecondaryClick() }
        }
        headerIcon?.let { setHeaderIcon(it) }
    }

    override fun onDestroyView() {
        headerIconView = null
        super.onDestroyView()
    }

    /** The right-hand icon; kept until the view exists when set earlier. */
    fun setHeaderIcon(drawable: Drawable?) {
        headerIcon = drawable
        headerIconView?.setImageDrawable(drawable)
    }

    companion object {
        private const val KEY_TITLE = "title_bar_title"
        private const val KEY_SHOW_TIME = "title_bar_show_time"
        private const val KEY_RULE_LAYOUT = "title_bar_rule_layout"

        fun newInstance(title: String, showTime: Boolean = false, useRuleLayout: Boolean = false): TitleBarFragment =
            TitleBarFragment().apply {
                arguments = bundleOf(KEY_TITLE to title, KEY_SHOW_TIME to showTime, KEY_RULE_LAYOUT to useRuleLayout)
            }
    }
}
