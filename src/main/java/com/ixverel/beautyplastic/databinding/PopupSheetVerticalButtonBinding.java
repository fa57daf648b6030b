/*
 * Wraps a layout with a negative and a positive button and exposes both as typed fields. inflate
 * adds the layout's views straight into the given parent and then calls bind on that parent. bind
 * finds each button by id and either returns a binding that holds them or throws, naming the first
 * id it could not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class PopupSheetVerticalButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundRectButton popupBottomNegative;

  @NonNull
  public final RoundRectButton popupBottomPositive;

  private PopupSheetVerticalButtonBinding(@NonNull View rootView,
      @NonNull RoundRectButton popupBottomNegative, @NonNull RoundRectButton popupBottomPositive) {
    this.rootView = rootView;
    this.popupBottomNegative = popupBottomNegative;
    this.popupBottomPositive = popupBottomPositive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the inflated views become its children and no separate root is
   * created. The returned binding's root is the parent itself.
   */
  @NonNull
  public static PopupSheetVerticalButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so that a null parent fails here, with a message naming it, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the lookups in bind
    // search parent's subtree.
    inflater.inflate(R.layout.popup_sheet_vertical_button, parent);
    return bind(parent);
  }

  @NonNull
  public static PopupSheetVerticalButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.popup_bottom_negative;
      RoundRectButton popupBottomNegative = ViewBindings.findChildViewById(rootView, id);
      if (popupBottomNegative == null) {
        break missingId;
      }

      id = R.id.popup_bottom_positive;
      RoundRectButton popupBottomPositive = ViewBindings.findChildViewById(rootView, id);
      if (popupBottomPositive == null) {
        break missingId;
      }

      return new PopupSheetVerticalButtonBinding(rootView, popupBottomNegative,
          popupBottomPositive);
    }
    // Reached only through a break. getResourceName turns the failing int id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
