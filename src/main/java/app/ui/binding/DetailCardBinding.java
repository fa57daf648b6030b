/*
 * Collects fourteen required children of a ConstraintLayout detail card into typed public fields,
 * so callers can set text, images and rating without repeated lookups. bind is the only entry
 * point. It looks the children up one at a time, each nested inside the previous null check, and
 * builds the binding only when all are present. The first missing child ends the search and is
 * named in a NullPointerException. The caller must inflate the layout beforehand.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;
import com.ixverel.beautyplastic.view.custom.ThumbnailBadge;

import app.resources3.ResourceIds;

public final class DetailCardBinding implements ViewBinding {
   private final ConstraintLayout root;
   public final AppCompatImageView icon;
   public final ThumbnailBadge badge;
   public final AppCompatTextView title;
   public final AppCompatTextView subtitle;
   /**
    * Typed as plain View, so callers get only View methods; bind stores whatever view carries the
    * detail_divider id, without a cast.
    */
   public final View divider;
   public final RoundRectImageView photo;
   public final RoundRectImageView thumbnail;
   public final AppCompatTextView caption;
   public final LinearLayout ratingRow;
   public final StarRatingView rating;
   /**
    * Filled from the caption_text id, not from an id matching its name; caption above comes from
    * detail_caption.
    */
   public final AppCompatTextView count;
   public final ConstraintLayout container;
   public final AppCompatTextView note;
   public final ConstraintLayout section;

   /**
    * Parameters follow lookup order, which differs from field declaration order. photo, thumbnail
    * and the several text views share types, so a swapped argument still compiles and binds the
    * wrong view.
    */
   private DetailCardBinding(ConstraintLayout root, AppCompatImageView icon, ThumbnailBadge badge, AppCompatTextView title, AppCompatTextView subtitle, View divider, ConstraintLayout container, RoundRectImageView photo, AppCompatTextView caption, LinearLayout ratingRow, ConstraintLayout section, AppCompatTextView note, RoundRectImageView thumbnail, StarRatingView rating, AppCompatTextView count) {
      this.root = root;
      this.icon = icon;
      this.badge = badge;
      this.title = title;
      this.subtitle = subtitle;
      this.divider = divider;
      this.container = container;
      this.photo = photo;
      this.caption = caption;
      this.ratingRow = ratingRow;
      this.section = section;
      this.note = note;
      this.thumbnail = thumbnail;
      this.rating = rating;
      this.count = count;
   }

   public static DetailCardBinding bind(View view) {
      // The order of lookups decides which id is reported. For example, with icon and badge
      // present but detail_title absent, id is detail_title when control leaves the nested checks,
      // and that name goes into the message.
      int id = R.id.card_icon;
      AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
      if (icon != null) {
         id = R.id.thumbnail_badge;
         ThumbnailBadge badge = (ThumbnailBadge)ViewBindings.findChildViewById(view, id);
         if (badge != null) {
            id = R.id.detail_title;
            AppCompatTextView title = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
            if (title != null) {
               id = R.id.detail_subtitle;
               AppCompatTextView subtitle = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
               if (subtitle != null) {
                  id = R.id.detail_divider;
                  // No cast is applied here, so any view type carrying this id is accepted.
                  View divider = ViewBindings.findChildViewById(view, id);
                  if (divider != null) {
                     id = R.id.detail_container;
                     ConstraintLayout container = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                     if (container != null) {
                        id = R.id.detail_photo;
                        RoundRectImageView photo = (RoundRectImageView)ViewBindings.findChildViewById(view, id);
                        if (photo != null) {
                           id = R.id.detail_caption;
                           AppCompatTextView caption = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                           if (caption != null) {
                              id = R.id.rating_row;
                              LinearLayout ratingRow = (LinearLayout)ViewBindings.findChildViewById(view, id);
                              if (ratingRow != null) {
                                 id = R.id.detail_section;
                                 ConstraintLayout section = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                 if (section != null) {
                                    id = R.id.detail_note;
                                    AppCompatTextView note = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                    if (note != null) {
                                       id = R.id.detail_thumbnail;
                                       RoundRectImageView thumbnail = (RoundRectImageView)ViewBindings.findChildViewById(view, id);
                                       if (thumbnail != null) {
                                          id = R.id.star_rating;
                                          StarRatingView rating = (StarRatingView)ViewBindings.findChildViewById(view, id);
                                          if (rating != null) {
                                             id = R.id.caption_text;
                                             AppCompatTextView count = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                             if (count != null) {
                                                // The root is cast without a check; a root that is
                                                // not a ConstraintLayout throws ClassCastException
                                                // even after all fourteen lookups succeed.
                                                return new DetailCardBinding((ConstraintLayout)view, icon, badge, title, subtitle, divider, container, photo, caption, ratingRow, section, note, thumbnail, rating, count);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only through a failed null check, with id still set to the lookup that failed.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
