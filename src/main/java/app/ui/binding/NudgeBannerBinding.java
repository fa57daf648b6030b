/*
 * Binds a layout with a ConstraintLayout root and one required NudgeBannerView child. bind looks
 * the child up by the nudgeBanner id and returns a binding holding both views, or throws a
 * NullPointerException naming that id when the child is absent. The unchecked root cast throws
 * ClassCastException if the root is not a ConstraintLayout.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.NudgeBannerView;

public final class NudgeBannerBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout root;

    public final NudgeBannerView banner;

    private NudgeBannerBinding(@NonNull ConstraintLayout root, @NonNull NudgeBannerView banner) {
        this.root = root;
        this.banner = banner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NudgeBannerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.nudgeBanner;
        NudgeBannerView banner = (NudgeBannerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (banner != null) {
            return new NudgeBannerBinding((ConstraintLayout) rootView, banner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
