/*
 * Gives typed access to the jackpot layout: an inner ConstraintLayout, two images and a
 * RecyclerView under a ConstraintLayout root. Inflating passes the root to bind, which finds
 * container, ivBg, ivIcon and rv in that order. It constructs the binding only when all four
 * exist, otherwise throwing a NullPointerException with the first missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the jackpot layout: the views its users read. */
public final class JackpotBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A separate ConstraintLayout found by id below the root, not the root itself.
     */
    public final ConstraintLayout container;
    public final ImageView ivBg;
    public final ImageView ivIcon;
    /**
     * Only the view is stored; no adapter or layout manager is set by this binding.
     */
    public final RecyclerView rv;

    public JackpotBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView ivBg, ImageView ivIcon, RecyclerView rv) {
        this.rootView = rootView;
        this.container = container;
        this.ivBg = ivBg;
        this.ivIcon = ivIcon;
        this.rv = rv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JackpotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JackpotBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that attachToParent can be honoured by the addView below;
        // a null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.jackpot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JackpotBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out keeps id on the failed lookup, which the code after the block turns into
        // the message.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            return new JackpotBinding((ConstraintLayout) rootView, container, ivBg, ivIcon, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
