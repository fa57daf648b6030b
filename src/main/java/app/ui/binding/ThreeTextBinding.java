/*
 * Binds a LinearLayout containing three text views to the fields firstText, secondText and
 * thirdText. Only bind is provided, so the caller inflates the layout. bind refuses to build a
 * binding unless all three ids resolve.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeTextBinding implements ViewBinding {
    private final LinearLayout root;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;

    private ThreeTextBinding(
            LinearLayout root,
            AppCompatTextView firstText,
            AppCompatTextView secondText,
            AppCompatTextView thirdText
    ) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Resolves first_text, second_text and third_text in that order. For a view holding only
     * first_text, the exception names second_text and third_text is never searched. The cast to
     * LinearLayout comes after the lookups, so a missing child is reported before a wrong root
     * type.
     */
    public static ThreeTextBinding bind(View rootView) {
        int id;

        id = R.id.first_text;
        AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.second_text;
        AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.third_text;
        AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ThreeTextBinding(
                (LinearLayout) rootView,
                firstText,
                secondText,
                thirdText
        );
    }
}
