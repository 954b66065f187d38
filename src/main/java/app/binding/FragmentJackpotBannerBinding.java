/*
 * Gives typed access to the fragment_jackpot_banner layout, a FrameLayout root holding one
 * RecyclerView. inflate builds the tree and passes it to bind, which finds the RecyclerView by ID
 * and throws a NullPointerException naming the ID when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_jackpot_banner layout: the views its users read. */
public final class FragmentJackpotBannerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public FragmentJackpotBannerBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJackpotBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJackpotBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_jackpot_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJackpotBannerBinding bind(@NonNull View rootView) {
        // id is assigned before the lookup so that, after the break, it still holds the ID that
        // failed, which getResourceName turns into the exception text.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Even with the list found, a root that is not a FrameLayout throws ClassCastException
            // at this cast.
            return new FragmentJackpotBannerBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
