/*
 * Holds the dialog_html views as typed fields so callers skip repeated lookups. Either inflate
 * overload builds the view tree from the layout and passes its root to bind. bind finds three
 * children in a fixed order and throws at the first missing one, and it casts the root to
 * LinearLayout only after all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_html layout: the views its users read. */
public final class DialogHtmlBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvContent;
    public final TextView btnCancel;
    public final CardView cvConfirm;

    public DialogHtmlBinding(LinearLayout rootView, TextView tvContent, TextView btnCancel, CardView cvConfirm) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.btnCancel = btnCancel;
        this.cvConfirm = cvConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHtmlBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind needs rather
        // than parent; the add below does any attaching.
        View root = inflater.inflate(R.layout.dialog_html, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHtmlBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the last id tried, so the error names the first missing view. With
        // tvContent present and btnCancel absent it reports btnCancel, and cvConfirm is never
        // looked up.
        missingId: {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.cvConfirm;
            CardView cvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (cvConfirm == null) {
                break missingId;
            }

            return new DialogHtmlBinding((LinearLayout) rootView, tvContent, btnCancel, cvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
