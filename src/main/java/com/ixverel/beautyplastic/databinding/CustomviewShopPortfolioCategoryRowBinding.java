/*
 * Binds the customview_shop_portfolio_category_row layout, a LinearLayout holding two TextViews
 * found by the ids name and value. inflate creates the layout and forwards its root to bind. bind
 * looks up both children and throws a NullPointerException naming the first missing one, so an
 * instance always has both fields filled.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class CustomviewShopPortfolioCategoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  /**
   * Private so that instances come only from bind, which guarantees every argument has been found
   * in the same tree.
   */
  private CustomviewShopPortfolioCategoryRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView name, @NonNull TextView value) {
    this.rootView = rootView;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewShopPortfolioCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row; the caller must attach it, for example to a list container, before it
    // is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewShopPortfolioCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the row's own root, even when a parent supplies
    // layout params.
    View root = inflater.inflate(R.layout.customview_shop_portfolio_category_row, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewShopPortfolioCategoryRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error names the first missing view.
    int id;
    // name is checked before value, so when both are missing the message reports name.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CustomviewShopPortfolioCategoryRowBinding((LinearLayout) rootView, name, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
