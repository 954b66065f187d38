/*
 * Builds a help screen of three titled sections, each followed by one description row, added to
 * itemContainer at runtime. populateViews sets the outer spacing, then calls addInfoRow six times,
 * alternating title and description. Rows appear in call order because each call appends to the
 * container. Only the final description passes last = true, which drops its bottom margin.
 */
package app.agent.help

import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import databinding.FragmentAgentInfoHelperBinding
import delegate.ViewBindingProperty
import display.px
import res.drawable
import res.string
import res.style
import app.coroutines.setHeight
import app.coroutines.setMargins
import app.coroutines.setWidth

class AgentInfoHelperFragment : BaseBindingFragment<FragmentAgentInfoHelperBinding>() {
    override val binding: FragmentAgentInfoHelperBinding by ViewBindingProperty {
        BindingFactory.createBinding(this, FragmentAgentInfoHelperBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun FragmentAgentInfoHelperBinding.populateViews() {
        container.setPadding(0, 0, 0, 16.px)
        itemContainer.apply {
            setPadding(10.px, 16.px, 14.px, 16.px)
            setMargins(12.px, 16.px, 12.px, 0)
        }
        secondaryLayout.apply {
            setPadding(0, 16.px, 0, 16.px)
            setMargins(12.px, 8.px, 12.px, 0)
        }

        // Reordering or adding calls here changes the on-screen order directly, since every row is
        // appended to the end.
        addInfoRow(getString(string.agent_info_helper_item_1), true)
        addInfoRow(getString(string.agent_info_helper_attrs), false)

        addInfoRow(getString(string.agent_info_helper_item_2), true)
        addInfoRow(getString(string.agent_home_item_title_agent_level), false)

        addInfoRow(getString(string.agent_info_helper_item_3), true)
        // Marking this row as last gives it zero bottom margin, so the container's own bottom
        // padding sets the end spacing.
        addInfoRow(getString(string.agent_info_helper_usages), false, true)
    }

    // Appends an icon + text row; title rows use the level icon and larger, darker text.
    fun FragmentAgentInfoHelperBinding.addInfoRow(string: String, isTitle: Boolean, last: Boolean = false) {
        val layout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(-1, -2)

            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.TOP
        }

        val icon = ImageView(context).apply {
            // These match-parent params come before the explicit 16 px width and height calls.
            layoutParams = LinearLayout.LayoutParams(-1, -1)

            setWidth(16.px)
            setHeight(16.px)
            adjustViewBounds = true
        }

        val label = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(-2, -2)

            text = string

            setMargins(10.px, 0, 0, 0)

            // The appearance is applied before the branch below, so the size and colour set there
            // override the style's values.
            setTextAppearance(style.AgentText20)
        }

        if (isTitle) {
            layout.setMargins(0, 0, 0, 12.px)

            icon.setImageResource(drawable.ic_agent_level)
            label.textSize = 14f
            label.setTextColor(Color.parseColor("#3E4558"))
        } else {
            // A description row gets 24 px below it to separate sections, except the last one.
            if (last) {
                layout.setMargins(0, 0, 0, 0)
            } else {
                layout.setMargins(0, 0, 0, 24.px)
            }

            icon.setImageResource(drawable.ic_circle)
            label.textSize = 12f
            // The colour is the title colour with an alpha byte of 0x99, so descriptions render as
            // a faded version of it.
            label.setTextColor(Color.parseColor("#993E4558"))
        }

        layout.addView(icon)
        layout.addView(label)
        itemContainer.addView(layout)
    }

    companion object {
        /**
         * Holds the class's simple name, "AgentInfoHelperFragment".
         */
        val TAG: String = AgentInfoHelperFragment::class.java.simpleName
    }
}
