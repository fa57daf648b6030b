/*
 * Binds a ConstraintLayout whose children include four AppCompatTextViews, looked up by the
 * first_text, second_text, third_text and fourth_text ids in that order. bind returns a holder
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first
 * missing id. getRoot hands back the bound view.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FourTextBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;

    private FourTextBinding(
            ConstraintLayout rootLayout,
            AppCompatTextView firstText,
            AppCompatTextView secondText,
            AppCompatTextView thirdText,
            AppCompatTextView fourthText
    ) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public static FourTextBinding bind(View view) {
        // ViewBindings.findChildViewById searches below the children of view, so the root itself
        // is never matched. A view that is not a ViewGroup yields null here, and the first_text id
        // is the one reported.
        int id = R.id.first_text;
        AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = R.id.second_text;
            AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = R.id.third_text;
                AppCompatTextView thirdText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = R.id.fourth_text;
                    AppCompatTextView fourthText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (fourthText != null) {
                        // The cast of the root throws ClassCastException if it is not a
                        // ConstraintLayout, even after all four text views were found.
                        return new FourTextBinding(
                                (ConstraintLayout) view,
                                firstText,
                                secondText,
                                thirdText,
                                fourthText
                        );
                    }
                }
            }
        }

        // The single shared id variable means the message always names the lookup that stopped the
        // chain, never a later one.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
