/*
 * Holds typed references to the dialog_play_select_list layout's FrameLayout root and its title
 * text, list and close button. inflate builds the layout and passes its root to bind, which looks
 * the three children up by ID in order and casts the root to FrameLayout. The first ID not found
 * ends the lookup with a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_play_select_list layout: the views its users read. */
public final class DialogPlaySelectListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvTitle;
    public final RecyclerView rv;
    public final ImageView btnClose;

    /**
     * Assigns the views unchecked; only bind ensures each one is non-null.
     */
    public DialogPlaySelectListBinding(FrameLayout rootView, TextView tvTitle, RecyclerView rv, ImageView btnClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.rv = rv;
        this.btnClose = btnClose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlaySelectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlaySelectListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so a given parent only supplies layout params; addView attaches the root
        // and throws when attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.dialog_play_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlaySelectListBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with id still set to its ID; for example, with rv absent,
        // tvTitle is found, id is R.id.rv, and the throw below names it.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // Throws ClassCastException when the view passed to bind is not a FrameLayout.
            return new DialogPlaySelectListBinding((FrameLayout) rootView, tvTitle, rv, btnClose);
        }
        // The package-qualified resource name of the ID that failed, used to make the exception
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
