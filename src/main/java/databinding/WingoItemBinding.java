/*
 * Binds the wingo_item row: a LinearLayout root with a turn-number text and a numbers list.
 * inflate creates the layout detached and then calls bind. bind looks up both children and throws
 * NullPointerException with the resource name of the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the wingo_item layout: the views its users read. */
public final class WingoItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTurnNum;
    public final RecyclerView rvNumbers;

    public WingoItemBinding(LinearLayout rootView, TextView tvTurnNum, RecyclerView rvNumbers) {
        this.rootView = rootView;
        this.tvTurnNum = tvTurnNum;
        this.rvNumbers = rvNumbers;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WingoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WingoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wingo_item, parent, false);
        if (attachToParent) {
            // This line is reached only when attachToParent is true, and parent must then be
            // non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WingoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // tvTurnNum is checked before rvNumbers, so when both are missing the message names
            // tvTurnNum.
            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.rvNumbers;
            RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
            if (rvNumbers == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, otherwise this cast fails with
            // ClassCastException rather than the missing-view error.
            return new WingoItemBinding((LinearLayout) rootView, tvTurnNum, rvNumbers);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
