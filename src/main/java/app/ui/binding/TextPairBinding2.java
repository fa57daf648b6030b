/*
 * Binds a LinearLayout holding two AppCompatTextViews. bind finds first_text_id and then
 * second_text_id beneath the root and returns a binding only when both exist.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    private TextPairBinding2(LinearLayout rootView, AppCompatTextView firstText,
            AppCompatTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id moves on only after the previous view is found. A missing first text therefore reports
     * first_text_id, and a missing second one reports second_text_id. A root that is not a
     * LinearLayout fails at the cast.
     */
    public static TextPairBinding2 bind(View rootView) {
        int id;
        id = R.id.first_text_id;
        AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = R.id.second_text_id;
            AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                return new TextPairBinding2((LinearLayout) rootView, firstText, secondText);
            }}
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
