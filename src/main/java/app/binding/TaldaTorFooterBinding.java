/*
 * Binds the talda_tor_footer layout, a LinearLayout root around one load-more text, so it can be
 * inflated, attached and read through typed fields.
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

/** Binding for the talda_tor_footer layout: the views its users read. */
public final class TaldaTorFooterBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvLoadMore;

    public TaldaTorFooterBinding(LinearLayout rootView, TextView tvLoadMore) {
        this.rootView = rootView;
        this.tvLoadMore = tvLoadMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaldaTorFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaldaTorFooterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout params only; bind needs the footer root, which
        // inflate returns when it is not attaching.
        View root = inflater.inflate(R.layout.talda_tor_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaldaTorFooterBinding bind(@NonNull View rootView) {
        int id;
        // With a single child the labeled block has one exit: either tvLoadMore is found and the
        // binding is built, or id stays on tvLoadMore for the message.
        missingId: {
            id = R.id.tvLoadMore;
            TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadMore == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast is checked only after the child is found.
            return new TaldaTorFooterBinding((LinearLayout) rootView, tvLoadMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
