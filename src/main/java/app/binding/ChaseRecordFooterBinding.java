/*
 * Binds the chase_record_footer layout, a FrameLayout root holding one TextView. inflate builds
 * the root and bind finds the footer text by id. bind throws a NullPointerException with the
 * resource name if the footer is absent, and only then is the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the chase_record_footer layout: the hint under the chase record list.
 */
public final class ChaseRecordFooterBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvFooter;

    /**
     * Stores both views with no checks; bind is the path that verifies the footer exists.
     */
    public ChaseRecordFooterBinding(
            FrameLayout rootView,
            TextView tvFooter) {
        this.rootView = rootView;
        this.tvFooter = tvFooter;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChaseRecordFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChaseRecordFooterBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams; when attachToParent is true it must be non-null
        // for the addView below.
        View root = inflater.inflate(R.layout.chase_record_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChaseRecordFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvFooter;
            TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
            if (tvFooter == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after the footer was found.
            return new ChaseRecordFooterBinding((FrameLayout) rootView, tvFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
