/*
 * Binds a LinearLayout root to a plain text view and a tinted text view, both required. bind finds
 * them by R.id in turn, throws NullPointerException naming the first missing ID, and otherwise
 * returns a binding whose fields are never null; bind is the only factory, so the layout must
 * already be inflated.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class TintedTextBinding2 implements ViewBinding {

    private final LinearLayout root;

    public final AppCompatTextView textView;

    /**
     * Typed as the custom TextViewCompatTint, so the child with this ID must be that class or a
     * subclass or the cast throws.
     */
    public final TextViewCompatTint tintTextView;

    private TintedTextBinding2(LinearLayout root, AppCompatTextView textView, TextViewCompatTint tintTextView) {
        this.root = root;
        this.textView = textView;
        this.tintTextView = tintTextView;
    }

    public static TintedTextBinding2 bind(View view) {
        int id = R.id.text_view;
        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            id = R.id.tint_text_view;
            TextViewCompatTint tintTextView = (TextViewCompatTint) ViewBindings.findChildViewById(view, id);
            if (tintTextView == null) {
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                return new TintedTextBinding2((LinearLayout) view, textView, tintTextView);
            }
        }
    }

    /**
     * Returns the LinearLayout passed to bind.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
