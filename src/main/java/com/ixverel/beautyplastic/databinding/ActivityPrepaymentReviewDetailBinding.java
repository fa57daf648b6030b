/*
 * Holds typed references to the views of the activity_prepayment_review_detail layout, so callers
 * use fields instead of repeated ID lookups. Either inflate method builds the layout and hands its
 * root to bind. bind looks up each required descendant by ID, fails on the first one that is
 * absent, and only then calls the private constructor. The nested prepayment_event_view is wrapped
 * in its own ViewholderPrepaymentEventSimpleBinding rather than kept as a raw View. Every field is
 * final and set once, so a layout change means updating the field list, the constructor and bind
 * together.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityPrepaymentReviewDetailBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
     * ConstraintLayout, so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomTwoButton blindButtons;

    @NonNull
    public final FrameLayout bottomBox;

    @NonNull
    public final LinearLayout bottomTwoButtons;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final RoundRectButton goPrepaymentEventDetail;

    @NonNull
    public final NavigationBarView navigationBar;

    @NonNull
    public final RecyclerView numberOfUsedCoupon;

    /**
     * Binding for the included child layout rather than the View itself; the included layout's
     * inner views are reached through this object.
     */
    @NonNull
    public final ViewholderPrepaymentEventSimpleBinding prepaymentEventView;

    @NonNull
    public final ScrollView rootScrollView;

    @NonNull
    public final AppCompatImageView tooltipEventDetail;

    /**
     * Private, so bind is the only way to create an instance, and every argument has already been
     * found and is non-null. Parameter order must match the call in bind, and the included layout
     * arrives already bound as prepaymentEvent.
     */
    private ActivityPrepaymentReviewDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomTwoButton blindButtons, @NonNull FrameLayout bottomBox,
            @NonNull LinearLayout bottomTwoButtons, @NonNull FragmentContainerView fragmentContainer,
            @NonNull RoundRectButton goPrepaymentEventDetail, @NonNull NavigationBarView navigationBar,
            @NonNull RecyclerView numberOfUsedCoupon, @NonNull ViewholderPrepaymentEventSimpleBinding prepaymentEvent,
            @NonNull ScrollView rootScrollView, @NonNull AppCompatImageView tooltipEventDetail) {
        this.rootView = rootView;
        this.blindButtons = blindButtons;
        this.bottomBox = bottomBox;
        this.bottomTwoButtons = bottomTwoButtons;
        this.fragmentContainer = fragmentContainer;
        this.goPrepaymentEventDetail = goPrepaymentEventDetail;
        this.navigationBar = navigationBar;
        this.numberOfUsedCoupon = numberOfUsedCoupon;
        this.prepaymentEventView = prepaymentEvent;
        this.rootScrollView = rootScrollView;
        this.tooltipEventDetail = tooltipEventDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root's layout_ attributes are not resolved against
     * any container, and the caller must attach getRoot itself.
     */
    @NonNull
    public static ActivityPrepaymentReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrepaymentReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater never attaches the view itself; the parent still
        // supplies layout params, and the view is attached below only when asked. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_prepayment_review_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an already inflated view of this layout and returns the binding, or throws if any
     * required view is absent.
     */
    @NonNull
    public static ActivityPrepaymentReviewDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID being checked, so when a lookup returns null the break leaves it
        // naming that view for the message after the block. Checks run in field order and stop at
        // the first missing view: if both bottom_box and navigation_bar are absent, only
        // bottom_box is reported.
        missingId: {
            id = R.id.blind_buttons;
            BottomTwoButton blindButtons = ViewBindings.findChildViewById(rootView, id);
            if (blindButtons == null) {
                break missingId;
            }

            id = R.id.bottom_box;
            FrameLayout bottomBox = ViewBindings.findChildViewById(rootView, id);
            if (bottomBox == null) {
                break missingId;
            }

            id = R.id.bottom_two_buttons;
            LinearLayout bottomTwoButtons = ViewBindings.findChildViewById(rootView, id);
            if (bottomTwoButtons == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.go_prepayment_event_detail;
            RoundRectButton goPrepaymentEventDetail = ViewBindings.findChildViewById(rootView, id);
            if (goPrepaymentEventDetail == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.number_of_used_coupon;
            RecyclerView numberOfUsedCoupon = ViewBindings.findChildViewById(rootView, id);
            if (numberOfUsedCoupon == null) {
                break missingId;
            }

            id = R.id.prepayment_event_view;
            View prepaymentEventView = ViewBindings.findChildViewById(rootView, id);
            if (prepaymentEventView == null) {
                break missingId;
            }
            // Delegates to the included layout's own bind. Nothing here catches an exception it
            // throws for a missing inner view, so that exception propagates from this call
            // unchanged.
            ViewholderPrepaymentEventSimpleBinding prepaymentEvent = ViewholderPrepaymentEventSimpleBinding.bind(prepaymentEventView);

            id = R.id.root_scroll_view;
            ScrollView rootScrollView = ViewBindings.findChildViewById(rootView, id);
            if (rootScrollView == null) {
                break missingId;
            }

            id = R.id.tooltip_event_detail;
            AppCompatImageView tooltipEventDetail = ViewBindings.findChildViewById(rootView, id);
            if (tooltipEventDetail == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast requires the root passed in to
            // be a ConstraintLayout.
            return new ActivityPrepaymentReviewDetailBinding((ConstraintLayout) rootView, blindButtons,
                    bottomBox, bottomTwoButtons, fragmentContainer, goPrepaymentEventDetail, navigationBar,
                    numberOfUsedCoupon, prepaymentEvent, rootScrollView, tooltipEventDetail);
        }
        // Runs only after a break. getResourceName turns the integer ID into a readable name of
        // the form package:id/entry, so a missing blind_buttons gives a message ending in
        // id/blind_buttons. The label and this local share a name, which Java allows because
        // labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
