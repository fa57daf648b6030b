/*
 * Binds the activity_retrieve_comparison_photo layout to typed fields so callers reach its views
 * without their own id lookups. Both inflate overloads build the layout and hand its root to bind.
 * bind looks up fourteen child views by id in a fixed order. It constructs the binding only when
 * every one is found, and otherwise throws with the first absent id. The layout root must be a
 * NestedScrollView, and getRoot returns it with that type.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.NudgeBannerView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

/**
 * Every view is held in a final field set once by the private constructor, so one instance always
 * refers to a single view tree.
 */
public final class ActivityRetrieveComparisonPhotoBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns it typed as
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NudgeBannerView bannerComparisonPhoto;

  @NonNull
  public final RoundRectButton buttonSaveComparisonPhotos;

  @NonNull
  public final AppCompatTextView countPhotoAfterTreatment;

  @NonNull
  public final AppCompatTextView countPhotoBeforeTreatment;

  @NonNull
  public final MaterialCardView coverImageNotice;

  /**
   * Both guidelines are looked up like any other view, so removing either id from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final LinearLayoutCompat photoAfterTreatmentList;

  @NonNull
  public final LinearLayoutCompat photoBeforeTreatmentList;

  @NonNull
  public final HorizontalScrollView scrollviewAfterTreatmentList;

  @NonNull
  public final HorizontalScrollView scrollviewBeforeTreatmentList;

  @NonNull
  public final AppCompatTextView titlePhotoAfterTreatment;

  @NonNull
  public final AppCompatTextView titlePhotoBeforeTreatment;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityRetrieveComparisonPhotoBinding(@NonNull NestedScrollView rootView,
      @NonNull NudgeBannerView bannerComparisonPhoto,
      @NonNull RoundRectButton buttonSaveComparisonPhotos,
      @NonNull AppCompatTextView countPhotoAfterTreatment,
      @NonNull AppCompatTextView countPhotoBeforeTreatment,
      @NonNull MaterialCardView coverImageNotice, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull NavigationBarView navigationBar,
      @NonNull LinearLayoutCompat photoAfterTreatmentList,
      @NonNull LinearLayoutCompat photoBeforeTreatmentList,
      @NonNull HorizontalScrollView scrollviewAfterTreatmentList,
      @NonNull HorizontalScrollView scrollviewBeforeTreatmentList,
      @NonNull AppCompatTextView titlePhotoAfterTreatment,
      @NonNull AppCompatTextView titlePhotoBeforeTreatment) {
    this.rootView = rootView;
    this.bannerComparisonPhoto = bannerComparisonPhoto;
    this.buttonSaveComparisonPhotos = buttonSaveComparisonPhotos;
    this.countPhotoAfterTreatment = countPhotoAfterTreatment;
    this.countPhotoBeforeTreatment = countPhotoBeforeTreatment;
    this.coverImageNotice = coverImageNotice;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.navigationBar = navigationBar;
    this.photoAfterTreatmentList = photoAfterTreatmentList;
    this.photoBeforeTreatmentList = photoBeforeTreatmentList;
    this.scrollviewAfterTreatmentList = scrollviewAfterTreatmentList;
    this.scrollviewBeforeTreatmentList = scrollviewBeforeTreatmentList;
    this.titlePhotoAfterTreatment = titlePhotoAfterTreatment;
    this.titlePhotoBeforeTreatment = titlePhotoBeforeTreatment;
  }

  /**
   * Returns the same root object on every call; an activity typically passes it to setContentView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params by a
   * container.
   */
  @NonNull
  public static ActivityRetrieveComparisonPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called on
   * it.
   */
  @NonNull
  public static ActivityRetrieveComparisonPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which bind needs. Passing parent still lets its layout params be applied, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_retrieve_comparison_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, not only one from inflate, as long as it contains all
   * fourteen ids.
   */
  @NonNull
  public static ActivityRetrieveComparisonPhotoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup survives the break.
    int id;
    // Each step writes id before its lookup and leaves the block at the first null, so later views
    // are never searched. For example, if count_photo_after_treatment and navigation_bar are both
    // absent, the break happens at the third lookup and only count_photo_after_treatment is
    // reported.
    missingId: {
      id = R.id.banner_comparison_photo;
      // findChildViewById returns null when nothing under rootView has this id. Its result type is
      // taken from the variable, so a view of another class with this id fails with
      // ClassCastException rather than null.
      NudgeBannerView bannerComparisonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bannerComparisonPhoto == null) {
        break missingId;
      }

      id = R.id.button_save_comparison_photos;
      RoundRectButton buttonSaveComparisonPhotos = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveComparisonPhotos == null) {
        break missingId;
      }

      id = R.id.count_photo_after_treatment;
      AppCompatTextView countPhotoAfterTreatment = ViewBindings.findChildViewById(rootView, id);
      if (countPhotoAfterTreatment == null) {
        break missingId;
      }

      id = R.id.count_photo_before_treatment;
      AppCompatTextView countPhotoBeforeTreatment = ViewBindings.findChildViewById(rootView, id);
      if (countPhotoBeforeTreatment == null) {
        break missingId;
      }

      id = R.id.cover_image_notice;
      MaterialCardView coverImageNotice = ViewBindings.findChildViewById(rootView, id);
      if (coverImageNotice == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.photo_after_treatment_list;
      LinearLayoutCompat photoAfterTreatmentList = ViewBindings.findChildViewById(rootView, id);
      if (photoAfterTreatmentList == null) {
        break missingId;
      }

      id = R.id.photo_before_treatment_list;
      LinearLayoutCompat photoBeforeTreatmentList = ViewBindings.findChildViewById(rootView, id);
      if (photoBeforeTreatmentList == null) {
        break missingId;
      }

      id = R.id.scrollview_after_treatment_list;
      HorizontalScrollView scrollviewAfterTreatmentList = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewAfterTreatmentList == null) {
        break missingId;
      }

      id = R.id.scrollview_before_treatment_list;
      HorizontalScrollView scrollviewBeforeTreatmentList = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewBeforeTreatmentList == null) {
        break missingId;
      }

      id = R.id.title_photo_after_treatment;
      AppCompatTextView titlePhotoAfterTreatment = ViewBindings.findChildViewById(rootView, id);
      if (titlePhotoAfterTreatment == null) {
        break missingId;
      }

      id = R.id.title_photo_before_treatment;
      AppCompatTextView titlePhotoBeforeTreatment = ViewBindings.findChildViewById(rootView, id);
      if (titlePhotoBeforeTreatment == null) {
        break missingId;
      }

      // Reached only after all fourteen checks pass; the cast throws ClassCastException if the
      // root given to bind is not a NestedScrollView.
      return new ActivityRetrieveComparisonPhotoBinding((NestedScrollView) rootView,
          bannerComparisonPhoto, buttonSaveComparisonPhotos, countPhotoAfterTreatment,
          countPhotoBeforeTreatment, coverImageNotice, guidelineEnd, guidelineStart, navigationBar,
          photoAfterTreatmentList, photoBeforeTreatmentList, scrollviewAfterTreatmentList,
          scrollviewBeforeTreatmentList, titlePhotoAfterTreatment, titlePhotoBeforeTreatment);
    }
    // Converts the numeric id into its full resource name for the message, in the form
    // package:id/entry, for example com.ixverel.beautyplastic:id/navigation_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message ends with the resource name
    // built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
