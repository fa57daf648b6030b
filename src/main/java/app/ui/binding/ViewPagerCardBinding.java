/*
 * Holds typed references to a ConstraintLayout that combines a ViewPager2, a title text, a
 * MaterialCardView, a CardView and a footer text. There is no inflate helper, so callers inflate
 * the layout and hand its root to bind. bind checks all five children before constructing the
 * binding.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.resources3.ResourceIds;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPagerCardBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ViewPager2 pager;
    public final AppCompatTextView titleText;
    /**
     * The layout carries two cards of distinct types, found under material_card and card
     * respectively.
     */
    public final MaterialCardView materialCard;
    public final CardView card;
    public final AppCompatTextView footerText;

    private ViewPagerCardBinding(
            ConstraintLayout root,
            ViewPager2 pager,
            AppCompatTextView titleText,
            MaterialCardView materialCard,
            CardView card,
            AppCompatTextView footerText
    ) {
        this.root = root;
        this.pager = pager;
        this.titleText = titleText;
        this.materialCard = materialCard;
        this.card = card;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Ids are resolved in the order card_pager, card_title_text, material_card, card,
     * card_footer_text, and the first absent one aborts with a NullPointerException naming it.
     * ViewBindings searches the descendants of rootView, so a card nested inside another view is
     * still found. rootView is cast to ConstraintLayout only after every child is present.
     */
    public static ViewPagerCardBinding bind(View rootView) {
        int id;

        id = R.id.card_pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.card_title_text;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.material_card;
        MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
        if (materialCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.card_footer_text;
        AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ViewPagerCardBinding(
                (ConstraintLayout) rootView,
                pager,
                titleText,
                materialCard,
                card,
                footerText
        );
    }
}
