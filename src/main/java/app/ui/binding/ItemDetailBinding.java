/*
 * Binds an item row whose root ConstraintLayout also serves as its container, holding a title, an
 * icon, an info LinearLayout, a subtitle, a detail text, a RoundRectImageView and a badge label.
 * inflate builds the view from LayoutIds2.itemDetailLayout and passes it to bind; bind also
 * accepts a root the caller inflated elsewhere. Every looked-up child is required, and the first
 * one missing aborts with its resource name.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ItemDetailBinding implements ViewBinding {
   private final ConstraintLayout root;
   /**
    * Refers to the same object as root, because bind passes the one cast view for both.
    */
   public final ConstraintLayout container;
   public final AppCompatTextView title;
   public final RoundRectImageView photo;
   public final AppCompatImageView icon;
   public final AppCompatTextView subtitle;
   public final AppCompatTextView detail;
   public final AppCompatTextView badgeText;
   public final LinearLayout infoLayout;

   /**
    * Argument order differs from field order. The two ConstraintLayout parameters, root and
    * container, both receive the same view from bind.
    */
   private ItemDetailBinding(ConstraintLayout root, AppCompatTextView title, AppCompatImageView icon, LinearLayout infoLayout, AppCompatTextView subtitle, AppCompatTextView detail, RoundRectImageView photo, ConstraintLayout container, AppCompatTextView badgeText) {
      this.root = root;
      this.title = title;
      this.icon = icon;
      this.infoLayout = infoLayout;
      this.subtitle = subtitle;
      this.detail = detail;
      this.photo = photo;
      this.container = container;
      this.badgeText = badgeText;
   }

   public static ItemDetailBinding bind(View view) {
      int id = R.id.item_title;
      AppCompatTextView title = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (title != null) {
         id = R.id.item_icon;
         AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
         if (icon != null) {
            id = R.id.item_info_layout;
            LinearLayout infoLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
            if (infoLayout != null) {
               id = R.id.item_subtitle;
               AppCompatTextView subtitle = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
               if (subtitle != null) {
                  id = R.id.item_detail;
                  AppCompatTextView detail = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                  if (detail != null) {
                     id = R.id.item_photo;
                     RoundRectImageView photo = (RoundRectImageView)ViewBindings.findChildViewById(view, id);
                     if (photo != null) {
                        // The container is not looked up by id; the root view itself is cast and
                        // reused, so no container id needs to exist in the layout. The cast comes
                        // before the last lookup, so a root of the wrong type throws
                        // ClassCastException even if item_badge_text is also missing.
                        ConstraintLayout container = (ConstraintLayout)view;
                        id = R.id.item_badge_text;
                        AppCompatTextView badgeText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                        if (badgeText != null) {
                           return new ItemDetailBinding(container, title, icon, infoLayout, subtitle, detail, photo, container, badgeText);
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the id of the failed lookup; for example, with the first six children found and
      // the badge absent, it is item_badge_text.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false keeps the inflated view as the return value. It is
      // added to parent afterwards only on request, before bind validates it.
      View root = inflater.inflate(LayoutIds2.itemDetailLayout, parent, false);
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
