/*
 * Wraps a card layout whose root is a MaterialCardView holding one required FlexboxLayout. It can
 * bind an existing view or inflate the layout first and then bind it. inflate always inflates
 * without attaching and adds the view itself when asked, so bind receives the inflated card root
 * in both cases.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

public final class CardFlexBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final MaterialCardView cardView;
    public final FlexboxLayout flexboxLayout;

    private CardFlexBinding(MaterialCardView materialCardView, MaterialCardView materialCardView2, FlexboxLayout flexboxLayout) {
        this.rootView = materialCardView;
        this.cardView = materialCardView2;
        this.flexboxLayout = flexboxLayout;
    }

    public static CardFlexBinding bind(View view) {
        MaterialCardView cardView = (MaterialCardView) view;
        int i = R.id.card_flexbox;
        FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, i);
        if (flexboxLayout != null) {
            // The root card is passed twice, so rootView and cardView refer to the same
            // MaterialCardView object.
            return new CardFlexBinding(cardView, cardView, flexboxLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(cardView.getResources().getResourceName(i)));
    }

    public static CardFlexBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent without adding the view. When attach is true the parent must be non-null for
        // addView.
        View view = layoutInflater.inflate(LayoutIds2.cardFlex, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }
}
