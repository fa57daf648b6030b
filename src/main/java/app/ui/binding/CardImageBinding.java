/*
 * Holds typed references to a MaterialCardView, a RoundRectImageView and a title label, all
 * children of a ConstraintLayout root. inflate creates that layout from LayoutIds2.cardImageLayout
 * and passes it to bind. bind checks the three children in the order card, image, title and throws
 * for the first one that is absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class CardImageBinding implements ViewBinding {
   private final ConstraintLayout root;
   public final MaterialCardView card;
   public final RoundRectImageView image;
   public final AppCompatTextView title;

   private CardImageBinding(ConstraintLayout root, MaterialCardView card, RoundRectImageView image, AppCompatTextView title) {
      this.root = root;
      this.card = card;
      this.image = image;
      this.title = title;
   }

   public static CardImageBinding bind(View view) {
      // Lookups search the children of view, not view itself, so the root cannot stand in for any
      // of the three required ids.
      int id = R.id.image_card;
      MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(view, id);
      if (card != null) {
         id = R.id.card_image;
         RoundRectImageView image = (RoundRectImageView)ViewBindings.findChildViewById(view, id);
         if (image != null) {
            id = R.id.card_title;
            AppCompatTextView title = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
            if (title != null) {
               return new CardImageBinding((ConstraintLayout)view, card, image, title);
            }
         }
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false and calling addView separately means inflate returns the inflated view
      // itself rather than the parent, which bind then casts to ConstraintLayout.
      View root = inflater.inflate(LayoutIds2.cardImageLayout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
