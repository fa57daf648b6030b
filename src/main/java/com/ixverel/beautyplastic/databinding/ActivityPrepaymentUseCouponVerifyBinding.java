/*
 * Collects the fifteen required views of the activity_prepayment_use_coupon_verify layout, under a
 * ConstraintLayout root, into final fields. inflate creates the layout and passes the root to
 * bind. bind resolves each ID in a fixed order, stops at the first missing view and reports it by
 * resource name; otherwise it calls the private constructor. The layout holds an editable input,
 * four separate code text views, an error text, a verify button and two guidelines, all reached
 * through this one object. A binding is immutable once built, so adding a view means changing the
 * field, the constructor and bind together.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityPrepaymentUseCouponVerifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView bodyUseCouponVerifyManager;

    @NonNull
    public final AppCompatTextView errorMessage;

    /**
     * The four code fields are separate text views declared alphabetically, so fourthCode comes
     * before secondCode here, in the constructor and in bind.
     */
    @NonNull
    public final AppCompatTextView firstCode;

    @NonNull
    public final AppCompatTextView fourthCode;

    /**
     * Guideline is a ConstraintLayout helper view, so it is found and required by ID like any
     * visible child.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final AppCompatTextView inputVerifyCode;

    @NonNull
    public final NavigationBarView navigationBar;

    @NonNull
    public final AppCompatTextView secondCode;

    @NonNull
    public final AppCompatTextView thirdCode;

    @NonNull
    public final AppCompatTextView titleUseCouponVerifyManager;

    @NonNull
    public final RoundRectButton verifyButton;

    @NonNull
    public final LinearLayout verifyCodeView;

    @NonNull
    public final ScrollView verifyContainer;

    /**
     * The editable field, typed as AppCompatEditText, distinct from the inputVerifyCode text view
     * declared above.
     */
    @NonNull
    public final AppCompatEditText verifyInput;

    /**
     * Private; only bind calls it, passing fifteen views in the same alphabetical order as the
     * fields. Two adjacent parameters of the same type swapped here would compile but bind the
     * wrong views.
     */
    private ActivityPrepaymentUseCouponVerifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView bodyUseCouponVerifyManager,
            @NonNull AppCompatTextView errorMessage, @NonNull AppCompatTextView firstCode,
            @NonNull AppCompatTextView fourthCode, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull AppCompatTextView inputVerifyCode,
            @NonNull NavigationBarView navigationBar, @NonNull AppCompatTextView secondCode,
            @NonNull AppCompatTextView thirdCode,
            @NonNull AppCompatTextView titleUseCouponVerifyManager,
            @NonNull RoundRectButton verifyButton, @NonNull LinearLayout verifyCodeView,
            @NonNull ScrollView verifyContainer, @NonNull AppCompatEditText verifyInput) {
        this.rootView = rootView;
        this.bodyUseCouponVerifyManager = bodyUseCouponVerifyManager;
        this.errorMessage = errorMessage;
        this.firstCode = firstCode;
        this.fourthCode = fourthCode;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.inputVerifyCode = inputVerifyCode;
        this.navigationBar = navigationBar;
        this.secondCode = secondCode;
        this.thirdCode = thirdCode;
        this.titleUseCouponVerifyManager = titleUseCouponVerifyManager;
        this.verifyButton = verifyButton;
        this.verifyCodeView = verifyCodeView;
        this.verifyContainer = verifyContainer;
        this.verifyInput = verifyInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, leaving the caller to place getRoot.
     */
    @NonNull
    public static ActivityPrepaymentUseCouponVerifyBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrepaymentUseCouponVerifyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then adds the view to parent only on request; attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_prepayment_use_coupon_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrepaymentUseCouponVerifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Before each lookup, id takes the next ID, so a break leaves it holding the first absent
        // view. With only verify_input missing, all fourteen earlier lookups run before the break.
        missingId: {
            id = R.id.body_use_coupon_verify_manager;
            AppCompatTextView bodyUseCouponVerifyManager = ViewBindings.findChildViewById(rootView, id);
            if (bodyUseCouponVerifyManager == null) {
                break missingId;
            }

            id = R.id.error_message;
            AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.first_code;
            AppCompatTextView firstCode = ViewBindings.findChildViewById(rootView, id);
            if (firstCode == null) {
                break missingId;
            }

            id = R.id.fourth_code;
            AppCompatTextView fourthCode = ViewBindings.findChildViewById(rootView, id);
            if (fourthCode == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            // The result is assigned to an AppCompatTextView. findChildViewById casts to whatever
            // type the variable declares, so if the layout changes this view's class, the failure
            // is a ClassCastException rather than a missing-view error.
            id = R.id.input_verify_code;
            AppCompatTextView inputVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (inputVerifyCode == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.second_code;
            AppCompatTextView secondCode = ViewBindings.findChildViewById(rootView, id);
            if (secondCode == null) {
                break missingId;
            }

            id = R.id.third_code;
            AppCompatTextView thirdCode = ViewBindings.findChildViewById(rootView, id);
            if (thirdCode == null) {
                break missingId;
            }

            id = R.id.title_use_coupon_verify_manager;
            AppCompatTextView titleUseCouponVerifyManager = ViewBindings.findChildViewById(rootView, id);
            if (titleUseCouponVerifyManager == null) {
                break missingId;
            }

            id = R.id.verify_button;
            RoundRectButton verifyButton = ViewBindings.findChildViewById(rootView, id);
            if (verifyButton == null) {
                break missingId;
            }

            id = R.id.verify_code_view;
            LinearLayout verifyCodeView = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeView == null) {
                break missingId;
            }

            id = R.id.verify_container;
            ScrollView verifyContainer = ViewBindings.findChildViewById(rootView, id);
            if (verifyContainer == null) {
                break missingId;
            }

            id = R.id.verify_input;
            AppCompatEditText verifyInput = ViewBindings.findChildViewById(rootView, id);
            if (verifyInput == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeeded; the root cast requires a
            // ConstraintLayout.
            return new ActivityPrepaymentUseCouponVerifyBinding((ConstraintLayout) rootView,
                    bodyUseCouponVerifyManager, errorMessage, firstCode, fourthCode, guidelineEnd,
                    guidelineStart, inputVerifyCode, navigationBar, secondCode, thirdCode,
                    titleUseCouponVerifyManager, verifyButton, verifyCodeView, verifyContainer,
                    verifyInput);
        }
        // getResourceName turns the stored integer into a name such as package:id/error_message,
        // which puts the missing view's name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
