/*
 * Holds typed references to the title and result text views and the rvChips RecyclerView of the
 * bet_group layout. bind finds the three by ID, in that order, below the root and throws naming
 * the first missing ID. inflate builds the tree and passes its root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the bet_group layout: the views its users read. */
public final class BetGroupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView result;
    /**
     * Plain RecyclerView; the binding sets no adapter or layout manager, so the code using it must
     * supply them.
     */
    public final RecyclerView rvChips;

    public BetGroupBinding(LinearLayout rootView, TextView title, TextView result, RecyclerView rvChips) {
        this.rootView = rootView;
        this.title = title;
        this.result = result;
        this.rvChips = rvChips;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BetGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BetGroupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachment off so the returned view is the layout root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.bet_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BetGroupBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id naming that view, which skips the return and reaches
        // the throw.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.result;
            TextView result = ViewBindings.findChildViewById(rootView, id);
            if (result == null) {
                break missingId;
            }

            id = R.id.rvChips;
            RecyclerView rvChips = ViewBindings.findChildViewById(rootView, id);
            if (rvChips == null) {
                break missingId;
            }

            // Reached only when all three views were found; the root is cast to LinearLayout here.
            return new BetGroupBinding((LinearLayout) rootView, title, result, rvChips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
