/*
 * Binds the doctor search picker popup, whose root is a MaterialCardView holding one RecyclerView.
 * bind looks up only the RecyclerView; the public card field is the root itself rather than a
 * child lookup. Both inflate overloads inflate the layout and end in bind.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class PopupPickerSearchDoctorsBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * The list view; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView pickerSearchDoctors;

    /**
     * The same object as the private root that getRoot returns, exposed as a public field.
     */
    @NonNull
    public final MaterialCardView pickerSearchDoctorsView;

    private PopupPickerSearchDoctorsBinding(@NonNull MaterialCardView rootView,
            @NonNull RecyclerView pickerSearchDoctors,
            @NonNull MaterialCardView pickerSearchDoctorsView) {
        this.rootView = rootView;
        this.pickerSearchDoctors = pickerSearchDoctors;
        this.pickerSearchDoctorsView = pickerSearchDoctorsView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPickerSearchDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPickerSearchDoctorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; when attachToParent is true it must be
        // non-null for the addView that follows.
        View root = inflater.inflate(R.layout.popup_picker_search_doctors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPickerSearchDoctorsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Only one lookup can fail, so the exception can only ever name picker_search_doctors.
        missingId: {
            id = R.id.picker_search_doctors;
            RecyclerView pickerSearchDoctors = ViewBindings.findChildViewById(rootView, id);
            if (pickerSearchDoctors == null) {
                break missingId;
            }

            // A root that is not a MaterialCardView throws ClassCastException here, after the list
            // was found.
            MaterialCardView pickerSearchDoctorsView = (MaterialCardView) rootView;

            // The root is passed twice, once as the private root and once as
            // pickerSearchDoctorsView.
            return new PopupPickerSearchDoctorsBinding((MaterialCardView) rootView, pickerSearchDoctors,
                    pickerSearchDoctorsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
