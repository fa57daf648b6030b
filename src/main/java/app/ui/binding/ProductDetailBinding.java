/*
 * Binds a product detail layout with a ConstraintLayout root and fourteen required children: seven
 * text views, a RoundRectImageView, two RoundRectButtons, an AppCompatButton and three plain View
 * dividers. Only bind creates instances. It checks the ids in a fixed order, with each lookup
 * nested inside the success of the one before, and builds the binding only when all fourteen are
 * found. Otherwise it drops to a single throw that reports the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ProductDetailBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout root;

    /**
     * Public final fields give callers direct references to the views; each is set once in the
     * constructor and never reassigned.
     */
    public final AppCompatTextView titleText;
    public final RoundRectImageView image;
    public final AppCompatTextView subtitleText;
    /**
     * dividerOne, dividerTwo and footerDivider are typed as plain View, so any widget carrying
     * those ids satisfies the binding.
     */
    public final View dividerOne;
    public final AppCompatTextView priceText;
    public final AppCompatTextView originalPriceText;
    public final RoundRectButton primaryButton;
    public final AppCompatTextView badgeText;
    public final View dividerTwo;
    public final RoundRectButton secondaryButton;
    public final AppCompatButton actionButton;
    public final AppCompatTextView infoTextOne;
    public final AppCompatTextView infoTextTwo;
    public final View footerDivider;

    /**
     * bind must pass the arguments in exactly this order: seven share AppCompatTextView, two share
     * RoundRectButton and three share View, so a swapped pair would compile and quietly bind the
     * wrong view.
     */
    private ProductDetailBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView titleText,
                                 @NonNull RoundRectImageView image, @NonNull AppCompatTextView subtitleText,
                                 @NonNull View dividerOne, @NonNull AppCompatTextView priceText,
                                 @NonNull AppCompatTextView originalPriceText, @NonNull RoundRectButton primaryButton,
                                 @NonNull AppCompatTextView badgeText, @NonNull View dividerTwo,
                                 @NonNull RoundRectButton secondaryButton, @NonNull AppCompatButton actionButton,
                                 @NonNull AppCompatTextView infoTextOne, @NonNull AppCompatTextView infoTextTwo,
                                 @NonNull View footerDivider) {
        this.root = root;
        this.titleText = titleText;
        this.image = image;
        this.subtitleText = subtitleText;
        this.dividerOne = dividerOne;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.primaryButton = primaryButton;
        this.badgeText = badgeText;
        this.dividerTwo = dividerTwo;
        this.secondaryButton = secondaryButton;
        this.actionButton = actionButton;
        this.infoTextOne = infoTextOne;
        this.infoTextTwo = infoTextTwo;
        this.footerDivider = footerDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductDetailBinding bind(@NonNull View rootView) {
        // id doubles as the error report. It is overwritten just before each lookup, so when a
        // lookup returns null and control skips every remaining block, id holds exactly the id
        // that failed. For example, if the first six views are found but primary_button is
        // missing, badge_text and everything after it are never looked up, and the message ends
        // with the resource name of primary_button.
        int id;
        id = R.id.product_title_text;
        // Each found view is cast to its field's class, so a view with the right id but an
        // unrelated class throws ClassCastException here instead of reaching the missing-view
        // path.
        AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.product_image;
            RoundRectImageView image = (RoundRectImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.subtitle_text;
                AppCompatTextView subtitleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.divider_one;
                    // No cast is made, so whatever View carries this id is accepted.
                    View dividerOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (dividerOne != null) {
                        id = R.id.price_text;
                        AppCompatTextView priceText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (priceText != null) {
                            id = R.id.original_price_text;
                            AppCompatTextView originalPriceText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (originalPriceText != null) {
                                id = R.id.primary_button;
                                RoundRectButton primaryButton = (RoundRectButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (primaryButton != null) {
                                    id = R.id.badge_text;
                                    AppCompatTextView badgeText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (badgeText != null) {
                                        id = R.id.divider_two;
                                        View dividerTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (dividerTwo != null) {
                                            id = R.id.secondary_button;
                                            RoundRectButton secondaryButton = (RoundRectButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryButton != null) {
                                                id = R.id.action_button;
                                                // Unlike the two RoundRectButton lookups, this id
                                                // must resolve to an AppCompatButton or a subclass
                                                // for the cast to pass.
                                                AppCompatButton actionButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (actionButton != null) {
                                                    id = R.id.info_text_one;
                                                    AppCompatTextView infoTextOne = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (infoTextOne != null) {
                                                        id = R.id.info_text_two;
                                                        AppCompatTextView infoTextTwo = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (infoTextTwo != null) {
                                                            id = R.id.footer_divider;
                                                            View footerDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (footerDivider != null) {
                                                                // Reached only when all fourteen lookups succeeded,
                                                                // so every field of the new binding is non-null; the
                                                                // root itself is still cast to ConstraintLayout
                                                                // without a check.
                                                                return new ProductDetailBinding((ConstraintLayout) rootView, titleText, image, subtitleText, dividerOne, priceText, originalPriceText, primaryButton, badgeText, dividerTwo, secondaryButton, actionButton, infoTextOne, infoTextTwo, footerDivider);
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
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable, and the exception raised is a NullPointerException even though
        // nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
