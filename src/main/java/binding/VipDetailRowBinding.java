/*
 * Holds the vip_detail_row views: a LinearLayout root with numberText and itemText views. The
 * inflate overloads inflate the layout, add it to parent when asked, and pass the root to bind.
 * bind checks that both children exist before building the binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the vip_detail_row layout: the views its users read. */
public final class VipDetailRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView numberText;
    public final TextView itemText;

    public VipDetailRowBinding(LinearLayout rootView, TextView numberText, TextView itemText) {
        this.rootView = rootView;
        this.numberText = numberText;
        this.itemText = itemText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipDetailRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is passed as false, so parent only supplies layout params. The root is added to
        // parent below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.vip_detail_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipDetailRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // numberText is checked before itemText, so when both are absent the error names
            // numberText.
            id = R.id.numberText;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.itemText;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            return new VipDetailRowBinding((LinearLayout) rootView, numberText, itemText);
        }
        // The labeled break skips the constructor and lands here, with id still set to the missing
        // view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
