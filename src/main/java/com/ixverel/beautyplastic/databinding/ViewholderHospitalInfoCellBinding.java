/*
 * Binds the eleven required children of the hospital info cell layout, three text rows with
 * more-icons, two badges, an address second line and a horizontally scrolling info list, to typed
 * final fields. Both inflate overloads inflate the layout and pass its root to bind, and bind may
 * also be called on an existing view. bind checks each child in turn and builds the object only
 * when all are present; otherwise it throws naming the first missing id. After construction the
 * fields never change.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class ViewholderHospitalInfoCellBinding implements ViewBinding {
  /**
   * Root of the cell. bind casts its argument to LinearLayoutCompat, so a layout whose root is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BadgeTextView addressCopyBadge;

  @NonNull
  public final AppCompatImageView addressMore;

  @NonNull
  public final AppCompatTextView addressSecondText;

  @NonNull
  public final AppCompatTextView addressText;

  /**
   * Found by id anywhere below the root, so bind does not depend on this list sitting inside the
   * scroll view.
   */
  @NonNull
  public final LinearLayout hospitalInfoList;

  @NonNull
  public final AppCompatImageView hospitalInfoMore;

  @NonNull
  public final AppCompatTextView hospitalInfoText;

  @NonNull
  public final BadgeTextView mapShowingBadge;

  @NonNull
  public final AppCompatImageView operationTimeMore;

  @NonNull
  public final AppCompatTextView operationTimeText;

  /**
   * Looked up last, so reaching this lookup means the ten before it were found.
   */
  @NonNull
  public final HorizontalScrollView scrollViewHospitalInfoList;

  /**
   * Several parameters share a type: four AppCompatTextView, three AppCompatImageView and two
   * BadgeTextView. A swapped argument would therefore still compile, so this order must match the
   * call in bind.
   */
  private ViewholderHospitalInfoCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BadgeTextView addressCopyBadge, @NonNull AppCompatImageView addressMore,
      @NonNull AppCompatTextView addressSecondText, @NonNull AppCompatTextView addressText,
      @NonNull LinearLayout hospitalInfoList, @NonNull AppCompatImageView hospitalInfoMore,
      @NonNull AppCompatTextView hospitalInfoText, @NonNull BadgeTextView mapShowingBadge,
      @NonNull AppCompatImageView operationTimeMore, @NonNull AppCompatTextView operationTimeText,
      @NonNull HorizontalScrollView scrollViewHospitalInfoList) {
    this.rootView = rootView;
    this.addressCopyBadge = addressCopyBadge;
    this.addressMore = addressMore;
    this.addressSecondText = addressSecondText;
    this.addressText = addressText;
    this.hospitalInfoList = hospitalInfoList;
    this.hospitalInfoMore = hospitalInfoMore;
    this.hospitalInfoText = hospitalInfoText;
    this.mapShowingBadge = mapShowingBadge;
    this.operationTimeMore = operationTimeMore;
    this.operationTimeText = operationTimeText;
    this.scrollViewHospitalInfoList = scrollViewHospitalInfoList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHospitalInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHospitalInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching is never done by the
    // inflater here, so a null parent is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.viewholder_hospital_info_cell, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHospitalInfoCellBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups follow field-name order, which decides what is reported when several are missing.
      // With both address_text and operation_time_text absent, the message names address_text.
      id = R.id.address_copy_badge;
      // findChildViewById looks only below rootView, never at rootView itself.
      BadgeTextView addressCopyBadge = ViewBindings.findChildViewById(rootView, id);
      if (addressCopyBadge == null) {
        // Leaving the labeled block skips construction and keeps id at the failed lookup for the
        // message below.
        break missingId;
      }

      id = R.id.address_more;
      AppCompatImageView addressMore = ViewBindings.findChildViewById(rootView, id);
      if (addressMore == null) {
        break missingId;
      }

      id = R.id.address_second_text;
      AppCompatTextView addressSecondText = ViewBindings.findChildViewById(rootView, id);
      if (addressSecondText == null) {
        break missingId;
      }

      id = R.id.address_text;
      AppCompatTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.hospital_info_list;
      LinearLayout hospitalInfoList = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoList == null) {
        break missingId;
      }

      id = R.id.hospital_info_more;
      AppCompatImageView hospitalInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoMore == null) {
        break missingId;
      }

      id = R.id.hospital_info_text;
      AppCompatTextView hospitalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfoText == null) {
        break missingId;
      }

      id = R.id.map_showing_badge;
      BadgeTextView mapShowingBadge = ViewBindings.findChildViewById(rootView, id);
      if (mapShowingBadge == null) {
        break missingId;
      }

      id = R.id.operation_time_more;
      AppCompatImageView operationTimeMore = ViewBindings.findChildViewById(rootView, id);
      if (operationTimeMore == null) {
        break missingId;
      }

      id = R.id.operation_time_text;
      AppCompatTextView operationTimeText = ViewBindings.findChildViewById(rootView, id);
      if (operationTimeText == null) {
        break missingId;
      }

      id = R.id.scroll_view_hospital_info_list;
      HorizontalScrollView scrollViewHospitalInfoList = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewHospitalInfoList == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new ViewholderHospitalInfoCellBinding((LinearLayoutCompat) rootView, addressCopyBadge,
          addressMore, addressSecondText, addressText, hospitalInfoList, hospitalInfoMore,
          hospitalInfoText, mapShowingBadge, operationTimeMore, operationTimeText,
          scrollViewHospitalInfoList);
    }
    // Resource lookup runs only on failure. It yields names like
    // "com.ixverel.beautyplastic:id/address_text".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block, and a layout without one of these ids fails at bind
    // time rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
