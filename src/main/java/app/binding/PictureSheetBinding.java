/*
 * Binds the picture_sheet layout, exposing four TextViews (camera, gallery, btnSave, cancel) under
 * a LinearLayout root. Callers either inflate it, optionally adding it to a parent, or call bind
 * on a tree they already hold. Both routes return the same four references, and bind refuses a
 * tree missing any of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the picture_sheet layout: the views its users read. */
public final class PictureSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView camera;
    public final TextView gallery;
    public final TextView btnSave;
    public final TextView cancel;

    public PictureSheetBinding(LinearLayout rootView, TextView camera, TextView gallery, TextView btnSave, TextView cancel) {
        this.rootView = rootView;
        this.camera = camera;
        this.gallery = gallery;
        this.btnSave = btnSave;
        this.cancel = cancel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload for callers with no parent. The tree is inflated detached, so its root gets no
        // layout params built from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictureSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.picture_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureSheetBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block stands in for four nested ifs: any failed lookup jumps past the
        // return to the throw, and id still holds that lookup's id. For example, a tree with
        // camera and gallery but no btnSave stops at the third check, reports btnSave and never
        // looks for cancel.
        missingId: {
            id = R.id.camera;
            TextView camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.gallery;
            TextView gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }

            id = R.id.btnSave;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            return new PictureSheetBinding((LinearLayout) rootView, camera, gallery, btnSave, cancel);
        }
        // getResourceName turns the integer id into its full package:type/name form, so the
        // message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
