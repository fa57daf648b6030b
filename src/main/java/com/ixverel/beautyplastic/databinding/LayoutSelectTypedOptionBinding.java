/*
 * Holds typed references to the two text views of the select-typed-option layout, so callers need
 * no lookups of their own. Instances are made only by bind, which both inflate overloads call
 * after inflating. bind checks that both children exist and then casts the root to LinearLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class LayoutSelectTypedOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView optionText;

    @NonNull
    public final TextView typeText;

    /**
     * Private, so every instance has passed bind's checks; the fields are set once and never
     * change.
     */
    private LayoutSelectTypedOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView optionText,
            @NonNull TextView typeText) {
        this.rootView = rootView;
        this.optionText = optionText;
        this.typeText = typeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectTypedOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectTypedOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; attaching happens in
        // the next step, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_select_typed_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectTypedOptionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id being checked, so after a break it names the first missing view,
        // for example a message ending in the package:id/option_text resource name when
        // option_text is absent.
        missingId: {
            id = R.id.option_text;
            TextView optionText = ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }

            id = R.id.type_text;
            TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new LayoutSelectTypedOptionBinding((LinearLayout) rootView, optionText, typeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
