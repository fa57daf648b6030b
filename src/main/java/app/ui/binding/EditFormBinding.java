/*
 * Holds typed references to the children of a form layout whose root is a ConstraintLayout. bind
 * looks them up once and stores them in public final fields for the caller to read. This class
 * declares no inflate helper, so the caller must inflate the layout and pass its root to bind.
 * bind walks twenty-one required IDs in a fixed nested order. It either returns a binding with
 * every field set or throws, so no field is null on a returned instance.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

/**
 * Every field is set once in the private constructor, and only bind calls that constructor, so
 * instances exist only for views that passed every lookup.
 */
public final class EditFormBinding implements ViewBinding {
    /**
     * Same object as contentLayout, so getRoot and contentLayout return the identical view.
     */
    private final ConstraintLayout root;

    /**
     * The eleven label fields are all AppCompatTextView. bind fills them from form_label_one
     * through form_label_eleven in numeric order, interleaved with lookups of the other views.
     */
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;

    /**
     * Not found by ID: bind casts the root view itself into this field.
     */
    public final ConstraintLayout contentLayout;

    public final AppCompatEditText inputField;

    /**
     * This and the other Barrier fields are ConstraintLayout helpers, which are real views in the
     * hierarchy, so findChildViewById returns them like any other child.
     */
    public final Barrier topBarrier;

    /**
     * A LinearLayoutCompat, separate from footerLayout's plain LinearLayout. bind casts each to
     * its own class, so changing either widget's class in the layout also requires changing its
     * field type.
     */
    public final LinearLayoutCompat tagsLayout;
    public final AppCompatTextView labelFive;
    /**
     * The three divider fields are typed as plain View, so bind accepts any view class under those
     * IDs without a cast.
     */
    public final View dividerOne;

    public final Barrier barrierOne;
    public final Barrier barrierTwo;

    public final AppCompatTextView labelSix;
    public final AppCompatTextView labelSeven;
    public final AppCompatTextView labelEight;

    public final View dividerTwo;

    public final AppCompatImageView iconView;
    public final View dividerThree;

    public final AppCompatTextView labelNine;
    public final AppCompatTextView labelTen;
    public final AppCompatTextView labelEleven;

    public final LinearLayout footerLayout;

    /**
     * Private, so only bind can build an instance. root and contentLayout arrive as separate
     * parameters even though bind passes the same view for both.
     */
    private EditFormBinding(
            ConstraintLayout root,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            AppCompatTextView labelThree,
            AppCompatTextView labelFour,
            ConstraintLayout contentLayout,
            AppCompatEditText inputField,
            Barrier topBarrier,
            LinearLayoutCompat tagsLayout,
            AppCompatTextView labelFive,
            View dividerOne,
            Barrier barrierOne,
            Barrier barrierTwo,
            AppCompatTextView labelSix,
            AppCompatTextView labelSeven,
            AppCompatTextView labelEight,
            View dividerTwo,
            AppCompatImageView iconView,
            View dividerThree,
            AppCompatTextView labelNine,
            AppCompatTextView labelTen,
            AppCompatTextView labelEleven,
            LinearLayout footerLayout
    ) {
        // Plain assignments with no null checks; non-null values rely on bind having verified each
        // view first.
        this.root = root;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.contentLayout = contentLayout;
        this.inputField = inputField;
        this.topBarrier = topBarrier;
        this.tagsLayout = tagsLayout;
        this.labelFive = labelFive;
        this.dividerOne = dividerOne;
        this.barrierOne = barrierOne;
        this.barrierTwo = barrierTwo;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.dividerTwo = dividerTwo;
        this.iconView = iconView;
        this.dividerThree = dividerThree;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.footerLayout = footerLayout;
    }

