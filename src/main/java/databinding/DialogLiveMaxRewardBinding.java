/*
 * Wraps the dialog_live_max_reward layout, a FrameLayout root with two required children, as typed
 * fields. inflate creates and optionally attaches the tree, and bind checks both IDs before
 * building the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_live_max_reward layout: the views its users read. */
public final class DialogLiveMaxRewardBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout rewardContainer;
    public final Button closeButton;

    public DialogLiveMaxRewardBinding(FrameLayout rootView, LinearLayout rewardContainer, Button closeButton) {
        this.rootView = rootView;
        this.rewardContainer = rewardContainer;
        this.closeButton = closeButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLiveMaxRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLiveMaxRewardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the parent only shapes layout params. The addView below
        // attaches, and with attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.dialog_live_max_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLiveMaxRewardBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view not found. For example,
        // if rewardContainer exists but closeButton does not, it holds R.id.closeButton.
        int id;
        missingId: {
            id = R.id.rewardContainer;
            LinearLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
            if (rewardContainer == null) {
                break missingId;
            }

            id = R.id.closeButton;
            // The Button type comes from this assignment; a view of another class under this ID
            // throws ClassCastException rather than breaking out.
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new DialogLiveMaxRewardBinding((FrameLayout) rootView, rewardContainer, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
