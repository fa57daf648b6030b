/*
 * Binds twenty child views of a header whose root is a LinearLayout: text views, custom badge and
 * rounded views, nested LinearLayout sections and a CheckableImageButton. bind is the only
 * factory. It searches the root's subtree for each required ID in a fixed nested order, keeps the
 * current ID in i, and either builds the binding with every field set or throws. The root is not
 * searched by ID; it is cast and stored as the binding's root. No inflate helper is declared, so
 * the caller supplies the inflated view.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Uses a LinearLayout root rather than a ConstraintLayout, so getRoot narrows its return type to
 * LinearLayout.
 */
public final class ProfileHeaderBinding3 implements ViewBinding {
    /**
     * Set from the view passed to bind, which is cast to LinearLayout only after all twenty
     * lookups succeed.
     */
    private final LinearLayout root;

    /**
     * Fields, constructor parameters, assignments, bind's lookups and the constructor arguments
     * all follow the same order, titleText through checkButton. Keeping that order when adding a
     * view makes mismatches easy to spot.
     */
    public final AppCompatTextView titleText;
    /**
     * Named like a button but typed as RoundRectTextView. bind casts to that class, so the layout
     * must declare it.
     */
    public final RoundRectTextView actionButton;

    /**
     * The five section fields are LinearLayouts found by ID below the root. Every other child is
     * also looked up from the root, not from inside a section.
     */
    public final LinearLayout sectionOne;
    public final LinearLayout sectionTwo;

    /**
     * The four BadgeTextView fields are looked up in numeric order, interleaved with labels and
     * sections. That order only affects which ID the error names.
     */
    public final BadgeTextView badgeOne;
    public final BadgeTextView badgeTwo;

    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;

    public final BadgeTextView badgeThree;
    public final RoundRectImageView imageView;

    public final LinearLayout sectionThree;
    public final AppCompatTextView labelThree;
    public final BadgeTextView badgeFour;

    public final LinearLayout sectionFour;
    public final AppCompatTextView labelFour;

    public final AppCompatTextView labelFive;
    public final LinearLayout sectionFive;

    public final AppCompatTextView labelSix;
    public final AppCompatTextView labelSeven;

    /**
     * Looked up last, so a layout lacking only this view runs all nineteen earlier lookups before
     * throwing.
     */
    public final CheckableImageButton checkButton;

    /**
     * Private and called only from bind, with arguments in this exact order. Many parameters share
     * a type, such as titleText and the seven AppCompatTextView labels, so a swap compiles without
     * error.
     */
    private ProfileHeaderBinding3(
            LinearLayout root,
            AppCompatTextView titleText,
            RoundRectTextView actionButton,
            LinearLayout sectionOne,
            LinearLayout sectionTwo,
            BadgeTextView badgeOne,
            BadgeTextView badgeTwo,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            BadgeTextView badgeThree,
            RoundRectImageView imageView,
            LinearLayout sectionThree,
            AppCompatTextView labelThree,
            BadgeTextView badgeFour,
            LinearLayout sectionFour,
            AppCompatTextView labelFour,
            AppCompatTextView labelFive,
            LinearLayout sectionFive,
            AppCompatTextView labelSix,
            AppCompatTextView labelSeven,
            CheckableImageButton checkButton
    ) {
        // No null checks; the constructor relies on bind having found every view.
        this.root = root;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.badgeOne = badgeOne;
        this.badgeTwo = badgeTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.badgeThree = badgeThree;
        this.imageView = imageView;
        this.sectionThree = sectionThree;
        this.labelThree = labelThree;
        this.badgeFour = badgeFour;
        this.sectionFour = sectionFour;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.sectionFive = sectionFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.checkButton = checkButton;
    }

