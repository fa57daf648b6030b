/*
 * Binds a ConstraintLayout root with a PostActionView, an included sub-layout, a RoundRectTextView
 * and a NavigationBarView. bind finds the included view by ResourceIds.actionBar and turns it into
 * a nested binding by calling that binding's own bind. It then continues with the title and
 * toolbar lookups. inflate builds the view from LayoutIds2.postAction, optionally adds it to a
 * parent, and binds it; the one-argument form inflates with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.PostActionView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a ConstraintLayout root that includes a nested layout, bound as SideEffectReviewContentBinding.
 */
public final class PostActionBinding3 implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final PostActionView postAction;
    /**
     * Holds the nested binding object built from the included view, not the included view itself.
     */
    public final SideEffectReviewContentBinding includedBinding;
    public final RoundRectTextView titleText;
    public final NavigationBarView navigationBar;

    private PostActionBinding3(
            ConstraintLayout rootLayout,
            PostActionView postAction,
            SideEffectReviewContentBinding includedBinding,
            RoundRectTextView titleText,
            NavigationBarView navigationBar
    ) {
        this.rootLayout = rootLayout;
        this.postAction = postAction;
        this.includedBinding = includedBinding;
        this.titleText = titleText;
        this.navigationBar = navigationBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static PostActionBinding3 bind(View view) {
        int id = ResourceIds.postAction;
        PostActionView postAction = (PostActionView) ViewBindings.findChildViewById(view, id);
        if (postAction != null) {
            id = ResourceIds.actionBar;
            // Here the code only checks that the included view exists. It is looked up as a plain
            // View, so no cast can fail at this step.
            View includedView = ViewBindings.findChildViewById(view, id);
            if (includedView != null) {
                // If the nested bind throws, that exception propagates and the title and toolbar
                // lookups are never reached.
                SideEffectReviewContentBinding includedBinding = SideEffectReviewContentBinding.bind(includedView);

                // The title view is found under ResourceIds.postTitleText, and the navigation bar
                // below it under ResourceIds.toolbar.
                id = ResourceIds.postTitleText;
                RoundRectTextView titleText = (RoundRectTextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ResourceIds.toolbar;
                    NavigationBarView navigationBar = (NavigationBarView) ViewBindings.findChildViewById(view, id);
                    if (navigationBar != null) {
                        return new PostActionBinding3(
                                (ConstraintLayout) view,
                                postAction,
                                includedBinding,
                                titleText,
                                navigationBar
                        );
                    }
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id)
        );
    }

    public static PostActionBinding3 inflate(
            LayoutInflater inflater
    ) {
        // With a null parent, the inflated root gets no layout params from a parent. addToParent
        // is false, so addView is never called on null.
        return inflate(inflater, null, false);
    }

    public static PostActionBinding3 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean addToParent
    ) {
        View view = inflater.inflate(LayoutIds2.postAction, parent, false);

        // Adding happens before bind, so a bind failure leaves the view already attached to
        // parent.
        if (addToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
