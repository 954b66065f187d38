/*
 * Gives typed access to the four text views of the announcement layout, whose root is a
 * LinearLayout. inflate builds the tree and passes the root to bind. bind finds the announcement
 * title, title, message and positive button in that order and throws on the first one absent.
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

/** Binding for the announcement layout: the views its users read. */
public final class AnnouncementBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvAnnouncementTitle;
    public final TextView tvTitle;
    public final TextView tvMessage;
    /**
     * Held as TextView, so a Button or any other TextView subclass at R.id.btnPositive binds here.
     */
    public final TextView btnPositive;

    public AnnouncementBinding(LinearLayout rootView, TextView tvAnnouncementTitle, TextView tvTitle, TextView tvMessage, TextView btnPositive) {
        this.rootView = rootView;
        this.tvAnnouncementTitle = tvAnnouncementTitle;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.btnPositive = btnPositive;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and its layout_ attributes
        // unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends LayoutParams. Attaching happens below and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnnouncementBinding bind(@NonNull View rootView) {
        int id;
        // Any break jumps to the throw with id still set to the failed lookup. A layout lacking
        // tvMessage therefore reports R.id.tvMessage, and btnPositive is never searched.
        missingId: {
            id = R.id.tvAnnouncementTitle;
            TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all four children were found.
            return new AnnouncementBinding((LinearLayout) rootView, tvAnnouncementTitle, tvTitle, tvMessage, btnPositive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
