/*
 * Gives typed access to the four child views of the deposit_discount layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind. bind checks each ID in field order
 * and either returns a binding with every view set or throws for the first view that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the deposit_discount layout: the views its users read. */
public final class DepositDiscountBinding implements ViewBinding {
    /**
     * The LinearLayout root returned by getRoot; bind casts the view it is given to this type.
     */
    public final LinearLayout rootView;
    public final TextView tvRechTitle;
    public final TextView tvCount;
    public final FrameLayout rechActsContainer;
    public final RecyclerView rvRechActs;

    public DepositDiscountBinding(LinearLayout rootView, TextView tvRechTitle, TextView tvCount, FrameLayout rechActsContainer, RecyclerView rvRechActs) {
        this.rootView = rootView;
        this.tvRechTitle = tvRechTitle;
        this.tvCount = tvCount;
        this.rechActsContainer = rechActsContainer;
        this.rvRechActs = rvRechActs;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DepositDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepositDiscountBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attach false lets inflation compute the root's layout
        // params from it; the attaching happens separately below.
        View root = inflater.inflate(R.layout.deposit_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DepositDiscountBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any failed lookup breaks out to the throw after it and skips the
        // constructor call. The label and the later missingId string share a name, but Java keeps
        // labels and variables in separate namespaces.
        missingId: {
            id = R.id.tvRechTitle;
            TextView tvRechTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRechTitle == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The lookup result is typed by the declared variable, so a view found under this ID
            // that is not a FrameLayout raises a ClassCastException on assignment.
            id = R.id.rechActsContainer;
            FrameLayout rechActsContainer = ViewBindings.findChildViewById(rootView, id);
            if (rechActsContainer == null) {
                break missingId;
            }

            id = R.id.rvRechActs;
            RecyclerView rvRechActs = ViewBindings.findChildViewById(rootView, id);
            if (rvRechActs == null) {
                break missingId;
            }

            return new DepositDiscountBinding((LinearLayout) rootView, tvRechTitle, tvCount, rechActsContainer, rvRechActs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
