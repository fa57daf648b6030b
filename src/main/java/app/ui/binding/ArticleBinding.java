/*
 * Wraps an already inflated article layout so callers reach its confirm button, nested header
 * card, four guidelines and two texts through typed final fields instead of repeated lookups. The
 * static bind walks the required ids in a fixed order, with one nested check per view. It calls
 * the private constructor only when every lookup succeeds, so a built instance never holds a null
 * view. On the first missing id the chain falls through to a shared tail, which turns the id still
 * stored in the local variable into its resource name and throws.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * Binding for a ConstraintLayout screen that includes a nested layout bound by GlideCardBinding. All
 * eight children are required.
 */
public final class ArticleBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it already typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final RoundRectTextView confirmButton;
    /**
     * Holds a whole nested binding rather than a view; its own fields reach the views inside the
     * include.
     */
    public final GlideCardBinding headerInclude;
    public final Guideline guideTop;
    public final Guideline guideBottom;
    public final Guideline guideStart;
    public final Guideline guideEnd;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    /**
     * Private so that bind is the only way to build an instance, which keeps every field checked
     * non-null.
     */
    private ArticleBinding(ConstraintLayout rootView,
            RoundRectTextView confirmButton,
            GlideCardBinding headerInclude,
            Guideline guideTop,
            Guideline guideBottom,
            Guideline guideStart,
            Guideline guideEnd,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.headerInclude = headerInclude;
        this.guideTop = guideTop;
        this.guideBottom = guideBottom;
        this.guideStart = guideStart;
        this.guideEnd = guideEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ArticleBinding bind(View rootView) {
        // The local id is reassigned before each lookup, so when a check fails it still names the
        // missing view; for example, with guide_start absent the tail reports guide_start, and the
        // end guide and both texts are never looked up.
        int id = R.id.article_confirm_button;
        // Casting a null result is legal in Java, so the null test after the cast is what catches
        // a missing view; a view found under this id but of another class fails here with
        // ClassCastException instead.
        RoundRectTextView confirmButton = (RoundRectTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            // The include is looked up as a plain View and handed to GlideCardBinding.bind, which
            // binds the nested children itself. If a view inside the include is missing, that call
            // throws with the nested id, and the guides and texts after it are never checked.
            id = R.id.article_header_include;
            View headerRoot = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerRoot != null) {
                GlideCardBinding headerInclude = GlideCardBinding.bind(headerRoot);
                id = R.id.guide_top;
                Guideline guideTop = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (guideTop != null) {
                    id = R.id.guide_bottom;
                    Guideline guideBottom = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (guideBottom != null) {
                        id = R.id.guide_start;
                        Guideline guideStart = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (guideStart != null) {
                            id = R.id.guide_end;
                            Guideline guideEnd = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (guideEnd != null) {
                                id = R.id.article_title_text;
                                AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.article_subtitle_text;
                                    AppCompatTextView subtitleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // The root is cast only here, after all children are
                                        // found, so a root that is not a ConstraintLayout shows up
                                        // as ClassCastException only on an otherwise complete
                                        // layout.
                                        return new ArticleBinding((ConstraintLayout) rootView,
                                                confirmButton,
                                                headerInclude,
                                                guideTop,
                                                guideBottom,
                                                guideStart,
                                                guideEnd,
                                                titleText,
                                                subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested checks; getResourceName turns the numeric id
        // into its readable package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
