package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import s7.a_2;
import s7.b_2;

/**
 * Two required AppCompatTextViews under a LinearLayout root. Only bind creates it.
 */
public final class TextPairBinding implements a_2 {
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
        // id is reassigned before each lookup so that the failing one is what the exception names.
        int id = ResourceIds.pairTitleText;
        AppCompatTextView titleText = (AppCompatTextView) b_2.a(rootView, id);
        if (titleText != null) {
            id = ResourceIds.pairSubtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) b_2.a(rootView, id);
            if (subtitleText != null) {
                return new TextPairBinding((LinearLayout) rootView, titleText, subtitleText); }}
        // If the first lookup failed, id names pairTitleText. If only the second failed, it names
        // pairSubtitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
