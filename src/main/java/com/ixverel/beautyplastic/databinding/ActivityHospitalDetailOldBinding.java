/*
 * Gives typed access to the views of the activity_hospital_detail_old layout, whose root is a
 * CoordinatorLayout. inflate builds the tree from that layout, adds it to a parent only on
 * request, and passes the root to bind. bind finds twelve child views by id one after another and
 * builds an instance through the private constructor only when all of them exist; the first absent
 * view stops the search and throws a NullPointerException carrying its resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.TooltipView;

public final class ActivityHospitalDetailOldBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public field here, assigned once in the constructor and guaranteed non-null,
   * because bind only constructs after each lookup returns a view.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RoundRectButton applyConsult1;

  @NonNull
  public final RoundRectButton applyConsult2;

  @NonNull
  public final LinearLayout applyConsultLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final GlideImageView glideimageviewHopitalImage;

  @NonNull
  public final AppCompatImageButton hospitalRealTimeTalkButton;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TooltipView tooltipView;

  @NonNull
  public final View viewGradient;

  /**
   * Only bind calls this private constructor, so the non-null contract of the fields rests
   * entirely on bind's checks.
   */
  private ActivityHospitalDetailOldBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RoundRectButton applyConsult1,
      @NonNull RoundRectButton applyConsult2, @NonNull LinearLayout applyConsultLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull GlideImageView glideimageviewHopitalImage,
      @NonNull AppCompatImageButton hospitalRealTimeTalkButton,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TooltipView tooltipView,
      @NonNull View viewGradient) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.applyConsult1 = applyConsult1;
    this.applyConsult2 = applyConsult2;
    this.applyConsultLayout = applyConsultLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.glideimageviewHopitalImage = glideimageviewHopitalImage;
    this.hospitalRealTimeTalkButton = hospitalRealTimeTalkButton;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tooltipView = tooltipView;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  @NonNull
  public static ActivityHospitalDetailOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHospitalDetailOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater size the root's layout
    // params for that parent; the optional attach happens by hand next.
    View root = inflater.inflate(R.layout.activity_hospital_detail_old, parent, false);
    // A null parent with attachToParent true makes the addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, or the cast when building the binding throws
   * ClassCastException after all twelve lookups have passed.
   */
  @NonNull
  public static ActivityHospitalDetailOldBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break from any check leaves this block with id holding the missing view's id, so control
    // reaches the throw below instead of the return.
    missingId: {
      // Example: with no app_bar in the layout, this first lookup returns null and none of the
      // other eleven lookups run; the exception names the app_bar id.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.apply_consult_1;
      RoundRectButton applyConsult1 = ViewBindings.findChildViewById(rootView, id);
      if (applyConsult1 == null) {
        break missingId;
      }

      id = R.id.apply_consult_2;
      RoundRectButton applyConsult2 = ViewBindings.findChildViewById(rootView, id);
      if (applyConsult2 == null) {
        break missingId;
      }

      id = R.id.apply_consult_layout;
      LinearLayout applyConsultLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyConsultLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.glideimageview_hopital_image;
      GlideImageView glideimageviewHopitalImage = ViewBindings.findChildViewById(rootView, id);
      if (glideimageviewHopitalImage == null) {
        break missingId;
      }

      id = R.id.hospital_real_time_talk_button;
      AppCompatImageButton hospitalRealTimeTalkButton = ViewBindings.findChildViewById(rootView, id);
      if (hospitalRealTimeTalkButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tooltip_view;
      TooltipView tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // Argument order must match the constructor: applyConsult1 and applyConsult2 share a type,
      // so swapping them would compile and bind the wrong buttons.
      return new ActivityHospitalDetailOldBinding((CoordinatorLayout) rootView, appBar,
          applyConsult1, applyConsult2, applyConsultLayout, collapsingToolbar,
          glideimageviewHopitalImage, hospitalRealTimeTalkButton, navigationBar, recyclerView,
          swipeRefreshLayout, tooltipView, viewGradient);
    }
    // The full resource name, in package:type/entry form, makes the message identify the absent
    // view; any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
