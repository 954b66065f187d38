/*
 * Gives typed access to the item_bet_result_ball layout: its root FrameLayout and the tvNumber
 * text view. Both inflate overloads inflate the layout and pass the new root to bind. bind looks
 * up tvNumber once and either returns a binding or throws a NullPointerException that names the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_bet_result_ball layout: the views its users read. */
public final class ItemBetResultBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvNumber;

    public ItemBetResultBinding(FrameLayout rootView, TextView tvNumber) {
        this.rootView = rootView;
        this.tvNumber = tvNumber;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBetResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBetResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching. The root still gets layout
        // params from parent, and bind receives the item root rather than parent.
        View root = inflater.inflate(R.layout.item_bet_result_ball, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBetResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a FrameLayout.
            return new ItemBetResultBinding((FrameLayout) rootView, tvNumber);
        }
        // Reached only by the break, so id still holds the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
