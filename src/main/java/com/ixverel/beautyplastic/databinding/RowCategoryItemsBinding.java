/*
 * Binds a category row whose FrameLayout root contains a RelativeLayout item container and a
 * category TextView. inflate creates the root unattached, optionally adds it to the parent, and
 * passes it to bind. bind resolves both children by id and throws with the resource name of the
 * first one missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class RowCategoryItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout relCategoryItem;

  @NonNull
  public final TextView tvCategory;

  private RowCategoryItemsBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout relCategoryItem, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.relCategoryItem = relCategoryItem;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's XML layout parameters are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoryItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives attached and detached roots the
    // same bind path. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.row_category_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryItemsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one that was not found.
    int id;
    missingId: {
      // The container is searched before the text view, so when both are missing the exception
      // reports rel_category_item.
      id = R.id.rel_category_item;
      RelativeLayout relCategoryItem = ViewBindings.findChildViewById(rootView, id);
      if (relCategoryItem == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only on success. A different root type throws
      // ClassCastException rather than the missing-view error.
      return new RowCategoryItemsBinding((FrameLayout) rootView, relCategoryItem, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
