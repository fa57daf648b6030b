/*
 * Wraps a layout with a ConstraintLayout root and one required banner text view, exposing both as
 * typed fields. There is no inflate helper, so callers pass an already inflated view to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BannerTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BannerBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final BannerTextView bannerText;

    private BannerBinding(
            ConstraintLayout root,
            BannerTextView bannerText
    ) {
        this.root = root;
        this.bannerText = bannerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds the banner text before casting rootView. A missing child therefore surfaces as a
     * NullPointerException naming the id, and a wrong root type surfaces as a ClassCastException.
     */
    public static BannerBinding bind(View rootView) {
        int id;

        id = ResourceIds.bannerText;
        BannerTextView bannerText = ViewBindings.findChildViewById(rootView, id);
        if (bannerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new BannerBinding(
                (ConstraintLayout) rootView,
                bannerText
        );
    }
}
