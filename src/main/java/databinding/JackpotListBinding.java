/*
 * Binds the jackpot_list layout, whose root is an UntouchableRecyclerView with no children looked
 * up by id. Inflating hands the root to bind, which rejects null with a NullPointerException and
 * then casts it. Any other root class fails with ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.UntouchableRecyclerView;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the jackpot_list layout: a single view. */
public final class JackpotListBinding implements ViewBinding {
    public final UntouchableRecyclerView rootView;

    public JackpotListBinding(UntouchableRecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public UntouchableRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static JackpotListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JackpotListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; the addView below handles attachToParent and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.jackpot_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JackpotListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The binding holds only this cast root; nothing inside it is checked.
        return new JackpotListBinding((UntouchableRecyclerView) rootView);
    }
}
