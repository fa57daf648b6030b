/*
 * Binds a card item layout whose root is a CardView to typed references for its thirteen child
 * views, so callers reach each widget without their own lookups. bind is the only way to build an
 * instance: it looks each child up by resource ID in a fixed order and either returns a binding
 * with every field filled or throws. The fields are final and set once in the constructor, so a
 * binding stays tied to the view tree it was made from. getRoot hands back that same CardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class CardItemBinding2 implements ViewBinding {

    /**
     * Kept private and reached only through getRoot, which returns it as the narrowed CardView
     * type.
     */
    private final CardView root;

    public final BadgeTextView badge;

    public final AppCompatTextView captionText;

    public final LinearLayout container;

    public final CheckableImageButton checkButton;

    public final AppCompatTextView countText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView detailText;

    public final AppCompatImageButton button;

    public final AppCompatImageView image;

    public final RoundRectImageView roundImage;

    public final AppCompatTextView statusText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Parameter order differs from the field declaration order and matches the order in which bind
     * finds the views; since many parameters share the AppCompatTextView type, swapped arguments
     * would still compile, so the sequence must be kept in step with bind.
     */
    private CardItemBinding2(CardView root, BadgeTextView badge, AppCompatImageView image, AppCompatImageButton button, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView detailText, RoundRectImageView roundImage, CheckableImageButton checkButton, AppCompatTextView captionText, LinearLayout container, AppCompatTextView statusText, AppCompatTextView countText, AppCompatTextView dateText) {
        // Each field stores the view reference as given; the binding only holds views that already
        // belong to the inflated tree.
        this.root = root;
        this.badge = badge;
        this.image = image;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.roundImage = roundImage;
        this.checkButton = checkButton;
        this.captionText = captionText;
        this.container = container;
        this.statusText = statusText;
        this.countText = countText;
        this.dateText = dateText;
    }

    /**
     * The view must be the card's root, since it is cast to CardView at the end and that cast
     * throws ClassCastException for any other type. ViewBindings.findChildViewById checks only
     * below the given view, not the view itself, and returns null when nothing matches.
     */
    public static CardItemBinding2 bind(View view) {
        // The single id variable is reused for each lookup so the failure branch can report
        // exactly which ID was missing.
        int id = ResourceIds.badge;
        // The cast is checked only at runtime: a view with this ID but another class raises
        // ClassCastException rather than the NullPointerException below.
        BadgeTextView badge = (BadgeTextView) ViewBindings.findChildViewById(view, id);
        if (badge == null) {
            // getResourceName turns the numeric ID into its package:type/entry name for the
            // message, and throws Resources.NotFoundException if the ID is unknown.
            String missingId = view.getResources().getResourceName(id);
            // The lookups stop at the first missing view, so the message names only that one even
            // when several are absent.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // Each later lookup runs only after the previous one succeeded; the nesting keeps that
            // order, which is also the constructor's argument order.
            id = ResourceIds.image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                id = ResourceIds.button;
                AppCompatImageButton button = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                if (button == null) {
                    String missingId = view.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    id = ResourceIds.titleText;
                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (titleText == null) {
                        String missingId = view.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    } else {
                        id = ResourceIds.subtitleText;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (subtitleText == null) {
                            String missingId = view.getResources().getResourceName(id);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        } else {
                            id = ResourceIds.detailText;
                            AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (detailText == null) {
                                String missingId = view.getResources().getResourceName(id);
                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                            } else {
                                id = ResourceIds.roundImage;
                                RoundRectImageView roundImage = (RoundRectImageView) ViewBindings.findChildViewById(view, id);
                                if (roundImage == null) {
                                    String missingId = view.getResources().getResourceName(id);
                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                } else {
                                    id = ResourceIds.checkButton;
                                    // CheckableImageButton and the other custom classes are cast
                                    // the same way, so the layout must declare these exact classes
                                    // or subclasses of them.
                                    CheckableImageButton checkButton = (CheckableImageButton) ViewBindings.findChildViewById(view, id);
                                    if (checkButton == null) {
                                        String missingId = view.getResources().getResourceName(id);
                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                    } else {
                                        id = ResourceIds.captionText;
                                        AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (captionText == null) {
                                            String missingId = view.getResources().getResourceName(id);
                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                        } else {
                                            id = ResourceIds.container;
                                            // container is the only child typed as a plain
                                            // LinearLayout; the cast also accepts any LinearLayout
                                            // subclass.
                                            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (container == null) {
                                                String missingId = view.getResources().getResourceName(id);
                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                            } else {
                                                id = ResourceIds.statusText;
                                                AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                if (statusText == null) {
                                                    String missingId = view.getResources().getResourceName(id);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                } else {
                                                    id = ResourceIds.countText;
                                                    AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                    if (countText == null) {
                                                        String missingId = view.getResources().getResourceName(id);
                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                    } else {
                                                        // dateText is the last required view; its failure
                                                        // branch is the final exit before construction.
                                                        id = ResourceIds.dateText;
                                                        AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (dateText == null) {
                                                            String missingId = view.getResources().getResourceName(id);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                        } else {
                                                            // Reached only when all thirteen children were
                                                            // found, so no field of the result is null.
                                                            return new CardItemBinding2((CardView) view, badge, image, button, titleText, subtitleText, detailText, roundImage, checkButton, captionText, container, statusText, countText, dateText);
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

    /**
     * Returns the same CardView passed to bind, with a return type narrowed from ViewBinding's
     * View.
     */
    @Override
    public CardView getRoot() {
        return root;
    }
}
