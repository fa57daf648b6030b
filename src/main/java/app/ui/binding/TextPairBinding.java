/*
 * Binds a LinearLayout holding a title and a subtitle text view to two typed fields. bind takes an
 * already inflated view, finds both children by id and builds the binding only if both exist.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    private TextPairBinding(LinearLayout root, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TextPairBinding bind(View rootView) {
        // id is reassigned before the second lookup, so the message names whichever of the two
        // texts came back null; if only the subtitle is absent, it names R.id.pair_subtitle_text.
        int id = R.id.pair_title_text;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.pair_subtitle_text;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // The root is cast to LinearLayout only after both texts are found, so another
                // root type throws ClassCastException here rather than NullPointerException.
                return new TextPairBinding((LinearLayout) rootView, titleText, subtitleText); }}
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
