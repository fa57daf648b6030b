/*
 * Gives typed access to six required views of a page whose root is a ConstraintLayout: a flexbox
 * container, a two-button bar, two guidelines, a navigation bar and a title text. Callers either
 * inflate the page through inflate, which calls bind on the new root, or bind a view they already
 * hold. bind resolves ids in a fixed order and throws on the first one absent, so every public
 * field of a returned binding is non-null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomNavPageBinding implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * Filled from the view found under R.id.flex_layout; the constructor parameter for it is named
     * flexLayout.
     */
    public final FlexboxLayout ageGroup;
    public final BottomTwoButton bottomButton;
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;
    public final NavigationBarView navigationBar;
    public final AppCompatTextView titleText;

    private BottomNavPageBinding(
            ConstraintLayout root,
            FlexboxLayout flexLayout,
            BottomTwoButton bottomButton,
            Guideline firstGuideline,
            Guideline secondGuideline,
            NavigationBarView navigationBar,
            AppCompatTextView titleText
    ) {
        this.root = root;
        this.ageGroup = flexLayout;
        this.bottomButton = bottomButton;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.navigationBar = navigationBar;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static BottomNavPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and adds the view afterwards, which keeps the returned root
     * equal to the layout's own root for bind to cast to ConstraintLayout. Had the inflater
     * attached the view itself, it would have returned parent instead.
     */
    public static BottomNavPageBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // When parent is present, it still supplies layout params for the root view even though
        // attachment is deferred.
        View view = inflater.inflate(LayoutIds2.bottomNavPage, parent, false);
        // Calling with attachToParent true and a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each child below rootView in field order, then casts rootView. A page lacking
     * second_guideline fails there, before navigationBar or title_text are searched.
     */
    public static BottomNavPageBinding bind(View rootView) {
        int id;

        id = R.id.flex_layout;
        FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
        if (flexLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.bottom_two_button;
        BottomTwoButton bottomButton = ViewBindings.findChildViewById(rootView, id);
        if (bottomButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.first_guideline;
        Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
        if (firstGuideline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.second_guideline;
        Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
        if (secondGuideline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.navigationBar;
        NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
        if (navigationBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.title_text;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new BottomNavPageBinding(
                (ConstraintLayout) rootView,
                flexLayout,
                bottomButton,
                firstGuideline,
                secondGuideline,
                navigationBar,
                titleText
        );
    }
}