    /**
     * The covariant LinearLayout return lets callers use the root without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    // Looks up every required child; the ID of the first missing one is reported.
    public static ProfileHeaderBinding3 bind(View view) {
        // findChildViewById returns null both when the ID is absent and when view is not a
        // ViewGroup. A leaf view passed here therefore fails at this first lookup, with
        // profile_title_text in the message.
        int i = R.id.profile_title_text;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = R.id.profile_action_button;
            // A view with this ID but another class throws ClassCastException here, not the
            // missing-view exception; every cast lookup below behaves the same.
            RoundRectTextView actionButton = (RoundRectTextView) ViewBindings.findChildViewById(view, i);
            if (actionButton != null) {
                i = R.id.profile_section_one;
                LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (sectionOne != null) {
                    i = R.id.profile_section_two;
                    // sectionOne and sectionTwo are each looked up from the root, not from one
                    // another. They can move within the hierarchy without touching bind, as long
                    // as their IDs stay under view.
                    LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (sectionTwo != null) {
                        i = R.id.profile_badge_one;
                        BadgeTextView badgeOne = (BadgeTextView) ViewBindings.findChildViewById(view, i);
                        if (badgeOne != null) {
                            i = R.id.profile_badge_two;
                            BadgeTextView badgeTwo = (BadgeTextView) ViewBindings.findChildViewById(view, i);
                            if (badgeTwo != null) {
                                i = R.id.profile_label_one;
                                AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                if (labelOne != null) {
                                    i = R.id.profile_label_two;
                                    AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (labelTwo != null) {
                                        i = R.id.profile_badge_three;
                                        // Example: if profile_badge_three is absent, the first
                                        // eight lookups succeed. The ninth sets i to
                                        // R.id.profile_badge_three and returns null, and control
                                        // skips every inner block to the throw with that ID.
                                        BadgeTextView badgeThree = (BadgeTextView) ViewBindings.findChildViewById(view, i);
                                        if (badgeThree != null) {
                                            i = R.id.profile_image_view;
                                            RoundRectImageView imageView = (RoundRectImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView != null) {
                                                // Unlike the other lookups, this one uses the
                                                // unprefixed R.id.info_layout constant, which
                                                // UserCardBinding also looks up. The ID name does
                                                // not match the field name sectionThree.
                                                i = R.id.info_layout;
                                                LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                // Required like the others, so a layout variant
                                                // without this section cannot be bound.
                                                if (sectionThree != null) {
                                                    i = R.id.profile_label_three;
                                                    AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                    if (labelThree != null) {
                                                        i = R.id.profile_badge_four;
                                                        BadgeTextView badgeFour = (BadgeTextView) ViewBindings.findChildViewById(view, i);
                                                        if (badgeFour != null) {
                                                            i = R.id.profile_section_four;
                                                            LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (sectionFour != null) {
                                                                i = R.id.profile_label_four;
                                                                AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                if (labelFour != null) {
                                                                    i = R.id.profile_label_five;
                                                                    AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                    if (labelFive != null) {
                                                                        i = R.id.profile_section_five;
                                                                        LinearLayout sectionFive = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                        // Each nesting level adds one required view. To add
                                                                        // another, insert a lookup and null check at the
                                                                        // matching position, then a parameter, field,
                                                                        // assignment and constructor argument in the same
                                                                        // place.
                                                                        if (sectionFive != null) {
                                                                            i = R.id.profile_label_six;
                                                                            AppCompatTextView labelSix = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                            if (labelSix != null) {
                                                                                i = R.id.profile_label_seven;
                                                                                AppCompatTextView labelSeven = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                                if (labelSeven != null) {
                                                                                    i = R.id.profile_check_button;
                                                                                    // Last lookup; reaching the constructor call below
                                                                                    // means all twenty IDs were found.
                                                                                    CheckableImageButton checkButton = (CheckableImageButton) ViewBindings.findChildViewById(view, i);
                                                                                    if (checkButton != null) {
                                                                                        // The cast of view to LinearLayout runs only here. A
                                                                                        // root of another class passes every lookup and then
                                                                                        // throws ClassCastException instead of the
                                                                                        // missing-view exception.
                                                                                        return new ProfileHeaderBinding3(
                                                                                                (LinearLayout) view,
                                                                                                titleText,
                                                                                                actionButton,
                                                                                                sectionOne,
                                                                                                sectionTwo,
                                                                                                badgeOne,
                                                                                                badgeTwo,
                                                                                                labelOne,
                                                                                                labelTwo,
                                                                                                badgeThree,
                                                                                                imageView,
                                                                                                sectionThree,
                                                                                                labelThree,
                                                                                                badgeFour,
                                                                                                sectionFour,
                                                                                                labelFour,
                                                                                                labelFive,
                                                                                                sectionFive,
                                                                                                labelSix,
                                                                                                labelSeven,
                                                                                                checkButton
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves i to its full name. If i cannot be resolved,
        // Resources.NotFoundException replaces the missing-view exception.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
        );
    }
}
