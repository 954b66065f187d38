/*
 * Wraps green_light_view so callers get its single child, viewLight, as a non-null reference next
 * to the ConstraintLayout root. Both inflate overloads end in bind, which looks up viewLight and
 * throws NullPointerException naming the id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the green_light_view layout: the views its users read. */
public final class GreenLightViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View viewLight;

    public GreenLightViewBinding(ConstraintLayout rootView, View viewLight) {
        this.rootView = rootView;
        this.viewLight = viewLight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GreenLightViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GreenLightViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps the returned root
        // as the layout's own view; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.green_light_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GreenLightViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewLight;
            View viewLight = ViewBindings.findChildViewById(rootView, id);
            if (viewLight == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after viewLight is found.
            return new GreenLightViewBinding((ConstraintLayout) rootView, viewLight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
