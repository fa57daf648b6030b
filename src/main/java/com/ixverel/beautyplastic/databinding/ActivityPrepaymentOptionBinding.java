/*
 * Binds the activity_prepayment_option layout, whose root is a FrameLayout, to twenty-five typed
 * view fields. inflate builds the tree and hands its root to bind, which looks up every id in the
 * same order as the fields and stops at the first one that is absent. Only after all lookups pass
 * does bind cast the root and call the private constructor, so every public field is set and
 * non-null on any instance a caller holds. Several fields share a type, so the positional
 * constructor call is where a mix-up would go unnoticed by the compiler.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ActivityPrepaymentOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, like backgroundBody, boxHeader, both guideline fields and
   * lineBottomBoxTop, so any subtype method needs a cast that the binding does not check.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View backgroundBody;

  /**
   * A Barrier is a ConstraintLayout helper rather than a visible widget, but it is still a View
   * with an id and is required like the rest.
   */
  @NonNull
  public final Barrier barrierButtons;

  @NonNull
  public final BottomTwoButton bottomButtons;

  @NonNull
  public final LinearLayout boxDiscountVoucherPrice;

  /**
   * This field, boxTooltip and visitPaymentToolitip are all CardView, so the compiler cannot catch
   * them being swapped in the constructor call.
   */
  @NonNull
  public final CardView boxDiscountVoucherTooltip;

  @NonNull
  public final View boxHeader;

  @NonNull
  public final LinearLayout boxOption;

  @NonNull
  public final LinearLayout boxPaymentText;

  @NonNull
  public final CardView boxTooltip;

  @NonNull
  public final ConstraintLayout dropDownView;

  @NonNull
  public final View guidelineOptionBox;

  @NonNull
  public final View guidelineSelectedMaxHeight;

  @NonNull
  public final TextView interestFreeAmount;

  @NonNull
  public final View lineBottomBoxTop;

  /**
   * recyclerDropdown and recyclerSelected are both RecyclerView, and their constructor arguments
   * are matched by position only.
   */
  @NonNull
  public final RecyclerView recyclerDropdown;

  @NonNull
  public final RecyclerView recyclerSelected;

  @NonNull
  public final TextViewCompatTint selectOption;

  @NonNull
  public final BabiThemeComposeView testButtons;

  /**
   * The four AppCompatTextView fields are interchangeable to the compiler as well, so their order
   * in the constructor call must match the parameter order.
   */
  @NonNull
  public final AppCompatTextView textDiscountVoucher;

  @NonNull
  public final AppCompatTextView textDiscountVoucherPrice;

  @NonNull
  public final AppCompatTextView textDiscountVoucherTooltip;

  @NonNull
  public final TextView textPaymentAmount;

  @NonNull
  public final AppCompatTextView textTooltip;

  @NonNull
  public final CardView visitPaymentToolitip;

  /**
   * Private so that only bind can create an instance, after all twenty-five lookups succeed; each
   * argument is stored unchanged in the field of the same name.
   */
  private ActivityPrepaymentOptionBinding(@NonNull FrameLayout rootView,
      @NonNull View background, @NonNull View backgroundBody, @NonNull Barrier barrierButtons,
      @NonNull BottomTwoButton bottomButtons, @NonNull LinearLayout boxDiscountVoucherPrice,
      @NonNull CardView boxDiscountVoucherTooltip, @NonNull View boxHeader,
      @NonNull LinearLayout boxOption, @NonNull LinearLayout boxPaymentText,
      @NonNull CardView boxTooltip, @NonNull ConstraintLayout dropDownView,
      @NonNull View guidelineOptionBox, @NonNull View guidelineSelectedMaxHeight,
      @NonNull TextView interestFreeAmount, @NonNull View lineBottomBoxTop,
      @NonNull RecyclerView recyclerDropdown, @NonNull RecyclerView recyclerSelected,
      @NonNull TextViewCompatTint selectOption, @NonNull BabiThemeComposeView testButtons,
      @NonNull AppCompatTextView textDiscountVoucher,
      @NonNull AppCompatTextView textDiscountVoucherPrice,
      @NonNull AppCompatTextView textDiscountVoucherTooltip,
      @NonNull TextView textPaymentAmount, @NonNull AppCompatTextView textTooltip,
      @NonNull CardView visitPaymentToolitip) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundBody = backgroundBody;
    this.barrierButtons = barrierButtons;
    this.bottomButtons = bottomButtons;
    this.boxDiscountVoucherPrice = boxDiscountVoucherPrice;
    this.boxDiscountVoucherTooltip = boxDiscountVoucherTooltip;
    this.boxHeader = boxHeader;
    this.boxOption = boxOption;
    this.boxPaymentText = boxPaymentText;
    this.boxTooltip = boxTooltip;
    this.dropDownView = dropDownView;
    this.guidelineOptionBox = guidelineOptionBox;
    this.guidelineSelectedMaxHeight = guidelineSelectedMaxHeight;
    this.interestFreeAmount = interestFreeAmount;
    this.lineBottomBoxTop = lineBottomBoxTop;
    this.recyclerDropdown = recyclerDropdown;
    this.recyclerSelected = recyclerSelected;
    this.selectOption = selectOption;
    this.testButtons = testButtons;
    this.textDiscountVoucher = textDiscountVoucher;
    this.textDiscountVoucherPrice = textDiscountVoucherPrice;
    this.textDiscountVoucherTooltip = textDiscountVoucherTooltip;
    this.textPaymentAmount = textPaymentAmount;
    this.textTooltip = textTooltip;
    this.visitPaymentToolitip = visitPaymentToolitip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind cast from its argument, so getRoot on a binding made
    // by bind(view) gives back that view.
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attaching; the caller places the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: inflating with true would return the parent, but bind
    // must receive the FrameLayout root, so attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_prepayment_option, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from any step lands after this block with id set to the failing lookup. For example,
    // a layout without box_tooltip passes the first nine lookups, breaks with id equal to
    // R.id.box_tooltip, and the message names box_tooltip even if later ids are missing too.
    missingId: {
      id = R.id.background;
      // Lookups run in field order, so a layout missing several ids reports only the earliest one;
      // restoring it may reveal the next.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_body;
      View backgroundBody = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBody == null) {
        break missingId;
      }

      id = R.id.barrier_buttons;
      Barrier barrierButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      BottomTwoButton bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.box_discount_voucher_price;
      // The result type is inferred from the local variable, so a view of another class under this
      // id throws ClassCastException on assignment instead of breaking out.
      LinearLayout boxDiscountVoucherPrice = ViewBindings.findChildViewById(rootView, id);
      if (boxDiscountVoucherPrice == null) {
        break missingId;
      }

      id = R.id.box_discount_voucher_tooltip;
      CardView boxDiscountVoucherTooltip = ViewBindings.findChildViewById(rootView, id);
      if (boxDiscountVoucherTooltip == null) {
        break missingId;
      }

      id = R.id.box_header;
      View boxHeader = ViewBindings.findChildViewById(rootView, id);
      if (boxHeader == null) {
        break missingId;
      }

      id = R.id.box_option;
      LinearLayout boxOption = ViewBindings.findChildViewById(rootView, id);
      if (boxOption == null) {
        break missingId;
      }

      id = R.id.box_payment_text;
      LinearLayout boxPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (boxPaymentText == null) {
        break missingId;
      }

      id = R.id.box_tooltip;
      CardView boxTooltip = ViewBindings.findChildViewById(rootView, id);
      if (boxTooltip == null) {
        break missingId;
      }

      id = R.id.drop_down_view;
      ConstraintLayout dropDownView = ViewBindings.findChildViewById(rootView, id);
      if (dropDownView == null) {
        break missingId;
      }

      id = R.id.guideline_option_box;
      // The guidelines are read as plain View, so a view of any class under these ids satisfies
      // the binding.
      View guidelineOptionBox = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOptionBox == null) {
        break missingId;
      }

      id = R.id.guideline_selected_max_height;
      View guidelineSelectedMaxHeight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSelectedMaxHeight == null) {
        break missingId;
      }

      id = R.id.interest_free_amount;
      TextView interestFreeAmount = ViewBindings.findChildViewById(rootView, id);
      if (interestFreeAmount == null) {
        break missingId;
      }

      id = R.id.line_bottom_box_top;
      View lineBottomBoxTop = ViewBindings.findChildViewById(rootView, id);
      if (lineBottomBoxTop == null) {
        break missingId;
      }

      id = R.id.recycler_dropdown;
      RecyclerView recyclerDropdown = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDropdown == null) {
        break missingId;
      }

      id = R.id.recycler_selected;
      RecyclerView recyclerSelected = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelected == null) {
        break missingId;
      }

      id = R.id.select_option;
      TextViewCompatTint selectOption = ViewBindings.findChildViewById(rootView, id);
      if (selectOption == null) {
        break missingId;
      }

      id = R.id.test_buttons;
      BabiThemeComposeView testButtons = ViewBindings.findChildViewById(rootView, id);
      if (testButtons == null) {
        break missingId;
      }

      id = R.id.text_discount_voucher;
      AppCompatTextView textDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.text_discount_voucher_price;
      AppCompatTextView textDiscountVoucherPrice = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountVoucherPrice == null) {
        break missingId;
      }

      id = R.id.text_discount_voucher_tooltip;
      AppCompatTextView textDiscountVoucherTooltip = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountVoucherTooltip == null) {
        break missingId;
      }

      id = R.id.text_payment_amount;
      TextView textPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentAmount == null) {
        break missingId;
      }

      id = R.id.text_tooltip;
      AppCompatTextView textTooltip = ViewBindings.findChildViewById(rootView, id);
      if (textTooltip == null) {
        break missingId;
      }

      id = R.id.visit_payment_toolitip;
      CardView visitPaymentToolitip = ViewBindings.findChildViewById(rootView, id);
      if (visitPaymentToolitip == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root that is not a FrameLayout
      // but has all its children fails with ClassCastException instead of the missing-view
      // message. The argument order here must follow the constructor's parameter order exactly.
      return new ActivityPrepaymentOptionBinding((FrameLayout) rootView, background, backgroundBody,
          barrierButtons, bottomButtons, boxDiscountVoucherPrice, boxDiscountVoucherTooltip,
          boxHeader, boxOption, boxPaymentText, boxTooltip, dropDownView, guidelineOptionBox,
          guidelineSelectedMaxHeight, interestFreeAmount, lineBottomBoxTop, recyclerDropdown,
          recyclerSelected, selectOption, testButtons, textDiscountVoucher,
          textDiscountVoucherPrice, textDiscountVoucherTooltip, textPaymentAmount, textTooltip,
          visitPaymentToolitip);
    }
    // getResourceName returns the full package:type/entry form, so the message shows id/ plus the
    // missing entry name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
