/*
 * Holds typed references to the twenty-two named children of a ConstraintLayout dialog layout,
 * plus the root itself. Instances come only from bind, which receives a view tree the caller has
 * already inflated. bind resolves each child by id in a fixed nested sequence and calls the
 * private constructor once every lookup has succeeded. The first id that cannot be found stops the
 * sequence and is reported by resource name in a NullPointerException. All fields are final and
 * assigned once, so a binding points at the same views for its whole life.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class DetailDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the view passed to bind, after the cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Typed as RoundRectTextView; the generic lookup result is cast on assignment in bind, so a
     * view of another class under header_text throws ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public final RoundRectTextView headerText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The five Group fields are ConstraintLayout helper views; they sit in the hierarchy like
     * other children, so the same id lookup finds them.
     */
    @NonNull
    public final Group primaryGroup;

    @NonNull
    public final Group secondaryGroup;

    @NonNull
    public final Group tertiaryGroup;

    @NonNull
    public final Group footerGroup;

    @NonNull
    public final Group extraGroup;

    /**
     * Both guidelines are resolved by id after the groups and before any label.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    /**
     * The thirteen labels share the AppCompatTextView type, so the compiler cannot catch two of
     * them being swapped in bind or in the constructor.
     */
    @NonNull
    public final AppCompatTextView labelFirst;

    @NonNull
    public final AppCompatTextView labelSecond;

    @NonNull
    public final AppCompatTextView labelThird;

    @NonNull
    public final AppCompatTextView labelFourth;

    @NonNull
    public final AppCompatTextView labelFifth;

    @NonNull
    public final AppCompatTextView labelSixth;

    @NonNull
    public final AppCompatTextView labelSeventh;

    @NonNull
    public final AppCompatTextView labelEighth;

    @NonNull
    public final AppCompatTextView labelNinth;

    @NonNull
    public final AppCompatTextView labelTenth;

    @NonNull
    public final AppCompatTextView labelEleventh;

    @NonNull
    public final AppCompatTextView labelTwelfth;

    @NonNull
    public final AppCompatTextView labelThirteenth;

    /**
     * Arguments are positional and stored unchanged; their order must match the call at the end of
     * bind, where most parameters share a type and a misordered pair would still compile.
     */
    private DetailDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RoundRectTextView headerText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull Group primaryGroup,
            @NonNull Group secondaryGroup,
            @NonNull Group tertiaryGroup,
            @NonNull Group footerGroup,
            @NonNull Group extraGroup,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull AppCompatTextView labelFirst,
            @NonNull AppCompatTextView labelSecond,
            @NonNull AppCompatTextView labelThird,
            @NonNull AppCompatTextView labelFourth,
            @NonNull AppCompatTextView labelFifth,
            @NonNull AppCompatTextView labelSixth,
            @NonNull AppCompatTextView labelSeventh,
            @NonNull AppCompatTextView labelEighth,
            @NonNull AppCompatTextView labelNinth,
            @NonNull AppCompatTextView labelTenth,
            @NonNull AppCompatTextView labelEleventh,
            @NonNull AppCompatTextView labelTwelfth,
            @NonNull AppCompatTextView labelThirteenth) {
        // Assignments only; bind has already checked that every argument is non-null before
        // calling.
        this.rootView = rootView;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.tertiaryGroup = tertiaryGroup;
        this.footerGroup = footerGroup;
        this.extraGroup = extraGroup;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
        this.labelEighth = labelEighth;
        this.labelNinth = labelNinth;
        this.labelTenth = labelTenth;
        this.labelEleventh = labelEleventh;
        this.labelTwelfth = labelTwelfth;
        this.labelThirteenth = labelThirteenth;
    }

    /**
     * Satisfies ViewBinding by returning the root stored at construction.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Accepts the root of a dialog layout that the caller has already inflated; this class
     * inflates and attaches nothing itself.
     */
    @NonNull
    public static DetailDialogBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so after any failed check it still holds the id of
        // the child that was null, which is how the error message knows what to name.
        int id;
        id = R.id.header_text;
        // The lookup searches the children of view and their descendants; the root is not matched
        // this way, which is why it is taken by cast instead.
        RoundRectTextView headerText = ViewBindings.findChildViewById(view, id);
        if (headerText != null) {
            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                // Groups are checked in the order primary, secondary, tertiary, footer, extra; if
                // two are absent, only the first of them is reported.
                id = R.id.primary_group;
                Group primaryGroup = ViewBindings.findChildViewById(view, id);
                if (primaryGroup != null) {
                    id = R.id.secondary_group;
                    Group secondaryGroup = ViewBindings.findChildViewById(view, id);
                    if (secondaryGroup != null) {
                        id = R.id.tertiary_group;
                        Group tertiaryGroup = ViewBindings.findChildViewById(view, id);
                        if (tertiaryGroup != null) {
                            id = R.id.footer_group;
                            Group footerGroup = ViewBindings.findChildViewById(view, id);
                            if (footerGroup != null) {
                                id = R.id.extra_group;
                                Group extraGroup = ViewBindings.findChildViewById(view, id);
                                if (extraGroup != null) {
                                    // Example: with all five groups present and start_guideline
                                    // absent, control leaves the chain here with id equal to
                                    // R.id.start_guideline.
                                    id = R.id.start_guideline;
                                    Guideline startGuideline = ViewBindings.findChildViewById(view, id);
                                    if (startGuideline != null) {
                                        id = R.id.end_guideline;
                                        Guideline endGuideline = ViewBindings.findChildViewById(view, id);
                                        if (endGuideline != null) {
                                            // From here the chain checks the thirteen labels; a
                                            // lookup only runs if every earlier one succeeded, so
                                            // a layout lacking both label_first and label_ninth
                                            // reports label_first.
                                            id = R.id.label_first;
                                            AppCompatTextView labelFirst = ViewBindings.findChildViewById(view, id);
                                            if (labelFirst != null) {
                                                id = R.id.label_second;
                                                AppCompatTextView labelSecond = ViewBindings.findChildViewById(view, id);
                                                if (labelSecond != null) {
                                                    id = R.id.label_third;
                                                    AppCompatTextView labelThird = ViewBindings.findChildViewById(view, id);
                                                    if (labelThird != null) {
                                                        id = R.id.label_fourth;
                                                        AppCompatTextView labelFourth = ViewBindings.findChildViewById(view, id);
                                                        if (labelFourth != null) {
                                                            id = R.id.label_fifth;
                                                            AppCompatTextView labelFifth = ViewBindings.findChildViewById(view, id);
                                                            if (labelFifth != null) {
                                                                id = R.id.label_sixth;
                                                                AppCompatTextView labelSixth = ViewBindings.findChildViewById(view, id);
                                                                if (labelSixth != null) {
                                                                    // labelSeventh is resolved from
                                                                    // R.id.title_label, not from an id named after
                                                                    // the field. A missing view here is reported under
                                                                    // the titleLabel resource name. GuidedPanelBinding
                                                                    // reads the same id for its titleText.
                                                                    id = R.id.title_label;
                                                                    AppCompatTextView labelSeventh = ViewBindings.findChildViewById(view, id);
                                                                    if (labelSeventh != null) {
                                                                        // label_eighth through label_thirteenth follow in
                                                                        // field order.
                                                                        id = R.id.label_eighth;
                                                                        AppCompatTextView labelEighth = ViewBindings.findChildViewById(view, id);
                                                                        if (labelEighth != null) {
                                                                            id = R.id.label_ninth;
                                                                            AppCompatTextView labelNinth = ViewBindings.findChildViewById(view, id);
                                                                            if (labelNinth != null) {
                                                                                // Example: if labels one through nine resolve but
                                                                                // label_tenth does not, the exception names
                                                                                // label_tenth even if label_twelfth is absent too.
                                                                                id = R.id.label_tenth;
                                                                                AppCompatTextView labelTenth = ViewBindings.findChildViewById(view, id);
                                                                                if (labelTenth != null) {
                                                                                    id = R.id.label_eleventh;
                                                                                    AppCompatTextView labelEleventh = ViewBindings.findChildViewById(view, id);
                                                                                    if (labelEleventh != null) {
                                                                                        id = R.id.label_twelfth;
                                                                                        AppCompatTextView labelTwelfth = ViewBindings.findChildViewById(view, id);
                                                                                        if (labelTwelfth != null) {
                                                                                            // This is the last lookup; when it succeeds all
                                                                                            // twenty-two references are non-null, as the NonNull
                                                                                            // annotations on the fields promise.
                                                                                            id = R.id.label_thirteenth;
                                                                                            AppCompatTextView labelThirteenth = ViewBindings.findChildViewById(view, id);
                                                                                            if (labelThirteenth != null) {
                                                                                                // The root is cast only here, after every child is
                                                                                                // found; a root that is not a ConstraintLayout
                                                                                                // throws ClassCastException rather than the
                                                                                                // missing-view error.
                                                                                                return new DetailDialogBinding((ConstraintLayout) view, headerText, subtitleText, primaryGroup, secondaryGroup, tertiaryGroup, footerGroup, extraGroup, startGuideline, endGuideline, labelFirst, labelSecond, labelThird, labelFourth, labelFifth, labelSixth, labelSeventh, labelEighth, labelNinth, labelTenth, labelEleventh, labelTwelfth, labelThirteenth);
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
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its package:type/entry form, so the id of label_tenth yields a name ending in
        // id/label_tenth; an id unknown to the resources throws Resources.NotFoundException
        // instead.
        String missingId = view.getResources().getResourceName(id);
        // Failure is raised as a NullPointerException, so callers that catch other exception types
        // will not intercept a layout mismatch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
