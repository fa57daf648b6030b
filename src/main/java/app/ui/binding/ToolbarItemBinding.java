/*
 * Binds a ConstraintLayout-rooted toolbar row with a required title text and a required image
 * button, both looked up through ResourceIds. bind throws NullPointerException naming whichever is
 * missing first, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class ToolbarItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView titleText;
    public final AppCompatImageButton menuButton;

    private ToolbarItemBinding(ConstraintLayout constraintLayout, AppCompatTextView textView, AppCompatImageButton imageButton) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.menuButton = imageButton;
    }

    public static ToolbarItemBinding bind(View view) {
        int i = ResourceIds.toolbarTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = ResourceIds.toolbarMenuButton;
            AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i);
            if (menuButton != null) {
                return new ToolbarItemBinding((ConstraintLayout) view, titleText, menuButton);
            }
        }
        // If the title is missing, i is still ResourceIds.toolbarTitle and the button is never
        // looked up. i moves to the menu button ID only when the title exists.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
