/*
 * Gives typed access to the views of one share_list layout: a FrameLayout root holding a
 * RecyclerView and two images. inflate creates the layout and passes the root to bind. bind finds
 * the three required children in order and builds the binding, or throws NullPointerException
 * naming the first id it cannot find. A binding returned by bind therefore has no null field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the share_list layout: the views its users read. */
public final class ShareListBinding implements ViewBinding {
    /**
     * The FrameLayout root, returned by getRoot.
     */
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final ImageView ivShareMaskLeft;
    public final ImageView ivShareMaskRight;

    /**
     * Stores the views unchecked. Only bind ensures they are present.
     */
    public ShareListBinding(FrameLayout rootView, RecyclerView recyclerView, ImageView ivShareMaskLeft, ImageView ivShareMaskRight) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.ivShareMaskLeft = ivShareMaskLeft;
        this.ivShareMaskRight = ivShareMaskRight;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given a parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent sets the root's layout params even when not attaching. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.share_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareListBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up, so the throw can name it.
        int id;
        missingId: {
            id = R.id.recyclerView;
            // findChildViewById searches below the root only. The order recyclerView, left image,
            // right image decides which missing id is reported first.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.ivShareMaskLeft;
            ImageView ivShareMaskLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivShareMaskLeft == null) {
                break missingId;
            }

            id = R.id.ivShareMaskRight;
            ImageView ivShareMaskRight = ViewBindings.findChildViewById(rootView, id);
            if (ivShareMaskRight == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new ShareListBinding((FrameLayout) rootView, recyclerView, ivShareMaskLeft, ivShareMaskRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
