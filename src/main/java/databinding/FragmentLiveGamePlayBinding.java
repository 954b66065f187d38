/*
 * Wraps one inflated fragment_live_game_play tree, whose ConstraintLayout root holds five
 * children: a plain View, two TextViews, a ConstraintLayout Group and a RecyclerView. inflate
 * creates the tree and delegates to bind. bind finds each child by id in field order, then either
 * returns an instance holding them all or throws naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_live_game_play layout: the views its users read. */
public final class FragmentLiveGamePlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Held as plain View, so bind accepts any view class under this id.
     */
    public final View viewOdds;
    public final TextView tvOddsLabel;
    public final TextView tvOddsValue;
    /**
     * A ConstraintLayout Group: ConstraintLayout applies a Group's visibility to the views it
     * references, so toggling this one can override visibility set directly on those views.
     */
    public final Group groupOdds;
    /**
     * bind sets no adapter or layout manager; the caller must provide them.
     */
    public final RecyclerView recyclerView;

    public FragmentLiveGamePlayBinding(ConstraintLayout rootView, View viewOdds, TextView tvOddsLabel, TextView tvOddsValue, Group groupOdds, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.viewOdds = viewOdds;
        this.tvOddsLabel = tvOddsLabel;
        this.tvOddsValue = tvOddsValue;
        this.groupOdds = groupOdds;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveGamePlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveGamePlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that attaching happens only through the explicit addView below;
        // that call needs parent non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_live_game_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added to parent remains attached.
        return bind(root);
    }

    @NonNull
    public static FragmentLiveGamePlayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Example: if only tvOddsValue is missing, viewOdds and tvOddsLabel are found, and id
            // is then set to R.id.tvOddsValue. The lookup returns null and the break skips
            // groupOdds and recyclerView, so the thrown message names tvOddsValue.
            id = R.id.viewOdds;
            View viewOdds = ViewBindings.findChildViewById(rootView, id);
            if (viewOdds == null) {
                break missingId;
            }

            id = R.id.tvOddsLabel;
            TextView tvOddsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOddsLabel == null) {
                break missingId;
            }

            id = R.id.tvOddsValue;
            TextView tvOddsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvOddsValue == null) {
                break missingId;
            }

            id = R.id.groupOdds;
            // Group is found by id like any other child, and the assignment casts it, so a view of
            // another class under this id throws ClassCastException.
            Group groupOdds = ViewBindings.findChildViewById(rootView, id);
            if (groupOdds == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout fails for any other root class.
            return new FragmentLiveGamePlayBinding((ConstraintLayout) rootView, viewOdds, tvOddsLabel, tvOddsValue, groupOdds, recyclerView);
        }
        // Only a break reaches this line, and id then holds the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
