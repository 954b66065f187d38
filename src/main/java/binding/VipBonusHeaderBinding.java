/*
 * Wraps the vip_bonus_header layout, whose root is a LinearLayout, in a ViewBinding. Both inflate
 * overloads end in bind, which casts the root and looks up no child views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the vip_bonus_header layout: only its root is read. */
public final class VipBonusHeaderBinding implements ViewBinding {
    public final LinearLayout rootView;

    public VipBonusHeaderBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipBonusHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBonusHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root its layout params from
        // parent without adding it. addView then attaches it only when attachToParent is true, and
        // that case needs a non-null parent.
        View root = inflater.inflate(R.layout.vip_bonus_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBonusHeaderBinding bind(@NonNull View rootView) {
        return new VipBonusHeaderBinding((LinearLayout) rootView);
    }
}
