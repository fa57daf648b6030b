/*
 * Binds the viewholder_category_row layout, whose ConstraintLayout root holds one
 * CategoriesTabLayout exposed as the categories field. An inflate overload creates the tree and
 * bind looks up that single child, returning the binding or throwing if it is missing.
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

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CategoriesTabLayout;

public final class ViewholderCategoryRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Non-null once the binding exists, because bind checks it before calling the constructor.
     */
    @NonNull
    public final CategoriesTabLayout categories;

    private ViewholderCategoryRowBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull CategoriesTabLayout categories) {
        this.rootView = rootView;
        this.categories = categories;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, using the parent only for layout parameters; attaching, when
        // asked, is done by the next step.
        View root = inflater.inflate(R.layout.viewholder_category_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderCategoryRowBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Only one lookup, so a break here always means categories was not found and id still
        // holds R.id.categories.
        missingId: {
            id = R.id.categories;
            CategoriesTabLayout categories = ViewBindings.findChildViewById(rootView, id);
            if (categories == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ViewholderCategoryRowBinding((ConstraintLayout) rootView, categories);
        }
        // getResourceName turns the integer id into its resource name so the exception message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
