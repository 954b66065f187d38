/*
 * Gives typed access to the dialog_send_photo layout: a LinearLayout root holding an ImageView, an
 * EditText, a TextView and a Button. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks the four views up in field order and throws with the resource name of
 * the first absent one; otherwise it casts the root and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_send_photo layout: the views its users read. */
public final class DialogSendPhotoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imagePreview;
    public final EditText inputText;
    /**
     * btnCancel is typed TextView and btnSend Button, so the layout must use those classes or
     * subclasses under these ids. A Button under btnCancel passes, since Button extends TextView,
     * but a plain TextView under btnSend fails with ClassCastException.
     */
    public final TextView btnCancel;
    public final Button btnSend;

    public DialogSendPhotoBinding(LinearLayout rootView, ImageView imagePreview, EditText inputText, TextView btnCancel, Button btnSend) {
        this.rootView = rootView;
        this.imagePreview = imagePreview;
        this.inputText = inputText;
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSendPhotoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; parent, when given, still
        // shapes its layout params.
        View root = inflater.inflate(R.layout.dialog_send_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendPhotoBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return below and leaves id at the failed lookup. With imagePreview and
        // inputText present and btnCancel absent, the error names btnCancel and btnSend is not
        // searched.
        missingId: {
            id = R.id.imagePreview;
            ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview == null) {
                break missingId;
            }

            id = R.id.inputText;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSend;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            return new DialogSendPhotoBinding((LinearLayout) rootView, imagePreview, inputText, btnCancel, btnSend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
