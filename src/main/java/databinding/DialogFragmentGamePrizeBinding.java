/*
 * Binds the dialog_fragment_game_prize layout: a FrameLayout root and five required child views,
 * among them two CardViews and a RecyclerView. inflate builds the tree, optionally adds it to a
 * parent and calls bind. bind looks each child up by ID in field order and throws on the first one
 * absent, so a returned binding has all five.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_fragment_game_prize layout: the views its users read. */
public final class DialogFragmentGamePrizeBinding implements ViewBinding {
    /**
     * Cast in bind from the view passed in; a root of another type fails there with a
     * ClassCastException.
     */
    public final FrameLayout rootView;
    public final CardView cvPrizeInfo;
    public final TextView tvPrizeInfoTableTitle;
    public final CardView cvPrizeInfoTable;
    public final RecyclerView rvPrizeInfoTable;
    public final ImageView ivClose;

    public DialogFragmentGamePrizeBinding(FrameLayout rootView, CardView cvPrizeInfo, TextView tvPrizeInfoTableTitle, CardView cvPrizeInfoTable, RecyclerView rvPrizeInfoTable, ImageView ivClose) {
        this.rootView = rootView;
        this.cvPrizeInfo = cvPrizeInfo;
        this.tvPrizeInfoTableTitle = tvPrizeInfoTableTitle;
        this.cvPrizeInfoTable = cvPrizeInfoTable;
        this.rvPrizeInfoTable = rvPrizeInfoTable;
        this.ivClose = ivClose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentGamePrizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentGamePrizeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attaching is requested. The parent only supplies layout
        // params, and the addView below needs it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_fragment_game_prize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentGamePrizeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cvPrizeInfo;
            CardView cvPrizeInfo = ViewBindings.findChildViewById(rootView, id);
            if (cvPrizeInfo == null) {
                break missingId;
            }

            id = R.id.tvPrizeInfoTableTitle;
            TextView tvPrizeInfoTableTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPrizeInfoTableTitle == null) {
                break missingId;
            }

            // cvPrizeInfo and cvPrizeInfoTable are both CardViews and are found separately by
            // their own IDs. If the table card is absent, the third lookup breaks and the message
            // names cvPrizeInfoTable.
            id = R.id.cvPrizeInfoTable;
            CardView cvPrizeInfoTable = ViewBindings.findChildViewById(rootView, id);
            if (cvPrizeInfoTable == null) {
                break missingId;
            }

            id = R.id.rvPrizeInfoTable;
            RecyclerView rvPrizeInfoTable = ViewBindings.findChildViewById(rootView, id);
            if (rvPrizeInfoTable == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Built only after all five lookups succeed; the arguments follow the constructor's
            // parameter order, which matches the fields.
            return new DialogFragmentGamePrizeBinding((FrameLayout) rootView, cvPrizeInfo, tvPrizeInfoTableTitle, cvPrizeInfoTable, rvPrizeInfoTable, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Signals the missing view as a NullPointerException that carries its resource name,
        // rather than leaving a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
