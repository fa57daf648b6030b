/*
 * Gives typed access to the eleven child views of view_main_menu_point_component, whose root is a
 * CardView. Callers get an instance from one of the inflate overloads, which inflate the layout
 * and hand the root to bind, or by calling bind on a root they already hold. bind looks each id up
 * in a fixed order and only constructs the object when every lookup succeeds. The first absent id
 * is turned into its resource name and thrown as a NullPointerException. Some ids use camelCase
 * and others snake_case, and each field is read from the id shown beside it in bind.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewMainMenuPointComponentBinding implements ViewBinding {
  /**
   * The CardView root, reachable only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundRectTextView badgeMissionNew;

  @NonNull
  public final AppCompatTextView btnMission;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivMission;

  @NonNull
  public final AppCompatImageView myPointIcon;

  @NonNull
  public final AppCompatTextView myPointTitle;

  @NonNull
  public final AppCompatTextView myUsablePoint;

  @NonNull
  public final AppCompatTextView myUsablePointDescription;

  @NonNull
  public final AppCompatTextView tvMissionDescription;

  @NonNull
  public final AppCompatTextView tvMissionTitle;

  @NonNull
  public final AppCompatTextView usePoint;

  /**
   * Private, so every instance has passed bind's checks and each field refers to a view that was
   * found.
   */
  private ViewMainMenuPointComponentBinding(@NonNull CardView rootView,
      @NonNull RoundRectTextView badgeMissionNew, @NonNull AppCompatTextView btnMission,
      @NonNull View divider, @NonNull AppCompatImageView ivMission,
      @NonNull AppCompatImageView myPointIcon, @NonNull AppCompatTextView myPointTitle,
      @NonNull AppCompatTextView myUsablePoint,
      @NonNull AppCompatTextView myUsablePointDescription,
      @NonNull AppCompatTextView tvMissionDescription, @NonNull AppCompatTextView tvMissionTitle,
      @NonNull AppCompatTextView usePoint) {
    this.rootView = rootView;
    this.badgeMissionNew = badgeMissionNew;
    this.btnMission = btnMission;
    this.divider = divider;
    this.ivMission = ivMission;
    this.myPointIcon = myPointIcon;
    this.myPointTitle = myPointTitle;
    this.myUsablePoint = myUsablePoint;
    this.myUsablePointDescription = myUsablePointDescription;
    this.tvMissionDescription = tvMissionDescription;
    this.tvMissionTitle = tvMissionTitle;
    this.usePoint = usePoint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so root layout params from the XML are not applied and nothing is
   * attached.
   */
  @NonNull
  public static ViewMainMenuPointComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainMenuPointComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attachment is
    // decided separately below.
    View root = inflater.inflate(R.layout.view_main_menu_point_component, parent, false);
    // Calling with attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, so a layout edit that removes or renames one of these
    // ids fails here at inflate time.
    return bind(root);
  }

  @NonNull
  public static ViewMainMenuPointComponentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each of the eleven lookups stores its id before searching, so a break leaves id naming
    // exactly the view that was not found. Views after that one are not searched.
    missingId: {
      id = R.id.badgeMissionNew;
      RoundRectTextView badgeMissionNew = ViewBindings.findChildViewById(rootView, id);
      if (badgeMissionNew == null) {
        break missingId;
      }

      id = R.id.btnMission;
      AppCompatTextView btnMission = ViewBindings.findChildViewById(rootView, id);
      if (btnMission == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivMission;
      AppCompatImageView ivMission = ViewBindings.findChildViewById(rootView, id);
      if (ivMission == null) {
        break missingId;
      }

      // The id changes naming style here, from camelCase to snake_case; the field name is
      // camelCase either way.
      id = R.id.my_point_icon;
      AppCompatImageView myPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (myPointIcon == null) {
        break missingId;
      }

      id = R.id.my_point_title;
      AppCompatTextView myPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (myPointTitle == null) {
        break missingId;
      }

      id = R.id.my_usable_point;
      AppCompatTextView myUsablePoint = ViewBindings.findChildViewById(rootView, id);
      if (myUsablePoint == null) {
        break missingId;
      }

      id = R.id.my_usable_point_description;
      AppCompatTextView myUsablePointDescription = ViewBindings.findChildViewById(rootView, id);
      if (myUsablePointDescription == null) {
        break missingId;
      }

      id = R.id.tvMissionDescription;
      AppCompatTextView tvMissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionDescription == null) {
        break missingId;
      }

      id = R.id.tvMissionTitle;
      AppCompatTextView tvMissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionTitle == null) {
        break missingId;
      }

      id = R.id.use_point;
      AppCompatTextView usePoint = ViewBindings.findChildViewById(rootView, id);
      if (usePoint == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException when bind is handed a root of another type.
      return new ViewMainMenuPointComponentBinding((CardView) rootView, badgeMissionNew, btnMission,
          divider, ivMission, myPointIcon, myPointTitle, myUsablePoint, myUsablePointDescription,
          tvMissionDescription, tvMissionTitle, usePoint);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
