/*
 * Keeps the views of the money tab's fragment_nav_money layout in typed fields, each looked up
 * once by id. inflate builds the layout and hands it to bind. bind resolves the eight children in
 * argument order and builds the binding around the LinearLayout root, or throws a
 * NullPointerException naming the first id it cannot find. Callers then read the fields directly,
 * for example to set tvBalance or to give rvMenu an adapter.
 */
package yw

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the fragment_nav_money layout (the money tab): the balance with its currency and refresh button, the add / get / third-party buttons in moneyFunctionLayout and the menu list rvMenu.
 */
class FragmentNavMoneyBinding private constructor(
    private val rootView: LinearLayout,
    val tvCurrency: TextView,
    val tvBalance: TextView,
    val btnRefresh: ImageView,
    val moneyFunctionLayout: LinearLayout,
    val btnMoneyAdd: TextView,
    val btnMoneyGet: TextView,
    val btnMoneyThirdParty: TextView,
    val rvMenu: RecyclerView,
) : ViewBinding {

    /**
     * bind casts the root to LinearLayout, so a layout with a root of another type fails there.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * This form inflates with no parent and does not attach.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentNavMoneyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNavMoneyBinding {
            val root = inflater.inflate(R.layout.fragment_nav_money, parent, false)
            // Because of parent?., attaching does nothing when no parent is given, even if
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentNavMoneyBinding {
            // The lookup searches below the root, not the root itself; each missing id throws
            // before any later one is looked up.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentNavMoneyBinding(
                rootView as LinearLayout,
                find(R.id.tvCurrency),
                find(R.id.tvBalance),
                find(R.id.btnRefresh),
                find(R.id.moneyFunctionLayout),
                find(R.id.btnMoneyAdd),
                find(R.id.btnMoneyGet),
                find(R.id.btnMoneyThirdParty),
                find(R.id.rvMenu),
            )
        }
    }
}
