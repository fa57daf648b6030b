/*
 * Binds the four required children of a bottom bar layout rooted in a ConstraintLayout. inflate
 * creates the view tree, optionally attaches it, and passes the root to bind. bind looks up each
 * child by id in a fixed order and either returns a binding holding all of them or throws, naming
 * the first id it could not find.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class BottomBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RoundRectButton confirmButton;

    @NonNull
    public final NavigationBarView navigationBar;

    @NonNull
    public final AppCompatTextView footerText;

    private BottomBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText,
            @NonNull RoundRectButton confirmButton,
            @NonNull NavigationBarView navigationBar,
            @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.navigationBar = navigationBar;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent gives the root no layout parameters from a container; the
        // caller attaches it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not the parent, and that
        // root is what bind must receive; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds2.bottomBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomBarBinding bind(@NonNull View view) {
        // id is reassigned before every lookup, so when a lookup returns null and control falls
        // past the nested ifs, it still names that child.
        int id;
        // titleText is read from R.id.bottom_title.
        id = R.id.bottom_title;
        AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.confirm_button;
            RoundRectButton confirmButton = ViewBindings.findChildViewById(view, id);
            if (confirmButton != null) {
                id = R.id.navigation_bar;
                NavigationBarView navigationBar = ViewBindings.findChildViewById(view, id);
                if (navigationBar != null) {
                    id = R.id.footer_text;
                    AppCompatTextView footerText = ViewBindings.findChildViewById(view, id);
                    if (footerText != null) {
                        // The root is cast only after all four children are found; a root that is
                        // not a ConstraintLayout throws ClassCastException here instead of the
                        // missing-view error.
                        return new BottomBarBinding((ConstraintLayout) view, titleText, confirmButton, navigationBar, footerText);
                    }
                }
            }
        }
        // Example: if bottom_title and confirm_button resolve but navigation_bar does not, id
        // still equals R.id.navigation_bar and its resource name goes into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
