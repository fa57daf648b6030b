/*
 * Holds typed references to the twenty child views of the small hospital row under a LinearLayout
 * root: text, badge, image and button views plus the LinearLayout boxes that group them. inflate
 * creates the layout and passes it to bind, which looks up every id in a fixed order and builds
 * the binding only when all are found. The first absent id stops the lookup and is the one named
 * in the NullPointerException, so ids after it are never checked. Once built, the binding's fields
 * never change.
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

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once, so a binding stays tied to the view tree it was built from.
 */
public final class ViewholderHospitalSmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView askedText;

  /**
   * badgeAd is a RoundRectTextView while the four other badges are BadgeTextView, so code that
   * handles badges uniformly must account for two types.
   */
  @NonNull
  public final RoundRectTextView badgeAd;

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
  public final BadgeTextView phoneBadge;

  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingText;

  @NonNull
  public final AppCompatTextView regionText;

  @NonNull
  public final LinearLayout reservationBox;

  @NonNull
  public final AppCompatTextView reservationCountText;

  @NonNull
  public final AppCompatTextView reservationText;

  /**
   * Being a CheckableImageButton, this view carries a checked state in addition to receiving
   * clicks.
   */
  @NonNull
  public final CheckableImageButton scrapButton;

  /**
   * Parameters follow the same order as the fields, so adding a view means changing this
   * signature, the assignments and the call in bind together.
   */
  private ViewholderHospitalSmBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView askedText, @NonNull RoundRectTextView badgeAd,
      @NonNull LinearLayout badgeBox, @NonNull LinearLayout categoryBox,
      @NonNull BadgeTextView cctvBadge, @NonNull BadgeTextView doctorBadge,
      @NonNull AppCompatTextView doctorText, @NonNull AppCompatTextView eventText,
      @NonNull BadgeTextView hospitalBadge, @NonNull RoundRectImageView hospitalImage,
      @NonNull LinearLayout infoBox, @NonNull AppCompatTextView nameText,
      @NonNull BadgeTextView phoneBadge, @NonNull LinearLayout ratingBox,
      @NonNull AppCompatTextView ratingText, @NonNull AppCompatTextView regionText,
      @NonNull LinearLayout reservationBox, @NonNull AppCompatTextView reservationCountText,
      @NonNull AppCompatTextView reservationText, @NonNull CheckableImageButton scrapButton) {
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
    this.phoneBadge = phoneBadge;
    this.ratingBox = ratingBox;
    this.ratingText = ratingText;
    this.regionText = regionText;
    this.reservationBox = reservationBox;
    this.reservationCountText = reservationCountText;
    this.reservationText = reservationText;
    this.scrapButton = scrapButton;
  }

  /**
   * Returns the view passed to bind, which is the inflated layout's root and the view to hand to a
   * list adapter or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHospitalSmBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHospitalSmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here, and attaching is deferred to addView
    // below.
    View root = inflater.inflate(R.layout.viewholder_hospital_sm, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHospitalSmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error reports its id.
    int id;
    missingId: {
      // Lookups run in field order, so for a row missing both asked_text and scrap_button only
      // asked_text is reported, because the break skips every later lookup.
      id = R.id.asked_text;
      AppCompatTextView askedText = ViewBindings.findChildViewById(rootView, id);
      if (askedText == null) {
        break missingId;
      }

      id = R.id.badge_ad;
      // The declared type drives a cast at this assignment, so a view with this id but another
      // class fails with ClassCastException rather than the missing-view error.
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

      id = R.id.phone_badge;
      BadgeTextView phoneBadge = ViewBindings.findChildViewById(rootView, id);
      if (phoneBadge == null) {
        break missingId;
      }

      id = R.id.rating_box;
      LinearLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
      if (ratingBox == null) {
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

      id = R.id.reservation_box;
      LinearLayout reservationBox = ViewBindings.findChildViewById(rootView, id);
      if (reservationBox == null) {
        break missingId;
      }

      id = R.id.reservation_count_text;
      AppCompatTextView reservationCountText = ViewBindings.findChildViewById(rootView, id);
      if (reservationCountText == null) {
        break missingId;
      }

      id = R.id.reservation_text;
      AppCompatTextView reservationText = ViewBindings.findChildViewById(rootView, id);
      if (reservationText == null) {
        break missingId;
      }

      // This is the last lookup, so passing this check means all twenty views were found.
      id = R.id.scrap_button;
      CheckableImageButton scrapButton = ViewBindings.findChildViewById(rootView, id);
      if (scrapButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type throws
      // ClassCastException even after every child was found.
      return new ViewholderHospitalSmBinding((LinearLayout) rootView, askedText, badgeAd, badgeBox,
          categoryBox, cctvBadge, doctorBadge, doctorText, eventText, hospitalBadge, hospitalImage,
          infoBox, nameText, phoneBadge, ratingBox, ratingText, regionText, reservationBox,
          reservationCountText, reservationText, scrapButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
