/*
 * Binds an already inflated item layout whose root is a ConstraintLayout. It looks up five
 * required child views by resource ID and keeps them in public final fields for callers to fill
 * in. bind is the only way to build an instance, since the constructor is private. It resolves the
 * children in a fixed order and stops at the first one that is absent. getRoot hands back the same
 * root view that was passed to bind, which meets the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class BadgeItemBinding4 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BadgeTextView badgeTextView;
    public final RoundRectImageView imageView;
    public final AppCompatTextView priceView;
    public final AppCompatTextView originalPriceView;
    public final AppCompatTextView discountView;

    private BadgeItemBinding4(
            ConstraintLayout container,
            BadgeTextView badgeTextView,
            RoundRectImageView imageView,
            AppCompatTextView priceView,
            AppCompatTextView originalPriceView,
            AppCompatTextView discountView) {
        this.rootView = container;
        this.badgeTextView = badgeTextView;
        this.imageView = imageView;
        this.priceView = priceView;
        this.originalPriceView = originalPriceView;
        this.discountView = discountView;
    }

    /**
     * Each lookup reuses badgeId, so when a child is missing the variable still holds that child's
     * ID and the error names it. For example, if the badge and image are found but the price view
     * is absent, badgeId is badgeItemPrice when control reaches the throw.
     */
    public static BadgeItemBinding4 bind(View view) {
        int badgeId = ResourceIds.badgeItemBadge;
        BadgeTextView badgeTextView = (BadgeTextView) ViewBindings.findChildViewById(view, badgeId);
        if (badgeTextView != null) {
            badgeId = ResourceIds.badgeItemImage;
            RoundRectImageView imageView = (RoundRectImageView) ViewBindings.findChildViewById(view, badgeId);
            if (imageView != null) {
                badgeId = ResourceIds.badgeItemPrice;
                AppCompatTextView priceView = (AppCompatTextView) ViewBindings.findChildViewById(view, badgeId);
                if (priceView != null) {
                    badgeId = ResourceIds.badgeItemOriginalPrice;
                    AppCompatTextView originalPriceView = (AppCompatTextView) ViewBindings.findChildViewById(view, badgeId);
                    if (originalPriceView != null) {
                        badgeId = ResourceIds.badgeItemDiscount;
                        AppCompatTextView discountView = (AppCompatTextView) ViewBindings.findChildViewById(view, badgeId);
                        if (discountView != null) {
                            // The root is cast only after every child is found, so a root that is
                            // not a ConstraintLayout throws ClassCastException rather than the
                            // missing-view error.
                            ConstraintLayout rootView = (ConstraintLayout) view;
                            return new BadgeItemBinding4(rootView, badgeTextView, imageView, priceView, originalPriceView, discountView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(badgeId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
