/*
 * Holds the item_ball layout's FrameLayout root together with its RelativeLayout and TextView
 * children. inflate creates the view tree and hands it to bind, which looks up each child by id in
 * a fixed order and builds the binding only when every one is found. A missing child makes bind
 * throw NullPointerException naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_ball layout: the views its users read. */
public final class ItemBallBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RelativeLayout rlBallLayout;
    public final TextView tvBall;

    public ItemBallBinding(FrameLayout rootView, RelativeLayout rlBallLayout, TextView tvBall) {
        this.rootView = rootView;
        this.rlBallLayout = rlBallLayout;
        this.tvBall = tvBall;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout params from a container until it is
        // added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBallBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; a true attachToParent with a null parent
        // fails with NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_ball, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBallBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block jumps straight to the error path, with id still
        // holding the id whose lookup failed.
        missingId: {
            id = R.id.rlBallLayout;
            RelativeLayout rlBallLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlBallLayout == null) {
                break missingId;
            }

            id = R.id.tvBall;
            TextView tvBall = ViewBindings.findChildViewById(rootView, id);
            if (tvBall == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a missing child is reported
            // before a wrong root type would throw ClassCastException.
            return new ItemBallBinding((FrameLayout) rootView, rlBallLayout, tvBall);
        }
        // Example: if rlBallLayout is found but tvBall is not, id equals R.id.tvBall here and the
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
