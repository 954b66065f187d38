/*
 * Gives typed access to the member fragment layout: a LinearLayout root with one TextView,
 * tvMemberCount. inflate builds the tree and passes its root to bind. bind finds that TextView
 * under the root or throws a NullPointerException naming its id.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_member layout: the views its users read. */
public final class FragmentMemberBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvMemberCount;

    public FragmentMemberBinding(LinearLayout rootView, TextView tvMemberCount) {
        this.rootView = rootView;
        this.tvMemberCount = tvMemberCount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_member, parent, false);
        // A true flag with a null parent fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the single lookup, so its failure is the only way to reach the throw below.
            id = R.id.tvMemberCount;
            TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }

            // A wrong root type fails here with ClassCastException, after the lookup has
            // succeeded.
            return new FragmentMemberBinding((LinearLayout) rootView, tvMemberCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
