/*
 * Holds the root FrameLayout of dialog_live_offline together with its close-time text and close
 * button, so callers reach them without repeating lookups. Both inflate overloads end in bind.
 * bind looks up each child by id and builds the holder only when every lookup succeeds; otherwise
 * it throws with the name of the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_live_offline layout: the views its users read. */
public final class DialogLiveOfflineBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvCloseTime;
    public final Button btnClose;

    public DialogLiveOfflineBinding(FrameLayout rootView, TextView tvCloseTime, Button btnClose) {
        this.rootView = rootView;
        this.tvCloseTime = tvCloseTime;
        this.btnClose = btnClose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLiveOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLiveOfflineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot always false, so the parent only supplies layout params; the
        // root is added by hand below, and a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.dialog_live_offline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLiveOfflineBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw while id still holds
        // the id that was not found; if both views are missing, id is still R.id.tvCloseTime, so
        // that name is reported.
        missingId: {
            id = R.id.tvCloseTime;
            TextView tvCloseTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseTime == null) {
                break missingId;
            }

            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root that is not a
            // FrameLayout throws ClassCastException instead of the missing-view error.
            return new DialogLiveOfflineBinding((FrameLayout) rootView, tvCloseTime, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
