/*
 * Gives typed access to the footer layout, a FrameLayout root with one required TextView. inflate
 * builds the view tree and passes it to bind, which finds the hint view by ID and returns a
 * binding, or throws a NullPointerException naming that ID when it is absent.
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

/** Binding for the footer layout: the views its users read. */
public final class FooterBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvFooterHint;
    /** The same hint view, as the promotion awards list names it. */
    public final TextView tvFooter;

    /**
     * Both text fields receive the same view, so tvFooterHint and tvFooter are one object and a
     * change made through either shows through the other.
     */
    public FooterBinding(FrameLayout rootView, TextView tvFooterHint) {
        this.rootView = rootView;
        this.tvFooterHint = tvFooterHint;
        this.tvFooter = tvFooterHint;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets a non-null parent supply layout params; addView
        // attaches only on request, so attachToParent true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvFooterHint;
            TextView tvFooterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterHint == null) {
                break missingId;
            }

            return new FooterBinding((FrameLayout) rootView, tvFooterHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
