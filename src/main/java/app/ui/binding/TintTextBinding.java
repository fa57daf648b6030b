/*
 * Binds a ConstraintLayout-rooted layout with four required text children, one of a custom tinted
 * type, looked up in field order. bind either returns a binding holding all four or throws naming
 * the first missing ID. The class has no inflate method, so the caller supplies an already
 * inflated view.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class TintTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextViewCompatTint topText;
    public final AppCompatTextView slideText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView contentText;

    /**
     * Arguments map to fields by position. The custom tinted view becomes topText, and the three
     * AppCompatTextView arguments fill slideText, titleText and contentText in that order.
     */
    private TintTextBinding(ConstraintLayout constraintLayout, TextViewCompatTint textViewCompatTint, AppCompatTextView textView, AppCompatTextView textView2, AppCompatTextView textView3) {
        this.rootView = constraintLayout;
        this.topText = textViewCompatTint;
        this.slideText = textView;
        this.titleText = textView2;
        this.contentText = textView3;
    }

    public static TintTextBinding bind(View view) {
        int i = R.id.tint_text_top;
        TextViewCompatTint topRectTxt = (TextViewCompatTint) ViewBindings.findChildViewById(view, i);
        if (topRectTxt != null) {
            i = R.id.tint_text_slide;
            AppCompatTextView slideText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (slideText != null) {
                i = R.id.tint_text_title;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (titleText != null) {
                    i = R.id.tint_text_content;
                    AppCompatTextView contentText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                    if (contentText != null) {
                        return new TintTextBinding((ConstraintLayout) view, topRectTxt, slideText, titleText, contentText);
                    }
                }
            }
        }
        // i still holds the ID of the lookup that returned null. For example, it is
        // R.id.tint_text_title when the top and slide texts exist but the title does not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
