/*
 * Gives typed access to the three required views of the activity_prepayment_review_filter layout:
 * a two-button bar, a navigation bar and a FlexboxLayout. inflate creates the layout and passes
 * its root to bind. bind resolves each view by ID and builds the immutable binding only when all
 * three are found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPrepaymentReviewFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomTwoButton bottomTwoButton;

    @NonNull
    public final NavigationBarView navigationBar;

    @NonNull
    public final FlexboxLayout prepaymentEventOptions;

    /**
     * Private, so only bind constructs it, and only after each of the three lookups returned a
     * view.
     */
    private ActivityPrepaymentReviewFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomTwoButton bottomTwoButton, @NonNull NavigationBarView navigationBar,
            @NonNull FlexboxLayout prepaymentEventOptions) {
        this.rootView = rootView;
        this.bottomTwoButton = bottomTwoButton;
        this.navigationBar = navigationBar;
        this.prepaymentEventOptions = prepaymentEventOptions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrepaymentReviewFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrepaymentReviewFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view here; addView does so only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_prepayment_review_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrepaymentReviewFilterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores the ID before the lookup, so a null result breaks out with id still
        // naming that view. Checks stop at the first missing view, in the order bottom_two_button,
        // navigation_bar, prepayment_event_options.
        missingId: {
            id = R.id.bottom_two_button;
            BottomTwoButton bottomTwoButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomTwoButton == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.prepayment_event_options;
            FlexboxLayout prepaymentEventOptions = ViewBindings.findChildViewById(rootView, id);
            if (prepaymentEventOptions == null) {
                break missingId;
            }

            // Only reached with all three views found; the root must be a ConstraintLayout, or the
            // cast throws ClassCastException.
            return new ActivityPrepaymentReviewFilterBinding((ConstraintLayout) rootView,
                    bottomTwoButton, navigationBar, prepaymentEventOptions);
        }
        // Turns the failed ID into its resource name for the message, for example one ending in
        // id/navigation_bar when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
