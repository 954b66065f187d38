/*
 * Holds the root ConstraintLayout of dialog_mission_introduction with its close icon, title,
 * content text, rounded border image and action text. Both inflate overloads inflate without
 * attaching, optionally add the root to the parent, then call bind. bind builds the holder in one
 * constructor call, with each argument produced by a local lookup that throws on the first missing
 * id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the dialog_mission_introduction layout: a quest's introduction dialog: the close icon, its title and scrolling text, and the rounded card holding the confirm text
 */
class DialogMissionIntroductionBinding private constructor(
    private val rootView: ConstraintLayout,
    val closeIcon: ImageView,
    val titleText: TextView,
    val contentText: TextView,
    val borderCard: ShapeableImageView,
    val actionButton: TextView,
) : ViewBinding {

    /**
     * Narrows the ViewBinding root to ConstraintLayout, so callers get the concrete type without a
     * cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogMissionIntroductionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogMissionIntroductionBinding {
            // attachToRoot is always false; the parent, when present, only supplies layout params
            // until the addView below.
            val root = inflater.inflate(R.layout.dialog_mission_introduction, parent, false)
            // With a null parent, attachToParent is ignored because of the safe call, unlike the
            // Java bindings, which throw there.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogMissionIntroductionBinding {
            // T is inferred from the constructor parameter each call fills, so a view of another
            // class under that id fails with ClassCastException rather than with this message.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogMissionIntroductionBinding(
                rootView as ConstraintLayout,
                find(R.id.closeIcon),
                find(R.id.titleText),
                find(R.id.contentText),
                find(R.id.borderCard),
                find(R.id.actionButton),
            )
        }
    }
}
