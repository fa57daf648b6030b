/*
 * Binds the check_list_bottom_sheet layout, whose LinearLayout root holds a title, a subtext, a
 * contents area, an etc input box with its text input and count text, and a positive button.
 * inflate builds the views and calls bind, which finds the eight children by id in a fixed order
 * and throws at the first absent one. The root is stored twice: privately as rootLayout, returned
 * by getRoot, and publicly as rootView. Both refer to the same object, so callers can use either.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class CheckListBottomSheetBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes it the cast root view, the same object that the public rootView
   * field holds.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout contentsLinearlayout;

  @NonNull
  public final AppCompatTextView etcCountText;

  @NonNull
  public final MaterialCardView etcInputBox;

  @NonNull
  public final AppCompatEditText etcTextInput;

  @NonNull
  public final RoundRectButton popupBottomPositive;

  @NonNull
  public final AppCompatTextView popupBottomSubtext;

  @NonNull
  public final AppCompatTextView popupBottomTitle;

  /**
   * A public alias for the root, not a child lookup. bind fills it from the local rootLayout,
   * which is the cast root itself, so binding.rootView == binding.getRoot() always holds.
   */
  @NonNull
  public final LinearLayout rootView;

  private CheckListBottomSheetBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout contentsLinearlayout,
      @NonNull AppCompatTextView etcCountText, @NonNull MaterialCardView etcInputBox,
      @NonNull AppCompatEditText etcTextInput, @NonNull RoundRectButton popupBottomPositive,
      @NonNull AppCompatTextView popupBottomSubtext, @NonNull AppCompatTextView popupBottomTitle,
      @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.buttonLayout = buttonLayout;
    this.contentsLinearlayout = contentsLinearlayout;
    this.etcCountText = etcCountText;
    this.etcInputBox = etcInputBox;
    this.etcTextInput = etcTextInput;
    this.popupBottomPositive = popupBottomPositive;
    this.popupBottomSubtext = popupBottomSubtext;
    this.popupBottomTitle = popupBottomTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootLayout, the same LinearLayout that the public rootView field exposes.
    return rootLayout;
  }

  @NonNull
  public static CheckListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; attaching happens next through
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.check_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckListBottomSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null result breaks out with id naming the view that failed. Example: if button_layout
    // and contents_linearlayout are found but etc_count_text is not, the message names
    // etc_count_text, and the later lookups are skipped.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contents_linearlayout;
      LinearLayout contentsLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentsLinearlayout == null) {
        break missingId;
      }

      id = R.id.etc_count_text;
      AppCompatTextView etcCountText = ViewBindings.findChildViewById(rootView, id);
      if (etcCountText == null) {
        break missingId;
      }

      id = R.id.etc_input_box;
      // The result is assigned as a MaterialCardView, so a view of another class under this id
      // throws ClassCastException rather than breaking out.
      MaterialCardView etcInputBox = ViewBindings.findChildViewById(rootView, id);
      if (etcInputBox == null) {
        break missingId;
      }

      id = R.id.etc_text_input;
      AppCompatEditText etcTextInput = ViewBindings.findChildViewById(rootView, id);
      if (etcTextInput == null) {
        break missingId;
      }

      id = R.id.popup_bottom_positive;
      RoundRectButton popupBottomPositive = ViewBindings.findChildViewById(rootView, id);
      if (popupBottomPositive == null) {
        break missingId;
      }

      id = R.id.popup_bottom_subtext;
      AppCompatTextView popupBottomSubtext = ViewBindings.findChildViewById(rootView, id);
      if (popupBottomSubtext == null) {
        break missingId;
      }

      id = R.id.popup_bottom_title;
      AppCompatTextView popupBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupBottomTitle == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast to fill the public rootView field. A
      // non-LinearLayout root throws ClassCastException here, after all eight children were found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The constructor's first parameter is rootLayout and its last is rootView, so this cast
      // root becomes the private field and the local rootLayout becomes the public one; both are
      // the same view.
      return new CheckListBottomSheetBinding((LinearLayout) rootView, buttonLayout,
          contentsLinearlayout, etcCountText, etcInputBox, etcTextInput, popupBottomPositive,
          popupBottomSubtext, popupBottomTitle, rootLayout);
    }
    // getResourceName expands the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
