/*
 * Binds six required children of a ConstraintLayout panel: two guidelines, three text views and a
 * LinearLayout row. bind takes an already inflated root and resolves each child in that order,
 * using ids from ResourceIds. It either constructs the binding or throws a NullPointerException
 * naming the first id that was not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class GuidedPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    /**
     * Filled from ResourceIds.titleLabel, not from an id named after the field.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView descriptionText;

    /**
     * Typed as LinearLayout; a view under that id of an unrelated class fails the implicit cast in
     * bind with ClassCastException.
     */
    @NonNull
    public final LinearLayout buttonRow;

    private GuidedPanelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView descriptionText,
            @NonNull LinearLayout buttonRow) {
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.buttonRow = buttonRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidedPanelBinding bind(@NonNull View view) {
        // id tracks the id currently being looked up; it is the value reported when a lookup
        // returns null.
        int id = ResourceIds.startGuideline;
        Guideline startGuideline = ViewBindings.findChildViewById(view, id);
        if (startGuideline != null) {
            id = ResourceIds.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(view, id);
            if (endGuideline != null) {
                id = ResourceIds.titleLabel;
                AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    // subtitleText and descriptionText come from panelSubtitle and
                    // panelDescription. Example: if the title resolves but panelSubtitle does not,
                    // control skips the rest and id names panelSubtitle.
                    id = ResourceIds.panelSubtitle;
                    AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = ResourceIds.panelDescription;
                        AppCompatTextView descriptionText = ViewBindings.findChildViewById(view, id);
                        if (descriptionText != null) {
                            id = ResourceIds.buttonRow;
                            LinearLayout buttonRow = ViewBindings.findChildViewById(view, id);
                            if (buttonRow != null) {
                                // The root cast runs only after all six lookups succeed, so the
                                // children of a root that is not a ConstraintLayout are still
                                // checked first.
                                return new GuidedPanelBinding((ConstraintLayout) view, startGuideline, endGuideline, titleText, subtitleText, descriptionText, buttonRow);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
