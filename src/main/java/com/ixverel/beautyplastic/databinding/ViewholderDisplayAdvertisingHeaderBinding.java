/*
 * Holds typed references to the twelve child views of the viewholder_display_advertising_header
 * layout. inflate builds the tree from that layout and hands it to bind, which can also be called
 * on a tree inflated elsewhere. bind checks each id under the root in turn and constructs the
 * object only when all are present; the first absent one aborts with an exception naming it. After
 * construction the references are fixed, so one instance stays tied to one inflated tree.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderDisplayAdvertisingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View daHeaderDivider;

  @NonNull
  public final AppCompatTextView daHeaderHospital;

  @NonNull
  public final RoundRectImageView daHeaderImage;

  @NonNull
  public final GlideImageView daHeaderLogo;

  /**
   * A MaterialCardView separate from daHeaderLogo; both ids must exist for bind to succeed.
   */
  @NonNull
  public final MaterialCardView daHeaderLogoBackground;

  @NonNull
  public final AppCompatTextView daHeaderRegion;

  @NonNull
  public final AppCompatTextView daHeaderTitleBottom;

  @NonNull
  public final AppCompatTextView daHeaderTitleBottom2;

  @NonNull
  public final AppCompatTextView daHeaderTitleTop;

  @NonNull
  public final AppCompatTextView daHeaderTitleTop2;

  /**
   * guideline_end and guideline_start resolve to the same R.id constants used by any other layout
   * declaring those names, such as the ranked-cell layout; this stays correct because each lookup
   * searches only under the given root.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Reached only from bind, after every argument has been found.
   */
  private ViewholderDisplayAdvertisingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View daHeaderDivider, @NonNull AppCompatTextView daHeaderHospital,
      @NonNull RoundRectImageView daHeaderImage, @NonNull GlideImageView daHeaderLogo,
      @NonNull MaterialCardView daHeaderLogoBackground, @NonNull AppCompatTextView daHeaderRegion,
      @NonNull AppCompatTextView daHeaderTitleBottom, @NonNull AppCompatTextView daHeaderTitleBottom2,
      @NonNull AppCompatTextView daHeaderTitleTop, @NonNull AppCompatTextView daHeaderTitleTop2,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart) {
    this.rootView = rootView;
    this.daHeaderDivider = daHeaderDivider;
    this.daHeaderHospital = daHeaderHospital;
    this.daHeaderImage = daHeaderImage;
    this.daHeaderLogo = daHeaderLogo;
    this.daHeaderLogoBackground = daHeaderLogoBackground;
    this.daHeaderRegion = daHeaderRegion;
    this.daHeaderTitleBottom = daHeaderTitleBottom;
    this.daHeaderTitleBottom2 = daHeaderTitleBottom2;
    this.daHeaderTitleTop = daHeaderTitleTop;
    this.daHeaderTitleTop2 = daHeaderTitleTop2;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDisplayAdvertisingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no container LayoutParams until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDisplayAdvertisingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater create LayoutParams suited to that
    // parent, yet still return the layout's root view rather than the parent.
    View root = inflater.inflate(R.layout.viewholder_display_advertising_header, parent, false);
    // With attachToParent true, the parent must not be null, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDisplayAdvertisingHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // A failed lookup breaks from this block to the throw after it; only a full set of views
    // reaches the return inside.
    missingId: {
      // Order decides only the error text: if da_header_title_top and da_header_title_top_2 are
      // both missing, the message names da_header_title_top, the one checked earlier.
      id = R.id.da_header_divider;
      View daHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderDivider == null) {
        break missingId;
      }

      id = R.id.da_header_hospital;
      AppCompatTextView daHeaderHospital = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderHospital == null) {
        break missingId;
      }

      id = R.id.da_header_image;
      RoundRectImageView daHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderImage == null) {
        break missingId;
      }

      id = R.id.da_header_logo;
      GlideImageView daHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderLogo == null) {
        break missingId;
      }

      id = R.id.da_header_logo_background;
      MaterialCardView daHeaderLogoBackground = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderLogoBackground == null) {
        break missingId;
      }

      id = R.id.da_header_region;
      AppCompatTextView daHeaderRegion = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderRegion == null) {
        break missingId;
      }

      id = R.id.da_header_title_bottom;
      AppCompatTextView daHeaderTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderTitleBottom == null) {
        break missingId;
      }

      id = R.id.da_header_title_bottom_2;
      AppCompatTextView daHeaderTitleBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderTitleBottom2 == null) {
        break missingId;
      }

      id = R.id.da_header_title_top;
      AppCompatTextView daHeaderTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderTitleTop == null) {
        break missingId;
      }

      id = R.id.da_header_title_top_2;
      AppCompatTextView daHeaderTitleTop2 = ViewBindings.findChildViewById(rootView, id);
      if (daHeaderTitleTop2 == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new ViewholderDisplayAdvertisingHeaderBinding((ConstraintLayout) rootView,
          daHeaderDivider, daHeaderHospital, daHeaderImage, daHeaderLogo, daHeaderLogoBackground,
          daHeaderRegion, daHeaderTitleBottom, daHeaderTitleBottom2, daHeaderTitleTop,
          daHeaderTitleTop2, guidelineEnd, guidelineStart);
    }
    // The value left in id is turned back into its resource name, such as one ending in
    // id/da_header_logo, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used so a missing view fails at bind time, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
