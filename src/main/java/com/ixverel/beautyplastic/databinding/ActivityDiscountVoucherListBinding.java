/*
 * Binds the activity_discount_voucher_list layout: an apply button, an empty-state view, a
 * recycler view and a navigation bar typed as toolbar, under a ConstraintLayout root. inflate
 * creates the layout and defers to bind, which fills all four fields or throws naming the first id
 * it cannot find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityDiscountVoucherListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton apply;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as NavigationBarView although the field and id are named toolbar; bind assigns the
   * view found under R.id.toolbar to this type.
   */
  @NonNull
  public final NavigationBarView toolbar;

  private ActivityDiscountVoucherListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton apply, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull NavigationBarView toolbar) {
    this.rootView = rootView;
    this.apply = apply;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscountVoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountVoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_discount_voucher_list, parent, false);
    // Adding the root here rather than through the inflater keeps the inflated root, not the
    // parent, as the view passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscountVoucherListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If apply is absent, the block exits at this first check and emptyView, recyclerView and
    // toolbar are not looked up at all.
    missingId: {
      id = R.id.apply;
      RoundRectButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavigationBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The passed root must itself be a ConstraintLayout for this cast to hold.
      return new ActivityDiscountVoucherListBinding((ConstraintLayout) rootView, apply, emptyView,
          recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