    /**
     * The covariant ConstraintLayout return type saves callers a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Each lookup stores its ID in i before running. When a lookup returns null, control falls
     * past every closing brace to the throw with i still holding that ID. Example: if
     * form_tags_layout is absent, the first six lookups succeed, i becomes R.id.form_tags_layout,
     * its null check fails, and the message names that resource.
     */
    public static EditFormBinding bind(View view) {
        // findChildViewById searches only the children of view and their subtrees, never view
        // itself, so none of these IDs can match the root's own ID.
        int i = R.id.form_label_one;
        AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (labelOne != null) {
            i = R.id.form_label_two;
            AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (labelTwo != null) {
                i = R.id.form_label_three;
                AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (labelThree != null) {
                    i = R.id.form_label_four;
                    AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                    // The root cast inside this branch runs before the remaining seventeen
                    // lookups. Once the first four labels are found, a root that is not a
                    // ConstraintLayout therefore fails with ClassCastException, whatever is
                    // missing later.
                    if (labelFour != null) {
                        // The root view also serves as the content layout.
                        ConstraintLayout contentLayout = (ConstraintLayout) view;
                        i = R.id.form_input_field;
                        // A view with this ID that is not an AppCompatEditText throws
                        // ClassCastException here rather than the missing-view exception. The same
                        // holds for every cast lookup in bind.
                        AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(view, i);
                        if (inputField != null) {
                            // The barriers are required like any other child: a layout without one
                            // makes bind throw, even though a barrier draws nothing.
                            i = R.id.form_top_barrier;
                            Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(view, i);
                            if (topBarrier != null) {
                                i = R.id.form_tags_layout;
                                LinearLayoutCompat tagsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                if (tagsLayout != null) {
                                    i = R.id.form_label_five;
                                    AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (labelFive != null) {
                                        i = R.id.form_divider_one;
                                        View dividerOne = ViewBindings.findChildViewById(view, i);
                                        if (dividerOne != null) {
                                            i = R.id.form_barrier_one;
                                            Barrier barrierOne = (Barrier) ViewBindings.findChildViewById(view, i);
                                            if (barrierOne != null) {
                                                i = R.id.form_barrier_two;
                                                Barrier barrierTwo = (Barrier) ViewBindings.findChildViewById(view, i);
                                                if (barrierTwo != null) {
                                                    i = R.id.form_label_six;
                                                    AppCompatTextView labelSix = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                    if (labelSix != null) {
                                                        i = R.id.form_label_seven;
                                                        AppCompatTextView labelSeven = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                        if (labelSeven != null) {
                                                            i = R.id.form_label_eight;
                                                            AppCompatTextView labelEight = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                            if (labelEight != null) {
                                                                i = R.id.form_divider_two;
                                                                View dividerTwo = ViewBindings.findChildViewById(view, i);
                                                                if (dividerTwo != null) {
                                                                    i = R.id.form_icon_view;
                                                                    AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                                                    if (iconView != null) {
                                                                        i = R.id.form_divider_three;
                                                                        View dividerThree = ViewBindings.findChildViewById(view, i);
                                                                        if (dividerThree != null) {
                                                                            i = R.id.form_label_nine;
                                                                            AppCompatTextView labelNine = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                            if (labelNine != null) {
                                                                                i = R.id.form_label_ten;
                                                                                AppCompatTextView labelTen = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                                if (labelTen != null) {
                                                                                    i = R.id.form_label_eleven;
                                                                                    AppCompatTextView labelEleven = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (labelEleven != null) {
                                                                                        // Each nesting level adds one required view. Adding
                                                                                        // another means inserting a lookup and null check
                                                                                        // here, plus a constructor parameter, field,
                                                                                        // assignment and argument in matching positions.
                                                                                        i = R.id.form_footer_layout;
                                                                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                        if (footerLayout != null) {
                                                                                            // The eleven AppCompatTextView arguments are
                                                                                            // interchangeable to the compiler, so swapping two
                                                                                            // compiles but binds labels to the wrong fields.
                                                                                            // Keep this list in the constructor's parameter
                                                                                            // order.
                                                                                            return new EditFormBinding(
                                                                                                    contentLayout,
                                                                                                    labelOne,
                                                                                                    labelTwo,
                                                                                                    labelThree,
                                                                                                    labelFour,
                                                                                                    contentLayout,
                                                                                                    inputField,
                                                                                                    topBarrier,
                                                                                                    tagsLayout,
                                                                                                    labelFive,
                                                                                                    dividerOne,
                                                                                                    barrierOne,
                                                                                                    barrierTwo,
                                                                                                    labelSix,
                                                                                                    labelSeven,
                                                                                                    labelEight,
                                                                                                    dividerTwo,
                                                                                                    iconView,
                                                                                                    dividerThree,
                                                                                                    labelNine,
                                                                                                    labelTen,
                                                                                                    labelEleven,
                                                                                                    footerLayout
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
        }
        // Reached whenever any null check fails. getResourceName turns i into its full resource
        // name; if i cannot be resolved, Resources.NotFoundException is thrown instead.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
        );
    }

}
