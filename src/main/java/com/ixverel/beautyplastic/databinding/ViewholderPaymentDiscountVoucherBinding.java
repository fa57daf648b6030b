/*
 * Holds typed references to the views of the viewholder_payment_discount_voucher layout, so
 * callers use fields instead of repeated id lookups. A caller either passes a LayoutInflater to
 * inflate, which builds the layout and hands its root to bind, or passes an existing root straight
 * to bind. bind looks up each required child in a fixed order and fails on the first one it cannot
 * find. Only after every lookup succeeds does it call the private constructor, so each public
 * field of a returned binding refers to a real view. After construction the binding holds only
 * these final references and changes no state.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/**
 * The constructor is private, so instances come only from bind; the twenty-two public view fields
 * are final and set once.
 */
public final class ViewholderPaymentDiscountVoucherBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns it, and box refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView applicablePointAmount;

  @NonNull
  public final AppCompatTextView applicablePointAmountTitle;

  @NonNull
  public final AppCompatTextView appliedDiscountPointUnit;

  @NonNull
  public final AppCompatTextView applyMaximumDiscountPointButton;

  /**
   * Not looked up by id: bind sets it to the root itself, so box and getRoot() are the same view
   * in every binding.
   */
  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final AppCompatEditText discountPointAmount;

  /**
   * discountPointBarrier, discountPointValueBarrier and discountVoucherInfo are all
   * ConstraintLayout Barrier helpers, which place a line along the edges of the views they
   * reference rather than draw content.
   */
  @NonNull
  public final Barrier discountPointBarrier;

  @NonNull
  public final LinearLayoutCompat discountPointInfo;

  @NonNull
  public final AppCompatTextView discountPointTitle;

  /**
   * Typed as plain View, as are discountVoucherUnderLine and middleSpace, so only View methods
   * such as visibility are available without a cast.
   */
  @NonNull
  public final View discountPointUnderLine;

  @NonNull
  public final Barrier discountPointValueBarrier;

  @NonNull
  public final Barrier discountVoucherInfo;

  @NonNull
  public final AppCompatTextView discountVoucherPrice;

  @NonNull
  public final AppCompatTextView discountVoucherSelectButton;

  @NonNull
  public final AppCompatTextView discountVoucherTitle;

  @NonNull
  public final View discountVoucherUnderLine;

  @NonNull
  public final AppCompatImageView guideApplicablePoint;

  @NonNull
  public final View middleSpace;

  @NonNull
  public final AppCompatTextView noDiscountPoint;

  @NonNull
  public final AppCompatTextView noDiscountVoucher;

  @NonNull
  public final AppCompatTextView usablePointAmount;

  @NonNull
  public final LinearLayout useDiscountPointView;

  private ViewholderPaymentDiscountVoucherBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView applicablePointAmount,
      @NonNull AppCompatTextView applicablePointAmountTitle,
      @NonNull AppCompatTextView appliedDiscountPointUnit,
      @NonNull AppCompatTextView applyMaximumDiscountPointButton,
      @NonNull ConstraintLayout box, @NonNull AppCompatEditText discountPointAmount,
      @NonNull Barrier discountPointBarrier, @NonNull LinearLayoutCompat discountPointInfo,
      @NonNull AppCompatTextView discountPointTitle, @NonNull View discountPointUnderLine,
      @NonNull Barrier discountPointValueBarrier, @NonNull Barrier discountVoucherInfo,
      @NonNull AppCompatTextView discountVoucherPrice,
      @NonNull AppCompatTextView discountVoucherSelectButton,
      @NonNull AppCompatTextView discountVoucherTitle, @NonNull View discountVoucherUnderLine,
      @NonNull AppCompatImageView guideApplicablePoint, @NonNull View middleSpace,
      @NonNull AppCompatTextView noDiscountPoint, @NonNull AppCompatTextView noDiscountVoucher,
      @NonNull AppCompatTextView usablePointAmount, @NonNull LinearLayout useDiscountPointView) {
    this.rootView = rootView;
    this.applicablePointAmount = applicablePointAmount;
    this.applicablePointAmountTitle = applicablePointAmountTitle;
    this.appliedDiscountPointUnit = appliedDiscountPointUnit;
    this.applyMaximumDiscountPointButton = applyMaximumDiscountPointButton;
    this.box = box;
    this.discountPointAmount = discountPointAmount;
    this.discountPointBarrier = discountPointBarrier;
    this.discountPointInfo = discountPointInfo;
    this.discountPointTitle = discountPointTitle;
    this.discountPointUnderLine = discountPointUnderLine;
    this.discountPointValueBarrier = discountPointValueBarrier;
    this.discountVoucherInfo = discountVoucherInfo;
    this.discountVoucherPrice = discountVoucherPrice;
    this.discountVoucherSelectButton = discountVoucherSelectButton;
    this.discountVoucherTitle = discountVoucherTitle;
    this.discountVoucherUnderLine = discountVoucherUnderLine;
    this.guideApplicablePoint = guideApplicablePoint;
    this.middleSpace = middleSpace;
    this.noDiscountPoint = noDiscountPoint;
    this.noDiscountVoucher = noDiscountVoucher;
    this.usablePointAmount = usablePointAmount;
    this.useDiscountPointView = useDiscountPointView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPaymentDiscountVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height from the XML are not turned into
    // LayoutParams, so a caller adding this root to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPaymentDiscountVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only resolves the root's layout params; the root is
    // added below by hand, and only when asked.
    View root = inflater.inflate(R.layout.viewholder_payment_discount_voucher, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks that rootView holds every required child. For example, if no view has id
   * discount_point_title, the search stops at that lookup with id holding that value, and the
   * lookups after it never run.
   */
  @NonNull
  public static ViewholderPaymentDiscountVoucherBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below; the
    // success path returns from inside the block, so code after it runs only on a failure.
    missingId: {
      // id is assigned before each lookup, not after, so on a break it still names the view that
      // was not found.
      id = R.id.applicable_point_amount;
      AppCompatTextView applicablePointAmount = ViewBindings.findChildViewById(rootView, id);
      if (applicablePointAmount == null) {
        break missingId;
      }

      id = R.id.applicable_point_amount_title;
      AppCompatTextView applicablePointAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (applicablePointAmountTitle == null) {
        break missingId;
      }

      id = R.id.applied_discount_point_unit;
      AppCompatTextView appliedDiscountPointUnit = ViewBindings.findChildViewById(rootView, id);
      if (appliedDiscountPointUnit == null) {
        break missingId;
      }

      id = R.id.apply_maximum_discount_point_button;
      AppCompatTextView applyMaximumDiscountPointButton = ViewBindings.findChildViewById(rootView, id);
      if (applyMaximumDiscountPointButton == null) {
        break missingId;
      }

      // The root itself serves as box; this cast throws ClassCastException, not the missing-view
      // error, if rootView is not a ConstraintLayout.
      ConstraintLayout box = (ConstraintLayout) rootView;

      id = R.id.discount_point_amount;
      AppCompatEditText discountPointAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountPointAmount == null) {
        break missingId;
      }

      id = R.id.discount_point_barrier;
      Barrier discountPointBarrier = ViewBindings.findChildViewById(rootView, id);
      if (discountPointBarrier == null) {
        break missingId;
      }

      id = R.id.discount_point_info;
      LinearLayoutCompat discountPointInfo = ViewBindings.findChildViewById(rootView, id);
      if (discountPointInfo == null) {
        break missingId;
      }

      id = R.id.discount_point_title;
      AppCompatTextView discountPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountPointTitle == null) {
        break missingId;
      }

      id = R.id.discount_point_under_line;
      View discountPointUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (discountPointUnderLine == null) {
        break missingId;
      }

      id = R.id.discount_point_value_barrier;
      Barrier discountPointValueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (discountPointValueBarrier == null) {
        break missingId;
      }

      id = R.id.discount_voucher_info;
      Barrier discountVoucherInfo = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherInfo == null) {
        break missingId;
      }

      id = R.id.discount_voucher_price;
      AppCompatTextView discountVoucherPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherPrice == null) {
        break missingId;
      }

      id = R.id.discount_voucher_select_button;
      AppCompatTextView discountVoucherSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherSelectButton == null) {
        break missingId;
      }

      id = R.id.discount_voucher_title;
      AppCompatTextView discountVoucherTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherTitle == null) {
        break missingId;
      }

      id = R.id.discount_voucher_under_line;
      View discountVoucherUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherUnderLine == null) {
        break missingId;
      }

      id = R.id.guide_applicable_point;
      AppCompatImageView guideApplicablePoint = ViewBindings.findChildViewById(rootView, id);
      if (guideApplicablePoint == null) {
        break missingId;
      }

      id = R.id.middle_space;
      View middleSpace = ViewBindings.findChildViewById(rootView, id);
      if (middleSpace == null) {
        break missingId;
      }

      id = R.id.no_discount_point;
      AppCompatTextView noDiscountPoint = ViewBindings.findChildViewById(rootView, id);
      if (noDiscountPoint == null) {
        break missingId;
      }

      id = R.id.no_discount_voucher;
      AppCompatTextView noDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (noDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.usable_point_amount;
      AppCompatTextView usablePointAmount = ViewBindings.findChildViewById(rootView, id);
      if (usablePointAmount == null) {
        break missingId;
      }

      id = R.id.use_discount_point_view;
      LinearLayout useDiscountPointView = ViewBindings.findChildViewById(rootView, id);
      if (useDiscountPointView == null) {
        break missingId;
      }

      // Reached only when all twenty-one id lookups succeeded; rootView is cast again for the root
      // field and is the same object as box.
      return new ViewholderPaymentDiscountVoucherBinding((ConstraintLayout) rootView,
          applicablePointAmount, applicablePointAmountTitle, appliedDiscountPointUnit,
          applyMaximumDiscountPointButton, box, discountPointAmount, discountPointBarrier,
          discountPointInfo, discountPointTitle, discountPointUnderLine, discountPointValueBarrier,
          discountVoucherInfo, discountVoucherPrice, discountVoucherSelectButton,
          discountVoucherTitle, discountVoucherUnderLine, guideApplicablePoint, middleSpace,
          noDiscountPoint, noDiscountVoucher, usablePointAmount, useDiscountPointView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, since the first break ends all the lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
