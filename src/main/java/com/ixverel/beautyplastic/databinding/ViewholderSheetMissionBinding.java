/*
 * Binds the viewholder_sheet_mission layout, giving typed access to two image views and two text
 * views beneath a ConstraintLayout root. Either inflate overload creates the view tree and passes
 * it to bind, which resolves the four children in order and throws for the first one missing.
 * ivPointContent is a GlideImageView, a type declared elsewhere in the app, while the other three
 * children are standard widgets.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewholderSheetMissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivPoint;

    /**
     * Declared as GlideImageView, so the view with this id in the layout must be of that class;
     * bind returns it without checking its type.
     */
    @NonNull
    public final GlideImageView ivPointContent;

    @NonNull
    public final TextView tvMaxBenefit;

    @NonNull
    public final TextView tvPointContent;

    /**
     * Private so every binding comes from bind, after each of the four views has been confirmed
     * present.
     */
    private ViewholderSheetMissionBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AppCompatImageView ivPoint,
                                          @NonNull GlideImageView ivPointContent,
                                          @NonNull TextView tvMaxBenefit,
                                          @NonNull TextView tvPointContent) {
        this.rootView = rootView;
        this.ivPoint = ivPoint;
        this.ivPointContent = ivPointContent;
        this.tvMaxBenefit = tvMaxBenefit;
        this.tvPointContent = tvPointContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderSheetMissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderSheetMissionBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; when attachToParent is true the next step
        // adds it, and a supplied parent only sets the root's layout parameters.
        View root = inflater.inflate(R.layout.viewholder_sheet_mission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderSheetMissionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run as ivPoint, ivPointContent, tvMaxBenefit, tvPointContent, and id is set
        // before each one. If only tvMaxBenefit is missing, the first two succeed, the third
        // breaks out with id equal to R.id.tvMaxBenefit, and tvPointContent is never searched.
        missingId: {
            id = R.id.ivPoint;
            AppCompatImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.ivPointContent;
            GlideImageView ivPointContent = ViewBindings.findChildViewById(rootView, id);
            if (ivPointContent == null) {
                break missingId;
            }

            id = R.id.tvMaxBenefit;
            TextView tvMaxBenefit = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxBenefit == null) {
                break missingId;
            }

            id = R.id.tvPointContent;
            TextView tvPointContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPointContent == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ViewholderSheetMissionBinding((ConstraintLayout) rootView, ivPoint, ivPointContent,
                    tvMaxBenefit, tvPointContent);
        }
        // getResourceName turns the failed integer id into its package-qualified name so the
        // message names the view to add to the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
