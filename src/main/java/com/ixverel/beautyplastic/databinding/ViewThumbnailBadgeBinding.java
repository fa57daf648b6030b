/*
 * Wraps the thumbnail badge layout, a LinearLayout root holding a card, its background, a tail
 * image and the badge text. inflate builds the view and passes it to bind. bind looks up four
 * children by ID and throws, naming the first one missing. The root is exposed both through
 * getRoot and as the public badgeBox field, and both hold the same instance.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class ViewThumbnailBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout badgeBox;

  @NonNull
  public final MaterialCardView badgeCard;

  @NonNull
  public final ConstraintLayout badgeCardBackground;

  @NonNull
  public final AppCompatImageView badgeTail;

  @NonNull
  public final AppCompatTextView badgeText;

  private ViewThumbnailBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout badgeBox, @NonNull MaterialCardView badgeCard,
      @NonNull ConstraintLayout badgeCardBackground, @NonNull AppCompatImageView badgeTail,
      @NonNull AppCompatTextView badgeText) {
    this.rootView = rootView;
    this.badgeBox = badgeBox;
    this.badgeCard = badgeCard;
    this.badgeCardBackground = badgeCardBackground;
    this.badgeTail = badgeTail;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThumbnailBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThumbnailBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the badge's own root. It is added to
    // parent only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_thumbnail_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThumbnailBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // badgeBox is the root itself, so it needs no lookup and no null check. This line runs
      // before any ID is assigned, and a root that is not a LinearLayout throws ClassCastException
      // here rather than reaching the missing-ID path.
      LinearLayout badgeBox = (LinearLayout) rootView;

      // The four children are looked up in order. A break leaves id set to the first one not
      // found.
      id = R.id.badge_card;
      MaterialCardView badgeCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = R.id.badge_card_background;
      ConstraintLayout badgeCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeCardBackground == null) {
        break missingId;
      }

      id = R.id.badge_tail;
      AppCompatImageView badgeTail = ViewBindings.findChildViewById(rootView, id);
      if (badgeTail == null) {
        break missingId;
      }

      id = R.id.badge_text;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as badgeBox, so the two fields end
      // up holding the same instance.
      return new ViewThumbnailBadgeBinding((LinearLayout) rootView, badgeBox, badgeCard,
          badgeCardBackground, badgeTail, badgeText);
    }
    // Reached only after a break, with id naming the missing child. It is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
