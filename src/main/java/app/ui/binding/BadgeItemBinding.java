/*
 * Wraps a layout whose root view is a single BadgeTextView. inflate creates that view and hands it
 * to bind, which rejects null, casts the root and stores it as both rootView and badgeText, so the
 * two fields always refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds2;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class BadgeItemBinding implements ViewBinding {
    private final BadgeTextView rootView;

    @NonNull
    public final BadgeTextView badgeText;

    private BadgeItemBinding(
            @NonNull BadgeTextView rootView,
            @NonNull BadgeTextView badgeText) {
        this.rootView = rootView;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public BadgeTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the inflated root itself; attaching is done
        // afterwards, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds2.badgeItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root view is the badge itself.
        BadgeTextView badge = (BadgeTextView) rootView;
        return new BadgeItemBinding(badge, badge);
    }
}
