/*
 * Inflates and binds the main screen layout: a ConstraintLayout root holding an app bar, header
 * and chip containers, a horizontal tab scroller, an action button, title and counter texts, a
 * navigation bar and a RecyclerView. The inflate overloads produce the view tree and forward its
 * root to bind. bind resolves the nine children through ResourceIds ids in a fixed order. A
 * binding exists only if every child is found; otherwise bind throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class MainScreenBinding2 implements ViewBinding {
    /**
     * Not looked up by id: it is the view passed to bind, cast once all nine children exist.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final HorizontalScrollView tabScroll;

    @NonNull
    public final RoundRectButton actionButton;

    /**
     * Resolved from ResourceIds.mainTitle and typed as RoundRectTextView.
     */
    @NonNull
    public final RoundRectTextView titleText;

    @NonNull
    public final LinearLayout chipContainer;

    @NonNull
    public final AppCompatTextView counterText;

    @NonNull
    public final NavigationBarView navigationBar;

    /**
     * Only the view is held; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView listView;

    private MainScreenBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull LinearLayout headerContainer,
            @NonNull HorizontalScrollView tabScroll,
            @NonNull RoundRectButton actionButton,
            @NonNull RoundRectTextView titleText,
            @NonNull LinearLayout chipContainer,
            @NonNull AppCompatTextView counterText,
            @NonNull NavigationBarView navigationBar,
            @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.headerContainer = headerContainer;
        this.tabScroll = tabScroll;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.chipContainer = chipContainer;
        this.counterText = counterText;
        this.navigationBar = navigationBar;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate: null parent and no attaching, so the root has no
        // parent-derived layout parameters until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the layout root, which bind
        // needs; with a non-null parent the root still receives layout parameters generated by
        // that parent.
        View root = inflater.inflate(LayoutIds2.mainScreen, parent, false);
        // Because attaching happens here rather than in the inflater, parent must be non-null
        // whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding2 bind(@NonNull View view) {
        // id is updated before every lookup so that, on failure, it holds the id whose lookup
        // returned null.
        int id;
        id = ResourceIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ResourceIds.headerContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(view, id);
            if (headerContainer != null) {
                id = ResourceIds.tabScroll;
                HorizontalScrollView tabScroll = ViewBindings.findChildViewById(view, id);
                if (tabScroll != null) {
                    id = ResourceIds.actionButton;
                    RoundRectButton actionButton = ViewBindings.findChildViewById(view, id);
                    if (actionButton != null) {
                        // Example: appBar, headerContainer, tabScroll and actionButton resolve but
                        // mainTitle does not; the chain ends here and the exception names
                        // mainTitle, even if later ids are also absent.
                        id = ResourceIds.mainTitle;
                        RoundRectTextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = ResourceIds.chipContainer;
                            LinearLayout chipContainer = ViewBindings.findChildViewById(view, id);
                            if (chipContainer != null) {
                                id = ResourceIds.counterText;
                                AppCompatTextView counterText = ViewBindings.findChildViewById(view, id);
                                if (counterText != null) {
                                    id = ResourceIds.navigationBar;
                                    NavigationBarView navigationBar = ViewBindings.findChildViewById(view, id);
                                    if (navigationBar != null) {
                                        id = ResourceIds.listView;
                                        RecyclerView listView = ViewBindings.findChildViewById(view, id);
                                        if (listView != null) {
                                            // All nine lookups have succeeded; the cast throws
                                            // ClassCastException if the root is not a
                                            // ConstraintLayout.
                                            return new MainScreenBinding2((ConstraintLayout) view, appBar, headerContainer, tabScroll, actionButton, titleText, chipContainer, counterText, navigationBar, listView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing numeric id into its full resource name for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
