/*
 * Exposes the two TextViews of the lottery_item layout, numberView and turnView, under a
 * LinearLayout root. inflate builds the tree and hands it to bind, which looks both up in that
 * order and throws a NullPointerException naming the first id it cannot find.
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

/** Binding for the lottery_item layout: the views its users read. */
public final class LotteryItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView numberView;
    public final TextView turnView;

    public LotteryItemBinding(LinearLayout rootView, TextView numberView, TextView turnView) {
        this.rootView = rootView;
        this.numberView = numberView;
        this.turnView = turnView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LotteryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LotteryItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because inflating with true would return parent rather than the
        // layout's own root, which bind needs. Attaching is done with addView instead and requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.lottery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LotteryItemBinding bind(@NonNull View rootView) {
        // With numberView present but turnView missing, the first lookup passes and id becomes
        // R.id.turnView. The second lookup then returns null, and the break leaves that id for the
        // message.
        int id;
        missingId: {
            id = R.id.numberView;
            TextView numberView = ViewBindings.findChildViewById(rootView, id);
            if (numberView == null) {
                break missingId;
            }

            id = R.id.turnView;
            TextView turnView = ViewBindings.findChildViewById(rootView, id);
            if (turnView == null) {
                break missingId;
            }

            return new LotteryItemBinding((LinearLayout) rootView, numberView, turnView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
