/*
 * Wraps a ranking item whose root is a LinearLayout and exposes its title and subtitle texts, a
 * flexbox container and a ranking place view as typed fields. bind looks up each one by R.id in
 * order and throws NullPointerException naming the first missing ID, or returns a binding with
 * every field non-null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.view.custom.RankingPlace;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankingItemBinding implements ViewBinding {
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RankingItemBinding bind(View rootView) {
        int id;
        // id tracks the ID being tried, so a tree that has the title but no flex_layout reports
        // flex_layout's resource name.
        missingId: {
            id = R.id.ranking_title_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.flex_layout;
            // FlexboxLayout comes from the Flexbox library, so the layout must declare that class
            // for this ID or the cast fails with ClassCastException.
            FlexboxLayout flexLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
            if (flexLayout == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.ranking_place;
            RankingPlace rankingPlace = (RankingPlace) ViewBindings.findChildViewById(rootView, id);
            if (rankingPlace == null) {
                break missingId;
            }

            // The root is cast after all four children are found; a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new RankingItemBinding((LinearLayout) rootView, titleText, flexLayout, subtitleText,
                    rankingPlace);
        }
        // getResourceName throws Resources.NotFoundException for an unknown ID, which would
        // replace the missing-view message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private RankingItemBinding(LinearLayout root, AppCompatTextView titleText,
            FlexboxLayout flexLayout, AppCompatTextView subtitleText,
            RankingPlace rankingPlace) {
        this.root = root;
        this.titleText = titleText;
        this.flexLayout = flexLayout;
        this.subtitleText = subtitleText;
        this.rankingPlace = rankingPlace;
    }

    /**
     * Private and reached through getRoot; the four public fields are final and non-null after
     * bind.
     */
    private final LinearLayout root;
    public final AppCompatTextView titleText;
    public final FlexboxLayout flexLayout;
    public final AppCompatTextView subtitleText;
    public final RankingPlace rankingPlace;
}
