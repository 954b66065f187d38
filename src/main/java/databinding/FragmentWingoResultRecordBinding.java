/*
 * Wraps one inflated fragment_wingo_result_record tree, whose ConstraintLayout root holds a
 * RecyclerView, three TextViews and an ImageView. inflate builds the tree and delegates to bind.
 * bind looks up the five children in field order, returns them together, or throws with the
 * resource name of the first one absent, so a returned instance never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_wingo_result_record layout: the views its users read. */
public final class FragmentWingoResultRecordBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * bind sets no adapter or layout manager; the caller must supply both before items show.
     */
    public final RecyclerView recyclerView;
    public final TextView viewUrl;
    public final TextView tvOtherHistory;
    /**
     * ivNoRecord and tvNoRecord are only referenced; nothing here changes their visibility or ties
     * it to what recyclerView holds.
     */
    public final ImageView ivNoRecord;
    public final TextView tvNoRecord;

    /**
     * Three parameters are TextViews, so their order must match the fields exactly; a swap
     * compiles and binds the wrong views.
     */
    public FragmentWingoResultRecordBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView viewUrl, TextView tvOtherHistory, ImageView ivNoRecord, TextView tvNoRecord) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.viewUrl = viewUrl;
        this.tvOtherHistory = tvOtherHistory;
        this.ivNoRecord = ivNoRecord;
        this.tvNoRecord = tvNoRecord;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWingoResultRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's own layout attributes are not applied and the tree is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWingoResultRecordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; when attachToParent is true the addView below attaches the
        // root and needs a non-null parent. If bind then throws, the root stays attached.
        View root = inflater.inflate(R.layout.fragment_wingo_result_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWingoResultRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run recyclerView, viewUrl, tvOtherHistory, ivNoRecord, then tvNoRecord. If
            // only ivNoRecord is missing, the first three succeed, id ends at R.id.ivNoRecord, and
            // tvNoRecord is never looked up.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.viewUrl;
            TextView viewUrl = ViewBindings.findChildViewById(rootView, id);
            if (viewUrl == null) {
                break missingId;
            }

            id = R.id.tvOtherHistory;
            TextView tvOtherHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherHistory == null) {
                break missingId;
            }

            id = R.id.ivNoRecord;
            // The assignment casts to ImageView, so another view class under this id throws
            // ClassCastException instead of the missing-view error.
            ImageView ivNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivNoRecord == null) {
                break missingId;
            }

            id = R.id.tvNoRecord;
            TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecord == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; any other root class fails here after all five
            // children were found.
            return new FragmentWingoResultRecordBinding((ConstraintLayout) rootView, recyclerView, viewUrl, tvOtherHistory, ivNoRecord, tvNoRecord);
        }
        // Reached only via a break; id still holds the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix and the resource name, for example ending in
        // id/tvNoRecord when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
