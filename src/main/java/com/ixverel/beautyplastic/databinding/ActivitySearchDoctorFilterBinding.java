package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.TagButtonView;

/** A type-safe api for accessing layout files. */
public final class ActivitySearchDoctorFilterBinding implements ViewBinding
{
    /** The root Android view that it inflates into. */
    @NonNull
    private final LinearLayout rootView;
    
    /** The user interface element: {@link TagButtonView} */
    @NonNull
    public final TagButtonView buttonAllSubject;
    
    /** The user interface element: {@link RoundRectButton} */
    @NonNull
    public final RoundRectButton cardViewApply;
    
    /** The user interface element: {@link RoundRectButton} */
    @NonNull
    public final RoundRectButton cardViewReset;
    
    /** The user interface element: {@link FlexboxLayout} */
    @NonNull
    public final FlexboxLayout flexboxCareer;
    
    /** The user interface element: {@link FlexboxLayout} */
    @NonNull
    public final FlexboxLayout flexboxGender;
    
    /** The user interface element: {@link FlexboxLayout} */
    @NonNull
    public final FlexboxLayout flexboxSubject;
    
    // Private constructor.
    private ActivitySearchDoctorFilterBinding(@NonNull LinearLayout rootView, @NonNull TagButtonView buttonAllSubject, @NonNull RoundRectButton cardViewApply, @NonNull RoundRectButton cardViewReset, @NonNull FlexboxLayout flexboxCareer, @NonNull FlexboxLayout flexboxGender, @NonNull FlexboxLayout flexboxSubject)
    {
        // Set the fields.
        this.rootView = rootView;
        // Only bind calls this constructor, and only after every lookup succeeded, so no field
        // here is ever null.
        this.buttonAllSubject = buttonAllSubject;
        this.cardViewApply = cardViewApply;
        this.cardViewReset = cardViewReset;
        this.flexboxCareer = flexboxCareer;
        this.flexboxGender = flexboxGender;
        this.flexboxSubject = flexboxSubject;
    }
    
    /**
     * Looks up six child views in field order. The root must be a LinearLayout, or the cast at the
     * return throws ClassCastException.
     */
    public static @NonNull ActivitySearchDoctorFilterBinding bind(final @NonNull View source)
    {
        // Remember the ID being looked up for the error message.
        int viewId = R.id.button_all_subject;
        
        // Search View with its resource ID.
        TagButtonView buttonAllSubject = ViewBindings.findChildViewById(source, R.id.button_all_subject);
        // Each nested check runs only when the previous view was found. The first absent view ends
        // the search.
        if(buttonAllSubject != null)
        {
            // If the View is not null.
            // Search other View, too.
            viewId = R.id.card_view_apply;
            // viewId is set before each lookup so that the exception below names the view that
            // failed, not an earlier one.
            RoundRectButton cardViewApply = ViewBindings.findChildViewById(source, R.id.card_view_apply);
            if(cardViewApply != null)
            {
                // Search View again.
                viewId = R.id.card_view_reset;
                final RoundRectButton cardViewReset = ViewBindings.findChildViewById(source, R.id.card_view_reset);
                if(cardViewReset != null)
                {
                    // Search View again.
                    viewId = R.id.flexbox_career;
                    final FlexboxLayout flexboxCareer = ViewBindings.findChildViewById(source, R.id.flexbox_career);
                    if(flexboxCareer != null)
                    {
                        // Search View again.
                        viewId = R.id.flexbox_gender;
                        final FlexboxLayout flexboxGender = ViewBindings.findChildViewById(source, R.id.flexbox_gender);
                        if(flexboxGender != null)
                        {
                            // Search View again.
                            viewId = R.id.flexbox_subject;
                            final FlexboxLayout flexboxSubject = ViewBindings.findChildViewById(source, R.id.flexbox_subject);
                            // Passing this check means all six views exist. Any one of them
                            // missing makes bind throw instead of returning a partial binding.
                            if(flexboxSubject != null)
                            {
                                // Return the Binding.
                                return new ActivitySearchDoctorFilterBinding((LinearLayout) source, buttonAllSubject, cardViewApply, cardViewReset, flexboxCareer, flexboxGender, flexboxSubject);
                            }
                        }
                    }
                }
            }
        }
        
        // Throw a NullPointerException
        // To show which ID does not exist.
        String missingId = source.getResources().getResourceName(viewId);
        // Example message: "Missing required view with ID: <package>:id/flexbox_gender".
        // getResourceName turns the int id into this readable form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static @NonNull ActivitySearchDoctorFilterBinding inflate(final @NonNull LayoutInflater layoutInflater)
    {
        // No parent and no attaching, so the root's layout attributes are not turned into
        // LayoutParams here.
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * The parent is given to the inflater only for layout params. The actual attach is done here,
     * so rootViewGroup must be non-null when isAttachedToRoot is true.
     */
    public static @NonNull ActivitySearchDoctorFilterBinding inflate(final @NonNull LayoutInflater layoutInflater, final @Nullable ViewGroup rootViewGroup, final boolean isAttachedToRoot)
    {
        // Inflate the Binding.
        final View rootView = layoutInflater.inflate(R.layout.activity_search_doctor_filter, rootViewGroup, false);
        
        // Add the layout to its parent if it is attached.
        if(isAttachedToRoot) rootViewGroup.addView(rootView);
        
        // And return its Binding.
        return bind(rootView);
    }
    
    @Override
    public @NonNull LinearLayout getRoot()
    {
        return rootView;
    }
}
