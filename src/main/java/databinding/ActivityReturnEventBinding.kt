package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the activity_return_event layout: the return event screen: the "ph" banner badge,
 * the back icon cover, the title and the rule icon thumbnail over the level banner container, the
 * topFragment frame holding the progress container, the reward list, and at the bottom the bar
 * divider with the claim-all button avatar, its label footerText and the end time subtitleText.
 */
class ActivityReturnEventBinding private constructor(
    private val rootView: ConstraintLayout,
    val badge: ImageView,
    val cover: ImageView,
    val thumbnail: ImageView,
    val titleText: TextView,
    val topFragment: FrameLayout,
    val list: RecyclerView,
    val divider: View,
    val avatar: ImageView,
    val footerText: TextView,
    val subtitleText: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityReturnEventBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityReturnEventBinding {
            val root = inflater.inflate(R.layout.activity_return_event, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityReturnEventBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityReturnEventBinding(
                rootView as ConstraintLayout,
                find(R.id.badge),
                find(R.id.cover),
                find(R.id.thumbnail),
                find(R.id.titleText),
                find(R.id.topFragment),
                find(R.id.list),
                find(R.id.divider),
                find(R.id.avatar),
                find(R.id.footerText),
                find(R.id.subtitleText),
            )
        }
    }
}
