/*
 * Wraps the item_live_game_play_tab layout, whose root is itself a RadioButton with no child views
 * bound, so the binding is just that button.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_live_game_play_tab layout: the views its users read. */
public final class ItemLiveGamePlayTabBinding implements ViewBinding {
    public final RadioButton rootView;

    public ItemLiveGamePlayTabBinding(RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveGamePlayTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveGamePlayTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As with the other inflate overloads, attachToParent true needs a non-null parent,
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.item_live_game_play_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveGamePlayTabBinding bind(@NonNull View rootView) {
        // Does no id lookup and only casts. A root that is not a RadioButton fails with
        // ClassCastException, never with the missing-view exception.
        return new ItemLiveGamePlayTabBinding((RadioButton) rootView);
    }
}
