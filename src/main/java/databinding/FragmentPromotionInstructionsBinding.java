/*
 * Binds fragment_promotion_instructions: a LinearLayout root containing three TextViews found by
 * id. The one-argument inflate passes no parent, and the three-argument form can add the root to a
 * parent. Both end in bind, which returns an instance with all three references set or throws
 * naming the first missing id.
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

/** Binding for the fragment_promotion_instructions layout: the views its users read. */
public final class FragmentPromotionInstructionsBinding implements ViewBinding {
    /**
     * Root is cast to LinearLayout in bind, so any other root class throws ClassCastException.
     */
    public final LinearLayout rootView;
    /**
     * The three TextViews are only located here; nothing in this class sets or reads their text.
     */
    public final TextView memberPopularizeEarnReturn;
    public final TextView memberPopularizeOpenAccount;
    public final TextView instructionsContent;

    /**
     * Stores the four references unchecked. The three TextView parameters share a type, so passing
     * them out of order compiles and silently swaps the fields.
     */
    public FragmentPromotionInstructionsBinding(LinearLayout rootView, TextView memberPopularizeEarnReturn, TextView memberPopularizeOpenAccount, TextView instructionsContent) {
        this.rootView = rootView;
        this.memberPopularizeEarnReturn = memberPopularizeEarnReturn;
        this.memberPopularizeOpenAccount = memberPopularizeOpenAccount;
        this.instructionsContent = instructionsContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromotionInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's own layout attributes are not turned into layout params and
        // the returned tree stands alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromotionInstructionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; any attaching is done by the addView below, which requires
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_promotion_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromotionInstructionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run memberPopularizeEarnReturn, memberPopularizeOpenAccount, then
            // instructionsContent. With the last two both absent, id stops at
            // R.id.memberPopularizeOpenAccount and the message names that view.
            id = R.id.memberPopularizeEarnReturn;
            TextView memberPopularizeEarnReturn = ViewBindings.findChildViewById(rootView, id);
            if (memberPopularizeEarnReturn == null) {
                break missingId;
            }

            id = R.id.memberPopularizeOpenAccount;
            TextView memberPopularizeOpenAccount = ViewBindings.findChildViewById(rootView, id);
            if (memberPopularizeOpenAccount == null) {
                break missingId;
            }

            id = R.id.instructionsContent;
            TextView instructionsContent = ViewBindings.findChildViewById(rootView, id);
            if (instructionsContent == null) {
                break missingId;
            }

            // Reached only after all three lookups found a TextView.
            return new FragmentPromotionInstructionsBinding((LinearLayout) rootView, memberPopularizeEarnReturn, memberPopularizeOpenAccount, instructionsContent);
        }
        // getResourceName maps the int id stored before the failed lookup to its full resource
        // name, giving a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
