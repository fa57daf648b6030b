package app.ui.binding;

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
 * Holds typed references to the children of one inflated product info layout. Every field is
 * non-null once bind returns.
 */
public final class ProductInfoBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    public final Space spacer;
    public final Barrier barrier;

    public final AppCompatImageView iconView;

    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;

    public final RoundRectSquareImageView photoView;

    public final StarRatingView ratingView;

    public final AppCompatTextView priceText;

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
     * Looks up every required child in field order and throws with the ID of the first one
     * missing.
     */
    public static ProductInfoBinding bind(View view) {
        // i always holds the ID of the lookup in progress, so the throw below names the first
        // child whose lookup returned null. The search covers descendants of view, not view
        // itself. A matching view of another class throws ClassCastException at its cast.
        int i = ResourceIds.productTitleText;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = ResourceIds.productSubtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (subtitleText != null) {
                i = ResourceIds.productSpacer;
                // Space and Barrier only take part in layout, but they are required like the rest.
                // Removing either from the layout makes bind throw.
                Space spacer = (Space) ViewBindings.findChildViewById(view, i);
                if (spacer != null) {
                    i = ResourceIds.productBarrier;
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                    if (barrier != null) {
                        i = ResourceIds.productIconView;
                        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                        if (iconView != null) {
                            i = ResourceIds.productLabelOne;
                            AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (labelOne != null) {
                                i = ResourceIds.productLabelTwo;
                                AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                if (labelTwo != null) {
                                    i = ResourceIds.productPhotoView;
                                    RoundRectSquareImageView photoView = (RoundRectSquareImageView) ViewBindings.findChildViewById(view, i);
                                    if (photoView != null) {
                                        i = ResourceIds.productRatingView;
                                        StarRatingView ratingView = (StarRatingView) ViewBindings.findChildViewById(view, i);
                                        if (ratingView != null) {
                                            i = ResourceIds.productPriceText;
                                            AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                            if (priceText != null) {
                                                i = ResourceIds.productTagsLayout;
                                                FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, i);
                                                if (tagsLayout != null) {
                                                    // The root is cast only after all eleven children
                                                    // are found, so a root that is not a
                                                    // ConstraintLayout fails with ClassCastException
                                                    // instead of the missing-view message.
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
        // Reached only when a lookup returned null; i names that child.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
        );
    }

}
