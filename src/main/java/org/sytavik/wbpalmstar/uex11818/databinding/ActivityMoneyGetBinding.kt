/*
 * Inflates the activity_money_get layout and collects its ten required child views into one typed
 * holder. inflate creates the tree and always hands its own root to bind. bind casts the root to
 * LinearLayout and looks each child up by id, failing on the first one that is absent. @JvmField
 * exposes the views as plain fields to Java callers.
 */
package org.sytavik.wbpalmstar.uex11818.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the activity_money_get layout (the withdraw page, MoneyGetActivity): the user-data
 * container and the withdrawal form.
 */
class ActivityMoneyGetBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val ivBack: ImageView,
    @JvmField val flUserData: FrameLayout,
    @JvmField val llForm: LinearLayout,
    @JvmField val tvBalance: TextView,
    @JvmField val rgCards: RadioGroup,
    @JvmField val tvAddCard: TextView,
    @JvmField val etAmount: EditText,
    @JvmField val tvAmountError: TextView,
    @JvmField val btnSubmit: Button,
    @JvmField val tvCheck: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMoneyGetBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMoneyGetBinding {
            val root = inflater.inflate(R.layout.activity_money_get, parent, false)
            // When parent is null the safe call skips attaching even if attachToParent is true, so
            // a detached root is bound.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMoneyGetBinding {
            // Returns the view cast to the type of the constructor parameter it fills, or throws
            // NullPointerException with the id's resource name. Arguments run left to right, so
            // the earliest missing view in this list is the one reported.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityMoneyGetBinding(
                rootView as LinearLayout,
                find(R.id.ivBack),
                find(R.id.flUserData),
                find(R.id.llForm),
                find(R.id.tvBalance),
                find(R.id.rgCards),
                find(R.id.tvAddCard),
                find(R.id.etAmount),
                find(R.id.tvAmountError),
                find(R.id.btnSubmit),
                find(R.id.tvCheck),
            )
        }
    }
}
