/*
 * Binds a product card with a MaterialCardView root to its title, icon, date, badge and count
 * views, which are checked in that order and all required.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class ProductCardBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root as passed to bind, cast to MaterialCardView and returned by getRoot.
     */
    private final MaterialCardView rootView;

    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView dateText;
    /**
     * The same BadgeTextView class the hospital card uses for its badges.
     */
    public final BadgeTextView badgeText;
    public final AppCompatTextView countText;

    private ProductCardBinding(MaterialCardView rootView,
            AppCompatTextView titleText,
            AppCompatImageView iconImage,
            AppCompatTextView dateText,
            BadgeTextView badgeText,
            AppCompatTextView countText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.dateText = dateText;
        this.badgeText = badgeText;
        this.countText = countText;
    }

    /**
     * Returns a complete binding or throws NullPointerException; callers never receive a partially
     * filled or null binding.
     */
    public static ProductCardBinding bind(View rootView) {
        // id tracks the current lookup. If product_date_text is absent, the title and icon have
        // been found, id equals product_date_text at the tail, and the badge and count are never
        // searched.
        int id = R.id.product_title_text;
        AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.product_icon_image;
            AppCompatImageView iconImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.product_date_text;
                AppCompatTextView dateText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (dateText != null) {
                    id = R.id.product_badge_text;
                    BadgeTextView badgeText = (BadgeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (badgeText != null) {
                        id = R.id.product_count_text;
                        AppCompatTextView countText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (countText != null) {
                            // The root is cast only after all five children are found, so a wrong
                            // root class shows up as ClassCastException only on an otherwise
                            // complete layout.
                            return new ProductCardBinding((MaterialCardView) rootView,
                                    titleText,
                                    iconImage,
                                    dateText,
                                    badgeText,
                                    countText);
                        }
                    }
                }
            }
        }
        // Uses the resource name rather than the raw integer, so the log shows which id the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }
}
