/*
 * Binds a product card whose ConstraintLayout root holds text views, a Space, a Barrier, an icon,
 * a square photo view, a star rating view and a FlexboxLayout. bind looks up all eleven IDs in a
 * fixed nested order and returns only when every one is found. Otherwise it throws, naming the
 * first ID that failed. No inflate helper is declared, so the caller provides the view.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.view.custom.RoundRectSquareImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

import app.resources3.ResourceIds;

/**
 * Instances are created only by bind, so each public field of a returned binding refers to a view
 * that was found.
 */
public final class ProductInfoBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    /**
     * Space and Barrier are layout-only views, yet bind treats them as required: a layout lacking
     * either ID fails to bind.
     */
    public final Space spacer;
    public final Barrier barrier;

    public final AppCompatImageView iconView;

    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;

    /**
     * Typed as the custom RoundRectSquareImageView. The layout must declare that class or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    public final RoundRectSquareImageView photoView;

    public final StarRatingView ratingView;

    public final AppCompatTextView priceText;

    /**
     * FlexboxLayout comes from the flexbox library, so that dependency must stay on the classpath
     * for this class to load.
     */
    public final FlexboxLayout tagsLayout;

    private ProductInfoBinding(
            ConstraintLayout root,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            Space spacer,
            Barrier barrier,
            AppCompatImageView iconView,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            RoundRectSquareImageView photoView,
            StarRatingView ratingView,
            AppCompatTextView priceText,
            FlexboxLayout tagsLayout
    ) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.spacer = spacer;
        this.barrier = barrier;
        this.iconView = iconView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.photoView = photoView;
        this.ratingView = ratingView;
        this.priceText = priceText;
        this.tagsLayout = tagsLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * i always holds the ID of the most recent lookup, so when one returns null, control falls out
     * of the nested ifs to the throw with that ID. Example: if product_rating_view is absent, the
     * ninth lookup returns null and the message names product_rating_view.
     */
    public static ProductInfoBinding bind(View view) {
        int i = R.id.product_title_text;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = R.id.product_subtitle_text;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (subtitleText != null) {
                i = R.id.product_spacer;
                // A child with this ID that is not a Space throws ClassCastException at this cast,
                // not the missing-view exception.
                Space spacer = (Space) ViewBindings.findChildViewById(view, i);
                if (spacer != null) {
                    i = R.id.product_barrier;
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                    if (barrier != null) {
                        i = R.id.product_icon_view;
                        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                        if (iconView != null) {
                            i = R.id.product_label_one;
                            AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (labelOne != null) {
                                i = R.id.product_label_two;
                                AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                if (labelTwo != null) {
                                    i = R.id.product_photo_view;
                                    RoundRectSquareImageView photoView = (RoundRectSquareImageView) ViewBindings.findChildViewById(view, i);
                                    if (photoView != null) {
                                        i = R.id.product_rating_view;
                                        StarRatingView ratingView = (StarRatingView) ViewBindings.findChildViewById(view, i);
                                        if (ratingView != null) {
                                            i = R.id.product_price_text;
                                            AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                            if (priceText != null) {
                                                i = R.id.product_tags_layout;
                                                FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, i);
                                                if (tagsLayout != null) {
                                                    // The root is cast to ConstraintLayout only here,
                                                    // after all eleven lookups succeed. A wrong root
                                                    // type therefore surfaces as ClassCastException only
                                                    // for otherwise complete layouts.
                                                    return new ProductInfoBinding(
                                                            (ConstraintLayout) view,
                                                            titleText,
                                                            subtitleText,
                                                            spacer,
                                                            barrier,
                                                            iconView,
                                                            labelOne,
                                                            labelTwo,
                                                            photoView,
                                                            ratingView,
                                                            priceText,
                                                            tagsLayout
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns i into the full resource name for the message. The exception is a
        // NullPointerException even though nothing was dereferenced.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
        );
    }

}
