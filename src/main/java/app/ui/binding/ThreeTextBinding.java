package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import s7.a_2;
import s7.b_2;

/**
 * Holds three required text views under a LinearLayout root; bind is the only factory.
 */
public final class ThreeTextBinding implements a_2 {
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

    public static ThreeTextBinding bind(View rootView) {
        int id;

        // The lookups stop at the first missing ID, whose resource name goes into the exception.
        // id is reassigned before each lookup so the message matches.
        id = ResourceIds.firstText;
        AppCompatTextView firstText = b_2.a(rootView, id);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.secondText;
        AppCompatTextView secondText = b_2.a(rootView, id);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.thirdText;
        AppCompatTextView thirdText = b_2.a(rootView, id);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // A root that is not a LinearLayout throws here, after all three lookups pass.
        return new ThreeTextBinding(
                (LinearLayout) rootView,
                firstText,
                secondText,
                thirdText
        );
    }
}
