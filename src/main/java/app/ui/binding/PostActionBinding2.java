/*
 * Binds a ConstraintLayout holding a post action view, a label and an included footer whose own
 * views are bound by ActionBarBinding.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.PostActionView;

public final class PostActionBinding2 implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final PostActionView actionView;
    public final AppCompatTextView labelText;
    public final ActionBarBinding footerInclude;

    private PostActionBinding2(ConstraintLayout rootView,
            PostActionView actionView,
            AppCompatTextView labelText,
            ActionBarBinding footerInclude) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.labelText = labelText;
        this.footerInclude = footerInclude;
    }

    public static PostActionBinding2 bind(View rootView) {
        int id = R.id.post_action_view;
        PostActionView actionView = (PostActionView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (actionView != null) {
            id = R.id.post_label_text;
            AppCompatTextView labelText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                // The include is looked up last, so both plain views are verified before the
                // nested layout is bound.
                id = R.id.post_footer_include;
                View footerRoot = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (footerRoot != null) {
                    // No try surrounds this call, so any exception from ActionBarBinding.bind
                    // propagates out of this bind as is and no PostActionBinding2 is built.
                    ActionBarBinding footerInclude = ActionBarBinding.bind(footerRoot);
                    return new PostActionBinding2((ConstraintLayout) rootView,
                            actionView,
                            labelText,
                            footerInclude);
                }
            }
        }
        // Reached only when one of the three lookups in this method returns null; id then holds
        // that view's id, for example post_label_text when the label is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
