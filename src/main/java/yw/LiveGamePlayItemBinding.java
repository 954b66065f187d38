/*
 * Java binding for the live_game_play_item layout: a category name label and a nested list of
 * plays under a LinearLayout root. inflate builds the layout without attaching, may add it to
 * parent, then passes it to bind. bind looks up tvCateName and then rvPlays, and constructs the
 * binding only when both are present.
 */
package yw;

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

/** Binding for the live_game_play_item layout: the views its users read. */
public final class LiveGamePlayItemBinding implements ViewBinding {
    /**
     * Public final fields let Java and Kotlin callers read the views directly; getRoot returns the
     * same root.
     */
    public final LinearLayout rootView;
    public final TextView tvCateName;
    public final RecyclerView rvPlays;

    public LiveGamePlayItemBinding(LinearLayout rootView, TextView tvCateName, RecyclerView rvPlays) {
        this.rootView = rootView;
        this.tvCateName = tvCateName;
        this.rvPlays = rvPlays;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveGamePlayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveGamePlayItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root its layout params, while attaching is left to
        // the flag below.
        View root = inflater.inflate(R.layout.live_game_play_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveGamePlayItemBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up, so after a break it still names the view that
        // was missing.
        int id;
        // The labelled block gives every failed lookup a single exit: a break skips the return and
        // falls through to the throw below.
        missingId: {
            id = R.id.tvCateName;
            TextView tvCateName = ViewBindings.findChildViewById(rootView, id);
            if (tvCateName == null) {
                break missingId;
            }

            id = R.id.rvPlays;
            RecyclerView rvPlays = ViewBindings.findChildViewById(rootView, id);
            if (rvPlays == null) {
                break missingId;
            }

            // This line is reached only when both lookups succeed; a root of another type than
            // LinearLayout fails here with a ClassCastException.
            return new LiveGamePlayItemBinding((LinearLayout) rootView, tvCateName, rvPlays);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the missing view by its full resource name, package and type included.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
