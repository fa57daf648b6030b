/*
 * Holds typed references to nine views of an inflated review body layout. bind finds each id among
 * the root's descendants and stores the results in an array in a fixed order. The private
 * constructor casts slot i to the field for ids[i], so the two lists must change together. getRoot
 * returns the same root, and nothing else is kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.PostInfoView;
import com.ixverel.beautyplastic.view.custom.ProfileView;

/**
 * Binding for the side effect review body that PostActionBinding3 includes
 * (side_effect_review_detail_content): the author row, the hospital and date line, the title, the
 * image grid, the text and the post info. Every view is required.
 */
public final class SideEffectReviewContentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProfileView profileLay;

    @NonNull
    public final LinearLayout layLeft;

    @NonNull
    public final LinearLayout layStar;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatTextView profileNameLay;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Slot 6 is the only ComposeView; its content is set by whoever holds the binding, not here.
     */
    @NonNull
    public final ComposeView composeContent;

    @NonNull
    public final AppCompatTextView txtSubText;

    @NonNull
    public final PostInfoView postInfo;

    /**
     * Relies on bind's order. A view of another type at a slot throws ClassCastException, and an
     * array shorter than nine throws ArrayIndexOutOfBoundsException.
     */
    private SideEffectReviewContentBinding(@NonNull View rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.profileLay = (ProfileView) views[0];
        this.layLeft = (LinearLayout) views[1];
        this.layStar = (LinearLayout) views[2];
        this.tvDate = (AppCompatTextView) views[3];
        this.profileNameLay = (AppCompatTextView) views[4];
        this.txtTitle = (AppCompatTextView) views[5];
        this.composeContent = (ComposeView) views[6];
        this.txtSubText = (AppCompatTextView) views[7];
        this.postInfo = (PostInfoView) views[8];
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks each view up in order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static SideEffectReviewContentBinding bind(@NonNull View rootView) {
        // Nine ids in slot order, matching the constructor's indices 0 to 8.
        int[] ids = {
                R.id.profile_lay,
                R.id.lay_left,
                R.id.lay_star,
                R.id.tv_date,
                R.id.profile_name_lay,
                R.id.txt_title,
                R.id.compose_content,
                R.id.txt_sub_text,
                R.id.post_info
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Fails at the first id with no view and names it by its resource name; ids after it
            // are not checked.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new SideEffectReviewContentBinding(rootView, views);
    }
}
