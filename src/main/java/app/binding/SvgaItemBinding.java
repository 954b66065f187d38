/*
 * Binds the SVGA item layout to a plain image, an SVGAImageView from the svgaplayer library, and a
 * caption, under a ConstraintLayout root. inflate inflates res.LayoutIds.svgaItem, attaches it to
 * the parent if asked, and passes the root to bind. bind resolves the three children in order and
 * throws a NullPointerException naming the first id it cannot find. The root is cast only after
 * all three lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;

public final class SvgaItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView image;
    /**
     * The animation view is held as its concrete library type, so callers can use its playback
     * methods without a cast.
     */
    public final SVGAImageView svgaImage;
    public final TextView caption;

    public SvgaItemBinding(
            ConstraintLayout rootView,
            ImageView image,
            SVGAImageView svgaImage,
            TextView caption) {
        this.rootView = rootView;
        this.image = image;
        this.svgaImage = svgaImage;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SvgaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SvgaItemBinding inflate(@NonNull LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // The parent is used for LayoutParams; manual attachment keeps the returned binding tied
        // to the inflated root.
        View root = inflater.inflate(res.LayoutIds.svgaItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SvgaItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image, then the SVGA view, then the caption: this order decides which id is
            // reported when several are absent.
            id = res.ViewIds.svgaItemImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = res.ViewIds.svgaItemSvga;
            SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
            if (svgaImage == null) {
                break missingId;
            }

            id = res.ViewIds.svgaItemCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // Reached only when all three views exist.
            return new SvgaItemBinding((ConstraintLayout) rootView, image, svgaImage, caption);
        }
        // Builds the error message from the failing id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
