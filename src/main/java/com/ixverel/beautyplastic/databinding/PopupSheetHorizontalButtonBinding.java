/*
 * Binds the two round-rect buttons of the horizontal button layout. The layout's views are
 * inflated straight into a caller's parent instead of forming a root of their own. That parent
 * becomes the binding's root, so getRoot returns the container passed to inflate, and bind expects
 * a view whose descendants include both buttons.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class PopupSheetHorizontalButtonBinding implements ViewBinding {
    /**
     * Holds whatever view bind received; when reached through inflate, that is the caller's
     * parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundRectButton popupBottomNegative;

    @NonNull
    public final RoundRectButton popupBottomPositive;

    private PopupSheetHorizontalButtonBinding(@NonNull View rootView,
            @NonNull RoundRectButton popupBottomNegative,
            @NonNull RoundRectButton popupBottomPositive) {
        this.rootView = rootView;
        this.popupBottomNegative = popupBottomNegative;
        this.popupBottomPositive = popupBottomPositive;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupSheetHorizontalButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent is rejected here before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why parent, not
        // the returned view, is bound next. If parent already held views with these ids, the
        // lookups may return those instead.
        inflater.inflate(R.layout.popup_sheet_horizontal_button, parent);
        return bind(parent);
    }

    @NonNull
    public static PopupSheetHorizontalButtonBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If popup_bottom_negative is absent, id names it and popup_bottom_positive is never
        // checked.
        missingId: {
            id = R.id.popup_bottom_negative;
            RoundRectButton popupBottomNegative = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomNegative == null) {
                break missingId;
            }

            id = R.id.popup_bottom_positive;
            RoundRectButton popupBottomPositive = ViewBindings.findChildViewById(rootView, id);
            if (popupBottomPositive == null) {
                break missingId;
            }

            // There is no cast, so any View can be the root.
            return new PopupSheetHorizontalButtonBinding(rootView, popupBottomNegative,
                    popupBottomPositive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
