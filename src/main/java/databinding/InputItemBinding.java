/*
 * Wraps an input_item layout whose root is itself an EditText, so the binding holds that single
 * view and needs no child lookups; inflate builds the view and passes it to bind, which only casts
 * it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the input_item layout: the views its users read. */
public final class InputItemBinding implements ViewBinding {
    /**
     * The same EditText is both the layout root and the only bound view.
     */
    public final EditText rootView;

    public InputItemBinding(EditText rootView) {
        this.rootView = rootView;
    }

    @Override
    public EditText getRoot() {
        return rootView;
    }

    @NonNull
    public static InputItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container until someone adds it
        // to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root gets matching layout params;
        // attaching happens by addView, so attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.input_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputItemBinding bind(@NonNull View rootView) {
        // Throws ClassCastException at once if the view passed in is not an EditText.
        return new InputItemBinding((EditText) rootView);
    }
}
