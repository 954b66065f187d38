/*
 * Holds typed references to the two text views of the bet_detail layout. inflate builds the tree
 * and bind finds the views by ID; a missing one raises NullPointerException naming its ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the bet_detail layout: the views its users read. */
public final class BetDetailBinding implements ViewBinding {
    /**
     * Layout root, cast to LinearLayout in bind.
     */
    public final LinearLayout rootView;
    public final TextView result;
    public final TextView tvBet;

    public BetDetailBinding(LinearLayout rootView, TextView result, TextView tvBet) {
        this.rootView = rootView;
        this.result = result;
        this.tvBet = tvBet;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BetDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachment off and adds the root itself, so bind receives the layout root.
     * attachToParent true with a null parent throws.
     */
    @NonNull
    public static BetDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bet_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BetDetailBinding bind(@NonNull View rootView) {
        int id;
        // The result lookup runs first, so if both views are missing the message names
        // R.id.result.
        missingId: {
            id = R.id.result;
            TextView result = ViewBindings.findChildViewById(rootView, id);
            if (result == null) {
                break missingId;
            }

            id = R.id.tvBet;
            TextView tvBet = ViewBindings.findChildViewById(rootView, id);
            if (tvBet == null) {
                break missingId;
            }

            return new BetDetailBinding((LinearLayout) rootView, result, tvBet);
        }
        // Resolves the failed ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
