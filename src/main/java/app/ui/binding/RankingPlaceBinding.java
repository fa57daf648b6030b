/*
 * Binds an AppCompatTextView and a RankingPlace under a root held as a plain View. Unlike the
 * inflate methods of the other bindings, inflate here inflates LayoutIds2.rankingPlace straight
 * into a required parent and then binds the parent itself, so the parent container becomes the
 * binding root. bind throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.RankingPlace;

public final class RankingPlaceBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Typed as View and never cast, because bind may be handed a parent container of any class.
     */
    private final View root;

    public final AppCompatTextView titleText;
    public final RankingPlace place;

    private RankingPlaceBinding(@NonNull View root, @NonNull AppCompatTextView titleText, @NonNull RankingPlace place) {
        this.root = root;
        this.titleText = titleText;
        this.place = place;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RankingPlaceBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ranking_title_text;
        AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.ranking_place;
            RankingPlace place = (RankingPlace) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (place != null) {
                return new RankingPlaceBinding(rootView, titleText, place);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RankingPlaceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // parent cannot be null here, because it is both where the inflated views go and the view
        // bind searches.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        int userLayoutId = LayoutIds2.rankingPlace;
        // The two-argument inflate attaches the new views to parent, which is why no addView
        // follows and the returned view is not kept.
        inflater.inflate(userLayoutId, parent);
        return bind(parent);
    }
}
