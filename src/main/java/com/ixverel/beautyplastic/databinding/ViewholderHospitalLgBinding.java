/*
 * Gives typed access to the fifteen required children of the large hospital row layout: text
 * lines, three badge views, an ad badge, an image, three LinearLayout boxes and a checkable scrap
 * button. The inflate overloads build the layout and pass its root to bind, which also accepts a
 * view inflated elsewhere. bind searches for each child by id in a fixed order and either builds
 * the binding with every field non-null or throws naming the first id it could not find. All
 * fields are final and set once.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderHospitalLgBinding implements ViewBinding {
  /**
   * Root of the row. bind casts its argument to LinearLayout, so a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView askedText;

  @NonNull
  public final RoundRectTextView badgeAd;

  /**
   * This and categoryBox and infoBox are LinearLayout containers below the root, each found by id,
   * not by child position.
   */
  @NonNull
  public final LinearLayout badgeBox;

  @NonNull
  public final LinearLayout categoryBox;

  @NonNull
  public final BadgeTextView cctvBadge;

  @NonNull
  public final BadgeTextView doctorBadge;

  @NonNull
  public final AppCompatTextView doctorText;

  @NonNull
  public final AppCompatTextView eventText;

  @NonNull
  public final BadgeTextView hospitalBadge;

  @NonNull
  public final RoundRectImageView hospitalImage;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView ratingText;

  @NonNull
  public final AppCompatTextView regionText;

  /**
   * Declared as CheckableImageButton, and bind assigns the found view to that type, so the view
   * with scrap_button's id must be one.
   */
  @NonNull
  public final CheckableImageButton scrapButton;

  /**
   * Fifteen parameters, many of the same type: six AppCompatTextView, three LinearLayout and three
   * BadgeTextView. Swapped arguments would still compile, so this order must stay in step with the
   * call in bind.
   */
  private ViewholderHospitalLgBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView askedText, @NonNull RoundRectTextView badgeAd,
      @NonNull LinearLayout badgeBox, @NonNull LinearLayout categoryBox,
      @NonNull BadgeTextView cctvBadge, @NonNull BadgeTextView doctorBadge,
      @NonNull AppCompatTextView doctorText, @NonNull AppCompatTextView eventText,
      @NonNull BadgeTextView hospitalBadge, @NonNull RoundRectImageView hospitalImage,
      @NonNull LinearLayout infoBox, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView ratingText, @NonNull AppCompatTextView regionText,
      @NonNull CheckableImageButton scrapButton) {
    this.rootView = rootView;
    this.askedText = askedText;
    this.badgeAd = badgeAd;
    this.badgeBox = badgeBox;
    this.categoryBox = categoryBox;
    this.cctvBadge = cctvBadge;
    this.doctorBadge = doctorBadge;
    this.doctorText = doctorText;
    this.eventText = eventText;
    this.hospitalBadge = hospitalBadge;
    this.hospitalImage = hospitalImage;
    this.infoBox = infoBox;
    this.nameText = nameText;
    this.ratingText = ratingText;
    this.regionText = regionText;
    this.scrapButton = scrapButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHospitalLgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHospitalLgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and the inflater never attaches here.
    // That is why a null parent is acceptable when attachToParent is false.
    View root = inflater.inflate(R.layout.viewholder_hospital_lg, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHospitalLgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The fifteen lookups run in field-name order, so with both hospital_image and rating_text
      // missing, hospital_image is the one reported.
      id = R.id.asked_text;
      // findChildViewById searches only views beneath rootView, so the root's own id never
      // matches.
      AppCompatTextView askedText = ViewBindings.findChildViewById(rootView, id);
      if (askedText == null) {
        // Breaking out skips the return and leaves id holding the lookup that failed.
        break missingId;
      }

      id = R.id.badge_ad;
      RoundRectTextView badgeAd = ViewBindings.findChildViewById(rootView, id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.badge_box;
      LinearLayout badgeBox = ViewBindings.findChildViewById(rootView, id);
      if (badgeBox == null) {
        break missingId;
      }

      id = R.id.category_box;
      LinearLayout categoryBox = ViewBindings.findChildViewById(rootView, id);
      if (categoryBox == null) {
        break missingId;
      }

      id = R.id.cctv_badge;
      BadgeTextView cctvBadge = ViewBindings.findChildViewById(rootView, id);
      if (cctvBadge == null) {
        break missingId;
      }

      id = R.id.doctor_badge;
      BadgeTextView doctorBadge = ViewBindings.findChildViewById(rootView, id);
      if (doctorBadge == null) {
        break missingId;
      }

      id = R.id.doctor_text;
      AppCompatTextView doctorText = ViewBindings.findChildViewById(rootView, id);
      if (doctorText == null) {
        break missingId;
      }

      id = R.id.event_text;
      AppCompatTextView eventText = ViewBindings.findChildViewById(rootView, id);
      if (eventText == null) {
        break missingId;
      }

      id = R.id.hospital_badge;
      BadgeTextView hospitalBadge = ViewBindings.findChildViewById(rootView, id);
      if (hospitalBadge == null) {
        break missingId;
      }

      id = R.id.hospital_image;
      RoundRectImageView hospitalImage = ViewBindings.findChildViewById(rootView, id);
      if (hospitalImage == null) {
        break missingId;
      }

      id = R.id.info_box;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.region_text;
      AppCompatTextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.scrap_button;
      // The last lookup. Reaching it means the other fourteen views were found.
      CheckableImageButton scrapButton = ViewBindings.findChildViewById(rootView, id);
      if (scrapButton == null) {
        break missingId;
      }

      // Every argument is non-null here, since each null result already left the block.
      return new ViewholderHospitalLgBinding((LinearLayout) rootView, askedText, badgeAd, badgeBox,
          categoryBox, cctvBadge, doctorBadge, doctorText, eventText, hospitalBadge, hospitalImage,
          infoBox, nameText, ratingText, regionText, scrapButton);
    }
    // A missing scrap_button, for example, is reported as
    // "com.ixverel.beautyplastic:id/scrap_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked NullPointerException: callers need no try block, and a layout lacking any of the
    // fifteen ids fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
